/*
 * Times one read or write on a socket and writes it as a seven-field pipe-separated line. The
 * fields are create time, socket key, lowercase operation type, start and end in milliseconds,
 * data length, and elapsed time. The two-argument constructor sets key and type. markStart and
 * markEnd bracket the operation, and setLength records how much data it handled.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * 读写数据的时间
 * 格式: 创建时间|socketKey|类型|开始时间|结束时间|长度|耗时
 */
public final class SocketRwData implements DataBean {
    private String createTime;// 创建的时间戳字符串
    private String socketKey;// 所属socket连接的key
    private String type;// 读写操作类型
    private long startTime;// 开始读/写操作时间
    private long endTime;// 读/写操作结束时间
    private long length;// 读/写操作处理的数据的长度

    /**
     * 枚举所有的读写操作类型
     */
    public enum RwType {
        WRITE, READ;// 写，读
    }

    public SocketRwData() {
        this.createTime = StatisticsUtils.getCurrentTimestamp();
    }

    public SocketRwData(String key, RwType type) {
        this();
        this.socketKey = key;
        setType(type);
    }

    /**
     * 记录读写操作开始时间
     */
    public final void markStart() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * 设置读写操作的数据长度
     */
    public final void setLength(long length) {
        this.length = length;
    }

    /**
     * 设置读写操作的类型(小写的枚举名)
     */
    public final void setType(RwType type) {
        // type must not be null, because name() is called on it. WRITE is stored as "write" and
        // READ as "read".
        this.type = type.name().toLowerCase();
    }

    /**
     * 设置socket key
     */
    public final void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    /**
     * 记录读写操作结束时间
     */
    public final void markEnd() {
        this.endTime = System.currentTimeMillis();
    }

    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer(50);
        Logger2.debug("SocketRwData [createTime=" + createTime + ", socketKey=" + socketKey + ", type=" + type
                + ", startTime=" + startTime + ", endTime=" + endTime + ", length=" + length + "]");
        // Elapsed time is endTime minus startTime, for example 1250 - 1000 = 250. It is 0 when
        // markEnd was not called or the difference is not positive.
        buf.append(createTime).append("|").append(socketKey).append("|").append(type).append("|").append(startTime)
                .append("|").append(endTime).append("|").append(length).append("|")
                .append((endTime - startTime <= 0) ? 0 : endTime - startTime);// 耗时不为正时记为0
        return buf.toString();
    }

}
