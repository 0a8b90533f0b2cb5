/*
 * Serializes an object graph to a JSON string with org.json's JSONStringer. writeValue picks the
 * shape of each value. Arrays, collections and maps recurse through writeArray, writeCollection
 * and writeMap. Scalars are written directly. Any other object becomes a JSON object built from
 * its fields that have a matching getter. Exceptions are printed and swallowed at each level, so
 * toJson still returns whatever text the stringer holds.
 */
package com.mivaro.statistics.device;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class JsonUtils {

    private static String TAG = "JSONUtils";

    /**
     * Summary.对象转Json字符串
     */
    public static String toJson(Object obj) {
        // One stringer is shared through the whole recursion. Every nested value writes into it in
        // order.
        JSONStringer js = new JSONStringer();
        writeValue(js, obj);
        return js.toString();
    }

    /**
     * Summary.包装到JSON对象里
     */
    private static void writeValue(JSONStringer js, Object obj) {
        try {
            // Java null and JSONObject.NULL both take the else branch and write a JSON null.
            if (obj instanceof JSONObject ? !JSONObject.NULL.equals(obj) : obj != null) {
                Class clazz = null;
                boolean canUseJSONSerialize = true;
                clazz = obj.getClass();
                // 判断是否是基本类型或者是其基本类型的包装类或字符或字符串
                if (clazz != null && ((boolean.class.isAssignableFrom(clazz) || Boolean.class.isAssignableFrom(clazz))
                        ||
                        (byte.class.isAssignableFrom(clazz) || short.class.isAssignableFrom(clazz)
                                || int.class.isAssignableFrom(clazz) ||
                                long.class.isAssignableFrom(clazz) || float.class.isAssignableFrom(clazz)
                                || double.class.isAssignableFrom(clazz)
                                || Number.class.isAssignableFrom(clazz)) ||

                        (String.class.isAssignableFrom(clazz) || char.class.isAssignableFrom(clazz)
                                || Character.class.isAssignableFrom(clazz)) ||
                        isArrayType(clazz) || isCollectionType(clazz) || isMapType(clazz)
                )
                        ) {
                    // Scalars, strings, characters and containers are not treated as custom
                    // objects. Anything else is walked field by field below.
                    canUseJSONSerialize = false;
                }
                if (canUseJSONSerialize) {
                    // 自定义对象: 通过字段对应的get方法逐个写入
                    js.object();
                    clazz = obj.getClass();
                    // Only declared members are read. Fields and getters inherited from
                    // superclasses are not visible here.
                    Method[] methods = clazz.getDeclaredMethods();
                    Field[] fields = clazz.getDeclaredFields();
                    for (Field f : fields) {
                        try {
                            String name = null;
                            Object object = null;
                            String type = f.getType().getSimpleName();
                            String methodName = f.getName();
                            String getMethodName = null;
                            if (methodName == null || "".equals(methodName)) {
                                getMethodName = null;
                            } else {
                                // The getter name is "get" plus the field name with its first
                                // letter upper-cased, so "userName" maps to "getUserName". Boolean
                                // "isX" getters are not matched.
                                getMethodName = "get" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
                            }
                            // hasMethod matches a declared method of any visibility. getMethod
                            // finds only public ones, so a non-public getter throws here and the
                            // field is skipped by the catch.
                            if (hasMethod(methods, getMethodName)) {
                                Method method = clazz.getMethod(getMethodName);
                                object = method.invoke(obj);
                            } else {
                                continue;
                            }
                            // Date fields are formatted as "yyyy-MM-dd HH:mm:ss" in the US locale.
                            // A null Date throws inside format and the field is dropped.
                            if ("Date".equals(type)) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                name = formatter.format((Date) object);
                            } else {
                                if (object == null) {
                                    name = null;
                                } else {
                                    // Every field value becomes a string, so a getter returning 5
                                    // gives "count":"5". A nested object is written as its
                                    // toString() text, not as a nested JSON object.
                                    name = String.valueOf(object);
                                }
                            }

                            // The key is written only after the value was read without error, so a
                            // failed field leaves no dangling key.
                            js.key(f.getName());
                            writeValue(js, name);
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    js.endObject();
                } else {
                    if (isArrayType(clazz)) {
                        writeArray(js, obj);
                    } else {
                        if (isCollectionType(clazz)) {
                            writeCollection(js, (Collection<?>) obj);
                        } else {
                            if (isMapType(clazz)) {
                                writeMap(js, (Map<?, ?>) obj);
                            } else {
                                // Reached for scalars, including boxed primitives and strings,
                                // which JSONStringer writes as JSON literals.
                                js.value(obj);
                            }
                        }
                    }
                }
            } else {
                js.value(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Summary.将集合类转成Json字符串(集合类元素需为基本类型,字符串,Map或自定义类)
     */
    private static void writeCollection(JSONStringer js, Collection<?> collection) {
        try {
            js.array();
            for (Object o : collection) {
                // Each element goes back through writeValue, so elements may themselves be
                // containers or custom objects.
                writeValue(js, o);
            }
            js.endArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Summary.将Map转成Json字符串(Map的key是String)
     */
    private static void writeMap(JSONStringer js, Map<?, ?> map) {
        try {
            // 创建json对象
            js.object();
            // 进行循环
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // 获取key
                js.key((String) entry.getKey());
                // 获取value
                writeValue(js, entry.getValue());
            }
            js.endObject();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Summary.是否为数组类型
     */
    private static boolean isArrayType(Class<?> type) {
        // A null type gives false. isCollectionType and isMapType below follow the same rule.
        return type != null ? type.isArray() : false;
    }

    /**
     * Summary.方法列表中是否有指定名称的方法
     */
    private static boolean hasMethod(Method[] methods, String methodName) {
        // Matches on name alone, ignoring parameters. A null methodName throws
        // NullPointerException, which the field loop in writeValue catches.
        boolean flag = false;
        for (Method method : methods) {
            if (methodName.equals(method.getName())) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Summary.将数组转成Json字符串
     */
    private static void writeArray(JSONStringer js, Object obj) {
        try {
            js.array();
            for (int i = 0; i < Array.getLength(obj); i++) {
                // Array.get boxes primitive elements, so an int[] is written as a JSON array of
                // numbers through the scalar branch.
                writeValue(js, Array.get(obj, i));
            }
            js.endArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Summary.是否为集合类型
     */
    private static boolean isCollectionType(Class<?> type) {
        return type != null ? Collection.class.isAssignableFrom(type) : false;
    }

    /**
     * Summary.是否为Map类型
     */
    private static boolean isMapType(Class<?> type) {
        return type != null ? Map.class.isAssignableFrom(type) : false;
    }
}
