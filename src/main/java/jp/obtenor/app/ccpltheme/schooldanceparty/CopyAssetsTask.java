/*
 * Copies the theme assets off the UI thread, then sets up the preview pager and the start button
 * on the UI thread. copyAssets returns 0 on success or when the "alreayCopied" preference already
 * exists. It returns -2 when the copy fails on full storage, and -1 when storage is not ready or
 * the copy fails for another reason. onPostExecute always installs a new ThemePagerAdapter, then
 * turns that code into an enabled start button or an error message.
 */
package jp.obtenor.app.ccpltheme.schooldanceparty;

import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.IOException;

/*package*/class CopyAssetsTask extends AsyncTask<Void, Integer, Integer> {
	/**
	 * The task reads and changes this activity's prefs, pagerAdapter, startButton and error view.
	 */
	final MainActivity activity;
	
	CopyAssetsTask(MainActivity activity) {
		this.activity = activity;
	}

    @Override
    protected Integer doInBackground(Void... params) {
    	return copyAssets();
    }
	
    @Override
    protected void onProgressUpdate(Integer... values){
    }

    @Override
    protected void onPostExecute(Integer result) {
    	ViewPager pager   = activity.findViewById(R.id.pager_theme);
        activity.pagerAdapter  = new ThemePagerAdapter(activity);
        pager.setAdapter(activity.pagerAdapter);
        
        CirclePageIndicator mIndicator = activity.findViewById(R.id.pager_circle);
        mIndicator.setViewPager(pager);
      
        // Storage is checked again because it can become unavailable after the background work
        // ends; result 0 with storage gone still shows the not-ready message.
        if (result == 0 && StorageUtils.isStorageReady(false)){
        	activity.startButton.setEnabled(true);
        } else {
        	String errorMessage = activity.getString(R.string.error_sdcard_is_not_ready);
        	if (result == -2)  errorMessage = activity.getString(R.string.error_strage_is_full);
        	activity.showError(errorMessage);
        	
            // The start button is disabled only when the activity has an error view.
            if (activity.getErrorView() != null) activity.startButton.setEnabled(false);
        }
    }
    
    private Integer copyAssets() {
		Logger.log(MainActivity.TAG, "copyAssetstoSdcard() started");
		
		Logger.log(MainActivity.TAG, "External storage state: " + Environment.getExternalStorageState());
		
		if (!StorageUtils.isStorageReady(false)) {
			return -1;
		}
		// Only the key's presence counts, not its value. It is written last, so a failure or
		// interruption at any earlier step makes the next run repeat the whole copy.
		if (activity.prefs.contains("alreayCopied")) {
			Logger.log(MainActivity.TAG, "No need to copy "); 
			return 0;
		} else {
			File zipFile   = new File(StorageUtils.getCacheDirPath() + "/1815.zip");
			File themeFile = new File(StorageUtils.getCacheDirPath() + "/1815");
			
			if ( (zipFile.exists() && zipFile.isFile()) || (themeFile.exists() && themeFile.isDirectory())) { //前回終了時にインストール済み
                StorageUtils.deleteFile(StorageUtils.getCacheDirPath() + "/1815.zip");
                StorageUtils.deleteDirectory(StorageUtils.getCacheDirPath() + "/1815");
			} 		
			
			StorageUtils.prepareCacheDir();
			
			// A failed copy gives -2 when isStorageFull is true, which shows the storage-full
			// message, and -1 otherwise.
			if (!StorageUtils.copyAsset(activity, "1815.zip", zipFile)) {
				if (StorageUtils.isStorageFull()) return -2;
				else 				return -1;
				
			}
			
			ZipUtils.unzip(StorageUtils.getCacheDirPath(), "1815.zip", StorageUtils.getCacheDirPath());
			Logger.log(MainActivity.TAG, "copyAssetstoSdcard() finished copy and extract 1815.zip to ThemeCache");
			
            StorageUtils.deleteFile(StorageUtils.getCacheDirPath() + "/1815.zip");
            
            // Errors creating the flag files are only printed; the copy is still marked done and 0
            // is returned.
            File flag = new File(StorageUtils.getPackageFlagDir(), activity.getPackageName() + "_1815");
            if (!flag.exists()) {
                try {
                	flag.createNewFile();
                } catch (IOException e) { e.printStackTrace(); }
            }
            
            flag = new File(StorageUtils.getThemeFlagDir(), "1815");
            if (!flag.exists()) {
                try {
                	flag.createNewFile();
                } catch (IOException e) { e.printStackTrace(); }
            }
            
            activity.prefs.edit().putBoolean("alreayCopied", true).commit();
            return 0;
		}
    }
}
