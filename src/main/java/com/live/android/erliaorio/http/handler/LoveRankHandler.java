/*
 * Handles ranking and matching responses by parsing each success as JSON, checking for a true
 * state, then deserializing the part the requestCode names and sending it to the listener. Every
 * kind of failure, whether a false state, a bad body or a parse exception, reaches the listener as
 * the generic failure text. Transport errors instead pass the raw text through. Results carry zero
 * int arguments, so extraArg from the send is not echoed.
 */
package com.live.android.erliaorio.http.handler;

import android.content.Context;
import android.util.Log;

import com.json.parser.JsonHelper;
import com.json.parser.reflect.TypeHolder;
import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.FemaleMatcher;
import com.live.android.erliaorio.bean.LoveTop;
import com.live.android.erliaorio.bean.MoreLove;
import com.live.android.erliaorio.bean.Rank;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.LogDataUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 拉取缘分排行榜回调
 *
 */
public class LoveRankHandler extends BaseRequestCallback {
    private JsonHelper jsonParser;
    private Context appContext;

    public LoveRankHandler(ResponseListener mCallback, String tag, int requestCode) {
        this.requestCode = requestCode;
        this.callback = mCallback;
        if (mCallback instanceof Context) {
            this.appContext = (Context) mCallback;
        }
        this.tag = tag;
        this.httpClient = new ApiRequest(this.tag, this);
        jsonParser = new JsonHelper();
    }

    @Override
    public void onError(String data) {
        super.onError(data);
        // The raw error text fills both message and detail, with a zero result code.
        callback.handleErrorInfo(data, data, 0, requestCode, 0, 0);
    }

    @Override
    public void onSuccess(String rawText) {
        LogDataUtils.logData("返回数据", requestCode
                + (rawText == null ? "" : rawText));
        try {
            JSONObject json = new JSONObject(rawText);
            // A false state reports the generic failure to the callback.
            if (!json.getBoolean("state")) {
                callback.handleErrorInfo("请求失败，请稍后再试...",
                        "请求失败，请稍后再试...", 0, requestCode, 0, 0);
                return;
            }
            // Request codes with no case produce no callback.
            switch (requestCode) {
                case 2019:
                    // getString makes a missing data field throw and end in the generic failure;
                    // the list cases below use optString instead.
                    LoveTop loveT = GsonTools.fromJson(
                            json.getString("data"), LoveTop.class);
                    callback.handleResult(loveT, null,
                            null, null, requestCode, 0, 0, 0);
                    break;
                case 2020:
                    // The anonymous TypeHolder subclass supplies the full generic list type to the
                    // parser.
                    List<MoreLove> moreLoves = GsonTools.fromJson(json.optString("data"), new TypeHolder<List<MoreLove>>() {
                    }.getType());
                    callback.handleResult(moreLoves, null,
                            null, null, requestCode, 0, 0, 0);
                    break;
                case 2021:
                    // 2021 reads userSimpleList rather than data.
                    List<FemaleMatcher> matchers = GsonTools.fromJson(json.optString("userSimpleList"), new TypeHolder<List<FemaleMatcher>>() {
                    }.getType());
                    callback.handleResult(matchers, null,
                            null, null, requestCode, 0, 0, 0);
                    break;
                case 2026:
                    // 2026 uses toList with the element class instead of a generic type.
                    List<Rank> rankList = GsonTools.toList(json.optString("data"), Rank.class);
                    callback.handleResult(rankList, null,
                            null, null, requestCode, 0, 0, 0);
                    break;
            }
        } catch (Exception e) {
            Log.v("返回错误", CommTool.getErrorStack(e, -1));
            callback.handleErrorInfo("请求失败，请稍后再试...",
                    "请求失败，请稍后再试...", 0, requestCode, 0, 0);
        }

    }


}
