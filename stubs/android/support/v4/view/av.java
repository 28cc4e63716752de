/* Stand-in for a short-named library class: the pager adapter, on support-v4's PagerAdapter. */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class av extends PagerAdapter {
	public abstract int a();

	public abstract Object a(ViewGroup container, int position);

	public abstract void a(ViewGroup container, int position, Object object);

	public abstract boolean a(View view, Object object);

	public int getCount() {
		return a();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		return a(container, position);
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		a(container, position, object);
	}

	public boolean isViewFromObject(View view, Object object) {
		return a(view, object);
	}
}
