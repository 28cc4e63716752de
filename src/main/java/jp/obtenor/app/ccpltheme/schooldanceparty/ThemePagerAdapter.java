/*
 * Supplies the two theme preview pages for a ViewPager, loading each image from the previews
 * folder that CopyAssetsTask extracts into the cache directory. Each page view is inflated, filled
 * through a shared ImageLoader and added to the container. It is then returned as its own key, so
 * destroyItem and isViewFromObject work on that same view.
 */
package jp.obtenor.app.ccpltheme.schooldanceparty;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ThemePagerAdapter extends PagerAdapter {
	private static final String TAG = ThemePagerAdapter.class.getSimpleName();
	
	/**
	 * Shared by all adapter instances and configured only by the first constructor call, so a new
	 * adapter built in each onPostExecute does not initialize it again.
	 */
	static ImageLoader imageLoader = null;
	private LayoutInflater inflater = null;
	SharedPreferences prefs;

	public ThemePagerAdapter(Context context) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (imageLoader == null) {
	        imageLoader = ImageLoader.getInstance();
	        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        
        prefs = context.getSharedPreferences("jp.obtenor.app.ccpltheme.schooldanceparty.prefs", Context.MODE_MULTI_PROCESS);
	}

	// page count
	@Override
	public int getCount() {
		return 2;
	}

	// creates the preview page for the given position
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout pv = (LinearLayout) inflater.inflate(R.layout.page_theme_image, null);
		ImageView imgView = pv.findViewById(R.id.img);
		
		String themeDirPath = "file://" + StorageUtils.getCacheDirPath() + "/1815/previews/theme/";
		// Position 0 shows preview0.jpg and every other position shows preview1.jpg. An exception
		// from displayImage is logged, and the page is still added without its image.
		if (position == 0) {
			try {
				imageLoader.displayImage(themeDirPath + "preview0.jpg", imgView);
			} catch (Exception e) {
				Logger.log(TAG, e.getMessage());
			}
		} else { 
			try {
				imageLoader.displayImage(themeDirPath + "preview1.jpg", imgView);	
			} catch (Exception e) {
				Logger.log(TAG, e.getMessage());
			}
		}
		
		container.addView(pv);
		return pv;
	}
	
	// removes the page view from the pager
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}


}
