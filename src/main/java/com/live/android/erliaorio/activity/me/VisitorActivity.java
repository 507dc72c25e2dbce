package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.impl.OnPageChangeListenerAdapter;
import com.live.android.erliaorio.widget.VistorListView;

import java.util.ArrayList;
import java.util.List;

public class VisitorActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tablayout)
    XTabLayout tabLayout;

    /**
     * The index order must match pageViews: index 0 is the viewedMeList page and index 1 the
     * myViewsList page.
     */
    private String[] tabTitles = {"谁看过我", "我看过谁"};
    private VistorListView myViewsList; //我看过谁
    private VistorListView viewedMeList;// 谁看过我
    private int currentPage;//当前的page
    private List<View> pageViews = new ArrayList<>();//存放所有的页面布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vistor);
        ImmersionBar.with(this).if__8(true).init();
        ButterKnife.bind(this);
        // The two lists differ only in the last constructor argument; screenWidth comes from
        // BaseActivity.
        myViewsList = new VistorListView(this, screenWidth, 2);
        viewedMeList = new VistorListView(this, screenWidth, 1);
        // Adding order sets page order, so position 0 shows viewedMeList under the first title.
        pageViews.add(viewedMeList);
        pageViews.add(myViewsList);
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
        // At this point currentPage is still its default 0, so the pager opens on the first tab.
        initViewPager();
        // 绑定ViewPager后标签会重建，需要重新设置标题
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
    }

    /**
     * 初始化ViewPager及其适配器，并与tabLayout关联
     */
    private void initViewPager() {
        // The adapter reuses the two prebuilt views rather than creating pages; the pages keep
        // their state while swiped away.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity works because instantiateItem returns the page view itself as the key.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(pageViews.get(position));
                // Returning the same view object that was added keeps isViewFromObject's == test
                // true.
                return pageViews.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                // The default result reports every page as unchanged, so a later pageViews change
                // is not picked up by notifyDataSetChanged.
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };

        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only the index is recorded here; nothing else in this class reads currentPage
                // after initViewPager.
                currentPage = position;
            }
        });
        pager.setCurrentItem(currentPage);
        // Linking the pager rebuilds the tabs from getPageTitle, which is why onCreate sets the
        // titles again afterwards.
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * Takes a View so it fits a click-handler signature; it just closes the screen.
     */
    public void onClickFinish(View view) {
        finish();
    }

}
