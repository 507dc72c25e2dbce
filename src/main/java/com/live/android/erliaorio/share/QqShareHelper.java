/*
 * Wraps a Tencent instance for QQ login and sharing, and reports results through two paths. Login
 * results go to the ShareListener given at construction; share results go to a ShareCallback
 * passed with each call. Each share method packs its arguments into a Bundle of string keys and
 * hands it to the Tencent object together with a listener. shareToQq and shareToQzone do this on a
 * new thread, the other two on the caller's thread.
 */
package com.live.android.erliaorio.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.StringUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * qq分享、登录
 */
public class QqShareHelper {

    public com.tencent.connect.if_.int__2 userInfo;
    public Activity activity;
    private Tencent tencent;
    ShareListener listener;

    public Tencent getTencent() {
        return tencent;
    }

    public QqShareHelper(Activity activity, ShareListener listener) {
        this.activity = activity;
        this.listener = listener;
        tencent = Tencent.createInstance("", activity.getApplicationContext());
        userInfo = com.tencent.connect.if_.int__2.do__5("", activity.getApplicationContext());
    }

    public void login() {
        requestUserInfo();
    }


    public void shareImage(String uname, String subject, String title, String localImgPath, ShareCallback shareCallback) {
        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", localImgPath);
        params.putString("appName", "YOYO");
        params.putInt("req_type", 5);
        params.putInt("cflag", 2);
        params.putString("site", "YOYO");
        params.putString("appName", "YOYO");
        // This listener overrides onError directly, so BaseUiListener.onFailure is not reached.
        // The error text joins errorMessage, errorDetail and errorCode.
        tencent.do__9(activity, params, new BaseUiListener() {
            @Override
            protected void onResult(JSONObject json) {
                shareCallback.onSuccess();
            }

            @Override
            public void onError(UiError e) {
                shareCallback.onError("分享失败" + e.errorMessage + e.errorDetail + e.errorCode);
            }

            @Override
            public void onCancel() {
                shareCallback.onError("已取消");
            }
        });
    }

    /**
     * 分享链接
     */
    public void shareLink(String uname, String subject, String title, String describe, String localImgPath, final ShareCallback shareCallback, String text, String url) {
        final Bundle params = new Bundle();
        params.putString("title", text);
        params.putString("imageUrl", localImgPath);
        params.putString("targetUrl", url);
        params.putString("summary", describe);
        params.putString("site", "YOYO");
        params.putString("appName", "YOYO");
        tencent.do__9(activity, params, new BaseUiListener() {
            @Override
            protected void onResult(JSONObject json) {
                shareCallback.onSuccess();
            }

            @Override
            public void onError(UiError e) {
                // Unlike shareImage, this error text carries no detail from the UiError.
                shareCallback.onError("分享失败");
            }

            @Override
            public void onCancel() {
                shareCallback.onError("已取消");
            }
        });
    }


