/*
 * JSON helpers: Gson-based bean parsing and map serialisation, plus an org.json conversion for
 * String maps. The two Gson instances are created once and shared, one of them with HTML escaping
 * turned off. Errors are printed and turned into null results rather than thrown.
 */
package com.xm.xmcommon.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONObject;

public class XMJsonUtil {

    public static Gson mGson = new Gson();
    public static Gson mGsonNoHtmlEscaping = new GsonBuilder().disableHtmlEscaping().create();


    /**
     * json 转 javabean
     */
    public static <T> T jsonToObj(String json, Class<T> beanClass) {
        T t = null;
        try {
            // Returns null on malformed JSON, and Gson also gives null for null input.
            t = mGson.fromJson(json, beanClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * map 转 json（不转义html）
     */
    public static <T> String mapToJsonNoHtmlEscaping(Map<String, T> map) {
        try {
            return mGsonNoHtmlEscaping.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * map 转 json
     */
    public static String toJsonString(Map<String, String> map) {
        JSONObject object = new JSONObject();
        // Null or empty input yields "{}" rather than null.
        if (map == null || map.isEmpty())
            return object.toString();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                // Null values become "" and null keys are skipped, so every written entry has a
                // non-null key and value.
                String value = entry.getValue() == null ? "" : entry.getValue();
                if (key == null)
                    continue;
                try {
                    object.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

}
