/*
 * Bill screen with two pages in a ViewPager, gain at position 0 and cost at position 1, plus two
 * tab labels and a sliding indicator view. Tab clicks move the pager, and the page-change listener
 * then updates currentPage, the selected tab and the bold text. During scrolling,
 * PageScrolledUtils moves the indicator by editing slideLayoutParams. currentPage is the shared
 * state read by the scroll helper, updateTabBold and the click handler.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.utils.DisplayUtils;
import com.live.android.erliaorio.utils.PageScrolledUtils;
import com.live.android.erliaorio.widget.BillListView;

import java.util.ArrayList;
import java.util.List;

public class BillListActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.gain_tv)
    TextView gainTv;
    @BindView(R.id.cost_tv)
    TextView costTv;
    @BindView(R.id.slide_view)
    View slideView;
    @BindView(R.id.contentViewpager)
    ViewPager contentViewpager;

    private List<BillListView> billViews;
    private FrameLayout.LayoutParams slideLayoutParams;

    private int currentPage;
    private PageScrolledUtils pageScroller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);
        applyStatusBar(true);
        // Both dp values are converted to pixels for the screen density. The helper must exist
        // before initViews registers the listener that calls it.
        pageScroller = new PageScrolledUtils(DisplayUtils.dip2px(this, 140.0F),DisplayUtils.dip2px(this, 63.0F),slideView);
        initViews();
        // Sets the initial look to match currentPage's default of 0: gain selected and bold.
        gainTv.setSelected(true);
        updateTabBold();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleTv.setText("我的账单");
        billViews = new ArrayList<>();
        // Both pages are created once and reused; the second argument is 0 and then 1, the same as
        // their pager positions.
        billViews.add(new BillListView(this,0));
        billViews.add(new BillListView(this,1));
        // The cast requires the indicator's parent to be a FrameLayout. This one params object is
        // mutated by pageScroller and applied back in onPageSelected.
        slideLayoutParams = (FrameLayout.LayoutParams) slideView.getLayoutParams();
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return billViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object returned by instantiateItem is the view itself, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The same view instance is removed here and added again in instantiateItem, so
                // each page object is reused rather than rebuilt.
                container.removeView(billViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(billViews.get(position));
                return billViews.get(position);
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
        contentViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the page selected before this scroll, so the helper can place the
                // indicator relative to where the scroll started.
                pageScroller.onPageScrolled(currentPage,position,positionOffset,slideLayoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                gainTv.setSelected(false);
                costTv.setSelected(false);
                // currentPage is updated before updateTabBold, which reads it to choose the bold
                // label.
                currentPage = position;
                switch (position) {
                    case 0:
                        updateTabBold();
                        gainTv.setSelected(true);
                        break;
                    case 1:
                        updateTabBold();
                        costTv.setSelected(true);
                        break;
                    default:
                        break;
                }
                // Setting the mutated params again makes the indicator lay itself out at its
                // updated position.
                slideView.setLayoutParams(slideLayoutParams);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        contentViewpager.setCurrentItem(0);

    }

    private void updateTabBold(){
        TextPaint gainPaint = gainTv.getPaint();
        TextPaint costPaint = costTv.getPaint();
        // Any page other than 0 bolds the cost label.
        if(currentPage==0){
            gainPaint.setFakeBoldText(true);
            costPaint.setFakeBoldText(false);
        }else{
            gainPaint.setFakeBoldText(false);
            costPaint.setFakeBoldText(true);
        }
    }

    @OnClick({R.id.left_img, R.id.gain_tv, R.id.cost_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
            case R.id.gain_tv:
                // A click on the tab that is already showing does nothing.
                if(currentPage!=0){
                    contentViewpager.setCurrentItem(0);
                }
                break;
            case R.id.cost_tv:
                if(currentPage!=1){
                    contentViewpager.setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }
}
