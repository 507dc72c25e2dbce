/*
 * request resolves the path against the app's base address, drops anything outside it, applies the
 * hourly limit and records the ask time before sending. The reply arrives in handleResult, which
 * takes only an absolute address, normalises it, stores it and passes old and new addresses to
 * CommTool.parseServerUrl when they differ; a failure clears the ask time instead.
 */
package com.live.android.erliaorio.utils;

import com.live.android.erliaorio.api.url.ApiUrls;
import com.live.android.erliaorio.api.url.ResponseListener;
import com.live.android.erliaorio.app.ErliaoApplication;
import com.live.android.erliaorio.db.AppConfigSharedPreferences;
import com.live.android.erliaorio.http.handler.UrlCallback;

/**
 * 向服务器询问当前应使用的请求地址，拿到后存为 request_url 并替换 ApiUrls 里的地址。
 * 只问应用自己的服务器（相对地址拼在 ApiUrls.baseUrl 后面），没有可问的地址时什么也不做。
 */
public class UrlRequest implements ResponseListener {

    /**
     * 两次询问之间至少间隔一小时；退出登录时 request_time 被清空，下次启动会重新询问
     */
    private static final int REQUEST_INTERVAL_SECONDS = 3600;

    /**
     * @param path        询问地址，相对 ApiUrls.baseUrl 的路径或应用服务器下的完整地址；为空时不询问
     * @param requestCode 请求码
     */
    public void request(String path, int requestCode) {
        if (StringUtils.isBlank(path)) {
            return;
        }
        String url = path.startsWith("http://") || path.startsWith("https://") ? path : ApiUrls.baseUrl + path;
        if (!url.startsWith(ApiUrls.baseUrl)) {
            return;
        }
        String lastTime = AppConfigSharedPreferences.getAppInfoString(ErliaoApplication.getInstance(), "request_time", "");
        // An empty or non-numeric stored time reads as 0, far more than an hour before now, so the
        // request goes out.
        long last = StringUtils.isNumeric(lastTime) ? Long.parseLong(lastTime) : 0;
        long now = System.currentTimeMillis();
        if (!TimeUtils.checkTimeSecond(now, last, REQUEST_INTERVAL_SECONDS)) {
            return;
        }
        // Saving the time before the reply means a second call within the hour is skipped even
        // while the first is still pending.
        AppConfigSharedPreferences.setAppInfoString(ErliaoApplication.getInstance(), "request_time", String.valueOf(now));
        new UrlCallback(this, url, requestCode).sendEmpty();
    }

    @Override
    public void handleResult(Object result, Object data, Object type, Object extra, int cmd,
                             int firstInt, int secondInt, int netType) {
        String newUrl = result == null ? "" : result.toString().trim();
        if (StringUtils.isBlank(newUrl) || !(newUrl.startsWith("http://") || newUrl.startsWith("https://"))) {
            return;
        }
        // The trailing slash is added so relative paths can be appended to the stored address
        // directly.
        if (!newUrl.endsWith("/")) {
            newUrl = newUrl + "/";
        }
        AppConfigSharedPreferences.setAppInfoString(ErliaoApplication.getInstance(), "request_url", newUrl);
        if (!newUrl.equals(ApiUrls.baseUrl)) {
            CommTool.parseServerUrl(ApiUrls.baseUrl, newUrl);
        }
    }

    @Override
    public void handleErrorInfo(String errorText, Object extra, int errorId, int cmd,
                                int firstInt, int secondInt) {
        // 询问失败时继续用当前地址，下次启动再问
        AppConfigSharedPreferences.setAppInfoString(ErliaoApplication.getInstance(), "request_time", "");
    }
}
