/*
 * Shows two swipeable lists for one user id taken from the launching intent: page 0 is the follow
 * list and page 1 the fans list, each a FansFollowListView kept in listViews. currentIndex holds
 * the selected page; the pager listener updates it, restyles the two tab labels through
 * updateTabState, clears the stored new-fan count when page 1 opens, and asks the selected list to
 * load. Scroll events go to PageScrolledUtils together with the indicator's layout params. Tab
 * clicks only change the pager item, so every page change passes through the same listener.
 * initViews must run after ButterKnife.bind, because it reads the bound views.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.impl.OnPageChangeListenerAdapter;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.PageScrolledUtils;
import com.live.android.erliaorio.widget.FansFollowListView;

import java.util.ArrayList;
import java.util.List;

public class FansFollowActivity extends BaseActivity {

    @BindView(R.id.contentViewpager)
    ViewPager contentViewpager;
    /**
     * Selected page: 0 for follow, 1 for fans. onPageScrolled also hands it to the indicator
     * scroller.
     */
    private int currentIndex;
    @BindView(R.id.tab_fans_tv)
    TextView tabFansTv;
    @BindView(R.id.tab_follow_tv)
    TextView tabFollowTv;
    @BindView(R.id.add_fans_tv)
    TextView addFansTv;
    @BindView(R.id.tab_view)
    View tabView;

    private PageScrolledUtils tabScroller;
    /**
     * The same object is passed to tabScroller on every scroll and is given the initial margin
     * below, so both act on one instance.
     */
    private FrameLayout.LayoutParams tabLayoutParams;
    private List<FansFollowListView> listViews;
    private long uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_fans_follow);
        ButterKnife.bind(this);
        applyStatusBar(true);
        // A missing extra yields 0, and both list views receive that value.
        uid = getIntent().getLongExtra("uid", 0);
        tabScroller = new PageScrolledUtils(DisplayUtils.dip2px(this, 100), DisplayUtils.dip2px(this, 43), tabView);

        // A positive count shows as a badge such as "+3"; zero or a negative count leaves the
        // badge empty.
        int num = UserInfoSharedPreference.getUserInfoInt(context, "new_fan_num", 0);
        if (num > 0) {
            addFansTv.setText("+" + num);
        } else {
            addFansTv.setText("");
        }

        initViews();
        initHandler();
    }

    @Override
    public void initViews() {
        super.initViews();
        tabLayoutParams = (FrameLayout.LayoutParams) tabView.getLayoutParams();
        listViews = new ArrayList<>();
        listViews.add(new FansFollowListView(this, 0, uid));
        listViews.add(new FansFollowListView(this, 1, uid));
        // The pages are the list views themselves. instantiateItem returns the view as its key,
        // isViewFromObject compares identity, and destroyItem detaches that same instance. The
        // views stay in listViews, so they keep their content between visits.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return listViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView(listViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(listViews.get(position));
                return listViews.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return super.getPageTitle(position);
            }
        };
        contentViewpager.setAdapter(pagerAdapter);
        contentViewpager.addOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Set before updateTabState, which reads currentIndex to pick the selected
                // tab.
                currentIndex = position;
                updateTabState();
                // Opening the fans page clears the new-fan counter
                if (currentIndex == 1) {
                    UserInfoSharedPreference.saveUserInfoInt(context, "new_fan_num", 0);
                    addFansTv.setText("");
                }
                listViews.get(currentIndex).getData(1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Passes the current currentIndex with the live position and offset, plus the
                // shared tabLayoutParams, so the scroller can place the indicator view.
                tabScroller.onPageScrolled(currentIndex, position, positionOffset, tabLayoutParams);
            }
        });
        // Out-of-range values such as 2 or -1 fall back to the follow page.
        currentIndex = getIntent().getIntExtra("index", 0);
        if (currentIndex < 0 || currentIndex > 1) {
            currentIndex = 0;
        }
        // setCurrentItem(0) on a pager already at item 0 does not dispatch onPageSelected, so the
        // first list is loaded here. For index 1 the listener fires instead, which loads the list
        // and clears the fan badge.
        if (currentIndex == 0) {
            listViews.get(0).getData(1);
        }
        contentViewpager.setCurrentItem(currentIndex);
        if (currentIndex == 1) {
            // Move the tab indicator under the second tab
            tabLayoutParams.leftMargin = DisplayUtils.dip2px(context, 143);
            tabView.setLayoutParams(tabLayoutParams);
        }
        // For index 0 no onPageSelected call has run, so this is what styles the tabs at start.
        updateTabState();
    }

    /**
     * Selects exactly one label: the follow tab for index 0, the fans tab for any other index.
     */
    private void updateTabState() {
        tabFansTv.setSelected(false);
        tabFollowTv.setSelected(false);
        if (currentIndex == 0) {
            tabFollowTv.setSelected(true);
        } else {
            tabFansTv.setSelected(true);
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
    }

    /**
     * A tab click only moves the pager; loading and styling happen in onPageSelected. The guards
     * skip setCurrentItem for the page already shown.
     */
    @OnClick({R.id.left_img, R.id.tab_fans_tv, R.id.tab_follow_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.tab_fans_tv:
                if (currentIndex != 1) {
                    contentViewpager.setCurrentItem(1);
                }
                break;
            case R.id.tab_follow_tv:
                if (currentIndex != 0) {
                    contentViewpager.setCurrentItem(0);
                }
                break;
        }
    }
}
