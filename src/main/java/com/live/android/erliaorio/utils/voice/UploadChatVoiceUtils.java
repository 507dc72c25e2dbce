/*
 * Uploads a recorded chat voice file and then marks its message as sent or failed. addTask reads
 * uid and loginKey from stored user info and asks UploadTokenCallback for a token under flag 1204.
 * The reply comes back through handleResult or handleErrorInfo, which wrap it in a Message for
 * WeakHandler. handleMessage then either puts the file with UploadManager, adding user, token and
 * message fields as x: parameters, or passes the error to the application's handleScheme. Upload
 * completion and token errors both end in updateMessageState, which writes the state through
 * MessageDao and posts a VOICE_MESSAGE_STATE event on EventBus.
 */
package com.live.android.erliaorio.utils.voice;

import android.os.Handler;
import android.os.Message;

import com.live.android.erliaorio.app.AppConstants;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.app.KeywordIds;
import com.live.android.erliaorio.bean.MessageEvent;
import com.live.android.erliaorio.bean.MessageInfo;
import com.live.android.erliaorio.db.MessageDao;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.http.handler.UploadTokenCallback;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.image.ImageType;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadChatVoiceUtils implements ResponseListener {

    /**
     * Uses the no-argument Handler constructor, so this object must be built on a thread with a
     * Looper, and messages are handled on that thread. The weak reference lets the object be
     * collected while messages are queued; messages that arrive after that are dropped.
     */
    private WeakHandler handler = new WeakHandler(this);

    private UploadManager uploadManager;

    private long uid;
    private String loginKey;

    private MessageDao messageDao;

    public UploadChatVoiceUtils() {
        // FixedZone gets only the authority (host and optional port) of ApiUrls.baseUrl, and
        // useHttps(false) sends the upload over plain HTTP.
        Configuration config = new Configuration.Builder()
                .zone(new com.qiniu.android.common.FixedZone(new String[]{android.net.Uri.parse(ApiUrls.baseUrl).getAuthority()})) //上传到应用服务器
                .useHttps(false)
                .build();

        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        uploadManager = new UploadManager(config);

        messageDao = new MessageDao(ErliaoApplication.getInstance().getDatabase());
    }

    public void addTask(MessageInfo messageInfo, int voiceType) {

        // clear() nulls messageDao, so it is rebuilt here; until then, updateMessageState skips
        // both the database write and the event.
        if (messageDao == null) {
            messageDao = new MessageDao(ErliaoApplication.getInstance().getDatabase());
        }

        // uid and loginKey are kept in fields and read again when the token reply is handled, so
        // the upload sends the values stored by the latest addTask.
        uid = UserInfoSharedPreference.getUserInfoLong(ErliaoApplication.getInstance(),
                "uid", 0L);

        loginKey = UserInfoSharedPreference.getUserInfoString(ErliaoApplication.getInstance(),
                "loginKey", "");

        // 获取到的Token
        UploadTokenCallback mGetUploadTokenCallback = new UploadTokenCallback(this,
                1204, ApiUrls.qiniuTokenUrl);

        // The flag 1204 given here returns as handleResult's flag and then as the Message's what
        // value, which is how the token reply is recognised.
        mGetUploadTokenCallback.upload(ImageType.sendVoice, uid, messageInfo, voiceType);
    }

    static class WeakHandler extends Handler {

        private WeakReference<UploadChatVoiceUtils> utilsRef;

        public WeakHandler(UploadChatVoiceUtils mBlackUtils) {
            utilsRef = new WeakReference<UploadChatVoiceUtils>(mBlackUtils);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (utilsRef != null && utilsRef.get() != null) {

                utilsRef.get().handleMessage(msg);
            }
        }
    }

    private void handleMessage(Message msg) {

        if (msg.what == 1204) {

            // A token reply without messageInfo is dropped with no state update, since there is no
            // file path or message id to use.
            if (msg.getData().get("messageInfo") == null)
                return;

            final MessageInfo messageInfo = (MessageInfo) msg.getData().get("messageInfo");
            int voiceTime = msg.arg1;

            String fileName = msg.getData().getString("fileName");
            String name = msg.getData().getString("name");
            String token = msg.getData().getString("token");

            // The voice URL is treated as a local file path, and that file is what gets uploaded.
            File file = new File(messageInfo.getVoiceUrl());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("x:loginKey", loginKey);
            params.put("x:uid", uid + "");
            params.put("x:fileName", fileName);
            params.put("x:token", token);
            params.put("x:type", AppConstants.maxRetries + "");
            params.put("x:toUid", messageInfo.getToUid() + "");
            params.put("x:mid", messageInfo.getM_id());
            params.put("x:second", messageInfo.getVoiceTime() + "");

            UploadOptions upOptions = new UploadOptions(params, null, false,
                    null, null);

            // The object key is name, which is key plus fileName from handleResult, and the token
            // authorises the put. info.isOK() selects the success or failure state.
            uploadManager.put(file, name, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {

                            if (info.isOK()) {

                                updateMessageState(messageInfo, true);

                            } else {

                                updateMessageState(messageInfo, false);
                            }

                        }
                    }, upOptions);

        } else if (msg.what == 100000) {

            // The error text goes to the application's scheme handler before the message is marked
            // failed.
            ErliaoApplication.getInstance().handleScheme((String) msg.obj);

            final MessageInfo messageInfo = (MessageInfo) msg.getData().get("messageInfo");

            updateMessageState(messageInfo, false);
        }

    }

    private void updateMessageState(MessageInfo msgInfo, boolean isSuccess) {

        if (messageDao == null) {

            return;
        }

        // 1 is written on success and 3 on failure, and the event's index carries the same number,
        // so the database and the event listeners see one value.
        messageDao.UpdateMessageState(isSuccess ? 1 : 3, msgInfo.getM_id());

        MessageEvent mEvent = new MessageEvent();
        mEvent.setMessageEventCode(KeywordIds.VOICE_MESSAGE_STATE);
        mEvent.setMessageEventObject(msgInfo);
        mEvent.setIndex(!isSuccess ? 3 : 1);
        EventBus.getDefault().post(mEvent);
    }

    @Override
    public void handleResult(Object res, Object object, Object r, Object r2, int flag, int r3, int r4, int r5) {

        if (flag == 1204) {

            String fileName = (String) object;
            String key = (String) r;
            // key and fileName are joined with no separator, so key "voice/" and fileName "a.mp3"
            // give "voice/a.mp3".
            String name = key + fileName;

            Message msg = new Message();
            msg.what = flag;
            msg.obj = name;
            msg.getData().putString("fileName", fileName);
            msg.getData().putString("key", key);
            msg.getData().putString("name", name);
            msg.getData().putString("token", (String) res);
            msg.arg1 = r3;
            // messageInfo travels in the Bundle as a Serializable, so r2 must implement
            // Serializable or the cast throws.
            if (r2 != null) {
                msg.getData().putSerializable("messageInfo", (Serializable) r2);
            }

            handler.sendMessage(msg);

        }

    }

    @Override
    public void handleErrorInfo(String errorInfo, Object r, int r2, int r3, int flag, int r4) {

        // Every error is sent with what 100000 whatever the request flag, and the flag travels in
        // arg1.
        Message msg = new Message();
        msg.what = 100000;
        msg.obj = errorInfo;
        msg.arg1 = flag;
        if (r != null) {
            msg.getData().putSerializable("messageInfo", (Serializable) r);
        }

        handler.sendMessage(msg);
    }

    public void logOutError(Object object, Object errorInfo, Object errorDetail) {

    }

    public void clear() {
        // After this, updateMessageState returns early until addTask creates a new MessageDao.
        messageDao = null;
    }
}
