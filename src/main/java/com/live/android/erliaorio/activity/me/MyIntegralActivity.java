/*
 * Shows the user's earnings screen. After setContentView it styles the status bar, binds the views
 * and restyles the shared title bar in white on a transparent background. It then makes the right
 * title text a link to WithdrawRecordActivity and fills the pager with one
 * WithdrawExchangeFragment tab, which TabLayout mirrors. The earnings figure in the header is not
 * loaded here; it is set only through setIntegralCount. The Unbinder kept from binding is released
 * in onDestroy.
 */
package com.live.android.erliaorio.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;
import com.live.android.erliaorio.adapter.AFragmentPagerAdapter;
import com.live.android.erliaorio.fragment.WithdrawExchangeFragment;

public class MyIntegralActivity extends BaseActivity{

    @BindView(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_integral_count)
    TextView tvIntegralCount;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.title_right_tv)
    TextView tvRight;
    @BindView(R.id.left_img)
    ImageButton leftImg;

    /**
     * Holds the binding returned by ButterKnife.bind so onDestroy can clear the view fields and
     * the click listener it set.
     */
    private Unbinder unbinder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_intergral);
        // The chained builder changes nothing until init() runs at the end.
        ImmersionBar.with(this)
                .if__8(true)
                .init();
        // Must come after setContentView, because the binding class looks up each required view in
        // the inflated layout and throws if one is absent; every bound field is null before this
        // line.
        unbinder = ButterKnife.bind(this);
        llTitleBar.setBackground(null);
        tvTitle.setText("我的收益");
        tvTitle.setTextColor(ContextCompat.getColor(this,R.color.white));
        leftImg.setImageResource(R.mipmap.icon_integral_back);
        ((TextView)findViewById(R.id.title_right_tv)).setText("账单明细");
        findViewById(R.id.title_right_tv).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title_right_tv)).setTextColor(ContextCompat.getColor(this,R.color.white));
        findViewById(R.id.title_right_tv).setOnClickListener(v -> onTitleRightClick(v));
        AFragmentPagerAdapter adapter = new AFragmentPagerAdapter(this);

        // The adapter gets exactly one page, so the tab strip shows a single tab; the byte
        // argument is passed to the fragment unchanged.
        adapter.addFragmentWithTitle(WithdrawExchangeFragment.newInstance((byte) 1), "提现");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onTitleRightClick(View v){
        startActivity(new Intent(this,WithdrawRecordActivity.class));
    }

    /**
     * Public so other code can push the earnings text into the header; the text is shown exactly
     * as given.
     */
    public void setIntegralCount(String count) {
        tvIntegralCount.setText(count);
    }

    /**
     * The binding class wraps this handler in a debouncing listener on left_img only, so in
     * practice the id check always passes.
     */
    @OnClick(R.id.left_img)
    public void onViewClick(View v) {
        if (v.getId() == R.id.left_img) {
            finish();
        }
    }



    @Override
    protected void onDestroy() {
        // Unbind runs before super.onDestroy; calling it a second time would throw
        // IllegalStateException from the binding class.
        unbinder.unbind();
        super.onDestroy();
    }
}
