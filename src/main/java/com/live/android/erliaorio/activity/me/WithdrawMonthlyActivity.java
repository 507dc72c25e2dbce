package com.live.android.erliaorio.activity.me;

/**
 * The income bills of one month (bill types 1 and 3), opened from the monthly totals with the
 * month as JSON in "record"; it shows the same list as WithdrawRecordMonthActivity.
 */
public class WithdrawMonthlyActivity extends WithdrawRecordMonthActivity {
}
