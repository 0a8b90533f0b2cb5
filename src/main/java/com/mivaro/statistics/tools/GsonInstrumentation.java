/*
 * Gson's fromJson, toJson and toJsonTree calls are wrapped here by static replacements that take
 * the Gson instance as their first argument, so that call sites marked with @ReplaceCallSite can
 * be sent here. Each wrapper first checks StatisticsUtils.needCollectCodePerfData(), and when that
 * is false it only delegates to Gson. Otherwise it builds a JSON CodePerfData with
 * createTraceEntry, runs the real call, and then calls finishTrace on success or recordException
 * on a caught Gson exception. Both of those end in JSONInstrumentation.syncList, which adds the
 * entry to the shared SNInstrumentation.mCodePerfList. A caught exception is thrown again as a new
 * exception of the same type whose message carries a prefix.
 */
package com.mivaro.statistics.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonWriter;
import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.CodePerfData;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonInstrumentation {
    /**
     * Builds an entry tagged "GSON" with the given method name. opFlag is "1" for parsing and "0"
     * for serializing. jsonSize is the byte length of json in the platform default charset, so
     * "{\"a\":1}" gives 7. When json is null, no jsonSize is set.
     */
    private static CodePerfData createTraceEntry(String methodName, String json, boolean needCharge) {
        CodePerfData codePerfData = new CodePerfData(CodePerfData.CodePerfType.JSON,
                "GSON", methodName);
        codePerfData.getParamsMap().put("opFlag", needCharge ? "1" : "0");
        if (json != null) {
            codePerfData.getParamsMap().put("jsonSize", "" + json.getBytes().length);
        }
        return codePerfData;
    }

    /**
     * Stops the entry and stores the exception's simple class name and message, which may be null.
     * It then passes the entry to syncList, so failed calls are kept in the same list as
     * successful ones.
     */
    private static void recordException(CodePerfData codePerfData, Exception e) {
        codePerfData.stop();
        codePerfData.getParamsMap().put("jsonExName", e.getClass().getSimpleName());
        codePerfData.getParamsMap().put("jsonExInfo", e.getMessage());
        JSONInstrumentation.syncList(codePerfData);
    }

    /**
     * A non-null result overwrites jsonSize with the size of the produced string, so toJson
     * entries report the output size. Parse wrappers pass null and keep whatever size was set when
     * the entry was created.
     */
    private static void finishTrace(CodePerfData codePerfData, String result) {
        codePerfData.stop();
        if (result != null) {
            codePerfData.getParamsMap().put("jsonSize", "" + result.getBytes().length);
        }

        JSONInstrumentation.syncList(codePerfData);
    }

    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static <T> T fromJson(Gson gson, JsonElement json, Class<T> classOfT) throws JsonSyntaxException {
        // The check runs on every call, so switching collection off affects the next call and no
        // entry is created.
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return gson.fromJson(json, classOfT);
        }

        // A JsonElement has no string length to measure, so this entry never gets a jsonSize.
        CodePerfData trace = createTraceEntry("fromJson", null, true);
        T result;
        try {
            result = gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            // The entry is recorded before the exception is thrown again. The new exception
            // carries only the message, prefixed with "fromJSON failure: ". Exceptions of any
            // other type pass through and no entry is recorded.
            recordException(trace, e);
            throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
        }

        // This line is reached only when parsing succeeds.
        finishTrace(trace, null);
        return result;
    }

    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static <T> T fromJson(Gson gson, JsonElement json, Type typeOfT) throws JsonSyntaxException {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return gson.fromJson(json, typeOfT);
        }

        CodePerfData trace = createTraceEntry("fromJson", null, true);
        T result;
        try {
            result = gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            recordException(trace, e);
            throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
        }

        finishTrace(trace, null);
        return result;
    }

    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static <T> T fromJson(Gson gson, Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return gson.fromJson(json, classOfT);
        }

        // A Reader's length is unknown, so no jsonSize is set. An I/O failure while reading is
        // recorded in the same way as a syntax error.
        CodePerfData trace = createTraceEntry("fromJson", null, true);
        T result;
        try {
            result = gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            recordException(trace, e);
            throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
        } catch (JsonIOException e) {
            recordException(trace, e);
            throw new JsonIOException("fromJSON failure: " + e.getMessage());
        }

        finishTrace(trace, null);
        return result;
    }

    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static <T> T fromJson(Gson gson, Reader json, Type typeOfT) throws JsonSyntaxException, JsonIOException {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return gson.fromJson(json, typeOfT);
        }

        CodePerfData trace = createTraceEntry("fromJson", null, true);
        T result;
        try {
            result = gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            recordException(trace, e);
            throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
        } catch (JsonIOException e) {
            recordException(trace, e);
            throw new JsonIOException("fromJSON failure: " + e.getMessage());
        }

        finishTrace(trace, null);
        return result;
    }

    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) throws JsonSyntaxException {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return gson.fromJson(json, classOfT);
        }

        // Only String input gets a size at creation, and that size is measured before parsing
        // starts.
        CodePerfData trace = createTraceEntry("fromJson", json, true);
        T result;
        try {
            result = gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            recordException(trace, e);
            throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
        }

        finishTrace(trace, null);
        return result;
    }

    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static <T> T fromJson(Gson gson, String json, Type typeOfT) throws JsonSyntaxException {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return gson.fromJson(json, typeOfT);
        }

        // Same as the String/Class overload, with the input size taken before parsing.
        CodePerfData trace = createTraceEntry("fromJson", json, true);
        T result;
        try {
            result = gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            recordException(trace, e);
            throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
        }

        finishTrace(trace, null);
        return result;
    }


    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static String toJson(Gson gson, JsonElement json) {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return gson.toJson(json);
        }

        // There is no try block here, so any exception from serialization propagates and the entry
        // is never synced.
        CodePerfData trace = createTraceEntry("toJson", null, false);
        String jsonStr = gson.toJson(json);
        // jsonSize becomes the byte length of the returned string.
        finishTrace(trace, jsonStr);
        return jsonStr;
    }

    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static String toJson(Gson gson, Object src) {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return gson.toJson(src);
        }

        // Same flow as the JsonElement overload. The size comes from the serialized output, not
        // from src.
        CodePerfData trace = createTraceEntry("toJson", null, false);
        String jsonStr = gson.toJson(src);
        finishTrace(trace, jsonStr);
        return jsonStr;
    }


    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static String toJson(Gson gson, Object src, Type typeOfSrc) {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return gson.toJson(src, typeOfSrc);
        }

        CodePerfData trace = createTraceEntry("toJson", null, false);
        String jsonStr = gson.toJson(src, typeOfSrc);
        finishTrace(trace, jsonStr);
        return jsonStr;
    }


    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static void toJson(Gson gson, JsonElement jsonElement, JsonWriter writer) throws JsonIOException {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            gson.toJson(jsonElement, writer);
        } else {
            // Output goes into the writer, so no size is known and finishTrace receives null. Only
            // JsonIOException is recorded before it is thrown again.
            CodePerfData trace = createTraceEntry("toJson", null, false);
            try {
                gson.toJson(jsonElement, writer);
            } catch (JsonIOException e) {
                recordException(trace, e);
                throw new JsonIOException("toJson failure: " + e.getMessage());
            }
            finishTrace(trace, null);
        }
    }

    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static void toJson(Gson gson, JsonElement jsonElement, Appendable writer) throws JsonIOException {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            gson.toJson(jsonElement, writer);
        } else {
            // Same as the JsonWriter overload, with an Appendable as the target.
            CodePerfData trace = createTraceEntry("toJson", null, false);
            try {
                gson.toJson(jsonElement, writer);
            } catch (JsonIOException e) {
                recordException(trace, e);
                throw new JsonIOException("toJson failure: " + e.getMessage());
            }
            finishTrace(trace, null);
        }
    }

    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static void toJson(Gson gson, Object src, Appendable writer) throws JsonIOException {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            gson.toJson(src, writer);
        } else {
            // Serializes src into the Appendable, with no size recorded.
            CodePerfData trace = createTraceEntry("toJson", null, false);
            try {
                gson.toJson(src, writer);
            } catch (JsonIOException e) {
                recordException(trace, e);
                throw new JsonIOException("toJson failure: " + e.getMessage());
            }
            finishTrace(trace, null);
        }
    }


    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static void toJson(Gson gson, Object src, Type typeOfSrc, JsonWriter writer) throws JsonIOException {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            gson.toJson(src, typeOfSrc, writer);
        } else {
            // The explicit type is passed through to Gson unchanged. The entry carries only opFlag
            // "0".
            CodePerfData trace = createTraceEntry("toJson", null, false);
            try {
                gson.toJson(src, typeOfSrc, writer);
            } catch (JsonIOException e) {
                recordException(trace, e);
                throw new JsonIOException("toJson failure: " + e.getMessage());
            }
            finishTrace(trace, null);
        }
    }


    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static void toJson(Gson gson, Object src, Type typeOfSrc, Appendable writer) throws JsonIOException {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            gson.toJson(src, typeOfSrc, writer);
        } else {
            // Appendable variant with an explicit type. Only JsonIOException is recorded.
            CodePerfData trace = createTraceEntry("toJson", null, false);
            try {
                gson.toJson(src, typeOfSrc, writer);
            } catch (JsonIOException e) {
                recordException(trace, e);
                throw new JsonIOException("toJson failure: " + e.getMessage());
            }
            finishTrace(trace, null);
        }
    }


    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static JsonElement toJsonTree(Gson gson, Object src) {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return gson.toJsonTree(src);
        }

        // The result is a tree, not a string, so the entry has no jsonSize. Exceptions propagate
        // without being recorded.
        CodePerfData trace = createTraceEntry("toJsonTree", null, false);
        JsonElement result = gson.toJsonTree(src);
        finishTrace(trace, null);
        return result;
    }


    @ReplaceCallSite(scope = "com.google.gson.Gson")
    public static JsonElement toJsonTree(Gson gson, Object src, Type typeOfSrc) {
        if (!StatisticsUtils.needCollectCodePerfData()) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        // Same as the overload above, with the type passed through.
        CodePerfData trace = createTraceEntry("toJsonTree", null, false);
        JsonElement result = gson.toJsonTree(src, typeOfSrc);
        finishTrace(trace, null);
        return result;
    }

}
