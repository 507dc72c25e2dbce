package com.chuanglan.shanyan_sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * A value the page can show or open: not empty and not only blanks.
     */
    public static boolean isValid(String s) {
        return isNotEmpty(s) && s.trim().length() > 0;
    }

    /**
     * The result text handed to the app's listeners: {"innerCode": code, "innerDesc": desc,
     * "message": message}.
     */
    public static String buildResult(int code, String desc, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("innerCode", code);
            json.put("innerDesc", desc);
            json.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
