/*
 * Hosts three RankFragment pages in a ViewPager under a segmented tab strip and keeps the two in
 * step. Tapping a tab refreshes that page's fragment and moves the pager to it. Swiping moves the
 * tab strip but does not refresh. The strip and the pager share positions, so titles and the order
 * of the addFragmentWithTitle calls have to line up.
 */
package com.live.android.erliaorio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.adapter.AFragmentPagerAdapter;

public class RankMainFragment extends BaseFragment {

    /**
     * The order here must match the fragments added in initView, position for position.
     */
    private final String[] titles = {"日榜", "周榜", "月榜"};

    @BindView(R.id.tablayout)
    SegmentTabLayout tabLayout;

    @BindView(R.id.pager)
    ViewPager pager;

    private AFragmentPagerAdapter<Fragment> pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        pagerAdapter = new AFragmentPagerAdapter<Fragment>(this);
        // type does not follow position: position 0 gets type 1, position 1 gets type 0, and
        // position 2 gets type 2.
        pagerAdapter.addFragmentWithTitle(RankFragment.newInstance(1), "日榜");
        pagerAdapter.addFragmentWithTitle(RankFragment.newInstance(0), "周榜");
        pagerAdapter.addFragmentWithTitle(RankFragment.newInstance(2), "月榜");
        pager.setAdapter(pagerAdapter);

        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // getFragment may return null, which is checked. The cast assumes every page is a
                // RankFragment.
                RankFragment rankFragment = (RankFragment) pagerAdapter.getFragment(position);
                if (rankFragment != null) {
                    rankFragment.refresh();
                }
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A limit of 3 is more than the 2 neighbours any page can have, so all three fragments
        // stay alive and keep their loaded data.
        pager.setOffscreenPageLimit(3);
        // Opens on position 2, the third title. The page listener is already attached, so the
        // selection also moves the tab strip.
        pager.setCurrentItem(2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }
}
