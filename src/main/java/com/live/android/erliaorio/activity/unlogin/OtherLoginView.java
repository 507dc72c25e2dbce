/*
 * Builds a horizontal row of two equal-width white text buttons, one for each other login way. A
 * tap either goes straight into its login way or, while the one-key page is not ready, sets
 * OneKeyLoginManager state and opens the CLUtil agreement dialog. The static sendWechatAuth builds
 * the WeChat request in one place for this view and for LoginGuideActivity.
 */
package com.live.android.erliaorio.activity.unlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.login.OneKeyLoginManager;
import com.live.android.erliaorio.utils.CLUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The other login ways shown on the one-key login page: SMS code and WeChat. While the page's
 * agreement box is unchecked (OneKeyLoginManager.isPageReady false) a tap only remembers the
 * choice and shows the agreement dialog, whose confirm (CLUtil) ticks the box and calls back into
 * gotoCodeLogin or loginWithWechat.
 */
public class OtherLoginView extends LinearLayout {

    private final Context context;

    public OtherLoginView(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        TextView codeTv = createItem("验证码登录");
        TextView wechatTv = createItem("微信登录");
        // Width 0 with weight 1 on each item splits the row into two halves.
        addView(codeTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(wechatTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        codeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OneKeyLoginManager.getInstance().isPageReady()) {
                    // the dialog's confirm then goes on to this way, not back to the one-key button
                    OneKeyLoginManager.getInstance().setCheckEnabled(false);
                    OneKeyLoginManager.getInstance().setOperatorChecked(true);
                    CLUtil.setVisibility(true);
                } else {
                    gotoCodeLogin();
                }
            }
        });
        wechatTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OneKeyLoginManager.getInstance().isPageReady()) {
                    // The same deferral as the code button, but it sets the login-enabled flag
                    // where the code button sets operator-checked.
                    OneKeyLoginManager.getInstance().setCheckEnabled(false);
                    OneKeyLoginManager.getInstance().setLoginEnabled(true);
                    CLUtil.setVisibility(true);
                } else {
                    loginWithWechat();
                }
            }
        });
    }

    private TextView createItem(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 10 dp in pixels, truncated by the cast; for example, density 2.75 gives 27.5, so the
        // padding is 27 px.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * Opens the SMS code login page.
     */
    public void gotoCodeLogin() {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        // A context that is not an Activity, such as the application, needs a new task to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts WeChat authorisation; the answer arrives in WXEntryActivity, which logs in with it.
     */
    public void loginWithWechat() {
        sendWechatAuth(context);
    }

    /**
     * Asks WeChat for a login code (scope snsapi_userinfo). Returns false, after telling the
     * user, when WeChat is not installed.
     */
    public static boolean sendWechatAuth(Context context) {
        // A new API object is created and registered on every call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            // The install prompt goes through handleScheme, the path other screens use for
            // messages.
            ErliaoApplication.getInstance().handleScheme("请先安装微信");
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The SDK returns state with the answer, tying the answer to this request.
        req.state = "lian_login";
        // WXEntryActivity only treats the answer as a login while this flag is set.
        ErliaoApplication.getInstance().appInForeground = true;
        // Returns sendReq's own result, which tells whether the request was handed to WeChat.
        return api.sendReq(req);
    }
}
