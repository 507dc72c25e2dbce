/*
 * Handles share and reward responses: after logging, the body is parsed, a true state builds a
 * ShareInfo or RewardInfo for the listener, and a false state reports msg with the server result
 * code. Transport errors pass the raw text as both message and detail. Any exception, including a
 * missing state key, becomes the generic failure message.
 */
package com.live.android.erliaorio.http.handler;

import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.RewardInfo;
import com.live.android.erliaorio.bean.ShareInfo;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.StringUtils;

import org.json.JSONObject;

public class ShareRewardHandler extends BaseRequestCallback {
    public ShareRewardHandler(ResponseListener mCallback, String tag, int requestCode) {
        this.requestCode = requestCode;
        this.callback = mCallback;
        this.tag = tag;
        httpClient = new ApiRequest(this.tag, this);
    }

    @Override
    public void onError(String rawText) {
        super.onError(rawText);
        // The raw text fills both message and detail, with a zero result code.
        callback.handleErrorInfo(rawText, rawText, 0, requestCode, 0, 0);
    }

    @Override
    public void onSuccess(String rawText) {
        super.onSuccess(rawText);
        try {
           {
                LogDataUtils.logData("返回数据", requestCode
                        + (rawText == null ? "" : rawText));
                JSONObject json = new JSONObject(rawText);
                if (json.getBoolean("state")) {
                    Object obj = null;
                    switch (requestCode) {
                        case 1201:
                            // ShareInfo fills itself from the whole response object through
                            // parseInfo.
                            ShareInfo _shareInfo = new ShareInfo();
                            _shareInfo.parseInfo(json);
                            obj = _shareInfo;
                            callback.handleResult(obj, null, null, null, requestCode, 0, 0, 0);
                            break;
                        case 1202:
                            String rewardStr = json.optString("rewardInfo");
                            // A blank or missing rewardInfo leaves obj null, and the listener is
                            // still called, with null, so it has to read null as no reward.
                            if (!StringUtils.isBlank(rewardStr)) {
                                RewardInfo rewardInfo = GsonTools.fromJson(rewardStr,
                                        RewardInfo.class);
                                obj = rewardInfo;
                            }
                            callback.handleResult(obj, null, null, null, requestCode, 0, 0, 0);
                            break;
                        // Other request codes get no callback.
                        default:
                            break;
                    }
                } else {
                    int result = json.optInt("result", 0);
                    // The detail argument is null here, while the result code comes from the
                    // response, 0 when absent.
                    callback.handleErrorInfo(json.optString("msg", ""), null, result,
                            requestCode, 0, 0);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a bad body or a parseInfo failure, is reported with the
            // generic message and a zero result code.
            callback.handleErrorInfo("请求失败，请稍后再试...",
                    "请求失败，请稍后再试...", 0, requestCode, 0, 0);
        }

    }

}
