/*
 * Stand-in for XTabLayout (com.androidkun.xtablayout): not served by the registry. A horizontal tab
 * strip in a HorizontalScrollView: each tab is a TabView holding a TextView, the selected tab is
 * underlined by the indicator, and setupWithViewPager keeps tabs and pages in step. Tab.do__5 is
 * the tab's view and TabView.do__5 its text, the names the callers use.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Imitates a tab strip for tests. Tabs are equal-weight children of one horizontal LinearLayout.
 * selectTab is the single path that changes the selection: it flips the views' selected state,
 * notifies listeners through a copy of the list, moves a linked ViewPager and redraws the
 * indicator. setupWithViewPager builds the tabs once from the adapter's titles, and here no
 * observer rebuilds them when the adapter's data changes later.
 */
public class XTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private Tab selectedTab;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The indicator's 2dp height and its colour are fixed here, and attrs is never read for
        // them, whereas the library takes these from its styled attributes.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(Color.parseColor("#FF4956"));
        setWillNotDraw(false);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tabStrip.addView(tab.do__5, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        tabs.clear();
        tabStrip.removeAllViews();
        selectedTab = null;
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Rebuilds the tabs from the pager's page titles, then follows page changes and moves the
     * pager when a tab is picked.
     */
    public void setupWithViewPager(final ViewPager pager) {
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        removeAllTabs();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Tab tab = newTab();
                tab.setText(adapter.getPageTitle(i));
                addTab(tab);
            }
            Tab current = getTabAt(pager.getCurrentItem());
            if (current != null && current != selectedTab) {
                selectTab(current);
            }
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selectedTab) {
                    selectTab(tab);
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
    }

    void selectTab(Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        if (previous != null) {
            previous.do__5.setSelected(false);
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabUnselected(previous);
            }
        }
        tab.do__5.setSelected(true);
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(tab);
        }
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedTab != null) {
            View view = selectedTab.do__5;
            canvas.drawRect(view.getLeft(), getHeight() - indicatorHeight, view.getRight(), getHeight(), indicatorPaint);
        }
    }

    public static class Tab {
        public final TabView do__5;
        private final XTabLayout parent;
        int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
            this.do__5 = new TabView(parent.getContext(), this);
        }

        public Tab setText(CharSequence text) {
            do__5.do__5.setText(text);
            return this;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    public static class TabView extends LinearLayout {
        public final TextView do__5;

        TabView(Context context, final Tab tab) {
            super(context);
            setGravity(Gravity.CENTER);
            do__5 = new TextView(context);
            do__5.setGravity(Gravity.CENTER);
            do__5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            addView(do__5, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab.select();
                }
            });
        }
    }

    /**
     * if__4 / for__4 / do__5 are older names some listeners implement; the strip calls the
     * onTab... methods, which hand on to them.
     */
    public interface OnTabSelectedListener {

        default void onTabSelected(Tab tab) {
            do__5(tab);
        }

        default void onTabUnselected(Tab tab) {
            if__4(tab);
        }

        default void onTabReselected(Tab tab) {
            for__4(tab);
        }

        default void do__5(Tab tab) {
        }

        default void if__4(Tab tab) {
        }

        default void for__4(Tab tab) {
        }
    }
}
