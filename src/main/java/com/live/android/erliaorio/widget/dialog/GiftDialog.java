/*
 * Bottom-anchored dialog showing three GiftFragment pages titled 礼物, 背包 and 宝箱 in a sliding tab
 * strip. Gravity is set in onCreate, and convertView builds the adapter, adds the pages and binds
 * the tab strip to the pager.
 */
package com.live.android.erliaorio.widget.dialog;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;

import com.flyco.tablayout.SlidingTabLayout;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.adapter.AFragmentPagerAdapter;
import com.live.android.erliaorio.fragment.GiftFragment;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

public class GiftDialog extends BaseNiceDialog {
    private SlidingTabLayout tablayout;
    private ViewPager pager;
    private AFragmentPagerAdapter<GiftFragment> mAdapter;


    public static GiftDialog init() {
        return new GiftDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_bottom_gift;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        tablayout = (SlidingTabLayout) holder.getView(R.id.tablayout);
        pager = (ViewPager) holder.getView(R.id.pager);

        // Uses the child fragment manager so the page fragments belong to this dialog rather than
        // to the hosting activity.
        mAdapter = new AFragmentPagerAdapter<>(getChildFragmentManager());

        // All three pages are created with the same 0, 0 arguments; only their tab titles differ.
        mAdapter.addFragmentWithTitle(GiftFragment.newInstance(getContext(), 0, 0), "礼物");
        mAdapter.addFragmentWithTitle(GiftFragment.newInstance(getContext(), 0, 0), "背包");
        mAdapter.addFragmentWithTitle(GiftFragment.newInstance(getContext(), 0, 0), "宝箱");

        pager.setAdapter(mAdapter);
        // The adapter is set first because the tab strip reads its pages from the pager's adapter.
        tablayout.setViewPager(pager);
    }

}
