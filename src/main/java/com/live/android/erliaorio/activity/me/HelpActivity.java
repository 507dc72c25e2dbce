/*
 * Builds a static help page with three collapsible sections, each opened and closed by tapping its
 * header row. Each section has its own expanded flag. A tap flips the flag, shows or hides that
 * section's body layout to match, then swaps the header's arrow icon, so the flag, the visibility
 * and the icon stay in step.
 */
package com.live.android.erliaorio.activity.me;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.base.BaseActivity;

public class HelpActivity extends BaseActivity {

    private AppCompatTextView commonIssueTv, accountTv, speakTv;

    /**
     * All three flags start false. The layout should therefore start each body hidden. If a body
     * began visible, the first tap would set the flag true and leave it visible, and the body
     * would only hide on the second tap.
     */
    private boolean commonExpanded = false;
    private boolean accountExpanded = false;
    private boolean diamondExpanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        applyStatusBar(true);

        LinearLayout layoutCommonIssue = findViewById(R.id.ll_common);
        LinearLayout layoutAccountIssue = findViewById(R.id.ll_account_issue);
        LinearLayout layoutDiamondIssue = findViewById(R.id.ll_diamond_issue);

        ((TextView) findViewById(R.id.title_tv)).setText("帮助中心");
        findViewById(R.id.left_img).setOnClickListener(this::onBackClick);

        // The text views must be bound here, before the setText calls below, or those calls would
        // run on null fields.
        bindTextViews();
        accountTv.setText("账号禁用有以下几种情形：\n" +
                "1、打广告\n" +
                "2、直接视频涉黄\n" +
                "3、敏感违规用词\n" +
                "4、被多人举报");

        speakTv.setText("文字、语音、视频被限制有以下几种情形不解禁\n" +
                "1、有涉黄政或发布不良言语的行为\n" +
                "2、有打广告行为");

        commonIssueTv.setText("账号禁用有以下几种情形： \n1、打广告 \n2、涉黄 \n3、敏感违规用词 \n4、被多人举报");

        // Each listener captures the body layout found above, so the toggle methods do not look it
        // up again. The clicked view is passed on but the toggles never read it.
        findViewById(R.id.rl_common_issue).setOnClickListener(v -> toggleCommonIssue(layoutCommonIssue, v));
        findViewById(R.id.rl_account_issue).setOnClickListener(v -> toggleAccountIssue(layoutAccountIssue, v));
        findViewById(R.id.rl_diamond_issue).setOnClickListener(v -> toggleDiamondIssue(layoutDiamondIssue, v));
    }


    private void onBackClick(View view) {
        finish();
    }

    /**
     * The flag is flipped first, then applied, so the visibility and the icon both read the new
     * value: false becomes true, giving VISIBLE and the down arrow.
     */
    private void toggleCommonIssue(LinearLayout layout, View view) {
        commonExpanded = !commonExpanded;
        layout.setVisibility(commonExpanded ? View.VISIBLE : View.GONE);
        updateCommonIcon();
    }

    private void toggleAccountIssue(LinearLayout layout, View view) {
        accountExpanded = !accountExpanded;
        layout.setVisibility(accountExpanded ? View.VISIBLE : View.GONE);
        updateAccountIcon();
    }

    private void toggleDiamondIssue(LinearLayout layout, View view) {
        diamondExpanded = !diamondExpanded;
        layout.setVisibility(diamondExpanded ? View.VISIBLE : View.GONE);
        // This call only updates the diamond section's arrow icon.
        updateDiamondIcon();
    }

    /**
     * The icon view is looked up on every call rather than cached. The down arrow marks an
     * expanded section and the right arrow a collapsed one.
     */
    private void updateDiamondIcon() {
        AppCompatImageView ivDiamond = findViewById(R.id.iv_diamond);
        ivDiamond.setImageResource(diamondExpanded ? R.mipmap.icon_help_down : R.mipmap.icon_help_right);
    }

    private void updateAccountIcon() {
        AppCompatImageView ivAccountIcon = findViewById(R.id.iv_account_issue);
        ivAccountIcon.setImageResource(accountExpanded ? R.mipmap.icon_help_down : R.mipmap.icon_help_right);
    }

    private void updateCommonIcon() {
        AppCompatImageView ivCommonIcon = findViewById(R.id.iv_common_issue);
        ivCommonIcon.setImageResource(commonExpanded ? R.mipmap.icon_help_down : R.mipmap.icon_help_right);
    }

    /**
     * These ids come from help_activity, so this only works after setContentView.
     */
    private void bindTextViews() {
        commonIssueTv = findViewById(R.id.tv_common_issue);
        accountTv = findViewById(R.id.tv_account);
        speakTv = findViewById(R.id.tv_speak);
    }
}
