/*
 * Keeps an ordered list of fragments, each with a title at the same index, and serves them to a
 * ViewPager through FragmentPagerAdapter. The pager is captured the first time startUpdate runs
 * with a ViewPager container. From then on, each add notifies the pager and resets its offscreen
 * page limit, either to the full page count or to 1. setPrimaryItem records the page currently
 * shown so callers can read it back with getPrimaryFragment.
 */
package com.live.android.erliaorio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class AFragmentPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {
    /**
     * Parallel to titles: index i here matches index i there, and add and remove change both lists
     * together.
     */
    private final List<F> fragments = new ArrayList();
    /**
     * Stays null until the pager first calls setPrimaryItem.
     */
    private F primaryFragment;
    private final List<CharSequence> titles = new ArrayList();
    /**
     * Null until startUpdate sees a ViewPager container; while it is null, adding fragments only
     * grows the lists.
     */
    private ViewPager viewPager;
    /**
     * When true, the limit is the page count, so no page is torn down when it scrolls off screen;
     * when false, the limit is 1.
     */
    private boolean keepAllOffscreen = true;

    public AFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public AFragmentPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public AFragmentPagerAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public F getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * The id is the fragment's hashCode, so it follows the fragment object rather than its
     * position.
     */
    public long getItemId(int position) {
        return (long) getItem(position).hashCode();
    }

    public int getCount() {
        return this.fragments.size();
    }

    /**
     * Returns null for pages added through addFragment, and throws for an index out of range.
     */
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast relies on the pager handing back the same object that getItem returned for this
        // position.
        if (getPrimaryFragment() != object) {
            this.primaryFragment = (F) object;
        }
    }

    public void addFragment(F fragment) {
        addFragmentWithTitle(fragment, null);
    }

    public void addFragmentWithTitle(F fragment, CharSequence title) {
        this.fragments.add(fragment);
        this.titles.add(title);
        if (this.viewPager != null) {
            notifyDataSetChanged();
            if (this.keepAllOffscreen) {
                // For example, with three pages the limit becomes 3, so all three stay attached.
                this.viewPager.setOffscreenPageLimit(getCount());
            } else {
                this.viewPager.setOffscreenPageLimit(1);
            }
        }
    }

    public Fragment getFragment(int position) {
        // Returns null instead of throwing when the position is past the end.
        return position >= fragments.size() ? null : fragments.get(position);
    }

    public void removeFragment(int position) {
        // Removes from fragments first, so an out-of-range position throws before titles change.
        this.fragments.remove(position);
        this.titles.remove(position);
    }

    public F getPrimaryFragment() {
        return this.primaryFragment;
    }

    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        if (container instanceof ViewPager) {
            this.viewPager = (ViewPager) container;
            updateOffscreenPageLimit();
        }
    }

    private void updateOffscreenPageLimit() {
        if (this.viewPager != null) {
            if (this.keepAllOffscreen) {
                this.viewPager.setOffscreenPageLimit(getCount());
            } else {
                this.viewPager.setOffscreenPageLimit(1);
            }
        }
    }
}
