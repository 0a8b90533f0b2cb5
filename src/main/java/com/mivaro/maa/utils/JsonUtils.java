/*
 * Converts between JSON text and Java maps using org.json. jsonToMap flattens one level of an
 * object, turning array values into String[] and keeping other values as org.json returns them.
 * jsonToMapList applies jsonToMap to each object in a JSON array. beanListToJson goes the other
 * way: it reads each bean's public fields by reflection into string-valued maps and joins their
 * JSON objects into array text.
 */
package com.mivaro.maa.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.mivaro.maa.log.MAALog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static final String LOG_TAG = JsonUtils.class.getCanonicalName();

    /**
     * 将json字符串转成Map对象
     * @throws JSONException
     */
    public static Map<String, Object> jsonToMap(String json) throws JSONException {
        // 首先把字符串转成 JSONObject 对象
        JSONObject jsonObject = new JSONObject(json);
        // 取出 jsonObject 里的所有key
        Iterator<String> keyIter = jsonObject.keys();
        Map<String,Object> valueMap = new HashMap<String,Object>();
        while(keyIter.hasNext()){
            // 把key里对应的值存入 map 中
            String key = keyIter.next();
            // Values come back as org.json types: String, boxed numbers and booleans, JSONObject,
            // JSONArray or JSONObject.NULL.
            Object result = jsonObject.get(key);
            // 把 结果转换成 String 型
            String jsonOnce = result.toString();
            // 根据 jsonObject 里对应的值是以 { 还是 [ 开头来判断其类型

            JsonType jsonType=null;
            // A JSON string value "" lands here and is stored unchanged by the default branch
            // below.
            if(jsonOnce==null || jsonOnce.equals("")){
                jsonType=JsonType.JSON_TYPE_ERROR;
            }
            else{
                char[] jsonChar =  jsonOnce.substring(0, 1).toCharArray();
                char firstChar = jsonChar[0];
                switch(firstChar){
                    case '{':
                        jsonType=JsonType.JSON_TYPE_OBJECT;
                        break;
                    case '[':
                        // A string value that only starts with '[', such as "[x]", is not a
                        // JSONArray, so it stays a plain string.
                        jsonType=(result instanceof JSONArray) ? JsonType.JSON_TYPE_ARRAY : JsonType.JSON_TYPE_ERROR;
                        break;
                    default:
                        jsonType=JsonType.JSON_TYPE_ERROR;
                        break;
                }
            }

            switch (jsonType) {
                // 如果是 [ 开头的,则认为是 jsonArray 型的
                case JSON_TYPE_ARRAY:
                    System.out.println("arry");
                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                    int len=jsonArray.length();
                    String [] strs=new String[len];
                    for (int i = 0; i < len; i++) {
                        // Elements become their string form; e.g. [1,"x",{"b":2}] gives
                        // {"1","x","{\"b\":2}"}, and a JSON null element gives "null".
                        strs[i]=String.valueOf(jsonArray.opt(i));
                    }
                    valueMap.put(key, strs);
                    MAALog.debug(LOG_TAG, valueMap.toString());
                    break;
                default:
                    // Nested objects remain JSONObject instances and are not turned into maps.
                    valueMap.put(key, result) ;
            }
        }
        return valueMap;
	}

    private static Map<String,String> beanToMap(Object bean) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException{
        // getFields returns only public fields, inherited ones included, so private state is not
        // serialized.
        Field[] allFields=bean.getClass().getFields();
        Map<String,String> requestBeanMap=new HashMap<String, String>();

        for (Field field : allFields) {
            Object valueObj = field.get(bean);
            // Every value becomes a string, so numbers and booleans come out quoted in the JSON;
            // null fields become "".
            String value=valueObj!=null ? valueObj.toString() : "";
            requestBeanMap.put(field.getName(), value);
        }
        return requestBeanMap;
    }

    public static String beanListToJson(List<?> beanList) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException{
        // A null list gives null, an empty list gives "[]", and a null element fails at getClass
        // in beanToMap.
        if(beanList!=null){
            StringBuffer jsonSb=new StringBuffer();
            jsonSb.append("[");
            int beanListLen=beanList.size();
            for(int i=0;i<beanListLen;i++){
                Object bean=beanList.get(i);
                JSONObject jsonObj=new JSONObject(beanToMap(bean));
                jsonSb.append(jsonObj);
                // A comma is written between elements only, never after the last one.
                if(i+1<beanListLen){
                    jsonSb.append(",");
                }
            }
            jsonSb.append("]");
            MAALog.debug(LOG_TAG, "beanListToJson request json:" + jsonSb.toString());
            return jsonSb.toString();
        }else{
            return null;
        }
    }

    public static List<Map<String,Object>> jsonToMapList(String jsonStr) throws JSONException{
        JSONArray arr=new JSONArray(jsonStr);
        List<Map<String,Object>> mapList=new ArrayList<Map<String,Object>>();
        for(int i=0;i<arr.length();i++){
            // Each element must be a JSON object, or getJSONObject throws JSONException. It is
            // turned back into text so that jsonToMap can parse it.
            mapList.add(jsonToMap(arr.getJSONObject(i).toString()));
        }
        return mapList;
    }

    public enum JsonType{
        JSON_TYPE_OBJECT,JSON_TYPE_ARRAY,JSON_TYPE_ERROR
    }
}
