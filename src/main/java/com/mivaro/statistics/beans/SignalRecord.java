/*
 * Pairs one sample of CPU and memory figures with its create time, active-period start time and
 * request address, and writes them as a seven-field pipe-separated line. Callers set the three
 * header fields on the record, fill the figures through the SignalStats object returned by
 * getStats, and then call toString.
 */
package com.mivaro.statistics.beans;

/**
 * 网络信号强度的数据明细
 */
public final class SignalRecord {
    /**
     * 信号强度的统计数据
     */
    private SignalStats stats = new SignalStats();

    /**
     * 第1个字段:create_time
     */
    private String createTime;
    /**
     * 第2个字段:前台时段的开始时间
     */
    private String activeStartTime;
    /**
     * 第3个字段:请求地址
     */
    private String requestAddr;

    /**
     * Returns the same object that was created along with the record and is never replaced, so
     * values set through it appear in the next toString.
     */
    public final SignalStats getStats() {
        return stats;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final void setActiveStartTime(String activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    public final void setRequestAddr(String requestAddr) {
        this.requestAddr = requestAddr;
    }

    @Override
    public final String toString() {
        // Columns are
        // createTime|activeStartTime|requestAddr|totalCpuRate|appCpuRate|totalMemory|appMemory.
        // For example, a totalCpuRate of 0.004 gives an empty column while 12.5 prints as "12.5".
        // totalMemory is a string and is written unchanged.
        StringBuffer sb = new StringBuffer(100);
        // 绝对值小于0.01的数值输出为空
        sb.append(this.createTime).append("|").append(
                this.activeStartTime).append("|").append(this.requestAddr).append("|")
                .append((Math.abs(this.stats.totalCpuRate) < 0.01F ? "" : this.stats.totalCpuRate))
                .append("|").append((Math.abs(this.stats.appCpuRate) < 0.01F ? "" : this.stats.appCpuRate))
                .append("|").append(this.stats.totalMemory).append("|")
                .append((Math.abs(this.stats.appMemory) < 0.01F ? "" : this.stats.appMemory));

        return sb.toString();
    }


    /**
     * 信号强度的统计值
     */
    public class SignalStats {

        /**
         * These floats start at 0, so toString prints them as empty columns until a value of at
         * least 0.01 in magnitude is set.
         */
        private float totalCpuRate;
        private float appCpuRate;
        private float appMemory;

        private String totalMemory;

        public final float getTotalCpuRate() {
            return totalCpuRate;
        }

        public final void setTotalCpuRate(float totalCpuRate) {
            this.totalCpuRate = totalCpuRate;
        }

        public final void setTotalMemory(String totalMemory) {
            this.totalMemory = totalMemory;
        }

        public final float getAppCpuRate() {
            return appCpuRate;
        }

        public final void setAppCpuRate(float appCpuRate) {
            this.appCpuRate = appCpuRate;
        }

        public final String getTotalMemory() {
            return totalMemory;
        }

        public final void setAppMemory(float appMemory) {
            this.appMemory = appMemory;
        }

        public final float getAppMemory() {
            return appMemory;
        }

        public SignalStats() {
            super();
        }
    }
}
