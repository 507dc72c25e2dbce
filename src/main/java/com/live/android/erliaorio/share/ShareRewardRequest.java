/*
 * Sends share-info and share-reward requests through ShareRewardHandler, with this object as the
 * response listener, and routes replies by request code. 1201 replies go to the ShareInfoCallback;
 * 1202 replies are posted on the default EventBus as a RewardInfo. Both requests carry uid,
 * loginKey, roomId and shareCode.
 */
package com.live.android.erliaorio.share;

import com.live.android.erliaorio.bean.RewardInfo;
import com.live.android.erliaorio.bean.ShareInfo;
import com.live.android.erliaorio.http.handler.ShareRewardHandler;
import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.utils.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShareRewardRequest implements ResponseListener {

    private ShareInfoCallback callback;

    public ShareRewardRequest(ShareInfoCallback infoCallback) {
        this.callback = infoCallback;
    }
    public void requestShareInfo(long id, long roomId, String key, String code) {
        ShareRewardHandler handler = new ShareRewardHandler(this, ApiUrls.shareInfoUrl, 1201);
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", id);
        param.put("loginKey", key);
        param.put("roomId", roomId);
        param.put("shareCode", code);
        handler.sendRequest(param, 0, null);
    }

    public void requestShareReward(long id, long roomId, String code, String key,String what) {
        ShareRewardHandler handler = new ShareRewardHandler(this, ApiUrls.shareSuccessUrl, 1202);
        HashMap<String, Object> param = new HashMap<>();
        param.put("roomId", roomId);
        param.put("uid", id);
        param.put("loginKey", key);
        // link is added only when what is non-blank; otherwise the request has no link key at all.
        if (!StringUtils.isBlank(what)){
            param.put("link", what);
        }
        param.put("shareCode", code);
        handler.sendRequest(param, 0, null);
    }

    @Override
    public void handleResult(Object result, Object extra_data1, Object extra_data2, Object extra_data3, int requestCode, int extra_int1, int extra_int2, int extra_int3) {
        if (callback != null && requestCode != 1202) {
            // Called for every request code except 1202, whose result is a RewardInfo
            // and not a ShareInfo.
            callback.onShareInfo((ShareInfo) result, null);
        }
        // A null 1202 result posts nothing, so EventBus subscribers only receive a non-null
        // RewardInfo from here.
        if (requestCode == 1202) {
            if (result == null) {
                return;
            }
            RewardInfo info = (RewardInfo) result;
            EventBus.getDefault().post(info);
        }
    }

    @Override
    public void handleErrorInfo(String message, Object extra_data, int requestCode, int extra_int1, int extra_int2, int extra_int3) {
        // A failure of either request is reported as onShareInfo(null, null). So a failed reward
        // request also reaches the ShareInfoCallback, while a successful one does not.
        if (callback != null) {
            callback.onShareInfo(null, null);
        }
    }

    /**
     * Receives the parsed ShareInfo, or null on failure; this class always passes null as
     * resultCode.
     */
    public interface ShareInfoCallback {
        public void onShareInfo(ShareInfo info, Object resultCode);
    }
}
