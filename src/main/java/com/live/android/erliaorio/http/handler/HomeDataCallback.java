/*
 * Turns home-screen API responses into typed results for a ResponseListener, choosing the parsing
 * by requestCode. The constructor binds an ApiRequest to this handler, and the reply body arrives
 * in onError, which reads "state": when true, a per-code branch or parser reads named JSON fields
 * into HomeHotInfo or BannerInfo objects and reports them through handleResult. When "state" is
 * false, the listener gets handleErrorInfo with the server message and result code. The private
 * parsers catch their own exceptions and report in finally, so the listener still gets a possibly
 * empty result. Exceptions from the inline branches and from parseOtherHotList reach the outer
 * catch and become a generic failure message.
 */
package com.live.android.erliaorio.http.handler;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.live.android.erliaorio.api.url.ApiRequest;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.bean.BannerInfo;
import com.live.android.erliaorio.bean.HomeHotInfo;
import com.live.android.erliaorio.bean.VersionInfo;
import com.live.android.erliaorio.utils.CommTool;
import com.live.android.erliaorio.utils.GsonTools;
import com.live.android.erliaorio.utils.LogDataUtils;
import com.live.android.erliaorio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页相关请求处理类
 */
public class HomeDataCallback extends BaseRequestCallback {

    /**
     * One Gson instance, created in the constructor and shared by every parser that maps a JSON
     * string to a list of beans.
     */
    private Gson jsonHelper;

