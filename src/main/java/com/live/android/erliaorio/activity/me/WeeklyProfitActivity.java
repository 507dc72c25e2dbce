/*
 * Shows one total, taken from the launching intent's "totalProfit" extra (0 when the extra is
 * missing), under a fixed title, with a back button that closes the screen. ButterKnife binds the
 * views and the back-button click before onCreate writes any text.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;

public class WeeklyProfitActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.tv_total_profit)
    TextView tvTotalProfit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_profit);
        // 沉浸式状态栏
        ImmersionBar.with(this).init();
        // Must run before the setText calls below; until it runs, tvTitle and tvTotalProfit are
        // null.
        ButterKnife.bind(this);
        initHandler();
        initViews();
        int totalProfit = getIntent().getIntExtra("totalProfit",0);
        tvTotalProfit.setText(String.valueOf(totalProfit));
        tvTitle.setText("周奖励");
    }

    @OnClick({ R.id.left_img})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
}
