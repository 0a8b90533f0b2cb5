/*
 * Converts a request object into parameters in three ways. object2Map reads the object's own and
 * inherited instance fields into an ordered name-to-string map, map2Url joins such a map into an
 * encoded query string, and object2JSON serializes the object with one shared Gson instance. Both
 * the map and the JSON paths leave out @JsonIgnore fields, static and transient fields, and null
 * values.
 */
package com.mivaro.framework.utils;

import com.android.volley.annotation.JsonIgnore;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数转换：对象的字段（标记 @JsonIgnore、static、transient 的除外）转成 Map、json 或url参数
 */
public class FUtils {

    private static final Gson GSON = new GsonBuilder()
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getAnnotation(JsonIgnore.class) != null;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    /**
     * 字段名 -> 字段值，值为null的字段不放入
     */
    public static Map<String, String> object2Map(Object obj) {
        Map<String, String> map = new LinkedHashMap<>();
        // Walks from the runtime class up to, but not including, Object, so a subclass's fields
        // are collected before inherited ones.
        for (Class<?> cls = obj.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(JsonIgnore.class) || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    // If reading still fails, the stack trace is printed and only this field is
                    // skipped.
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    if (value != null) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    public static String object2JSON(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * 拼成 key=value& 形式，值按utf-8编码
     */
    public static String map2Url(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        // Each pair, including the last, is followed by '&', and keys are not encoded: {a="x y",
        // b="1"} gives "a=x+y&b=1&", and an empty map gives "".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            try {
                builder.append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }
}
