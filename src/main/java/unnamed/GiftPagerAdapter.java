/*
 * Pages a fixed list of prebuilt grid views: each page is the view at that index, added to the
 * container when the pager asks for it and removed when the pager drops it.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages a gift panel's grid views.
 */
public class GiftPagerAdapter extends PagerAdapter {
    public List<View> pageViews;
    public Context context;

    public GiftPagerAdapter(List<View> pageViews, Context context) {
        this.pageViews = pageViews;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is returned as the page key, which is why isViewFromObject can compare
        // by identity.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view only; it stays in pageViews, so instantiateItem can add it again later.
        container.removeView((View) object);
    }
}
