/*
 * Shows a two-page home screen: a hot list and a follow list in a ViewPager, with two tab labels
 * and an indicator view above them. Views are bound with ButterKnife before initView runs and
 * unbound in onDestroyView. The field currentPosition is shared by the page-change listener, the
 * tab click handler and updateTabState, which keeps the selected tab in step with the visible
 * page. While the user swipes, each scroll step is passed to a PageScrolledUtils instance together
 * with the indicator's layout params.
 */
package com.live.android.erliaorio.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.impl.OnPageChangeListenerAdapter;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.PageScrolledUtils;
import com.live.android.erliaorio.widget.HomeDanmuLayout;
import com.live.android.erliaorio.widget.HomeFollowListView;
import com.live.android.erliaorio.widget.HomeHotListView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private HomeHotListView hotListView;
    private HomeFollowListView followListView;
    Unbinder unbinder;
    /**
     * Index of the selected page, where 0 is the hot page and any other value is the follow page.
     * It starts at 0, so the first setCurrentItem call shows the hot page.
     */
    private int currentPosition;
    @BindView(R.id.tab_hot_tv) TextView tabHotTv;
    @BindView(R.id.tab_follow_tv) TextView tabFollowTv;
    @BindView(R.id.tab_view) View tabView;
    @BindView(R.id.contentViewpager) ViewPager contentViewpager;

    private List<View> pageViews;
    @BindView(R.id.home_layout) HomeDanmuLayout homeLayout;
    private PageScrolledUtils pageScrolledUtils;
    private FrameLayout.LayoutParams tabLayoutParams;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen before initView, because initView dereferences tabHotTv, tabView,
        // contentViewpager and homeLayout. The returned Unbinder is kept so that onDestroyView can
        // release those views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        initBaseView();
        tabHotTv.setText("附近");
        homeLayout.setScreenWidth(screenWidth);

        // The cast requires tabView's parent to be a FrameLayout, or it throws ClassCastException.
        // This same params object is handed to pageScrolledUtils on every scroll callback.
        tabLayoutParams = (FrameLayout.LayoutParams) tabView.getLayoutParams();
        // The 52dp and 12dp sizes are converted to pixels for the current screen density. For
        // example, at density 3 they become about 156 px and 36 px.
        pageScrolledUtils = new PageScrolledUtils(DisplayUtils.dip2px(getActivity(), 52), DisplayUtils.dip2px(getActivity(), 12), tabView);

        pageViews = new ArrayList<>();
        hotListView = new HomeHotListView(getActivity(), screenWidth);
        followListView = new HomeFollowListView(getActivity(), screenWidth);
        // A view's place in pageViews is its page index: the hot list is 0 and the follow list is
        // 1. updateTabState and onViewClicked both depend on this order.
        pageViews.add(hotListView);
        pageViews.add(followListView);

        // The adapter serves fixed views rather than fragments. instantiateItem adds the view and
        // returns that same view as the page key, which is why isViewFromObject compares by
        // identity.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            // The view is removed when it leaves the pager's offscreen window, so the same
            // instance can be added again later without already having a parent.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager)container).addView(pageViews.get(position));
                return pageViews.get(position);
            }

            // The default implementation returns POSITION_UNCHANGED, so notifyDataSetChanged would
            // not rebuild existing pages.
            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return super.getPageTitle(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        contentViewpager.setAdapter(adapter);
        contentViewpager.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // currentPosition is updated before updateTabState so the highlight follows the
                // swipe. Later onPageScrolled calls also receive the new selected index.
                currentPosition = position;
                updateTabState();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The helper receives the last selected index, the page at the left of the
                // viewport, the fraction scrolled (0 to 1) and tabView's shared layout params.
                pageScrolledUtils.onPageScrolled(currentPosition, position, positionOffset, tabLayoutParams);
            }
        });
        contentViewpager.setCurrentItem(currentPosition);

        // The initial tab state is set directly rather than relying on the listener firing for
        // page 0.
        updateTabState();

    }

    /**
     * Both tabs are cleared first so exactly one ends up selected. Position 0 selects the hot tab,
     * and any other position selects the follow tab.
     */
    private void updateTabState() {
        tabHotTv.setSelected(false);
        tabFollowTv.setSelected(false);

        if(currentPosition == 0){
            tabHotTv.setSelected(true);
        }else{
            tabFollowTv.setSelected(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Nothing happens when the tapped tab's page is already showing. Otherwise setCurrentItem
     * triggers onPageSelected, which updates currentPosition and the tab highlight.
     */
    @OnClick({R.id.tab_hot_tv, R.id.tab_follow_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_hot_tv:
                if(currentPosition != 0)
                    contentViewpager.setCurrentItem(0);
                break;
            case R.id.tab_follow_tv:
                if(currentPosition != 1)
                    contentViewpager.setCurrentItem(1);
                break;
        }
    }
}
