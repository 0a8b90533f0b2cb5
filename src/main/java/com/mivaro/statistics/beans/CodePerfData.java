/*
 * Times one code operation of a given CodePerfType. The constructor stamps a creation time and a
 * start time. Callers fill the map from getParamsMap and call stop. toString then writes
 * createTime|clzName|methodName|encoded params|spendTime|type.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.StatisticsUtils;

import java.util.HashMap;
import java.util.Map;

 public final class CodePerfData implements DataBean {

    private String createTime;

    private String clzName;

    private String methodName;

    private Map<String, String> paramsMap = new HashMap<>();

    /**
     * Returns the field itself, so entries the caller puts here appear in the next toString.
     */
    public final Map<String, String>  getParamsMap() {


        return paramsMap;
    }

    /**
     * 耗时
     */
    private long spendTime;

    /**
     * @see CodePerfType
     */
    private String type = "";

    private long startTime;

    public final void stop() {

        // Elapsed wall-clock milliseconds since construction. A second call overwrites the value
        // with the span up to that later call; without any call, spendTime stays 0.
        this.spendTime = System.currentTimeMillis() - startTime;
    }


    public enum CodePerfType {
        JSON, SQLITE, BITMAP
    }

    public CodePerfData(CodePerfType type, String clzName,
                        String methodName) {
        this.createTime = StatisticsUtils.getCurrentTimestamp();
        this.startTime = System.currentTimeMillis();
        // Stored in lower case, so CodePerfType.SQLITE is written as "sqlite".
        this.type = type.name().toLowerCase();
        this.clzName = clzName;
        this.methodName = methodName;
    }

    @Override
    public final String toString() {
        Logger2.debug("CodePerfData [createTime=" + createTime + ", clzName="
                + clzName + ", methodName=" + methodName + ", paramsMap="
                + paramsMap + ", spendTime=" + spendTime + ", type=" + type
                + "]");

        StringBuffer sb = new StringBuffer(50);
        // The params map is first turned into text by mapToString and then encoded, so the whole
        // map occupies one field.
        sb.append(createTime).append("|").append(clzName)
                .append("|").append(methodName)
                .append("|").append(StatisticsUtils.encodeBase64(StatisticsUtils.mapToString(paramsMap)))
                .append("|").append(spendTime)
                .append("|").append(type);
        return sb.toString();
    }
}
