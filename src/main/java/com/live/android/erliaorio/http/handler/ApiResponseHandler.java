/*
 * Turns the JSON text of an API reply into typed results for a ResponseListener, choosing how to
 * parse it by the numeric request code given at construction. The constructor links the handler to
 * a new ApiRequest under the given tag. onError reads the reply: a true state field sends it
 * through a switch on requestCode, either to inline parsing or to one of the private parse
 * helpers, while a false state sends the msg, data or forbid fields to handleErrorInfo. The
 * helpers share the requestCode, extraObj and extraArg state inherited from BaseRequestCallback
 * and usually hand extraArg back in the listener's integer slots. User-detail replies are also
 * written to shared preferences before the listener is called.
 */
package com.live.android.erliaorio.http.handler;

import android.content.Context;
import android.util.Log;

import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.bean.BaseWithdrawInfo;
import com.live.android.erliaorio.bean.BillInfo;
import com.live.android.erliaorio.bean.BillInfoTotal;
import com.live.android.erliaorio.bean.CallGiftRecordInfo;
import com.live.android.erliaorio.bean.DailyTask;
import com.live.android.erliaorio.bean.ExchangeInfo;
import com.live.android.erliaorio.bean.FanFollowInfo;
import com.live.android.erliaorio.bean.GiftInfo;
import com.live.android.erliaorio.bean.KefuBean;
import com.live.android.erliaorio.bean.PackageInfo;
import com.live.android.erliaorio.bean.RechargeInfo;
import com.live.android.erliaorio.bean.TagsBean;
import com.live.android.erliaorio.bean.TextConfigInfo;
import com.live.android.erliaorio.bean.UserBaseInfo;
import com.live.android.erliaorio.bean.UserDetailInfo;
import com.live.android.erliaorio.bean.UserGiftInfo;
import com.live.android.erliaorio.bean.UserLabelInfo;
import com.live.android.erliaorio.bean.WatchListBean;
import com.live.android.erliaorio.bean.WatchTipsBean;
import com.live.android.erliaorio.bean.WithDrawBean;
import com.live.android.erliaorio.bean.WithdrawBaseInfo;
import com.live.android.erliaorio.bean.WorkStationInfo;
import com.live.android.erliaorio.bean.WorkStationUserBaseInfo;
import com.live.android.erliaorio.db.UserInfoSharedPreference;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.SharedPreferencesUtil;
import com.live.android.erliaorio.utils.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One handler serves one request: requestCode is fixed in the constructor and decides every later
 * parse, so a new instance is needed for each request code.
 */
public class ApiResponseHandler extends BaseRequestCallback {
    /**
     * A single Gson instance used for the TypeToken list parses; other parses go through GsonTools
     * instead.
     */
    private Gson jsonParser;
    /**
     * Stays null unless the listener is itself a Context, for example an Activity that implements
     * ResponseListener; every preference write that needs it checks for null first.
     */
    private Context context;

    /**
     * requestCode and callback must be assigned before ApiRequest is built, because the request
     * receives this handler and every later parse reads both fields.
     */
    public ApiResponseHandler(ResponseListener responseListener, String tag, int requestCode) {
        super();
        this.requestCode = requestCode;
        this.callback = responseListener;
        // A listener that is not a Context still gets its results, but the user-detail parsers
        // then skip the context-based preference writes.
        if ((responseListener instanceof Context)) {
            context = (Context) responseListener;
        }
        this.tag = tag;
        // The handler passes itself as the callback of its own ApiRequest, so replies to that
        // request come back into onSuccess or onError below.
        this.httpClient = new ApiRequest(this.tag, this);
        this.jsonParser = new Gson();
    }

    /**
     * Calls the base class first, then hands the raw text to handleErrorInfo as both message and
     * title, with result code 0 and no parsing.
     */
    @Override
    public void onSuccess(String responseText) {
        super.onSuccess(responseText);
        // The same raw string fills both the message and the title slots.
        callback.handleErrorInfo(responseText, responseText, 0, requestCode, 0, 0);
    }

