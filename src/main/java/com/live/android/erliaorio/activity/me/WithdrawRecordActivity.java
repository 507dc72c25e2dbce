/*
 * Shows one bill type's records, chosen by the "type" extra, under a title and total line that
 * depend on that type. onCreate works out whether the type is income or withdrawal. It then sets
 * the title and puts either an IncomeRecordTotalView (types 1 and 3) or a WithdrawRecordTotalView
 * (every other type) into fl_records, passing this activity and the type to it. The public set and
 * show methods all write one formatted line into tv_total, so they rely on tvTotal, which onCreate
 * binds before it creates the list view.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.widget.IncomeRecordTotalView;
import com.live.android.erliaorio.widget.WithdrawRecordTotalView;

import java.util.Locale;

/**
 * Monthly records of one bill type ("type" extra, default 0): withdrawals (0, 2, 4), income
 * (1, 3) or red packets (other). The list view pages the records itself and reports the total
 * shown above it.
 */
public class WithdrawRecordActivity extends ScreenShotBaseActivity {

    private TextView tvTotal;
    private int billType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        applyStatusBar(true);
        // A missing extra reads as 0, which counts as withdrawals. A value outside 0 to 4 falls
        // through both checks: for example, 5 is titled as red packets and gets a
        // WithdrawRecordTotalView.
        billType = getIntent().getIntExtra("type", 0);
        tvTotal = findViewById(R.id.tv_total);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(isIncome() ? "收益记录" : isWithdraw() ? "提现记录" : "红包记录");
        findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout container = findViewById(R.id.fl_records);
        // Only the income types get the income view. Withdrawals and red packets share
        // WithdrawRecordTotalView, which also receives billType.
        View records = isIncome() ? new IncomeRecordTotalView(this, billType)
                : new WithdrawRecordTotalView(this, billType);
        container.addView(records, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private boolean isWithdraw() {
        return billType == 0 || billType == 2 || billType == 4;
    }

    private boolean isIncome() {
        return billType == 1 || billType == 3;
    }

    private void showTotal(String label, double value) {
        // For example, label 累计提现 and 1234.5 give "累计提现：1234.50", always with two decimal places.
        tvTotal.setText(String.format(Locale.CHINA, "%s：%.2f", label, value));
    }

    public void setWithdrawTotal(double total) {
        showTotal("累计提现", total);
    }

    public void setIncomeTotal(double total) {
        showTotal("累计收益", total);
    }

    public void setRedPacketTotal(double total) {
        showTotal("累计红包", total);
    }

    /**
     * Each show method only forwards to its set counterpart, so both names write the same text.
     */
    public void showWithdrawTotal(double total) {
        setWithdrawTotal(total);
    }

    public void showIncomeTotal(double total) {
        setIncomeTotal(total);
    }

    public void showRedPacketTotal(double total) {
        setRedPacketTotal(total);
    }
}
