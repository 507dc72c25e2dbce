/*
 * Wraps one shared Gson instance for converting objects to and from JSON. The two fromJson
 * overloads return null on blank input or on any parse error, logging the stack through
 * LogDataUtils, while toList always returns a list holding whatever elements were parsed before a
 * failure.
 */
package com.live.android.erliaorio.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson 解析工具，解析失败时返回 null（列表返回空列表）
 */
public class GsonTools {

    /**
     * Gson instances are thread-safe, so one is shared by every call.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        // A null object serializes to the text "null".
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            LogDataUtils.printlnData(CommTool.getErrorStack(e, -1));
            return null;
        }
    }

    /**
     * Overload for generic targets such as a list of beans, whose Type usually comes from a
     * TypeToken.
     */
    public static <T> T fromJson(String json, Type type) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogDataUtils.printlnData(CommTool.getErrorStack(e, -1));
            return null;
        }
    }

    /**
     * JSON 数组转列表，逐个元素解析
     */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (StringUtils.isBlank(json)) {
            return list;
        }
        try {
            // Throws if the text is not a JSON array; the catch below then returns the list as
            // filled so far, so if the third element fails the first two remain.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement element : array) {
                // A JSON null element adds a null entry to the list.
                list.add(gson.fromJson(element, clazz));
            }
        } catch (Exception e) {
            LogDataUtils.printlnData(CommTool.getErrorStack(e, -1));
        }
        return list;
    }
}
