/*
 * Records one socket connection as a seven-field pipe-separated line: create time, address, socket
 * key, signal strength, start and end in milliseconds, and elapsed time. The create time and
 * signal strength are captured once in the constructor, from the network type that
 * StatisticsService holds at that moment. Key and address come from setters. The start comes from
 * markConnStart or setConnStart, and the end only from markConnEnd.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.device.DeviceInfo2;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;

/**
 * Socket基本数据 格式: 创建时间|请求地址|socketKey|信号强度|连接开始时间|连接结束时间|耗时
 */
public final class SocketBasicData implements DataBean {
    private String createTime;// 创建的时间戳字符串
    private String socketKey; // socket连接的key
    private String requestAddr; // 连接请求的Addr
    private String signalStrength = ""; // 信号强度
    private long connStart; // 连接开始时间
    private long connEnd; // 连接结束时间

    public SocketBasicData() {
        this.createTime = StatisticsUtils.getCurrentTimestamp();

        String nt = StatisticsService.getInstance().connectType;
        // Any type other than WIFI, including null, takes the mobileSignalStrength branch, because equals is
        // called on the constant.
        if (!DeviceInfo2.NetworkType.WIFI.equals(nt)) {
            this.signalStrength = StatisticsService.mobileSignalStrength;
        } else {
            this.signalStrength = StatisticsService.wifiSignalStrength;
        }
    }

    /**
     * 获取请求Addr
     */
    public final String getRequestAddr() {
        return requestAddr;
    }

    /**
     * 设置连接开始时间
     */
    public final void setConnStart(long connStart) {
        this.connStart = connStart;
    }

    /**
     * 设置请求的addr，去掉开头的单个'/'
     */
    public final void setRequestAddr(String requestAddr) {
        if (requestAddr != null && requestAddr.startsWith("/")) {
            this.requestAddr = requestAddr.substring(1);
        } else {
            this.requestAddr = requestAddr;
        }
    }

    /**
     * 获取socket key
     */
    public final String getSocketKey() {
        return socketKey;
    }

    /**
     * 设置socket key
     */
    public final void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    /**
     * 记录连接开始时间
     */
    public final void markConnStart() {
        this.connStart = System.currentTimeMillis();
    }

    /**
     * 记录连接结束时间
     */
    public final void markConnEnd() {
        this.connEnd = System.currentTimeMillis();
    }

    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer(50);
        // Every call logs all fields at debug level before the line is built.
        Logger2.debug("SocketBasicData [createTime=" + createTime + ", requestAddr=" + requestAddr + ", socketKey="
                + socketKey + ", signalStrength=" + signalStrength + ", connStart=" + connStart + ", connEnd="
                + connEnd + "]");
        // If markConnEnd was never called, connEnd is 0 and the difference is negative, so the
        // last column is 0. A start of 1000 and an end of 1350 give 350.
        buf.append(createTime).append("|").append(requestAddr).append("|").append(socketKey).append("|")
                .append(signalStrength).append("|").append(connStart).append("|").append(connEnd).append("|")
                .append((connEnd - connStart <= 0) ? 0 : connEnd - connStart);// 耗时不为正时记为0
        return buf.toString();
    }

}