    public void shareToQq(String title, String describe, String localImgPath, final ShareCallback shareCallback, String link) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // Blank values become empty strings. A title over 36 characters is cut to its first 35, so
        // a 40-character title is sent as 35 characters; describe is handled the same way with 80
        // and 79.
        if (StringUtils.isBlank(title)) {
            title = "";
        } else if (title.length() > 36) {
            title = title.substring(0, 35);
        }
        params.putString("title", title);
        if (StringUtils.isBlank(describe)) {
            describe = "";
        } else if (describe.length() > 80) {
            describe = describe.substring(0, 79);
        }
        params.putString("summary", describe);
        if (StringUtils.isBlank(link)) {
            link = "";
        }
        params.putString("targetUrl", link);
        // The image goes as a one-element list under imageUrl and is left out entirely when the
        // path is blank.
        if (!StringUtils.isBlank(localImgPath)) {
            ArrayList<String> imageUrlList = new ArrayList<>();
            imageUrlList.add(localImgPath);
            params.putStringArrayList("imageUrl", imageUrlList);
        }
        // A fresh thread is started per call, so shareToQq returns before the Tencent call is
        // made.
        new Thread(new Runnable() {
            @Override
            public void run() {
                tencent.if__4(activity, params, new ShareUiListener(shareCallback));
            }
        }).start();
    }

    /**
     * 分享到qq空间
     */
    public void shareToQzone(String uname, String subject, String content, String title, String describe, String localImgPath, String type, final ShareCallback shareCallback, String link) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // title, describe and link are used without blank checks, so title and describe must be
        // non-null. Lengths are cut as in shareToQq.
        params.putString("title", title.length() > 36 ? title.substring(0, 35) : title);
        params.putString("summary", describe.length() > 80 ? describe.substring(0, 79) : describe);
        params.putString("targetUrl", link);
        if (!StringUtils.isBlank(localImgPath)) {
            ArrayList<String> imageUrlList = new ArrayList<>();
            imageUrlList.add(localImgPath);
            params.putStringArrayList("imageUrl", imageUrlList);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                tencent.if__4(activity, params, new ShareUiListener(shareCallback));
            }
        }).start();
    }

    /**
     * 请求授权
     */
    private void requestUserInfo() {
        IUiListener uiListener=new BaseUiListener() {
            @Override
            protected void onResult(JSONObject jsonObject) {
                try {
                    TokenInfo tokenInfo = new TokenInfo();
                    tokenInfo.setAccessToken(jsonObject.getString("access_token"));
                    tokenInfo.setOpenId(jsonObject.getString("openid"));
                    // expires_in is read as seconds and turned into an absolute expiry in
                    // milliseconds. At currentTimeMillis 1,000,000 and expires_in 7200, the stored
                    // string is 8200000.
                    String time = (System.currentTimeMillis() + Long.parseLong(jsonObject.getString("expires_in")) * 1000) + "";
                    tokenInfo.setExpiresIn(time);
                    listener.onResult(tokenInfo, null, 25);
                } catch (Exception e) {
                    System.out.println(CommTool.getErrorStack(e,-1));
                    listener.onResult(null, null, 25);
                }
            }

            @Override
            public void onCancel() {
                listener.onResult(null, null, 25);
            }

            @Override
            protected void onFailure(int code, String msg) {
                listener.onResult(null, null, 25);
            }
        };
        String scope = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,"
                + "list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info," +
                "get_intimate_friends_weibo,match_nick_tips_weibo,add_pic_t";
        // Success, cancel and error each end in a listener.onResult call with code 25, so a
        // listener tells login outcomes apart by whether the object is a TokenInfo or null.
        tencent.do__7(activity, scope, uiListener);
    }


    public void logout(Context context) {
        tencent.do__8(context);
    }


    /**
     * Listener for shareToQq and shareToQzone. It tolerates a null callback and treats any
     * completion as success without looking at the response.
     */
    class ShareUiListener implements IUiListener {

        ShareCallback callback;

        public ShareUiListener(ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onError("取消分享");
            }
        }

        @Override
        public void onComplete(Object response) {
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onError(UiError e) {
            if (callback != null) {
                LogDataUtils.printlnData(e.errorCode + "---" + e.errorMessage + e.errorDetail);
                // Logs the code, message and detail, but hands only a fixed prefix plus
                // errorMessage to the callback.
                callback.onError("取消失败" + e.errorMessage);
            }
        }
    }

    /**
     * Base for the login, shareImage and shareLink listeners. onComplete casts the response to
     * JSONObject and passes it to onResult, and onError forwards the code and message to
     * onFailure. Each hook does nothing unless overridden.
     */
    class BaseUiListener implements IUiListener {
        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object o) {
            onResult((JSONObject) o);
        }

        @Override
        public void onError(UiError e) {
            onFailure(e.errorCode, e.errorMessage);
        }

        protected void onResult(JSONObject json) {
        }

        protected void onFailure(int code, String msg) {

        }
    }


}
