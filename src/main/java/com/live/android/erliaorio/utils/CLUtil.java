/*
 * Builds the UiConfig for the ShanYan one-key login page. It covers the logo, number, login
 * button, checkbox and privacy texts, plus a full-screen footer view with an agreement prompt and
 * a nav view on top. The footer is kept in a static field so setVisibility can show or hide it
 * later. Its confirm button may tick the SDK checkbox and then goes on to WeChat login or code
 * login, depending on flags held by OneKeyLoginManager. The prompt text carries clickable links
 * that open AgreeActivity with an index: 0 for the user agreement, 1 for the privacy policy, and a
 * carrier-specific index for the carrier's own clause.
 */
package com.live.android.erliaorio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.core.ShanYanManager;
import com.chuanglan.shanyan_sdk.layout.UiConfig;
import com.chuanglan.shanyan_sdk.utils.CarrierUtils;
import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.AgreeActivity;
import com.live.android.erliaorio.activity.unlogin.OtherLoginView;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.login.OneKeyLoginManager;

public class CLUtil {

    /**
     * Holds the last footer view inflated by getSYUIConfig; each call replaces it, and
     * setVisibility acts only on this one.
     */
    private static View dialog;

    /**
     * Has no effect until getSYUIConfig has run, because dialog is null before then.
     */
    public static void setVisibility(boolean visibility) {
        if (dialog != null) {
            dialog.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 闪验UI设置
     */
    public static UiConfig getSYUIConfig(Context context) {

        Drawable drawable = context.getResources().getDrawable(R.drawable.sp_one_key_login);
        OtherLoginView otherLoginView = new OtherLoginView(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        dialog = inflater.inflate(R.layout.dialog_clagree, null);
        TextView tv_content = dialog.findViewById(R.id.tv_content);
        TextView tv_sure = dialog.findViewById(R.id.tv_sure);
        TextView tv_quit = dialog.findViewById(R.id.tv_quit);
        tv_sure.setOnClickListener(v -> {
            dialog.setVisibility(View.GONE);
            // If the login page is not ready, agreeing here ticks the SDK's privacy checkbox on
            // the user's behalf.
            if (!OneKeyLoginManager.getInstance().isPageReady()) {
                ShanYanManager.getInstance()
                        .setCheckBoxValue(true);
            }
            // With the check flag set, confirming only hides the prompt and may tick the box; no
            // login is started.
            if (OneKeyLoginManager.getInstance().isCheckEnabled()) {
                return;
            }
            // With the login flag set, WeChat login runs and the flag is cleared so a later
            // confirm does not repeat it; otherwise a set operator flag is cleared and the user is
            // sent to code login.
            if (OneKeyLoginManager.getInstance().isLoginEnabled()) {
                otherLoginView.loginWithWechat();
                OneKeyLoginManager.getInstance().setLoginEnabled(false);
            } else {
                if (OneKeyLoginManager.getInstance().isOperatorChecked()) {
                    OneKeyLoginManager.getInstance().setOperatorChecked(false);
                    otherLoginView.gotoCodeLogin();
                }
            }
        });
        tv_quit.setOnClickListener(v -> {
            // Declining unticks the SDK checkbox and hides the prompt.
            ShanYanManager.getInstance().setCheckBoxValue(false);
            dialog.setVisibility(View.GONE);
        });

        // The carrier name chooses which carrier clause, if any, is added to the prompt below.
        String operatorType = CarrierUtils
                .getCarrierName(context);

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreeActivity.start(context, 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(ContextCompat.getColor(context, R.color.color_228AFF));
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreeActivity.start(context, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(ContextCompat.getColor(context, R.color.color_228AFF));
            }
        };
        // basic is the AgreeActivity index for the carrier clause: 5 for CMCC, 6 for CUCC and 4
        // for CTCC. Any other carrier name gives an empty clause, and then clauseSpan is never
        // attached.
        int basic = -1;
        final String clause;
        if (operatorType.equals("CMCC")) {
            basic = 5;
            clause = "中国移动认证服务条款";
        } else if (operatorType.equals("CUCC")) {
            basic = 6;
            clause = "中国联通认证服务协议";
        } else if (operatorType.equals("CTCC")) {
            basic = 4;
            clause = "天翼服务及隐私协议";
        } else {
            clause = "";
        }
        // Copied into a final local so the anonymous span below can capture it.
        final int finalBasic = basic;
        ClickableSpan clauseSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreeActivity.start(context, finalBasic);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
                ds.setColor(ContextCompat.getColor(context, R.color.color_228AFF));
            }
        };

        SpannableStringBuilder ssb;
        // The offsets are hard-coded to the prompt text. "是否同意" takes indexes 0–3, "《用户协议》" takes
        // 4–9, "、" is 10 and "《隐私政策》" takes 11–16. So the agreement span 4..11 also covers the
        // separator, and the policy span 11..17 covers exactly its title. Changing any of these
        // words means recomputing the offsets.
        if (TextUtils.isEmpty(clause)) {
            ssb = new SpannableStringBuilder(new StringBuilder().append("是否同意")
                    .append("《用户协议》")
                    .append("、")
                    .append("《隐私政策》")
                    .toString());
            // Colours everything from index 4 to the end blue, separators included, not only the
            // link titles.
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_228AFF)),
                    4, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(userAgreementSpan, 4, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(privacyPolicySpan, 11 , 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb = new SpannableStringBuilder(new StringBuilder().append("是否同意")
                    .append("《用户协议》")
                    .append("、")
                    .append("《隐私政策》")
                    .append("、")
                    .append("《" + clause + "》")
                    .toString());
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_228AFF)),
                    4, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(userAgreementSpan, 4, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(privacyPolicySpan, 11 , 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The clause span starts at 17, so it includes the "、" before the bracketed clause.
            // For CMCC the clause has 10 characters plus 2 brackets, so the text is 30 long and
            // the span is 17..30.
            ssb.setSpan(clauseSpan, 17, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_content.setText(ssb);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT makes the footer prompt cover the whole login page when it is visible.
        dialog.setLayoutParams(relParams);
        LayoutInflater navInflater = LayoutInflater.from(context);
        final View navView = navInflater.inflate(R.layout.nav_one_key_login, null);
        UiConfig.Builder builder = new UiConfig.Builder()
                .setStatusBarTransparent(true)
                .setFooterView(dialog)
                .setLogoVisible(true)
                .setNavBackgroundColor(android.R.color.transparent)
                .setLogoScale(120)
                .setLogoScale(120)
                .setLogoOffsetY(100)
                .setNumberPadding(30)
                .setNumberOffsetY(260)
                .setNumberColor2(Color.parseColor("#ffffff"))
                .setLogBtnText2("本机号码一键登录")
                .setLogBtnTextColorB(Color.WHITE)
                .setLogBtnBackground(drawable)
                .setLogBtnHeight(45)
                .setLogBtnWidth(264)
                .setLogBtnOffsetY2(340)
                .setNavBackground(ContextCompat.getDrawable(context, R.drawable.ic_login_guide_logo))
                .setSloganColor(Color.parseColor("#999999"))
                .setSloganOffsetY(300)
                .setSloganVisible(false)
                .setCheckboxSize(18, 18)
                .setMargins(10, 0, 10, 12)
                .setClauseColor2(Color.parseColor("#999999"), Color.parseColor("#ffffff"))
                .addViewItem(navView, false, false, null)
                .setCheckboxImageChecked(ContextCompat.getDrawable(context, R.drawable.ic_checkbox_selected))
                .setCheckboxBackground(ContextCompat.getDrawable(context, R.drawable.ic_checkbox_normal))
                .setPrivacyUrls("用户协议", AgreeActivity.getUserAgreementUrl())
                .setPrivacyUrlsExtra("隐私协议", AgreeActivity.getPrivacyPolicyUrl())
                .setPrivacyTexts("我已同意", "、", "", "", "")
                .setPrivacyState2(true)
                .setPrivacyOffsetY2(25)
                .setPrivacyTextSize(12)
                .setToast(getToast())
                .setViewConfig(otherLoginView, false, 0, 16, 63, 0, null);
        if (MJBUtil.isCloseVideoBackground(context)) {
            builder.setWindowBackground(ContextCompat.getDrawable(context, R.drawable.bg_login_4));
        } else {
            builder.setBackgroundVideoPath(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    context.getPackageName() + "/" + R.raw.login_bg);
        }
        return builder.build();

    }

    /**
     * Built with the application context rather than the page's context; each call creates a new
     * Toast.
     */
    private static Toast getToast() {
        return Toast.makeText(ErliaoApplication.getInstance(), "请勾选协议后再进行登录", Toast.LENGTH_SHORT);
    }
}