    /**
     * 构造函数
     * @param callback 请求结果信息回调监听器
     * @param tag 请求的标志
     * @param requestCode 请求码
     */
    public HomeDataCallback(ResponseListener callback, String tag, int requestCode) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.tag = tag;
        // The request client is given this handler, so its responses come back through onSuccess
        // and onError below.
        this.httpClient = new ApiRequest(this.tag, this);
        this.jsonHelper = new Gson();
    }

    @Override
    public void onSuccess(String bytes) {
        super.onSuccess(bytes);
        // The raw body is passed as both message and data, with result code 0; this method does no
        // JSON parsing.
        callback.handleErrorInfo(bytes, bytes, 0, requestCode, 0, 0);
    }

    @Override
    public void onError(String returnData) {
        LogDataUtils.logData("返回数据", requestCode + (returnData == null ? "" : returnData));
        try {
            JSONObject massage = new JSONObject(returnData);
            //取出标志位，满足条件时为true，否则为false
            boolean state = massage.getBoolean("state");
            if (state) { //响应成功进行的操作
                switch (requestCode) {
                    case 1301:
                        parseHomeHotLists(massage);
                        break;
                    case 2095:
                        String hotJson = massage.optString("otherHotList", "");
                        // This branch has no local catch, so a malformed list goes to the outer
                        // catch as a generic error. A missing field becomes "", which Gson maps to
                        // null, so the listener can receive a null list here.
                        List<HomeHotInfo> hotList = jsonHelper.fromJson(hotJson, new TypeToken<List<HomeHotInfo>>(){}.getType());
                        //回调处理数据
                        callback.handleResult(hotList, null, null, null, requestCode, extraArg, 0, extraArg);
                        break;
                    case 2040:
                        parseOtherHotList(massage);
                        break;
                    case 1205: //版本信息与启动图
                        parseStartupInfo(massage);
                        break;
                    case 1208:
                        // Only the request code and extraArg are reported; no data is read from
                        // the body.
                        callback.handleResult(null, null, null, null, requestCode, extraArg, extraArg, extraArg);
                        break;
                    case 2011:
                    case 2041:
                        parseGenericList(massage);
                        break;
                    case 1138: //获取第一张banner
                        parseFirstBanner(massage);
                        break;
                    case 1207:
                        List<String> guests = new ArrayList<>();
                        // A missing "urls" array gives an empty list rather than an error, but a
                        // non-string element makes getString throw into the outer catch.
                        JSONArray array = massage.optJSONArray("urls");
                        if(array != null) {
                            for (int i = 0, len = array.length(); i < len; i++) {
                                guests.add(array.getString(i));
                            }
                        }
                        callback.handleResult(guests, null, null, null, requestCode, extraArg, 0, 0);
                        break;
                    case 1300: //获取banner列表
                        parseBanners(massage);
                        break;
                    case 1302: //关注列表
                        parseFollowList(massage);
                        break;
                    case 1303: //推荐关注列表
                        parseRecFollowList(massage);
                        break;
                }
            } else { //响应失败
                // 相应错误码
                int code = massage.optInt("result", 0);
                // Result code 120 on requests 1001 to 1004 swaps the payload: "forbid" goes in the
                // message slot and "msg" in the data slot. Every other failure sends "msg" and
                // "data".
                if (code == 120 && (requestCode == 1001
                        || requestCode == 1003
                        || requestCode == 1002
                        || requestCode == 1004)){
                    callback.handleErrorInfo(massage.optString("forbid", ""), massage.optString("msg", ""),
                            code, requestCode, 0, 0);
                } else {
                    //回调处理错误信息
                    callback.handleErrorInfo(massage.optString("msg", ""), massage.optString("data"),
                            code, requestCode, 0, 0);
                }
            }
        } catch (Exception ex) {
            Log.v("返回错误", CommTool.getErrorStack(ex, -1));
            callback.handleErrorInfo("请求失败，请稍后再试...",
                    "请求失败，请稍后再试...",
                    0, requestCode, 0, 0);
        }
    }

    private void parseRecFollowList(JSONObject msg) {
        List<HomeHotInfo> others = new ArrayList<>();
        try {
            String followJson = msg.optString("recFollowList", "");
            // If fromJson throws, others keeps the empty list created above. If the field was
            // absent, Gson returns null for "", which finally replaces with a new empty list.
            others = jsonHelper.fromJson(followJson, new TypeToken<List<HomeHotInfo>>(){}.getType());
        } catch (Exception e) {
        } finally {
            if(others == null) {
                try {
                    others = new ArrayList<>();
                } catch (Exception e) {
                }
            }
            callback.handleResult(others, null, null, null, requestCode, extraArg, extraArg, extraArg);
        }
    }

    /**
     * 解析版本信息与启动图列表
     */
    private void parseStartupInfo(JSONObject msg) {
        List<BannerInfo> tmpList = new ArrayList<>();
        VersionInfo versionInfo = null;
        try {
            // The version is parsed only when the field is non-blank, so versionInfo stays null
            // when it is absent.
            if(!StringUtils.isBlank(msg.optString("versionInfo"))) {
                versionInfo = jsonHelper.fromJson(msg.optString("versionInfo"), VersionInfo.class);
            }
            // A missing "bootimgs" gives a null array and an exception here, which is swallowed.
            // The listener then gets the version with whatever images were already added, possibly
            // none.
            JSONArray array = msg.optJSONArray("bootimgs");
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                BannerInfo bannerInfo = new BannerInfo();
                bannerInfo.parseInfo(obj);
                tmpList.add(bannerInfo);
            }
        } catch (Exception e) {
        } finally {
            callback.handleResult(versionInfo, tmpList, null, null, requestCode, 0, 0, 0);
        }
    }

    private void parseFollowList(JSONObject msg) {
        List<HomeHotInfo> others = new ArrayList<>();
        try {
            String followJson = msg.optString("followList", "");
            others = jsonHelper.fromJson(followJson, new TypeToken<List<HomeHotInfo>>(){}.getType());
            if(others == null) others = new ArrayList<>();
        } catch (Exception e) {
        } finally {
            callback.handleResult(others, null, null, null, requestCode, extraArg, extraArg, extraArg);
        }
    }

    private void parseBanners(JSONObject msg) {
        List<BannerInfo> banners = new ArrayList<>();
        try {
            String json = msg.optString("banners");
            // There is no null check after parsing. An absent "banners" field yields "" and then
            // null from Gson, and that null is what the listener receives.
            banners = jsonHelper.fromJson(json, new TypeToken<List<BannerInfo>>(){}.getType());
        } catch (Exception e) {
        } finally {
            callback.handleResult(banners, null, null, null, requestCode, extraArg, extraArg, extraArg);
        }
    }

    private void parseFirstBanner(JSONObject msg) {
        BannerInfo banner = null;
        try {
            JSONArray array = msg.optJSONArray("banners");
            // Only element 0 is parsed. An empty or missing array leaves banner null, and null is
            // what gets reported.
            if(array != null && array.length() > 0) {
                JSONObject obj = array.getJSONObject(0);
                banner = new BannerInfo();
                banner.parseInfo(obj);
            }
        } catch (Exception e) {
        } finally {
            callback.handleResult(banner, null, null, null, requestCode, extraArg, extraArg, extraArg);
        }
    }

    private void parseGenericList(JSONObject msg) {
        List<HomeHotInfo> list = new ArrayList<>();
        List<HomeHotInfo> emptyList = new ArrayList<>();
        int recommendCount = 0;
        try {
            String json = msg.optString("list", "");
            List<HomeHotInfo> parsed = jsonHelper.fromJson(json, new TypeToken<List<HomeHotInfo>>(){}.getType());
            // If the parse yields null, size() throws. The error is logged and the listener gets
            // an empty list with count 0; the second list passed is always empty.
            recommendCount = parsed.size();
            list.addAll(parsed);
        } catch (Exception e) {
            LogDataUtils.printlnData(CommTool.getErrorStack(e, -1));
        } finally {
            callback.handleResult(list, emptyList, null, null,
                    requestCode, extraArg, recommendCount, extraArg);
        }

    }

    private void parseHomeHotLists(JSONObject msg) {
        List<HomeHotInfo> all = new ArrayList<>();
        List<HomeHotInfo> banners = new ArrayList<>();
        int baseHotCount = 0;
        try {
            // When extraArg is 1, the result is the base list, then one separator item with view
            // type 2, then the other list. baseHotCount is the separator's index. For example, 3
            // base and 5 other items give 9 entries with the separator at index 3, and 3 is passed
            // as the count.
            if(extraArg == 1) {
                String jsonBaseHotList = msg.optString("baseHotList", "");
                List<HomeHotInfo> baseHotList = jsonHelper.fromJson(jsonBaseHotList, new TypeToken<List<HomeHotInfo>>(){}.getType());
                String jsonHotList = msg.optString("otherHotList", "");
                List<HomeHotInfo> otherHotList = jsonHelper.fromJson(jsonHotList, new TypeToken<List<HomeHotInfo>>(){}.getType());
                String jsonBanner = msg.optString("recommendList", "");
                banners = jsonHelper.fromJson(jsonBanner, new TypeToken<List<HomeHotInfo>>(){}.getType());
                if(banners == null) banners = new ArrayList<>();
                if(baseHotList == null) baseHotList = new ArrayList<>();
                if(otherHotList == null) otherHotList = new ArrayList<>();
                baseHotCount = baseHotList.size();
                all.addAll(baseHotList);
                HomeHotInfo split = new HomeHotInfo();
                split.setViewType(2);
                all.add(split);
                all.addAll(otherHotList);
            } else {
                String jsonHotList = msg.optString("otherHotList", "");
                // For other extraArg values, only "otherHotList" is used, so banners stays empty
                // and baseHotCount stays 0.
                all = jsonHelper.fromJson(jsonHotList, new TypeToken<List<HomeHotInfo>>(){}.getType());
                if(all == null) all = new ArrayList<>();
            }
        } catch (Exception e) {
            LogDataUtils.printlnData(CommTool.getErrorStack(e, -1));
        } finally {
            callback.handleResult(all, banners, null, null,
                    requestCode, extraArg, baseHotCount, extraArg);
        }
    }

    private void parseOtherHotList(JSONObject msg) {
        // Unlike the other parsers, this one has no local try; a parse failure reaches onError's
        // catch and the listener gets the generic failure message instead.
        List<HomeHotInfo> others = GsonTools.toList(msg.optString("otherHotList").toString(), HomeHotInfo.class);
        callback.handleResult(others, null, null, null, requestCode, extraArg, extraArg, extraArg);
    }
}
