package com.rennotec.manager.modulepublic.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JSONUtils {
    /**
     * Because of type erasure, the TypeToken carries no real element type here. Gson will fill the
     * list with its default objects, such as maps, rather than T.
     */
    public static <T> List<T> stringToList(String str) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<T>>() {
        }.getType();
        List<T> list = gson.fromJson(str, type);
        return list;
    }

    public static <T> T toBean(String json, Class<T> tClass) {
        Gson gson = new Gson();
        return gson.fromJson(json, tClass);
    }

    public static String toJson(Object o) {
        Gson gson = new Gson();
        return gson.toJson(o);
    }
}
