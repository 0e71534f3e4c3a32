/*
 * Pager adapter that builds each page view once through createView and keeps it in viewCache, so
 * later requests and the pager's own measuring reuse the same instance. instantiateItem adds a
 * page to the container only when it has no parent, and destroyItem removes it only while
 * removeOnDestroy is set.
 */
package app.ui.pager;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class CachedPagerAdapter extends PagerAdapter{

	public boolean removeOnDestroy = true;
	public SparseArray<View> viewCache = new SparseArray<>();

	public abstract View createView(Context context,int position);

	public View obtainView(Context context,int position) {
		// Positions at or past getCount() give null instead of calling createView.
		if(position > getCount()-1){
			return null;
		}
		View view = viewCache.get(position);
		if (view == null) {
			view = createView(context,position);
			viewCache.put(position, view);
		}
		return view;
	}

	public void setRemoveOnDestroy(boolean removeOnDestroy) {
		this.removeOnDestroy = removeOnDestroy;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(removeOnDestroy)
			container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = obtainView(container.getContext(), position);
		if(view.getParent() == null){
			container.addView(view,0);
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
