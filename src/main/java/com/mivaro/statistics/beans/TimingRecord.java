/*
 * Holds the timing of one API call made from a page: a start and end, plus optional send, receive
 * and process phases, tied to a trace id. isInvalid rejects records with no page or API name, with
 * non-positive start or end times, or with phases whose ends disagree. Equality and hashing use
 * the trace id alone. toString writes the timings in a fixed pipe-separated order. The creation
 * timestamp is set only by setEndTime.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatisticsUtils;

public final class TimingRecord {

    private String createTime;
    private String pageName;
    private String apiName;
    private String traceId;
    private long startTime;
    private long endTime;
    private long sendStart;
    private long sendEnd;
    private long receiveStart;
    private long receiveEnd;
    private long processStart;
    private long processEnd;

    /**
     * With only a trace id, the names stay null and the times stay 0, so isInvalid reports true.
     * The record still equals any other that has the same trace id.
     */
    public TimingRecord(String traceId) {
        this.traceId = traceId;
    }

    public TimingRecord(String pageName, String apiName, long startTime, String traceId) {
        this.pageName = pageName;
        this.apiName = apiName;
        this.startTime = startTime;
        this.traceId = traceId;
    }

    /**
     * Phases left at 0 pass isInvalid, as do phases with both ends negative. A single negative
     * end, or an end before its start, makes the record invalid. Example: sendStart 100 with
     * sendEnd left at 0 is invalid because 0 < 100.
     */
    public final void setSendStart(long sendStart) {
        this.sendStart = sendStart;
    }

    /**
     * 检查参数，参数无效时返回true
     */
    public final boolean isInvalid() {
        //页面名称不能为空 接口名称不能为空
        return (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(apiName))
                //(请求开始时间、请求结束时间)都大于零
                | ((startTime <= 0) | (endTime <= 0))
                //(sendStart、sendEnd)有且只有一个大于等于零
                | ((sendStart < 0) ^ (sendEnd < 0))
                //( receiveStart、receiveEnd)有且只有一个大于等于零
                | ((receiveStart < 0) ^ (receiveEnd < 0))
                //( processStart、processEnd)有且只有一个大于等于零
                | ((processStart < 0) ^ (processEnd < 0))//相等为false
                //请求send结束必须大于send开始
                | (sendEnd < sendStart)
                //接收结束时间大于开始时间
                | (receiveEnd < receiveStart)
                //处理结束时间大于开始时间
                | (processEnd < processStart)
                //请求结束时间大于开始时间
                | (endTime < startTime);
    }

    public final void setSendEnd(long sendEnd) {
        this.sendEnd = sendEnd;
    }

    public final void setReceiveStart(long receiveStart) {
        this.receiveStart = receiveStart;
    }

    public final void setReceiveEnd(long receiveEnd) {
        this.receiveEnd = receiveEnd;
    }

    public final void setProcessStart(long processStart) {
        this.processStart = processStart;
    }

    public final void setProcessEnd(long processEnd) {
        this.processEnd = processEnd;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
        // The creation timestamp is taken when the end is recorded, so calling toString before
        // setEndTime writes "null" as the first field.
        this.createTime = StatisticsUtils.getCurrentTimestamp();

    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimingRecord that = (TimingRecord) o;

        // Only traceId is compared. Two records with different timings but the same trace id are
        // equal, and two records with null trace ids are equal too.
        if (traceId == null) {
            return that.traceId == null;
        }
        return traceId.equals(that.traceId);
    }

    @Override
    public final int hashCode() {
        // Matches equals: a null trace id hashes to 0, and equal trace ids give equal hashes.
        return traceId == null ? 0 : traceId.hashCode();
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer(100);
        // Order is
        // createTime|pageName|apiName|startTime|sendStart|sendEnd|receiveStart|receiveEnd|processStart|processEnd|endTime;
        // the trace id is not written.
        sb.append(createTime).append("|").append(pageName)
                .append("|").append(apiName).append("|")
                .append(startTime).append("|").append(sendStart)
                .append("|").append(sendEnd).append("|").append(receiveStart)
                .append("|").append(receiveEnd).append("|").append(processStart)
                .append("|").append(processEnd).append("|").append(endTime);
        return sb.toString();
    }

}
