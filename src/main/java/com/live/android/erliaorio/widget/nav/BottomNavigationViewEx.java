/*
 * Extends the support BottomNavigationView so that one internal listener sits on the base class
 * for good. The public listener setter only stores the caller's listener for that internal one to
 * call. The internal listener moves a linked ViewPager to the selected item's index, and a page
 * listener added by setupWithViewPager selects the item at the new page. The shared syncing flag
 * is set around each of these calls so the change it causes does not bounce back. The item-view
 * getters walk this view's first child to reach each item's icon and labels.
 */
package com.live.android.erliaorio.widget.nav;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * BottomNavigationView with access to each item's views and a two-way link to a ViewPager:
 * selecting an item shows its page, swiping to a page selects its item; the listener given to
 * setOnNavigationItemSelectedListener still hears every selection.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    private OnNavigationItemSelectedListener userListener;
    private ViewPager viewPager;
    /**
     * True only while one side is pushing a change to the other; both listeners check it and step
     * aside.
     */
    private boolean syncing;

    public BottomNavigationViewEx(Context context) {
        super(context);
        init();
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registered on the base class once per instance; because the public setter below is
        // overridden, callers cannot replace it.
        super.setOnNavigationItemSelectedListener(new OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int position = getMenuItemPosition(item);
                // position is -1 for an item missing from the menu; the equal-index check avoids
                // resetting a pager that is already on that page.
                if (viewPager != null && !syncing && position >= 0
                        && viewPager.getCurrentItem() != position) {
                    syncing = true;
                    // Passing false jumps straight to the page without a scroll animation.
                    viewPager.setCurrentItem(position, false);
                    syncing = false;
                }
                // With no caller listener the selection is accepted; otherwise the caller's answer
                // decides whether the item shows as selected.
                return userListener == null || userListener.onNavigationItemSelected(item);
            }
        });
    }

    @Override
    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        userListener = listener;
    }

    public BottomNavigationMenuView getBottomNavigationMenuView() {
        // The menu view is taken to be the first child of this view.
        return (BottomNavigationMenuView) getChildAt(0);
    }

    public BottomNavigationItemView getBottomNavigationItemView(int position) {
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        // Returns null instead of throwing for an index outside the item views.
        if (menuView == null || position < 0 || position >= menuView.getChildCount()) {
            return null;
        }
        return (BottomNavigationItemView) menuView.getChildAt(position);
    }

    public ImageView getIconAt(int position) {
        View item = getBottomNavigationItemView(position);
        return item == null ? null : (ImageView) item.findViewById(android.support.design.R.id.icon);
    }

    public TextView getSmallLabelAt(int position) {
        View item = getBottomNavigationItemView(position);
        return item == null ? null : (TextView) item.findViewById(android.support.design.R.id.smallLabel);
    }

    public TextView getLargeLabelAt(int position) {
        View item = getBottomNavigationItemView(position);
        return item == null ? null : (TextView) item.findViewById(android.support.design.R.id.largeLabel);
    }

    public int getMenuItemPosition(MenuItem item) {
        // Matches by item id, so the first menu entry with that id wins; -1 means not found.
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i).getItemId() == item.getItemId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the selected item, found by comparing each menu id with getSelectedItemId; -1 if
     * none matches.
     */
    public int getCurrentItem() {
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i).getItemId() == getSelectedItemId()) {
                return i;
            }
        }
        return -1;
    }

    public void setCurrentItem(int position) {
        // Out-of-range positions are ignored; a valid one goes through setSelectedItemId, which
        // reaches the internal listener and through it the caller's listener.
        if (position >= 0 && position < getMenu().size()) {
            setSelectedItemId(getMenu().getItem(position).getItemId());
        }
    }

    /**
     * Links the items to the pager's pages, item i to page i.
     */
    public void setupWithViewPager(ViewPager pager) {
        // Passing null unlinks the pager, because both listeners check viewPager for null.
        this.viewPager = pager;
        if (pager == null) return;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // syncing is true here only when the page change came from an item selection, so
                // that echo is skipped.
                if (syncing || viewPager == null) return;
                syncing = true;
                setCurrentItem(position);
                syncing = false;
            }
        });
        // Brings the item in line with the pager's current page; the pager is already on that
        // page, so the internal listener leaves it alone.
        setCurrentItem(pager.getCurrentItem());
    }
}
