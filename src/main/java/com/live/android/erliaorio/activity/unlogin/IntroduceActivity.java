/*
 * Shows the introduction as swipeable text pages with a dot indicator, plus an enter button that
 * appears only on the last page. PAGES drives the adapter's count, the indicator's dot count and
 * the last-page test, so adding a page needs no other change. Entering opens LoginGuideActivity
 * and finishes this screen, so back cannot return to it.
 */
package com.live.android.erliaorio.activity.unlogin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.widget.PageControl;

/**
 * Introduction pages shown once, at the first start (SplashActivity clears the "introduce" flag
 * before opening it); the last page goes on to the login guide.
 */
public class IntroduceActivity extends BaseActivity {

    private static final String[] PAGES = {"遇见有趣的人", "视频语音，即刻畅聊", "真人认证，安心交友"};

    private ViewPager viewPager;
    private View btnEnter;
    private PageControl pageControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        applyStatusBar(true);
        viewPager = findViewById(R.id.vp_introduce);
        btnEnter = findViewById(R.id.btn_enter);
        LinearLayout indicator = findViewById(R.id.ll_indicator);
        // One dot per page; the dots follow the pager through onPageSelected.
        pageControl = new PageControl(this, PAGES.length, Color.parseColor("#FF4956"), 0);
        indicator.addView(pageControl);
        viewPager.setAdapter(new IntroduceAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageControl.moveToPosition(position);
                // With three pages, positions 0 and 1 hide the button and position 2 shows it.
                // INVISIBLE keeps the button's space, so the layout does not shift between pages.
                btnEnter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // onPageSelected does not fire for the first page shown, so the starting state is set
        // here. A single-page list would show the button at once.
        btnEnter.setVisibility(PAGES.length == 1 ? View.VISIBLE : View.INVISIBLE);
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroduceActivity.this, LoginGuideActivity.class));
                finish();
            }
        });
    }

    private class IntroduceAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is the TextView itself, so the object returned by instantiateItem is the
            // view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(IntroduceActivity.this);
            page.setGravity(Gravity.CENTER);
            page.setText(PAGES[position]);
            page.setTextColor(Color.parseColor("#333333"));
            page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // The pager expects instantiateItem to add the view to the container; destroyItem
            // removes the same object.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
