/*
 * The JSONArray and JSONObject string constructors and toString calls from org.json are replaced
 * here by static methods that record one JSON CodePerfData per call when
 * StatisticsUtils.needCollectCodePerfData() is true. The parse wrappers set opFlag "1" and the
 * input byte size. The toString wrappers set opFlag "0" and the output byte size. syncList is the
 * shared sink, also called from GsonInstrumentation: it adds each entry to
 * SNInstrumentation.mCodePerfList and signals StatisticsService once the list holds more than 100
 * entries.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.CodePerfData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONInstrumentation {
    @TraceConstructor
    public static JSONArray newJSONArray(String str) throws JSONException {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return new JSONArray(str);
        }

        // With collection on, a null string is rejected here, before any entry exists, because its
        // byte length is needed next. With collection off, the null goes straight to the
        // constructor.
        if(str == null){
            throw new NullPointerException("json is null");
        }
        CodePerfData trace = new CodePerfData(CodePerfData.CodePerfType.JSON, "JSON", "new");
        trace.getParamsMap().put("jsonSize",""+str.getBytes().length);
        trace.getParamsMap().put("opFlag","1");

        JSONArray result;
        try {
            result = new JSONArray(str);
        } catch (JSONException e) {
            // A parse error is still synced, carrying the exception's name and message, before a
            // new JSONException with a prefixed message is thrown.
            trace.getParamsMap().put("jsonExName",e.getClass().getSimpleName());
            trace.getParamsMap().put("jsonExInfo",e.getMessage());

            syncList(trace);
            throw new JSONException("newJSONArray failure: " + e.getMessage());
        }

        syncList(trace);
        return result;
    }

    @TraceConstructor
    public static JSONObject newJSONObject(String str) throws JSONException {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return new JSONObject(str);
        }

        // Same null rule as newJSONArray: the NullPointerException is thrown only when collection
        // is on.
        if(str == null){
            throw new NullPointerException("json is null");
        }
        CodePerfData trace = new CodePerfData(CodePerfData.CodePerfType.JSON, "JSON", "new");
        trace.getParamsMap().put("jsonSize",""+str.getBytes().length);
        trace.getParamsMap().put("opFlag","1");

        JSONObject result;
        try {
            result = new JSONObject(str);
        } catch (JSONException e) {
            trace.getParamsMap().put("jsonExName",e.getClass().getSimpleName());
            trace.getParamsMap().put("jsonExInfo",e.getMessage());

            syncList(trace);
            throw new JSONException("newJSONObject failure: " + e.getMessage());
        }

        syncList(trace);
        return result;
    }


    /**
     * Does nothing for null. Otherwise it stops the entry and adds it while holding the list's own
     * lock. count is the size after the add and is read inside that lock, so the threshold check
     * uses the size this add produced even if other threads add at the same time. Logging and
     * signalling happen outside the lock.
     */
    public static void syncList(CodePerfData codePerfData){
        if(codePerfData != null){
            codePerfData.stop();
            int count;
            synchronized (SNInstrumentation.mCodePerfList){
                count=SNInstrumentation.mCodePerfList.size();
                SNInstrumentation.mCodePerfList.add(codePerfData);
                count+=1;
            }

            Logger2.debug("JSONData...syncList: "+ codePerfData);

            // 缓存超过100条时通知服务处理
            if(count > 100){
                // A signal is sent on every add while the list holds more than 100 entries. For
                // example, reaching sizes 101 and 102 sends one message each.
                StatisticsService.getInstance().getHandler().sendEmptyMessage(10);
            }
        }

    }

    @ReplaceCallSite(methodName = "toString",scope = "org.json.JSONArray")
    public static  String toJSONString(JSONArray jsonArray) {
        // A null array returns null rather than throwing, whether collection is on or off.
        if(jsonArray != null) {
            if (!StatisticsUtils.needCollectCodePerfData()) {
                return jsonArray.toString();
            }
            CodePerfData trace = new CodePerfData(CodePerfData.CodePerfType.JSON,
                    "JSON", "toString");
            trace.getParamsMap().put("opFlag","0");
            String result = jsonArray.toString();
            // The size is measured on the produced string, so the entry reflects the output.
            trace.getParamsMap().put("jsonSize",""+result.getBytes().length);

            syncList(trace);
            return result;
        }

        return null;
    }

    @ReplaceCallSite(methodName = "toString",scope = "org.json.JSONArray")
    public static  String toJSONString(JSONArray jsonArray, int indentFactor) throws JSONException {
        // Same as the overload above, but with indentation. A JSONException from toString(int)
        // propagates and no entry is synced.
        if(jsonArray != null) {
            if (!StatisticsUtils.needCollectCodePerfData()) {
                return jsonArray.toString(indentFactor);
            }
            CodePerfData trace = new CodePerfData(CodePerfData.CodePerfType.JSON,
                    "JSON", "toString");
            trace.getParamsMap().put("opFlag","0");
            String result = jsonArray.toString(indentFactor);
            trace.getParamsMap().put("jsonSize",""+result.getBytes().length);

            syncList(trace);
            return result;
        }

        return null;
    }

    @ReplaceCallSite(methodName = "toString",scope = "org.json.JSONObject")
    public static String toJSONString(JSONObject jsonObject) {
        // Mirrors the JSONArray version: null gives null, and the output size is recorded.
        if(jsonObject != null) {
            if (!StatisticsUtils.needCollectCodePerfData()) {
                return jsonObject.toString();
            }
            CodePerfData trace = new CodePerfData(CodePerfData.CodePerfType.JSON,
                    "JSON", "toString");
            trace.getParamsMap().put("opFlag","0");

            String result = jsonObject.toString();
            trace.getParamsMap().put("jsonSize",""+result.getBytes().length);

            syncList(trace);
            return result;
        }

        return null;
    }

    @ReplaceCallSite(methodName = "toString",scope = "org.json.JSONObject")
    public static String toJSONString(JSONObject jsonObject, int indentFactor) throws JSONException {
        // Indented JSONObject output. On an exception, no entry is synced.
        if(jsonObject != null) {
            if (!StatisticsUtils.needCollectCodePerfData()) {
                return jsonObject.toString(indentFactor);
            }
            CodePerfData trace = new CodePerfData(CodePerfData.CodePerfType.JSON,
                    "JSON", "toString");
            trace.getParamsMap().put("opFlag","0");

            String result = jsonObject.toString(indentFactor);
            trace.getParamsMap().put("jsonSize",""+result.getBytes().length);

            syncList(trace);
            return result;
        }

        return null;
    }
}
