/*
 * Stand-in for a JSON helper library (com.json.parser): not served by the registry. Hands parsing on
 * to Gson: the JSON is read into the class or type the caller passes.
 */
package com.json.parser;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonHelper {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
