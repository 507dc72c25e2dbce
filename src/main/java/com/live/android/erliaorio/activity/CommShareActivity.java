/*
 * Runs a one-shot share driven by intent extras and closes itself when the share ends. onCreate
 * records the share code, room id and link in app preferences, then picks a route by share_type.
 * Types 1 and 2 run the inherited WXEntryActivity image or webpage tasks with false or true. Types
 * 4 and 5 use a QqShareHelper with a token, expiry and openid cached in TencentShareStore, logging
 * in first when no openid is stored. Login results arrive in onResult, share outcomes pass through
 * ShareCallback to the handler, and onHandlerMessage shows a notice and finishes.
 */
package com.live.android.erliaorio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import com.live.android.erliaorio.activity.base.BaseTransActivity;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.share.QqShareHelper;
import com.live.android.erliaorio.share.ShareCallback;
import com.live.android.erliaorio.share.ShareListener;
import com.live.android.erliaorio.share.ShareTargets;
import com.live.android.erliaorio.share.TencentShareStore;
import com.live.android.erliaorio.share.TokenInfo;
import com.live.android.erliaorio.utils.FileUtil;
import com.live.android.erliaorio.utils.StringUtils;
import com.live.android.erliaorio.wxapi.WXEntryActivity;

import java.io.File;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class CommShareActivity extends WXEntryActivity implements ShareListener {

    /**
     * Route selector taken from the share_type extra; it is -1 when absent, and only 1 to 5 pass
     * onCreate's check.
     */
    private int shareType;
    private String shareContent;
    private String shareImage;
    private String shareLink;
    private String shareTitle;
    private QqShareHelper shareHelper;
    /**
     * Login state for the helper calls; expiresIn holds the remaining seconds as text, not an
     * absolute time.
     */
    private String accessToken, expiresIn, openId;
    /**
     * When true, only the image is shared. Type 4 downloads it first, type 5 sends it through
     * shareLink, and types 1 and 2 use ShareImageTask.
     */
    private boolean imageOnly = false;
    private boolean localImage;
    /**
     * Written by the download thread and read when message 123 arrives; it stays null if the
     * download or save failed.
     */
    File shareImageFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        shareType = getIntent().getIntExtra("share_type", -1);
        shareContent = getIntent().getStringExtra("share_content");
        shareImage = getIntent().getStringExtra("share_image");
        shareLink = getIntent().getStringExtra("share_link");
        shareTitle = getIntent().getStringExtra("share_title");
        imageOnly = getIntent().getBooleanExtra("imageOnly", false);
        localImage = getIntent().getBooleanExtra("localImage", false);
        String shareCode = getIntent().getStringExtra("shareCode");

        // A blank share code or link is stored as an empty string, so values from an earlier share
        // are overwritten rather than kept.
        AppConfigSharedPreferences.setAppInfoString(this, "current_share_code", StringUtils.isBlank(shareCode) ? "" : shareCode);
        AppConfigSharedPreferences.setAppInfoLong(this, "current_share_room_id", getIntent().getLongExtra("roomId", 0L));
        AppConfigSharedPreferences.setAppInfoString(this, "current_share_link", !StringUtils.isBlank(shareLink) ? shareLink : "");

        // Registered before the range check so the unregister in onDestroy has a matching register
        // even when finish runs at once.
        EventBus.getDefault().register(this);
        initHandler();
        if (shareType <= 0 || shareType > 5) {
            finish();
            return;
        }
        switch (shareType) {
            case 1:
                shareWithFlagFalse();
                break;
            case 2:
                shareWithFlagTrue();
                break;
            case 4:
                shareHelper = new QqShareHelper(this, this);
                initHandler2();
                break;
            case 5:
                shareHelper = new QqShareHelper(this, this);
                loadAuthAndShare();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initHandler() {
        super.initHandler();
        // Swaps in a BaseTransActivity.ActivityHandler bound to this activity after the superclass
        // setup. Callbacks and the download thread post to this handler, so it must exist before
        // any share starts.
        handler = new BaseTransActivity.ActivityHandler(this);
    }



    /**
     * Path for type 4: rebuilds login state from the store and shares at once if an openid exists;
     * otherwise it logs in and continues from onResult.
     */
    private void initHandler2() {
        TencentShareStore shareStore = TencentShareStore.getInstance(this);
        accessToken = shareStore.getString("token", "");
        // The store keeps an absolute expiry in milliseconds, so remaining seconds are (stored -
        // now) / 1000. A stored value of now + 7,200,000 gives "7200"; no stored value (0) gives a
        // large negative number.
        expiresIn = String.valueOf((shareStore.getLong("expires_in", 0L) - System.currentTimeMillis()) / 1000L);
        openId = shareStore.getString("openid", "");
        if (StringUtils.isBlank(openId)) {
            goToMain();
        } else {
            shareWithCachedAuth();
        }
    }

    private void goToMain() {
        // A fresh helper is built on each login, replacing the one from onCreate; onActivityResult
        // forwards to whichever helper is current.
        shareHelper = new QqShareHelper(this, this);
        shareHelper.login();
    }

    @Override
    public void onHandlerMessage(Message message) {
        super.onHandlerMessage(message);
        switch (message.what) {
            case 5:
                ErliaoApplication.getInstance().handleScheme("重新授权");
                goToMain();
                break;
            // -2 is posted by ShareCallback on success; the share code is reported before closing.
            case -2:
                ErliaoApplication.getInstance().handleScheme("分享成功");
                ErliaoApplication.getInstance().reportShareCode();
                postShareEvent();
                break;
            // -3 carries the error text from ShareCallback.onError in obj.
            case -3:
                ErliaoApplication.getInstance().handleScheme(String.valueOf(message.obj));
                postShareEvent();
                break;
            case 6:
                ErliaoApplication.getInstance().handleScheme("当前微信版本不支持分享到好友圈");
                postShareEvent();
                break;
            // The download thread posts this whether or not the image was saved, so this file
            // check decides between sharing and failing.
            case 123:
                if (shareImageFile != null && shareImageFile.exists()) {
                    shareHelper.shareImage(accessToken, expiresIn, openId, shareImageFile.getAbsolutePath(), createShareCallback(ShareTargets.qqShare));
                } else {
                    ErliaoApplication.getInstance().handleScheme("分享失败-图片加载失败");
                    postShareEvent();
                }
                break;
        }
    }

    private void postShareEvent() {
        // Every end of a share, whether it succeeds or fails, closes the activity here.
        finish();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login and share results come back as activity results and are handed to the object from
        // getTencent() when a helper exists. super is not called.
        if (shareHelper != null && shareHelper.getTencent() != null) {
            shareHelper.getTencent().do__10(requestCode, resultCode, data);
        }
    }


    /**
     * Turns share outcomes into handler messages so follow-up work runs on the handler's thread.
     * Success posts -2; an error posts -3 with its text as obj.
     */
    private ShareCallback createShareCallback(final String message) {
        return new ShareCallback() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(-2);
            }

            @Override
            public void onError(String error) {
                Message msg2 = new Message();
                msg2.what = -3;
                msg2.obj = error;
                handler.sendMessage(msg2);
            }
        };
    }

    @Override
    public void onResult(Object object, Object response, int flag) {
        switch (flag) {
            // Flag 25 is the login result: the token is cached with an absolute expiry, then the
            // share resumes by type.
            case 25:
                if (object == null) {
                    ErliaoApplication.getInstance().handleScheme("数据出错");
                    return;
                }
                TokenInfo tokenInfo = (TokenInfo) object;
                accessToken = tokenInfo.getAccessToken();
                openId = tokenInfo.getOpenId();
                expiresIn = tokenInfo.getExpiresIn();

                TencentShareStore shareStore = TencentShareStore.getInstance(this);
                shareStore.putString("token", accessToken);
                shareStore.putString("openid", openId);
                // Converts remaining seconds back to an absolute millisecond time, the inverse of
                // the reads in initHandler2 and loadAuthAndShare. A non-numeric expiresIn makes
                // parseLong throw NumberFormatException.
                shareStore.putLong("expires_in", System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
                if (shareType == 5) {
                    shareWithAuthInfo();
                } else if (shareType == 4) {
                    shareWithCachedAuth();
                }
                break;
        }
    }

    @Override
    public void onEvent(MessageEvent messageEvent) {
        super.onEvent(messageEvent);
        int code = messageEvent.getMessageEventCode();
        if (code == KeywordIds.FINISH_SHARE) {
            finish();
        }
    }

    /**
     * Used for type 4 once an openid is known; image-only shares need a local file, so the image
     * is downloaded first.
     */
    private void shareWithCachedAuth() {
        if (imageOnly) {
            downloadImageAndShare();
        } else {
            shareHelper.shareToQq(shareTitle, shareContent, shareImage, createShareCallback(ShareTargets.qqShare), shareLink);
        }
    }


    /**
     * Path for type 5: the same cache read as initHandler2, but it continues with
     * shareWithAuthInfo.
     */
    private void loadAuthAndShare() {
        TencentShareStore shareStore = TencentShareStore.getInstance(this);
        accessToken = shareStore.getString("token", "");
        expiresIn = String.valueOf((shareStore.getLong("expires_in", 0L) - System.currentTimeMillis()) / 1000L);
        openId = shareStore.getString("openid", "");
        if (StringUtils.isBlank(openId)) {
            goToMain();
        } else {
            shareWithAuthInfo();
        }
    }

    private void downloadImageAndShare() {
        new Thread() {//分享图片假先下载下来
            @Override
            public void run() {
                super.run();
                try {
                    // Runs off the main thread because it does network and file work. Any failure
                    // is swallowed and leaves shareImageFile unchanged.
                    URL picUrl = new URL(shareImage);
                    Bitmap bitmap = BitmapFactory.decodeStream(picUrl.openStream());
                    shareImageFile = FileUtil.saveBitmapToSdCard(bitmap);
                } catch (Exception ignored) {
                }
                // Sent after the try so the handler always gets a result and the activity can
                // finish even when the download fails.
                handler.sendEmptyMessage(123);
            }
        }.start();
    }

    private void shareWithAuthInfo() {
        // Image-only type 5 goes through shareLink; otherwise shareToQzone is called, with
        // shareContent passed in two argument positions.
        if (imageOnly) {
            shareHelper.shareLink(accessToken, expiresIn, openId, shareContent, shareImage, createShareCallback(ShareTargets.qqZoneShare), shareTitle, shareLink);
        } else {
            shareHelper.shareToQzone(accessToken, expiresIn, openId, shareTitle, shareContent, shareImage, shareContent, createShareCallback(ShareTargets.qqZoneShare), shareLink);
        }
    }

    /**
     * Type 2 route; it differs from shareWithFlagFalse only in the true passed to execute.
     */
    private void shareWithFlagTrue() {
        if (imageOnly) {
            new WXEntryActivity.ShareImageTask(shareImage, localImage).execute(true);
        } else {
            new WXEntryActivity.ShareWebpageTask(shareTitle, shareLink, shareContent, shareImage, localImage).execute(true);
        }
    }

    private void shareWithFlagFalse() {
        if (imageOnly) {
            new WXEntryActivity.ShareImageTask(shareImage, localImage).execute(false);
        } else {
            new WXEntryActivity.ShareWebpageTask(shareTitle, shareLink, shareContent, shareImage, localImage).execute(false);
        }
    }
}
