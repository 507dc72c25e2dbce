/*
 * Static string checks and conversions: blank and empty tests, digit and phone patterns, URL
 * prefix checks, dash-free UUIDs, Base64 decoding to UTF-8 and URL tidying. Patterns are compiled
 * once and every method copes with null input.
 */
package com.live.android.erliaorio.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * matches() needs the whole string to be digits; "12a" and "" are both false.
     */
    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    // 11位手机号，1开头
    private static final Pattern PHONE = Pattern.compile("1[3-9][0-9]{9}");

    /**
     * null、空串或只有空白字符时为 true
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        // Character.isWhitespace covers spaces, tabs and line breaks but not the no-break space,
        // so a string of those is not blank.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNoEmpty(CharSequence str) {
        // Unlike isBlank, a string of only spaces counts as non-empty here.
        return str != null && str.length() > 0;
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    public static boolean isPhoneNum(String str) {
        // Input is trimmed first, so " 13812345678 " matches.
        return str != null && PHONE.matcher(str.trim()).matches();
    }

    /**
     * 网络图片地址
     */
    public static boolean isNetPicUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 去掉横线的随机 UUID，用作消息id和文件名
     */
    public static String getRanUUID() {
        // Gives 32 lowercase hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Base64 解码，失败时原样返回
     */
    public static String decodeBase64(String data) {
        if (isBlank(data)) {
            return data;
        }
        try {
            // Invalid Base64 throws and the input is returned unchanged; valid Base64 of bytes
            // that are not UTF-8 decodes to replacement characters instead.
            return new String(Base64.decode(data, Base64.DEFAULT), Charset.forName("UTF-8"));
        } catch (Exception e) {
            return data;
        }
    }

    /**
     * 补全地址：去掉首尾空白，"//" 开头的地址补上 https
     */
    public static String urlFormat(String url) {
        if (url == null) {
            return "";
        }
        String value = url.trim();
        if (value.startsWith("//")) {
            value = "https:" + value;
        }
        return value;
    }
}
