/*
 * Holds the record of one timed method call: class and method names, a key, start and end
 * milliseconds, and a creation timestamp fixed when the object is built. TraceMachine fills in the
 * fields during enterMethod/exitMethod. buildSpendTime derives the duration that exitMethod
 * compares with its threshold and that toString appends as the last pipe-separated field.
 */
package com.mivaro.statistics.agent.tracing;

import com.mivaro.statistics.beans.DataBean;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.Logger2;

/**
 * 一个Trace的数据结构模型，表征一个函数调用的Trace，
 * toString()按 createTime|type|clzName|methodName|key|startTime|endTime|耗时 的格式输出一条记录
 */
public class Trace implements DataBean {

    /**
     * Captured at construction, so it records when the Trace object was made rather than when the
     * call started or ended.
     */
    private String createTime = StatisticsUtils.getCurrentTimestamp();

    /*
    * 类型
    */
    private String type = "";

    /*
     * 类名
     */
    private String clzName = "";

    /*
     * 方法名
     */
    private String methodName = "";

    /*
     * 关键字
     */
    private String key;

    /*
     * 开始时间
     */
    private long startTime;

    /*
     * 结束时间
     */
    private long endTime;

    /**
     * Returns 0 for unset or inconsistent times. For example, start 1000 and end 1250 gives 250,
     * while a start of 0, or an end equal to the start, gives 0.
     */
    public long buildSpendTime() {
        if (endTime <= startTime || startTime <= 0) {
            return 0L;
        }

        return endTime - startTime;
    }

    public String getClzName() {
        return clzName;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getKey() {
        return key;
    }

    public String getMethodName() {
        return methodName;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public boolean isFinish() {
        // exitMethod() uses this to drop a trace whose end time was already set.
        return (startTime > 0 && endTime > 0); // 数据是否已经完善
    }

    public void setClzName(String clzName) {
        this.clzName = clzName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Every toString() call also writes this debug log line.
        Logger2.debug("Trace [createTime=" + createTime + ", type=" + type + ", clzName=" + clzName + ", methodName=" + methodName + ", key=" + key
                + ", startTime=" + startTime + ", endTime=" + endTime + "]");

        // 50 is only the initial capacity; the buffer grows as needed.
        final StringBuffer sb = new StringBuffer(50);
        // Example output: createTime||Foo|bar|k|1000|1250|250, with an empty type field and "null"
        // in place of a key that was never set.
        sb.append(createTime).append("|").append(type).append("|").append(clzName).append("|").append(methodName).append("|")
                .append(key).append("|").append(startTime).append("|").append(endTime).append("|")
                .append(buildSpendTime());

        return sb.toString();
    }
}
