/*
 * Abstract base for fragments that show a row of tabs over swipeable pages. onCreateView looks up
 * the tab strip, pager and two containers. It then adds the subclass's optional top view to the
 * right menu container, reads the stored gender and runs initData. onViewCreated, which runs
 * later, builds a PagerAdapter whose pages are the View objects in pageViews and whose titles come
 * from getPageTitles, and links the tab strip to the pager. Subclasses therefore fill pageViews,
 * for example in initData, before the adapter first counts them.
 */
package com.live.android.erliaorio.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.db.UserInfoSharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装Tab页的Fragment
 */
public abstract class TabFragment extends BaseFragment implements ViewPager.OnPageChangeListener, XTabLayout.OnTabSelectedListener {


    /**
     * Read in onCreateView from the stored "gender" value (MainFragment reads it in onCreate too);
     * a missing value counts as male, because the default is 1.
     */
    protected boolean male;

    /**
     * Linked to the pager in setupViewPager, so its tabs follow the adapter's pages and titles.
     */
    protected  XTabLayout tabLayout;

    private ViewPager pager;

    /**
     * Index of the last page reported to onPageSelected; stays at the Java default of 0 until that
     * callback fires.
     */
    protected int currentPage;

    /**
     * Receives the view returned by createTopView, if any.
     */
    protected RelativeLayout rightMenuContainer;

    /**
     * Exposed to subclasses through getTopContainer; nothing is added to it here.
     */
    protected FrameLayout topContainer;

    /**
     * The adapter's only data: its size is the page count, and index i is both page i and the
     * partner of getPageTitles()[i].
     */
    protected final List<View> pageViews = new ArrayList<>();

    //子类可提供放入右侧菜单容器的视图
    protected View createTopView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tabLayout = (XTabLayout) view.findViewById(R.id.tablayout);
        pager = (ViewPager) view.findViewById(R.id.pager);
        rightMenuContainer = (RelativeLayout) view.findViewById(R.id.right_menu_container);
        topContainer = (FrameLayout) view.findViewById(R.id.fl_top_container);
        // A null top view leaves the right menu container empty; a non-null one gets wrap_content
        // RelativeLayout params before it is added.
        if(createTopView() != null){
            View topView = createTopView();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topView.setLayoutParams(layoutParams);
            rightMenuContainer.addView(topView);
        }
        // Set before initData so a subclass's initData can already branch on male.
        male = isMale();
        // Runs before onViewCreated builds the adapter, so pages added to pageViews here exist
        // when the pager first asks for its count.
        initData();
        return view;
    }

    /**
     * Empty hook for subclasses.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built only after onCreateView has returned, so the views found there and the pages added
        // in initData are in place.
        setupViewPager();
        tabLayout.addOnTabSelectedListener(this);
    }

    protected FrameLayout getTopContainer() {
        return topContainer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected abstract String[] getPageTitles();

    /**
     * Builds an adapter over pageViews, attaches it to the pager, registers this fragment for page
     * changes and links the tab strip to the pager.
     */
    private void setupViewPager() {
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(final View arg0, final Object arg1) {
                // Each page object is the View itself, so identity is the match test.
                return arg0 == arg1;
            }

            // The same View instances stay in pageViews and are only detached here and attached
            // again in instantiateItem, so page state lives as long as the list entry.
            @Override
            public void destroyItem(final ViewGroup container, final int position,
                    final Object object) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {

                ((ViewPager) container).addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public int getItemPosition(final Object object) {
                // The default PagerAdapter answer, POSITION_UNCHANGED, so notifyDataSetChanged
                // does not rebuild pages already shown.
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(final int position) {
                // Pages without a title get an empty one; for example, with 3 views and 2 titles,
                // position 2 shows "".
                if(position >= getPageTitles().length){
                    return "";
                }
                return getPageTitles()[position];
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The only writer of currentPage.
        this.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * This callback and the next two do nothing here; subclasses override them to react to tab
     * events.
     */
    @Override
    public void if__4(XTabLayout.Tab tab) {

    }

    @Override
    public void for__4(XTabLayout.Tab tab) {

    }

    @Override
    public void do__5(XTabLayout.Tab tab) {

    }


    /**
     * Any stored value other than 1 counts as not male; for example, 2 or 0 gives false.
     */
    private boolean isMale() {
        int gender = UserInfoSharedPreference.getUserInfoInt(getContext(), "gender", 1);
        return gender == 1;
    }

}