    /**
     * Does all of the parsing. Every path ends in exactly one listener call, except for the
     * request codes whose case has no call (and any code not listed), where the listener hears
     * nothing.
     */
    @Override
    public void onError(String responseText) {
        // The request code is prefixed to the body in the log, and a null body is logged as an
        // empty string so the concatenation never prints "null".
        LogDataUtils.logData("返回数据", requestCode + (responseText == null ? "" : responseText));
        try {
            // Text that is not a JSON object throws here and lands in the outer catch, which
            // reports the generic failure message.
            JSONObject jsonObject = new JSONObject(responseText);
            // getBoolean throws when state is missing or is not a boolean, so such replies also
            // end in the generic failure message rather than in the error branch below.
            if (jsonObject.getBoolean("state")) {
                // Each case either parses the reply itself or delegates to a helper that calls the
                // listener. Codes absent from this switch fall through silently, with no callback
                // at all.
                switch (requestCode) {
                    // These seven codes share one user-detail parse, which also saves the detail
                    // to preferences; code 1010 uses the female variant instead.
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                    case 1017:
                    case 2008:
                    case 1601:
                        parseUserDetail(responseText);
                        break;
                    case 1007:
                    case 1008:
                    case 1009:
                        // loginKey is read from the top level of the reply, but only when a data
                        // object is present; without data the listener receives an empty string.
                        String loginKey = "";
                        if (jsonObject.optJSONObject("data") != null) {
                            loginKey = jsonObject.optString("loginKey", "");
                        }
                        callback.handleResult(loginKey, null, null, null, requestCode, 0, 0, 0);
                        break;
                    case 1006:
                        // checkCode is taken from inside data, and optInt yields 0 when data has
                        // no checkCode, so a missing data object and a missing key both give 0.
                        int checkCode = 0;
                        if (jsonObject.optJSONObject("data") != null) {
                            checkCode = jsonObject.optJSONObject("data").optInt("checkCode");
                        }
                        callback.handleResult(checkCode, null, null, null, requestCode, 0, 0, 0);
                        break;
                    case 1005:
                        String value = jsonObject.optString("result");
                        callback.handleResult(value, null, null, null, requestCode, 0, 0, 0);
                        break;
                    case 1010:
                        parseFemaleUserDetail(responseText);
                        break;
                    case 1011:
                    case 1019:
                        // These codes carry no payload: the listener gets back the extraObj and
                        // extraArg set on the request, so it can tell which item the call
                        // concerned.
                        callback.handleResult(extraObj, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 1015:
                    case 1016:
                        callback.handleResult(extraObj, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 1018:
                    case 2078:
                        callback.handleResult(extraObj, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 1012:
                    case 1038:
                        // The server's msg text goes in the first slot and the request's extraObj
                        // in the second, letting the listener show the text against the item it
                        // acted on.
                        String result = jsonObject.optString("msg");
                        callback.handleResult(result, extraObj, null, null, requestCode, (int) extraArg, 0, 0);
                        break;
                    case 1013:
                    case 1014:
                        parseFanFollowList(jsonObject);
                        break;
                    case 1034:
                        parseBlacklist(jsonObject);
                        break;
                    case 1031:
                        boolean isBlackList = false;
                        if (jsonObject.optJSONObject("userRelation") != null) {
                            isBlackList = jsonObject.optJSONObject("userRelation").optBoolean("relation", false);
                        }
                        // The blacklist flag travels as 1 or 0 in the first integer slot. For
                        // example, userRelation {"relation":true} gives 1, and a missing
                        // userRelation gives 0.
                        callback.handleResult(extraObj, null, null, null, requestCode, isBlackList ? 1 : 0, (int) extraArg, (int) extraArg);
                        break;
                    case 1021:
                        parseRechargeInfo(jsonObject);
                        break;
                    case 1022:
                    case 1023:
                        // Both the payment URL and its referer are passed as strings; optString
                        // gives an empty string for either one when it is absent.
                        callback.handleResult(jsonObject.optString("payUrl"), jsonObject.optString("payReferer"), null, null, requestCode, 0, 0, 0);
                        break;
                    case 1134:
                        parseBillInfo(jsonObject);
                        break;
                    case 1133:
                        List<BillInfo> billInfoList = new ArrayList<>();
                        // records is stored as a JSON array, and optString returns its text, which
                        // Gson then parses into BillInfo objects.
                        String billString = jsonObject.optString("records", "");
                        billInfoList = jsonParser.fromJson(billString, new TypeToken<List<BillInfo>>() {
                        }.getType());
                        callback.handleResult(billInfoList, null, null, null, requestCode, (int) extraArg, (int) extraArg, 0);
                        break;
                    case 1135:
                        // optDouble returns NaN when totalValue is missing, and that NaN is boxed
                        // into the third slot as it is.
                        double totalValue = jsonObject.optDouble("totalValue");
                        List<BillInfo> billDetailList = new ArrayList<>();
                        String billDetailString = jsonObject.optString("records", "");
                        billDetailList = jsonParser.fromJson(billDetailString, new TypeToken<List<BillInfo>>() {
                        }.getType());
                        callback.handleResult(billDetailList, null, totalValue, null, requestCode, (int) extraArg, (int) extraArg, 0);
                        break;
                    case 1131:
                        parseExchangeInfo(jsonObject);
                        break;
                    case 1700:
                        List<GiftInfo> packageGiftList = null;
                        // list holds the gift catalog and backpackList holds the user's own gifts;
                        // the two are parsed separately and passed as the first and second
                        // results.
                        String catalogString = jsonObject.optString("list");
                        String minePackageString = jsonObject.optString("backpackList");
                        packageGiftList = jsonParser.fromJson(catalogString, new TypeToken<List<GiftInfo>>() {
                        }.getType());
                        List<GiftInfo> minePackageList = jsonParser.fromJson(minePackageString, new TypeToken<List<GiftInfo>>() {
                        }.getType());
                        // intimacyRate is narrowed to float; balance rides in the first integer
                        // slot with 0 as its default.
                        float kindReturnRate = (float) jsonObject.optDouble("intimacyRate");
                        callback.handleResult(packageGiftList, minePackageList, kindReturnRate, null, requestCode, jsonObject.optInt("balance", 0), 0, 0);
                        break;
                    case 1800:
                        int exp = 0;
                        // exp comes from the nested detail object and stays 0 without it, while
                        // balance is read from the top level.
                        JSONObject detailObject = jsonObject.optJSONObject("detail");
                        if (detailObject != null) {
                            exp = detailObject.optInt("exp");
                        }
                        callback.handleResult(extraObj, null, null, null, requestCode, jsonObject.optInt("balance", 0), exp, (int) extraArg);
                        break;
                    case 1605:
                        parseLabelLists(jsonObject);
                        break;
                    case 1604:
                        parseJobsOrKinds(jsonObject);
                        break;
                    case 2081:
                        String text = "";
                        if (jsonObject.optJSONObject("data") != null) {
                            text = jsonObject.optJSONObject("data").optString("text", "");
                        }
                        callback.handleResult(text, null, null, null, requestCode, 0, 0, 0);
                        break;
                    case 2086:
                        // The bean is always created, so when data is missing the listener still
                        // gets a WatchTipsBean holding its default field values.
                        WatchTipsBean beans = new WatchTipsBean();
                        if (jsonObject.optJSONObject("data") != null) {
                            String tipText = jsonObject.optJSONObject("data").optString("text", "");
                            int userjewel = jsonObject.optJSONObject("data").optInt("userjewel", 0);
                            int userfreeJewel = jsonObject.optJSONObject("data").optInt("userfreeJewel", 0);
                            int jewel = jsonObject.optJSONObject("data").optInt("jewel", 0);
                            beans.setTips(tipText);
                            beans.setUserjewel(userjewel);
                            beans.setUserfreeJewel(userfreeJewel);
                            beans.setJewel(jewel);
                        }
                        callback.handleResult(beans, null, null, null, requestCode, 0, 0, 0);
                        break;
                    case 1036:
                        String baseWithWithdrawInfo = jsonObject.optString("baseWithdrawInfo");
                        // When baseWithdrawInfo is absent, optString gives an empty string, Gson
                        // returns null for it, and the null branch below reports the generic
                        // failure.
                        WithdrawBaseInfo baseWithdrawInfo = jsonParser.fromJson(baseWithWithdrawInfo, WithdrawBaseInfo.class);
                        if (baseWithdrawInfo == null) {
                            callback.handleErrorInfo("请求失败，请稍后再试...", "请求失败，请稍后再试...", 0, requestCode, 0, 0);
                        } else {
                            // ruleUrl, withdrawUrl and skipType sit at the top level of the reply,
                            // not inside baseWithdrawInfo, so they are copied onto the parsed
                            // object here.
                            baseWithdrawInfo.setRuleUrl(jsonObject.optString("ruleUrl", ""));
                            baseWithdrawInfo.setWithdrawUrl(jsonObject.optString("withdrawUrl", ""));
                            baseWithdrawInfo.setSkipType(jsonObject.optInt("skipType"));
                            callback.handleResult(baseWithdrawInfo, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        }
                        break;
                    case 3002:
                        callback.handleResult("", null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 2074:
                    case 2075:
                        // The raw data object, or null if there is none, is handed over for the
                        // listener to read itself.
                        JSONObject jsonObjectB = jsonObject.optJSONObject("data");
                        callback.handleResult(jsonObjectB, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    // Code 1025 and code 1037 reach no callback even on success.
                    case 1025:
                        break;
                    case 1037:
                        break;
                    case 80001:
                    case 2082:
                        List<WatchListBean> listLists = new ArrayList<>();
                        // getJSONArray throws when data has no list, and optJSONObject gives null
                        // when data itself is missing; both end in the outer catch and the generic
                        // failure.
                        JSONArray jsonArrayList = jsonObject.optJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < jsonArrayList.length(); i++) {
                            JSONObject jsonObjectList = (JSONObject) jsonArrayList.get(i);
                            listLists.add(jsonParser.fromJson(jsonObjectList.toString(), WatchListBean.class));
                        }
                        callback.handleResult(listLists, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 1030:
                    case 1032:
                    case 1033:
                    case 1035:
                        // These codes echo the server's result text together with the request's
                        // extraObj and the first extraArg slot.
                        String message = jsonObject.optString("result");
                        callback.handleResult(message, extraObj, null, null, requestCode, (int) extraArg, 0, 0);
                        break;
                    case 1132:
                    case 2083:
                    case 2085:
                        String result1 = jsonObject.optString("result");
                        callback.handleResult(result1, extraObj, null, null, requestCode, (int) extraArg, 0, 0);
                        break;
                    case 1040:
                        callback.handleResult(extraObj, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    // Success for these two codes is silent, as no listener method is called.
                    case 1136:
                    case 1137:
                        break;
                    case 1606:
                        // The whole reply is mapped onto TextConfigInfo, then notice is reparsed
                        // on its own so it arrives as a list of strings.
                        TextConfigInfo textConfigInfo = GsonTools.fromJson(responseText, TextConfigInfo.class);
                        List<String> notices = new ArrayList<>();
                        String noticeStr = jsonObject.optString("notice");
                        // A notice value that cannot be parsed as a string list is swallowed and
                        // leaves the empty list in place, so the other config fields still reach
                        // the listener.
                        try {
                            if (!StringUtils.isBlank(noticeStr)) {
                                notices = GsonTools.toList(noticeStr, String.class);
                            }
                        } catch (Exception e) {

                        }

                        // Without this null check, a reply that GsonTools cannot map would throw
                        // here; instead a null config is passed on to the listener.
                        if (textConfigInfo != null)
                            textConfigInfo.setNotice(notices);

                        callback.handleResult(textConfigInfo, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 1501:
                        // The workstation user info and the workstation info below are both mapped
                        // from the full reply body, not from a nested key.
                        WorkStationUserBaseInfo userBaseInfo = GsonTools.fromJson(responseText, WorkStationUserBaseInfo.class);
                        callback.handleResult(userBaseInfo, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 1500:
                        WorkStationInfo workStationInfo = GsonTools.fromJson(responseText, WorkStationInfo.class);
                        callback.handleResult(workStationInfo, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 1502:
                    case 1503:
                        callback.handleResult(jsonObject.optString("result"), extraObj, null, null, requestCode, (int) extraArg, 0, 0);
                        break;
                    case 1504:
                        callback.handleResult(jsonObject.optString("result"), extraObj, null, null, requestCode, (int) extraArg, 0, 0);
                        break;
                    case 1600:
                        // Missing list gives an empty string, which parseUserLabels turns into an
                        // empty list.
                        String labelString = jsonObject.optString("list", "");
                        parseUserLabels(labelString);
                        break;
                    case 1602:
                        String noticeString = jsonObject.optString("list", "");
                        // anchorNotices holds objects whose pic fields become the second result;
                        // list holds the user entries.
                        String firstNoticeString = jsonObject.optString("anchorNotices", "");
                        parseAnchorNotices(noticeString, firstNoticeString);
                        break;
                    case 2024:
                        // taskInfos is converted with GsonTools; a parse exception here falls to
                        // the outer catch.
                        List<DailyTask> dailyTaskList = GsonTools.toList(jsonObject.optString("taskInfos"), DailyTask.class);
                        callback.handleResult(dailyTaskList, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 2025:
                        // A fixed success text is sent instead of any field from the reply.
                        callback.handleResult("领取奖励成功", null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 1909:
                        parseCallGiftRecords(jsonObject.optString("list", ""));
                        break;
                    case 1039:
                        parseUserGifts(jsonObject.optString("giftList", ""));
                        break;
                    case 2088:
                        List<TagsBean> tagsBeanList = GsonTools.toList(jsonObject.optString("data"), TagsBean.class);
                        callback.handleResult(tagsBeanList, null, null, null, requestCode, 0, 0, 0);
                        break;
                    case 2087:
                        List<KefuBean> kefuBeanList = new ArrayList<>();
                        JSONObject jsonObjectKf = jsonObject.optJSONObject("data");
                        // getJSONArray throws when data lacks vo, and a missing data object gives
                        // a null here; either way the outer catch reports the generic failure.
                        JSONArray jsonArrayKf = jsonObjectKf.getJSONArray("vo");
                        for (int i = 0; i < jsonArrayKf.length(); i++) {
                            JSONObject jsonObjectItemKf = (JSONObject) jsonArrayKf.get(i);
                            kefuBeanList.add(jsonParser.fromJson(jsonObjectItemKf.toString(), KefuBean.class));
                        }
                        callback.handleResult(kefuBeanList, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 10222:
                        callback.handleResult(jsonObject.optString("wxRes"), null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 10223:
                        // getString throws when joinPay is absent, so such a reply is reported as
                        // the generic failure instead of passing a null PackageInfo.
                        PackageInfo packageBean = GsonTools.fromJson(jsonObject.getString("joinPay"), PackageInfo.class);
                        callback.handleResult(packageBean, null, null, null, requestCode, 0, 0, 0);
                        break;
                    case 2099:
                    case 3001:
                        callback.handleResult(jsonObject.optString("msg"), null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    case 2098:
                        // Both keys are required: getJSONObject and getJSONArray throw when either
                        // one is missing, sending control to the outer catch.
                        BaseWithdrawInfo baseWithdrawInfoBoy = GsonTools.fromJson(jsonObject.getJSONObject("baseWithdrawInfo").toString(), BaseWithdrawInfo.class);
                        List<WithDrawBean> withdrawRatiosBoy = GsonTools.toList(jsonObject.getJSONArray("withdrawalRatios").toString(), WithDrawBean.class);
                        callback.handleResult(baseWithdrawInfoBoy, withdrawRatiosBoy, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                    // 返回整个 JSON 对象，由调用方自行解析
                    case 2039:
                        callback.handleResult(jsonObject, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
                        break;
                }
            } else {
                // result is the server's numeric code, 0 when absent, and it is forwarded as the
                // third argument of handleErrorInfo.
                int result = jsonObject.optInt("result", 0);
                // 登录类请求返回 120 时，使用 forbid 字段作为提示内容
                if (result == 120 && (requestCode == 1001 || requestCode == 1003 || requestCode == 1002 || requestCode == 1004 ||
                        requestCode == 2008)) {
                    String msg = jsonObject.optString("forbid", "");
                    String title = jsonObject.optString("msg", "");
                    callback.handleErrorInfo(msg, title, result, requestCode, 0, 0);
                } else {
                    // The data field is read as text, so a data object arrives as its JSON string
                    // and a missing data as an empty string.
                    String msg = jsonObject.optString("msg", "");
                    String errorScreenText = jsonObject.optString("data");
                    callback.handleErrorInfo(msg, errorScreenText, result, requestCode, 0, 0);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing, or from a listener call made inside the try, is logged
            // with its stack and turned into the generic failure message.
            Log.v("返回错误", CommTool.getErrorStack(e, -1));
            callback.handleErrorInfo("请求失败，请稍后再试...", "请求失败，请稍后再试...", 0, requestCode, 0, 0);
        }
    }

    /**
     * Reads five label groups, list1 to list5, and always sends a list of exactly five lists in
     * that order, so the listener can rely on the index.
     */
    private void parseLabelLists(JSONObject jsonObject) {
        List<List<UserLabelInfo>> result = new ArrayList<>();
        List<UserLabelInfo> list1 = null;
        List<UserLabelInfo> list2 = null;
        List<UserLabelInfo> list3 = null;
        List<UserLabelInfo> list4 = null;
        List<UserLabelInfo> list5 = null;
        try {
            // The reads run in order inside one try, so a failure on list3 leaves list3, list4 and
            // list5 null; the checks below then make them empty.
            list1 = GsonTools.toList(jsonObject.optString("list1"), UserLabelInfo.class);
            list2 = GsonTools.toList(jsonObject.optString("list2"), UserLabelInfo.class);
            list3 = GsonTools.toList(jsonObject.optString("list3"), UserLabelInfo.class);
            list4 = GsonTools.toList(jsonObject.optString("list4"), UserLabelInfo.class);
            list5 = GsonTools.toList(jsonObject.optString("list5"), UserLabelInfo.class);
        } catch (Exception e) {

        }

        if (list1 == null) {
            list1 = new ArrayList<>();
        }

        if (list2 == null) {
            list2 = new ArrayList<>();
        }

        if (list3 == null) {
            list3 = new ArrayList<>();
        }

        if (list4 == null) {
            list4 = new ArrayList<>();
        }

        if (list5 == null) {
            list5 = new ArrayList<>();
        }

        // Position in the outer list matches the key number: index 0 holds list1, and so on up to
        // index 4 holding list5.
        result.add(list1);
        result.add(list2);
        result.add(list3);
        result.add(list4);
        result.add(list5);

        callback.handleResult(result, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
    }

    /**
     * Collects a flat list of strings from one of two arrays, choosing the key by extraArg; a
     * missing array or a parse error gives an empty list.
     */
    private void parseJobsOrKinds(JSONObject jsonObject) {
        List<String> jobs = new ArrayList<>();
        try {
            // extraArg 为 4 时读取 jobs，否则读取 kinds
            JSONArray jsonArray1 = jsonObject.optJSONArray((int) extraArg == 4 ? "jobs" : "kinds");
            if (jsonArray1 != null) {
                int length = jsonArray1.length();
                for (int i = 0; i < length; i++) {
                    // getString converts each element to text. For example, jobs [1,"x"] becomes
                    // "1" and "x"; if an element fails partway, the strings added before it are
                    // kept.
                    jobs.add(jsonArray1.getString(i));
                }
            }
        } catch (Exception e) {

        }

        callback.handleResult(jobs, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
    }

    /**
     * Sends the anchor users as the first result and the pic values of the first-notice array as
     * the second. Both lists are non-null even when parsing fails.
     */
    private void parseAnchorNotices(String noticeString, String firstNoticeString) {
        List<String> firstNoticeList = new ArrayList<>();
        List<UserBaseInfo> userBaseInfos = null;

        try {
            // This runs before the notice array is read, so a failure in parsing the users leaves
            // firstNoticeList empty.
            userBaseInfos = GsonTools.toList(noticeString, UserBaseInfo.class);

            if (!StringUtils.isBlank(firstNoticeString)) {
                JSONArray jsonArray = new JSONArray(firstNoticeString);

                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    // optString gives an empty string for an entry without pic, so each array item
                    // adds exactly one string.
                    firstNoticeList.add(jsonArray.getJSONObject(i).optString("pic"));
                }
            }

        } catch (Exception e) {

        }

        if (userBaseInfos == null) {
            userBaseInfos = new ArrayList<>();
        }

        callback.handleResult(userBaseInfos, firstNoticeList, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
    }


    /**
     * Parses the label list and always sends a non-null list; a failed or null parse becomes an
     * empty list.
     */
    private void parseUserLabels(String labelString) {
        List<UserLabelInfo> userLabelInfos = null;
        try {
            userLabelInfos = GsonTools.toList(labelString, UserLabelInfo.class);
        } catch (Exception e) {

        }

        if (userLabelInfos == null) {
            userLabelInfos = new ArrayList<>();
        }

        callback.handleResult(userLabelInfos, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
    }

    /**
     * Follows the same pattern as parseUserLabels, for call gift records: a parse failure or null
     * result gives an empty list.
     */
    private void parseCallGiftRecords(String giftRecordsString) {
        List<CallGiftRecordInfo> giftRecordInfos = null;
        try {
            giftRecordInfos = GsonTools.toList(giftRecordsString, CallGiftRecordInfo.class);
        } catch (Exception e) {

        }

        if (giftRecordInfos == null) {
            giftRecordInfos = new ArrayList<>();
        }

        callback.handleResult(giftRecordInfos, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
    }

    /**
     * Follows the same pattern, for a user's gifts read from giftList.
     */
    private void parseUserGifts(String giftString) {
        List<UserGiftInfo> giftInfos = null;

        try {
            giftInfos = GsonTools.toList(giftString, UserGiftInfo.class);
        } catch (Exception e) {

        }

        if (giftInfos == null) {
            giftInfos = new ArrayList<>();
        }

        callback.handleResult(giftInfos, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
    }

    /**
     * Parses the fan or follow list for codes 1013 and 1014, printing the stack trace if the parse
     * fails.
     */
    private void parseFanFollowList(JSONObject jsonObject) {
        List<FanFollowInfo> result = new ArrayList<>();

        try {
            String resultString = jsonObject.optString("list", "");
            // Gson returns null for the empty string that optString yields when list is absent,
            // and the null check below turns that into an empty list.
            result = jsonParser.fromJson(resultString, new TypeToken<List<FanFollowInfo>>() {
            }.getType());

            if (result == null) {
                result = new ArrayList<>();
            }

        } catch (Exception e) {
            System.out.println(CommTool.getErrorStack(e, -1));
        }

        callback.handleResult(result, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
    }

    /**
     * Parses the blacklisted users from pullblackUserList, and the null check after the try makes
     * sure a list is always sent.
     */
    private void parseBlacklist(JSONObject json) {
        List<UserBaseInfo> result = new ArrayList<>();

        try {
            String resultString = json.optString("pullblackUserList", "");
            result = jsonParser.fromJson(resultString, new TypeToken<List<UserBaseInfo>>() {
            }.getType());

        } catch (Exception e) {
            System.out.println(CommTool.getErrorStack(e, -1));
        }

        if (result == null) {
            result = new ArrayList<>();
        }

        callback.handleResult(result, null, null, null, requestCode, (int) extraArg, (int) extraArg, (int) extraArg);
    }

    /**
     * Maps the reply to UserDetailInfo, applies the imSetting block, stores the result and sends
     * it. Any exception reports the generic failure, and the listener gets no result in that case.
     */
    private void parseFemaleUserDetail(String responseText) {
        UserDetailInfo userInfo;
        try {
            userInfo = GsonTools.fromJson(responseText, UserDetailInfo.class);
            JSONObject jsonObject = new JSONObject(responseText);
            JSONObject imData = jsonObject.optJSONObject("imSetting");

            // If GsonTools returned null, this call throws and the catch reports the failure;
            // parseImSetting also receives null when imSetting is absent.
            userInfo.parseImSetting(imData);
            if (context != null) {
                UserInfoSharedPreference.saveUserDetailString(context, GsonTools.toJson(userInfo));
            }

            // The daily gift count is stored only when it is positive, so a reply with 0 leaves
            // any earlier saved FEMALE_TAKE_GIFT value untouched.
            if (userInfo.getEverydayGift() > 0) {
                SharedPreferencesUtil.saveData(ErliaoApplication.getInstance(), "FEMALE_TAKE_GIFT", userInfo.getEverydayGift());
            }
        } catch (Exception e) {
            callback.handleErrorInfo("请求失败，请稍后再试...", "请求失败，请稍后再试...", 0, requestCode, 0, 0);
            return;
        }
        callback.handleResult(userInfo, null, null, null, requestCode, 0, 0, 0);
    }

    /**
     * Like the female variant, this builds UserDetailInfo and applies imSetting, but it also
     * stores comeBackAward and inviteUrl. The listener is called only once every step has
     * succeeded.
     */
    private void parseUserDetail(String responseText) {
        UserDetailInfo userInfo;
        try {
            userInfo = GsonTools.fromJson(responseText, UserDetailInfo.class);
            JSONObject jsonObject = new JSONObject(responseText);
            JSONObject imData = jsonObject.optJSONObject("imSetting");
            userInfo.parseImSetting(imData);
            // comeBackAward defaults to 0 when absent and is saved with the application context,
            // so unlike the writes below it does not depend on the context check.
            int d = jsonObject.optInt("comeBackAward");
            SharedPreferencesUtil.saveData(ErliaoApplication.getInstance(), "comeBackAward", d);
            if (context != null) {
                // 保存邀请链接
                UserInfoSharedPreference.saveUserInfoString(context, "inviteUrl", userInfo.getInviteUrl());

                // The whole detail is stored as Gson JSON after parseImSetting has run, so the
                // saved copy includes the IM settings.
                UserInfoSharedPreference.saveUserDetailString(context, GsonTools.toJson(userInfo));
            }
        } catch (Exception e) {
            callback.handleErrorInfo("请求失败，请稍后再试...", "请求失败，请稍后再试...", 0, requestCode, 0, 0);
            return;
        }
        callback.handleResult(userInfo, null, null, null, requestCode, 0, 0, 0);
    }

    /**
     * Sends the special and common recharge catalogs with freeJewel, the jewel count as
     * minPayCount, extraArg and officialPayStatus, in that argument order.
     */
    private void parseRechargeInfo(JSONObject jsonObject) {
        int officialPayStatus = 0, freeJewel = 0;
        // This read sits outside the try, so minPayCount is set even when the catalog parsing
        // below fails.
        int minPayCount = jsonObject.optInt("jewel",0);
        List<RechargeInfo> specialInfo = new ArrayList<>();
        List<RechargeInfo> commonInfo = new ArrayList<>();
        try {
            freeJewel = jsonObject.optInt("freeJewel", 0);
            officialPayStatus = jsonObject.optInt("officialPayStatus", 0);
            String specialInfoString = jsonObject.optString("specialCatalogs", "");
            String commonInfoString = jsonObject.optString("catalogs", "");
            // If the first parse throws, specialInfo keeps its empty list and commonInfo is never
            // parsed, so it stays empty too.
            specialInfo = jsonParser.fromJson(specialInfoString, new TypeToken<List<RechargeInfo>>() {
            }.getType());
            commonInfo = jsonParser.fromJson(commonInfoString, new TypeToken<List<RechargeInfo>>() {
            }.getType());
        } catch (Exception e) {

        }

        // freeJewel is boxed into the third object slot, while the three integer slots carry
        // minPayCount, extraArg and officialPayStatus.
        callback.handleResult(specialInfo, commonInfo, freeJewel, null, requestCode, minPayCount, (int) extraArg, officialPayStatus);
    }

    /**
     * Reads totals and records from the nested billInfo object. When billInfo is missing, the
     * totals stay 0 and the list stays empty.
     */
    private void parseBillInfo(JSONObject jsonObject) {
        List<BillInfoTotal> billInfos = new ArrayList<>();
        double totalRed = 0;
        int total = 0;
        try {
            JSONObject billJson = jsonObject.optJSONObject("billInfo");
            if (billJson != null) {
                total = billJson.optInt("totalValue", 0);
                totalRed = billJson.optDouble("totalRedpacketAmt", 0);
                String resultString = billJson.optString("records", "");
                billInfos = jsonParser.fromJson(resultString, new TypeToken<List<BillInfoTotal>>() {
                }.getType());
            }
        } catch (Exception e) {

        }
        // totalRed goes in the second object slot, and total fills both the first and the second
        // integer slots.
        callback.handleResult(billInfos, totalRed, null, null, requestCode, total, total, (int) extraArg);
    }

    /**
     * Reads the remaining score, the remaining jewel total and the exchange catalogs from
     * exchangeInfo, keeping the 0 and empty defaults when that object is missing.
     */
    private void parseExchangeInfo(JSONObject json) {
        List<ExchangeInfo> result = new ArrayList<>();
        int remainScore = 0;
        int remainTotal = 0;

        try {
            JSONObject dataInfoJson = json.optJSONObject("exchangeInfo");
            if (dataInfoJson != null) {
                remainScore = dataInfoJson.optInt("remainScore", 0);
                remainTotal = dataInfoJson.optInt("remainTotalJewel", 0);
                String resultString = dataInfoJson.optString("catalogs", "");
                result = jsonParser.fromJson(resultString, new TypeToken<List<ExchangeInfo>>() {
                }.getType());
            }

        } catch (Exception e) {

        }

        // remainScore and remainTotal take the first two integer slots, with extraArg last.
        callback.handleResult(result, null, null, null, requestCode, remainScore, remainTotal, (int) extraArg);
    }

}
