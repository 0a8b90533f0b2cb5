package com.rennotec.manager.modulepublic.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class JSONUtils {
    /**
     * The element class is passed in because type erasure leaves T unknown at run time; the list
     * is filled with objects of that class.
     */
    public static <T> List<T> stringToList(String str, Class<T> tClass) {
        Gson gson = new Gson();
        Type type = TypeToken.getParameterized(List.class, tClass).getType();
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
