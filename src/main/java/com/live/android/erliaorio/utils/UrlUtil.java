/*
 * Gives the server base address from a system property, falling back to DEFAULT_URL when it is
 * unset or blank.
 */
package com.live.android.erliaorio.utils;

/**
 * 服务器地址
 */
public class UrlUtil {
    public static final String DEFAULT_URL = "http://127.0.0.1:18080/";

    /**
     * Reads the "erliao.server" setting on every call; never null and always ends in "/".
     */
    public static String getUrl() {
        String url = System.getProperty("erliao.server", DEFAULT_URL);
        if (url == null || url.trim().length() == 0) {
            url = DEFAULT_URL;
        }
        // Trimming first keeps surrounding spaces from ending up before the added slash.
        url = url.trim();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }
}
