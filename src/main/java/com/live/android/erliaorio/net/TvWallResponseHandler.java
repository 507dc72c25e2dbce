/*
 * Decodes responses for request codes 900001 to 900003 and passes a TvWallBean list, a bare
 * completion signal or a UserDetailInfo to the ResponseListener. onError first runs the base class
 * handling and logs the body, then checks state; only 900001 reports a false state, as an error
 * with empty texts and result 0, and other codes stay silent. A body that is not JSON or lacks
 * state is caught and printed with no callback.
 */
package com.live.android.erliaorio.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.fragment.tvwall.TvWallBean;
import com.live.android.erliaorio.http.handler.BaseRequestCallback;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.LogDataUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TvWallResponseHandler extends BaseRequestCallback {
    private Gson parser;

    public TvWallResponseHandler(ResponseListener callback, String tag,
                                 int requestCode) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.tag = tag;
        httpClient = new ApiRequest(this.tag, this);
        parser = new Gson();
    }

    @Override
    public void onSuccess(String msg) {
        super.onSuccess(msg);
        callback.handleErrorInfo(msg, msg, 0, requestCode, 0, 0);
    }

    @Override
    public void onError(String responseMsg) {
        super.onError(responseMsg);
        LogDataUtils.logData("返回数据", requestCode + (responseMsg == null ? ""
                : responseMsg));
        try {
            JSONObject jsonObj = new JSONObject(responseMsg);
            if (jsonObj.getBoolean("state")) {
                switch (requestCode) {
                    case 900001:
                        // optString gives an empty string for a missing data field, which Gson
                        // decodes to null, so cata can be null when it reaches the listener.
                        String str = jsonObj.optString("data");
                        Type type = new TypeToken<List<TvWallBean>>() {
                        }.getType();
                        List<TvWallBean> cata = (List<TvWallBean>) parser
                                .fromJson(str, type);

                        // extraArg is echoed in all three int slots so the caller can match this
                        // list to its request.
                        callback.handleResult(cata, null, null, null,
                                requestCode, extraArg, extraArg, extraArg);
                        break;

                    case 900002:
                        // 900002 carries no payload; the call itself signals success, with
                        // extraArg in every int slot.
                        callback.handleResult(null, null, null, null,
                                requestCode, extraArg, extraArg, extraArg);
                        break;

                    case 900003:
                        // The user detail is decoded from the whole body; a decode failure becomes
                        // the fixed fallback error rather than a printed stack trace.
                        parseUserDetail(responseMsg);
                        break;
                    default:
                        break;
                }
            } else {
                if (requestCode == 900001) {
                    callback.handleErrorInfo("", "", 0, requestCode, 0, 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from GsonTools is reported as the fixed fallback error and stops here;
     * otherwise the decoded object goes to handleResult with all extras null or 0.
     */
    private void parseUserDetail(String msg) {
        UserDetailInfo detailinfo;
        try {
            detailinfo = GsonTools.fromJson(msg, UserDetailInfo.class);
        } catch (Exception e) {
            callback.handleErrorInfo("请求失败，请稍后再试...", "请求失败，请稍后再试...", 0, requestCode, 0, 0);
            return;
        }
        callback.handleResult(detailinfo, null, null, null, requestCode, 0, 0, 0);

    }
}
