package com.live.android.erliaorio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.live.android.erliaorio.R;
import com.live.android.erliaorio.activity.CommShareActivity;
import com.live.android.erliaorio.activity.GeneralWebViewActivity;
import com.live.android.erliaorio.activity.me.RechargeMainActivity;
import com.live.android.erliaorio.activity.me.UserDetailActivity;
import com.live.android.erliaorio.activity.me.UserInfoEditActivity;
import com.live.android.erliaorio.activity.me.WithdrawMainActivity;
import com.live.android.erliaorio.activity.me.work.RealNameActivity;
import com.live.android.erliaorio.activity.me.work.WorkStationActivity;
import com.live.android.erliaorio.activity.me.work.WorkStationBaseInfoActivity;
import com.live.android.erliaorio.http.handler.ApiResponseHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.im.IMUtil;
import com.live.android.erliaorio.widget.dialog.CommLoadingDialog;
import com.live.android.erliaorio.widget.dialog.CommShareDialog;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 根据 hualove:// 链接中的 target 跳转到相应的页面
 */
public class JumpActivityUtils implements ResponseListener {
    /**
     * Prefix every accepted link must start with; getIntent strips exactly this many characters
     * before decoding.
     */
    public static final String uri_title = "hualove://";
    private Context mContext;
    /**
     * Created on first payment response and reused, so later payments in the same instance share
     * one PayWebUtils until destroy.
     */
    private PayWebUtils payWebUtils;
    /**
     * True from setLoading until the next handled message; getOrder ignores new pay requests while
     * it is set, so a double tap sends only one pre-order.
     */
    public boolean loading;
    public CommLoadingDialog commLoadingDialog;
    public CommShareDialog commShareDialog;
    /**
     * Created only when a payment target is handled; handleResult and handleErrorInfo post to it,
     * so they rely on getOrder having been reached through that path first.
     */
    public MyHandler handler;
    /**
     * Taken from the 1022 response's first extra object and handed to PayWebUtils before the
     * WeChat pay view is shown.
     */
    private String payReferer;


    /**
     * Bundle keys under which handleResult and handleErrorInfo store the extra callback objects
     * and the int flag.
     */
    public String CALLBACK_DATA1 = "call_back_data1";
    public String CALLBACK_DATA2 = "call_back_data2";
    public String CALLBACK_DATA3 = "call_back_data3";
    public String CALLBACK_DATA_INT = "call_back_data_int";
    //跳转到浏览器页面
    public final int JUMP_BROWSER = 11;
    //跳转设置通知页面
    public final int JUMP_SETTING_NOTIFICATION = 12;
    //打开微信
    public final int JUMP_OPEN_WX = 13;
    //分享弹窗
    public final int JUMP_SHARE_DIALOG = 14;
    //工作站首页
    public final int JUMP_WORK_STATION = 15;
    //支付
    public final int JUMP_PAY = 16;

    /**
     * The context is used to start activities, build dialogs and read user preferences, so it must
     * outlive any pending request.
     */
    public JumpActivityUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Runs on the handler's thread for every response, whether success or error, and routes on
     * msg.what, which holds the request code or 100000 for errors.
     */
    public void handleMessageInfo(Message msg) {
        // Clearing the loading state first means every outcome, including unknown codes, dismisses
        // the dialog and allows the next pay request.
        setUnloading();
        int type = msg.what;

        switch (type) {
            // 1022 is the request code getOrder uses for chargeType 1; msg.obj carries the pay
            // data string.
            case 1022: // 服务器返回的支付参数
                payReferer = (String) msg.getData().get(CALLBACK_DATA1);
                showHtmlPayViewWX((String) msg.obj);
                break;
            case 1023: // 服务器返回的支付参数
                showHtmlPayView((String) msg.obj);
                break;
            // handleErrorInfo always uses 100000, so the error description is shown through the
            // application whatever request failed.
            case 100000: // 请求出错，提示错误信息
                ErliaoApplication.getInstance().handleScheme((String) msg.obj);
                break;
            default:

                break;

        }
    }

    /**
     * Handler's no-argument constructor binds to the current thread's Looper, so getIntent must
     * run on a thread that has one, normally the main thread.
     */
    private void initHandler() {
        handler = new MyHandler(this);
    }

    public void jumpToOtherActivity(String message) {
        getIntent(message);
    }

