/*
 * PagerAdapter that hands the ViewPager prebuilt views by position instead of inflating pages.
 * instantiateItem attaches the view for a position and returns it as the page key,
 * isViewFromObject compares by identity, and destroyItem detaches the view again.
 */
package com.live.android.erliaorio.widget.wishdialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the wish dialog: one prebuilt grid view per page. The list is the dialog's own, so
 * after it refills the list it calls notifyDataSetChanged.
 */
public class WishPageAdapter extends PagerAdapter {

    private final List<View> views;

    public WishPageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can still sit in a container when it is asked for again, and addView throws for a
        // view that already has a parent, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        // The view itself is the page key, which is why isViewFromObject compares with ==.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on each refresh, so old page objects are always dropped.
        return POSITION_NONE;
    }
}
