/*
 * Parses call-related responses and routes each to the ResponseListener by requestCode. A false
 * state becomes an error report, while a true state picks a case that reads given fields or
 * deserializes a bean. Transport errors pass the raw text as both message and detail. Each success
 * callback echoes extraArg from the last send into all three int slots. Any exception that escapes
 * a case, including a missing state key, ends in the generic failure message.
 */
package com.live.android.erliaorio.http.handler;

import android.util.Log;

import com.json.parser.JsonHelper;
import com.json.parser.reflect.TypeHolder;
import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.BannerInfo;
import com.live.android.erliaorio.bean.CallFinishInfo;
import com.live.android.erliaorio.bean.CallPageInfo;
import com.live.android.erliaorio.bean.CallRecordInfo;
import com.live.android.erliaorio.bean.ChatMessageTipInfo;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallStatusHandler extends BaseRequestCallback {
    /**
     * Read only by deliverCallRecords, to parse the records list with its generic element type.
     */
    private JsonHelper jsonParser;

    public CallStatusHandler(ResponseListener mCallback, String tag, int requestCode) {
        this.requestCode = requestCode;
        this.callback = mCallback;
        this.tag = tag;
        this.httpClient = new ApiRequest(this.tag, this);
        jsonParser = new JsonHelper();
    }

    @Override
    public void onError(String data) {
        super.onError(data);
        callback.handleErrorInfo(data, data, 0, requestCode, 0, 0);
    }

    /**
     * Delivers a non-null list in every case: a parse exception is printed and leaves the empty
     * list, and a null parse result is swapped for a new empty list.
     */
    private void deliverCallRecords(JSONObject jsonObject) {
        List<CallRecordInfo> recordInfoList = new ArrayList<>();
        try {
            String recordList = jsonObject.optString("records", "");
            recordInfoList = (List<CallRecordInfo>) jsonParser.fromJson(recordList, new TypeHolder<List<CallRecordInfo>>() {
            }.getType());
        } catch (Exception e) {
            System.out.println(CommTool.getErrorStack(e, -1));
        }
        if (recordInfoList == null) {
            recordInfoList = new ArrayList<>();
        }
        callback.handleResult(recordInfoList, null, null, null, requestCode, extraArg,
                extraArg, extraArg);
    }

    @Override
    public void onSuccess(String rawText) {
        LogDataUtils.logData("返回数据", requestCode
                + (rawText == null ? "" : rawText));
        try {
            JSONObject json = new JSONObject(rawText);
            if (!json.getBoolean("state")) {
                // With result 120 on codes 1001 to 1004 the forbid text is the message and msg the
                // detail; any other failure sends msg and data. For example state false, result
                // 120, requestCode 1002 reports forbid. A missing data key becomes an empty
                // string.
                int result = json.optInt("result", 0);
                if (result == 120 && (requestCode == 1001 ||
                        requestCode == 1003
                        || requestCode == 1002
                        || requestCode == 1004)) {
                    callback.handleErrorInfo(json.optString("forbid", ""), json.optString("msg", ""), result, requestCode, 0, 0);
                } else {
                    callback.handleErrorInfo(json.optString("msg", ""),
                            json.optString("data"), result, requestCode, 0, 0);
                }
                return;
            }
            List<BannerInfo> bannerList;
            String tipString;
            // Both prices stay null unless case 1905 finds a user summary.
            String videoPrice = null;
            String voicePrice = null;
            // Request codes with no case get no callback at all, neither result nor error.
            switch (requestCode) {
                // 1902 delivers the same msg and roomKey pair as 1904 and 1907 below.
                case 1902:
                    tipString = json.optString("msg", "");
                    String recordMessage = json.optString("roomKey", "");
                    callback.handleResult(tipString, recordMessage, null, null,
                            requestCode, extraArg, extraArg, extraArg);
                    break;
                case 1904:
                case 1907:
                    String mContent = json.optString("msg", "");
                    String roomKey = json.optString("roomKey", "");
                    callback.handleResult(mContent, roomKey, null, null,
                            requestCode, extraArg, extraArg, extraArg);
                    break;
                case 2048:
                    // optBoolean gives false when newChat is absent.
                    boolean newMsgListBoolean = json.optBoolean("newChat");
                    callback.handleResult(newMsgListBoolean, null, null, null,
                            requestCode, extraArg, extraArg, extraArg);
                    break;
                case 1908:
                case 2076:
                    // optInt gives 0 when result is absent.
                    callback.handleResult(json.optInt("result"), null, null, null,
                            requestCode, extraArg, extraArg, extraArg);
                    break;
                case 2016:
                    callback.handleResult(json.optString("msgToken"), null, null,
                            null, requestCode, extraArg, extraArg, extraArg);
                    break;
                case 2007:
                    // Unlike the other cases, getString throws when value is missing, which lands
                    // in the generic failure path.
                    tipString = json.getString("value");
                    callback.handleResult(tipString, null, null, null,
                            requestCode, extraArg, extraArg, extraArg);
                    break;
                case 1905:
                    CallPageInfo infoBean = GsonTools.fromJson(
                            json.optString("info", ""),
                            CallPageInfo.class);
                    // Prices come from the nested user summary; a bean without one still succeeds
                    // with null prices.
                    if (infoBean != null && infoBean.getUserSimple() != null) {
                        voicePrice = infoBean.getUserSimple().getVoicePriceStr();
                        videoPrice = infoBean.getUserSimple().getVideoPriceStr();
                    }
                    // A null bean reports the generic failure and returns before any result is
                    // sent.
                    if (infoBean == null) {
                        callback.handleErrorInfo("请求失败，请稍后再试...",
                                "请求失败，请稍后再试...", 0, requestCode, 0, 0);
                        return;
                    }
                    callback.handleResult(infoBean, voicePrice,
                            videoPrice, null, requestCode, extraArg, extraArg, extraArg);
                    break;
                case 1903:
                    // Deserializes the whole response body, not a nested field, so CallFinishInfo
                    // maps the top-level keys.
                    CallFinishInfo bean = GsonTools.fromJson(rawText, CallFinishInfo.class);
                    callback.handleResult(bean, null, null, null,
                            requestCode, extraArg, extraArg, extraArg);
                    break;
                case 1901:
                    // optLong gives 0 when callId is absent.
                    callback.handleResult(json.optLong("callId", 0L), null,
                            null, null, requestCode, extraArg, extraArg, extraArg);
                    break;
                case 1900:
                    // Delivers three strings in the order channelKey, roomKey, streamUrl; each
                    // missing key becomes an empty string.
                    callback.handleResult(json.optString("channelKey", ""),
                            json.optString("roomKey", ""),
                            json.optString("streamUrl", ""),
                            null, requestCode, extraArg, extraArg,
                            extraArg);
                    break;
                case 1910:
                case 1911:
                case 1914:
                    callback.handleResult(json.optString("msg", ""),
                            json.optString("roomKey", ""),
                            null, null, requestCode, extraArg, extraArg,
                            extraArg);
                    break;
                case 1906:
                    deliverCallRecords(json);
                    break;
                case 1912:
                    // A null list from the converter is replaced, so the listener gets a list
                    // here, never null.
                    bannerList = GsonTools.toList(json.optString("banners", ""), BannerInfo.class);
                    if (bannerList == null) {
                        bannerList = new ArrayList<>();
                    }
                    callback.handleResult(bannerList, null, null, null,
                            requestCode, extraArg, extraArg, extraArg);
                    break;
                case 1913:
                    // The bean comes from the whole body, then its notice list is filled on its
                    // own from anchorNotices, keeping only each entry's pic field.
                    ChatMessageTipInfo info = GsonTools
                            .fromJson(rawText, ChatMessageTipInfo.class);
                    List<String> noticeList = new ArrayList<>();
                    String notices = json.optString("anchorNotices");
                    // A malformed notice array is ignored and entries parsed before the failure
                    // stay: if the third element is not an object, the first two pics are kept.
                    try {
                        if (!StringUtils.isBlank(notices)) {
                            JSONArray _noticeJson = new JSONArray(notices);
                            int length = _noticeJson.length();
                            for (int i = 0; i < length; i++) {
                                noticeList.add(_noticeJson.getJSONObject(i)
                                        .optString("pic"));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // A null bean is still delivered, as null, unlike case 1905.
                    if (info != null) {
                        info.setAnchorNoticesList(noticeList);
                    }
                    callback.handleResult(info, null, null, null, requestCode,
                            extraArg, extraArg, extraArg);
                    break;
            }
        } catch (Exception e) {
            Log.v("返回错误", CommTool.getErrorStack(e, -1));
            callback.handleErrorInfo("请求失败，请稍后再试...",
                    "请求失败，请稍后再试...", 0, requestCode, 0, 0);
        }

    }

}