    /**
     * 跳转
     *
     * @param data
     */
    public void getIntent(String data) {

        // Null, blank or links without the prefix are ignored silently.
        if (StringUtils.isBlank(data) || !data.startsWith(uri_title)) {
            return;
        }
        data = data.substring(uri_title.length(), data.length());
        data = StringUtils.decodeBase64(data);
        LogDataUtils.printlnData(data);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            Intent intent = null;
            // A missing or non-numeric target becomes 0, which matches no case, so the link does
            // nothing.
            switch (jsonObject.optInt("target", 0)) {
                case JUMP_BROWSER:
                    // Swallows failures such as no app being able to view the URL, so a bad
                    // browser link cannot break the caller.
                    try {
                        intent = new Intent();
                        Uri content_url = Uri.parse(jsonObject.optString("url", ""));
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                    } catch (Exception ignored) {

                    }
                    break;
                case JUMP_SETTING_NOTIFICATION:
                    // The notification settings helper needs an Activity; with any other context
                    // this target does nothing.
                    if (mContext instanceof Activity) {
                        NotificationUtils.gotoNotificationSetting(((Activity) mContext));
                    }
                    break;
                case JUMP_OPEN_WX:
                    NotificationUtils.getWechatApi(mContext);
                    break;
                case JUMP_SHARE_DIALOG:

                    // The share dialog is kept after first use, so repeated share links reuse one
                    // dialog.
                    if (commShareDialog == null) {
                        commShareDialog = new CommShareDialog(mContext, 0);
                    }
                    commShareDialog.showDialogRequest(jsonObject.optString("shareCode", ""));
                    break;
                case JUMP_PAY:
                    // The handler must exist before the request is sent, because its responses are
                    // posted to it.
                    if (handler == null) {
                        initHandler();
                    }
                    getOrder(jsonObject.optInt("chargeType", 0), jsonObject.optInt("code", 0));
                    break;
                case 2: // 2用户详情页面 参数 uid
                    // The uid is sent both inside a UserBaseInfo and as a separate Long extra; a
                    // missing uid becomes 0.
                    UserBaseInfo userBaseInfo = new UserBaseInfo();
                    userBaseInfo.setUid(jsonObject.optInt("uid", 0));
                    intent = new Intent(mContext, UserDetailActivity.class);
                    intent.putExtra("userInfo", userBaseInfo);
                    intent.putExtra("uid", Long.valueOf(userBaseInfo.getUid()));
                    mContext.startActivity(intent);
                    break;
                case 1: // 1通用web页面跳转 参数-标题   url
                    String title = jsonObject.optString("title", "");
                    String webUrl = jsonObject.optString("url", "");
                    String shareCode = jsonObject.optString("shareCode", "");
                    intent = new Intent(mContext, GeneralWebViewActivity.class);
                    intent.putExtra("url", webUrl);
                    // An empty title falls back to the default page name.
                    intent.putExtra("name", (TextUtils.isEmpty(title) ? "邀请" : title));
                    intent.putExtra("shareCode", shareCode);
                    mContext.startActivity(intent);
                    break;
                case 4: // 4充值页面跳转
                    intent = new Intent(mContext, RechargeMainActivity.class);
                    mContext.startActivity(intent);
                    break;
                case 5: // 5提现页面跳转

                    intent = new Intent(mContext, WithdrawMainActivity.class);
                    mContext.startActivity(intent);
                    break;

                case 7: // 7资料编辑页面

                    intent = new Intent(mContext, UserInfoEditActivity.class);
                    intent.putExtra("request", true);
                    mContext.startActivity(intent);
                    break;

                case 8: // 8实名认证页面跳转 需要手机号
                    intent = new Intent(mContext, RealNameActivity.class);
                    intent.putExtra("needPhone", true);
                    mContext.startActivity(intent);

                    break;

                case 10://跳转到工作站基本信息页面
                    intent = new Intent(mContext, WorkStationBaseInfoActivity.class);
                    mContext.startActivity(intent);

                    break;
                case JUMP_WORK_STATION://跳转到工作站首页
                    intent = new Intent(mContext, WorkStationActivity.class);
                    mContext.startActivity(intent);

                    break;
                //2002分享图片 2003分享链接
                case 2002:

                    int shareWay = jsonObject.optInt("shareWay", -1);
                    String shareIcon = StringUtils.urlFormat(jsonObject.optString("img", ""));
                    LogDataUtils.printlnData(jsonObject.toString());
                    // An image share needs a non-blank image URL and a shareWay of 0, 1, 3 or 4;
                    // for example shareWay 2 or a missing img stops here without opening anything.
                    if (StringUtils.isBlank(shareIcon) || !(shareWay == 0 || shareWay == 1 || shareWay == 3 || shareWay == 4)) {
                        break;
                    }
                    intent = new Intent(mContext, CommShareActivity.class);
                    intent.putExtra("imageOnly", true);
                    intent.putExtra("share_type", getShareType(shareWay));
                    intent.putExtra("share_content", "");
                    intent.putExtra("share_image", shareIcon);
                    intent.putExtra("share_link", "");
                    intent.putExtra("share_title", "");
                    intent.putExtra("shareCode", jsonObject.optString("shareCode", ""));
                    mContext.startActivity(intent);
                    break;
                case 2003:
                    String shareLink = StringUtils.urlFormat(jsonObject.optString("link", ""));
                    LogDataUtils.printlnData(jsonObject.toString());
                    if (StringUtils.isBlank(shareLink)) {
                        break;
                    }
                    int linkShareWay = jsonObject.optInt("shareWay", -1);
                    // shareWay 2 copies the link to the clipboard and shows a notice; 0, 1, 3 or 4
                    // open the share screen with title, description and optional icon; any other
                    // value does nothing.
                    if (linkShareWay == 2) {
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cmb != null) {
                            cmb.setText(shareLink); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                            ErliaoApplication.getInstance().handleScheme("分享链接已复制");
                        }
                    } else if (linkShareWay == 1 || linkShareWay == 0 || linkShareWay == 3 || linkShareWay == 4) {
                        String shareDes = jsonObject.optString("description", "");
                        String linkShareIcon = StringUtils.urlFormat(jsonObject.optString("img", ""));
                        String shareTitle = jsonObject.optString("title", "");
                        intent = new Intent(mContext, CommShareActivity.class);
                        intent.putExtra("share_type", getShareType(linkShareWay));
                        intent.putExtra("share_content", shareDes);
                        intent.putExtra("share_image", (StringUtils.isBlank(linkShareIcon) ? "" : linkShareIcon));
                        intent.putExtra("share_link", shareLink);
                        intent.putExtra("share_title", shareTitle);
                        intent.putExtra("shareCode", jsonObject.optString("shareCode", ""));
                        if (mContext == null) {
                            ErliaoApplication.getInstance().handleScheme("分享错误，请重新进入页面");
                            break;
                        }
                        mContext.startActivity(intent);
                    }
                    break;
                case 9: // 9实名认证页面跳转
                    intent = new Intent(mContext, RealNameActivity.class);
                    mContext.startActivity(intent);
                    break;
                case 17: // 17打开私信页面  用户详情结构
                    // getString throws if extObj is absent or is not JSON text; the outer catch
                    // then absorbs it and no conversation opens.
                    JSONObject extObj = new JSONObject(jsonObject.getString("extObj"));

                    // The uid and name read from extObj become the private conversation's target
                    // id and title.
                    IMUtil.startConversation(mContext, Conversation.ConversationType.PRIVATE, String.valueOf(extObj.optLong("uid")), extObj.optString("name"), null);
                    break;
            }
        } catch (Exception e) {
            // Any JSON or startActivity failure in the switch ends here, so a malformed link never
            // reaches the caller.
            LogDataUtils.printlnData(CommTool.getErrorStack(e, -1));
        }
    }

    /**
     * 打开充值页面 H5
     *
     * @param chargeType
     */
    private void getOrder(int chargeType, int payCode) {
        // chargeType 1 sends request code 1022 with chargeType 1; every other value, including the
        // default 0, sends 1023 with chargeType 2, which picks the pay view used when the response
        // arrives.
        if (chargeType == 1) {
            // While an earlier pre-order is pending, this call is dropped rather than queued.
            if (loading) {
                return;
            }
            setLoading(R.string.loading_data, null);
            ApiResponseHandler preOrderH5Url = new ApiResponseHandler(this, ApiUrls.preOrderH5Url, 1022);
            HashMap<String, Object> map = new HashMap<>();
            map.put("code", payCode);
            // The signed-in user's uid and loginKey come from shared preferences; with no stored
            // user they default to 0 and an empty string.
            map.put("uid", UserInfoSharedPreference.getUserInfoLong(mContext, "uid", 0L));
            map.put("loginKey", UserInfoSharedPreference.getUserInfoString(mContext, "loginKey", ""));
            map.put("osType", 0);
            map.put("chargeType", 1);
            map.put("channel", CommTool.getChannel(mContext));
            preOrderH5Url.sendRequest(map, 0, null);
        } else {
            if (loading) {
                return;
            }
            setLoading(R.string.loading_data, null);
            // Same parameters as the branch above, apart from the request code and chargeType.
            ApiResponseHandler preOrderH5Url = new ApiResponseHandler(this, ApiUrls.preOrderH5Url, 1023);
            HashMap<String, Object> map = new HashMap<>();
            map.put("code", payCode);
            map.put("uid", UserInfoSharedPreference.getUserInfoLong(mContext, "uid", 0L));
            map.put("loginKey", UserInfoSharedPreference.getUserInfoString(mContext, "loginKey", ""));
            map.put("osType", 0);
            map.put("chargeType", 2);
            map.put("channel", CommTool.getChannel(mContext));
            preOrderH5Url.sendRequest(map, 0, null);
        }
    }

    /**
     * Opens the non-WeChat pay page for a 1023 response.
     */
    public void showHtmlPayView(String payUrl) {
        if (payWebUtils == null) {
            payWebUtils = new PayWebUtils(mContext);
        }
        payWebUtils.showHtmlPayView(payUrl);
    }

    /**
     * The referer must be set before the view is shown, so it is copied from the latest 1022
     * response first.
     */
    public void showHtmlPayViewWX(String payData) {
        if (payWebUtils == null) {
            payWebUtils = new PayWebUtils(mContext);
        }
        payWebUtils.setPayReferer(payReferer);
        payWebUtils.showHtmlPayViewWX(payData);
    }

    /**
     * Releases the pay helper; any exception during teardown is ignored so that destroy cannot
     * fail.
     */
    public void destroy() {
        try {
            if (payWebUtils != null) {
                payWebUtils.destroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Always closes the dialog, even if the flag was already false.
     */
    public void setUnloading() {
        if (loading) {
            loading = false;
        }
        closeLoadingDialog();
    }

    /**
     * The flag is set before the dialog is shown, and only setUnloading clears it.
     */
    public void setLoading(int loadingData, String tag) {
        loading = true;
        showLoadingDialog(tag, loadingData);
    }

    /**
     * One dialog is created per instance and shown again with each new tag and text resource.
     */
    public void showLoadingDialog(String tag, int loadingData) {
        if (commLoadingDialog == null) {
            commLoadingDialog = new CommLoadingDialog(mContext);
        }
        commLoadingDialog.showDialog(tag, loadingData);
    }

    public void closeLoadingDialog() {
        if (commLoadingDialog != null) {
            commLoadingDialog.closeDialog();
        }
    }

    /**
     * Called by the request handler on success; it copies every argument into a Message so the
     * work continues in handleMessageInfo on the handler's thread.
     */
    @Override
    public void handleResult(Object o, Object o1, Object o2, Object o3, int requestCode, int arg1, int arg2, int callbackFrom) {
        Message msg = new Message();
        msg.what = requestCode;
        msg.obj = o;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.getData().putInt(CALLBACK_DATA_INT, callbackFrom);
        if (o1 != null) {
            // Extra objects must be Serializable; any other non-null type makes this cast throw
            // ClassCastException.
            msg.getData().putSerializable(CALLBACK_DATA1, (Serializable) o1);
        }
        if (o2 != null) {
            msg.getData().putSerializable(CALLBACK_DATA2, (Serializable) o2);
        }
        if (o3 != null) {
            msg.getData().putSerializable(CALLBACK_DATA3, (Serializable) o3);
        }
        // Throws NullPointerException if no payment target created the handler first.
        handler.sendMessage(msg);
    }

    /**
     * The failing request code goes into arg1 and the status code into arg2, but routing uses only
     * the fixed what value.
     */
    @Override
    public void handleErrorInfo(String errorDesc, Object param, int statueCode, int requestCode, int type1, int type2) {
        Message msg = new Message();
        msg.what = 100000;
        msg.obj = errorDesc;
        msg.arg1 = requestCode;
        msg.arg2 = statueCode;
        msg.getData().putInt(CALLBACK_DATA_INT, type2);
        if (param != null) {
            msg.getData().putSerializable(CALLBACK_DATA1, (Serializable) param);
        }
        handler.sendMessage(msg);
    }

    public void logOutError(Object o, Object o1, Object o2) {

    }

    /**
     * Maps a link's shareWay to the share screen's type: 0 gives 1, 1 gives 2, 3 gives 4, and any
     * other value, including 4, gives 5.
     */
    private int getShareType(int shareWay) {
        if (shareWay == 0) {
            return 1;
        } else if (shareWay == 1) {
            return 2;
        } else if (shareWay == 3) {
            return 4;
        } else {
            return 5;
        }
    }


    /**
     * Static, so it does not hold an implicit reference to the outer instance.
     */
    public static class MyHandler extends Handler {

        private WeakReference<JumpActivityUtils> jumpActivityUtilsWeakReference;

        public MyHandler(JumpActivityUtils jumpActivityUtils) {
            jumpActivityUtilsWeakReference = new WeakReference<>(jumpActivityUtils);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Holding the instance only weakly means a message that arrives after the instance has
            // been collected is dropped instead of keeping it alive.
            JumpActivityUtils jumpActivityUtils = jumpActivityUtilsWeakReference.get();
            super.handleMessage(msg);
            if (jumpActivityUtils == null) {
                return;
            }
            jumpActivityUtils.handleMessageInfo(msg);
        }
    }


}
