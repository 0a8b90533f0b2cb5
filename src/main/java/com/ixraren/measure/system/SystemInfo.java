/*
 * Mutable snapshot of five device readings. The fields are package-private so SystemInfoUtils can
 * write them directly, while other code reads them through getters.
 */
package com.ixraren.measure.system;

/**
 * 一次系统状态采样：CPU占用(%)、信号强度(dBm)、空闲内存(MB)、电量(%)、实时下行流量(KB/s)
 */
public class SystemInfo {

    long sysCpuUsage;
    long signalStrength;
    long sysMemoryFree;
    long powerUsage;
    long realTraffic;

    /**
     * Takes all five values from another sample and does nothing for null; SystemInfoUtils uses it
     * to hand out detached copies.
     */
    public void copy(SystemInfo info) {
        if (info == null) {
            return;
        }
        sysCpuUsage = info.sysCpuUsage;
        signalStrength = info.signalStrength;
        sysMemoryFree = info.sysMemoryFree;
        powerUsage = info.powerUsage;
        realTraffic = info.realTraffic;
    }

    public long getSysCpuUsage() {
        return sysCpuUsage;
    }

    public long getSignalStrength() {
        return signalStrength;
    }

    public long getSysMemoryFree() {
        return sysMemoryFree;
    }

    public long getPowerUsage() {
        return powerUsage;
    }

    public long getRealTraffic() {
        return realTraffic;
    }

    @Override
    public String toString() {
        // signal is printed without a unit because SystemInfoUtils sets it to 0 when not on Wi-Fi.
        return "cpu=" + sysCpuUsage + "%, signal=" + signalStrength + ", memoryFree=" + sysMemoryFree
                + "MB, power=" + powerUsage + "%, traffic=" + realTraffic + "KB/s";
    }
}
