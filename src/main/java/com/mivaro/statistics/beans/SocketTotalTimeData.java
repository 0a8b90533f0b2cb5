/*
 * Measures the whole span of one socket, identified by its key, and writes it as
 * createTime|socketKey|start|end|elapsed. The start comes from markStart or setStartTime and the
 * end only from markEnd, both in milliseconds.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * socket总耗时数据
 * <p>
 * 格式：
 * <p>
 * 创建时间|socketKey|开始时间|结束时间|耗时
 */
public final class SocketTotalTimeData implements DataBean {
    private String createTime;// 创建的时间戳字符串
    private String socketKey;// 所属socket连接的key
    private long startTime;// 开始时间
    private long endTime;// 结束时间

    public SocketTotalTimeData() {
        // createTime is fixed when the object is built, not when the span ends.
        this.createTime = StatisticsUtils.getCurrentTimestamp();
    }

    /**
     * 记录开始时间
     */
    public final void markStart() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * 设置开始时间
     *
     * @param startTime
     */
    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置socket key
     *
     * @param socketKey
     */
    public final void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    /**
     * 记录结束时间
     */
    public final void markEnd() {
        this.endTime = System.currentTimeMillis();
    }

    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer(30);
        Logger2.debug("SocketTotalTimeData [createTime=" + createTime + ", socketKey=" + socketKey + ", startTime="
                + startTime + ", endTime=" + endTime + "]");

        // Until markEnd is called, endTime is 0 and the elapsed column prints 0. A start of 2000
        // and an end of 2600 give 600.
        buf.append(createTime).append("|").append(socketKey).append("|").append(this.startTime).append("|")
                .append(endTime).append("|")
                .append((endTime - startTime <= 0) ? 0 : endTime - startTime);// 耗时不为正时记为0
        return buf.toString();
    }

}
