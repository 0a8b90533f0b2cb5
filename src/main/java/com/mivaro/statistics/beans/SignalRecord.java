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
     * 第2个字段:socket连接的key
     */
    private String socketKey;
    /**
     * 第3个字段:请求地址
     */
    private String requestAddr;

    public final SignalStats getStats() {
        return stats;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final void setSocketKey(String socketKey) {
        this.socketKey = socketKey;
    }

    public final void setRequestAddr(String requestAddr) {
        this.requestAddr = requestAddr;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer(100);
        // 绝对值小于0.01的数值输出为空
        sb.append(this.createTime).append("|").append(
                this.socketKey).append("|").append(this.requestAddr).append("|")
                .append((Math.abs(this.stats.strengthA) < 0.01F ? "" : this.stats.strengthA))
                .append("|").append((Math.abs(this.stats.strengthB) < 0.01F ? "" : this.stats.strengthB))
                .append("|").append(this.stats.label).append("|")
                .append((Math.abs(this.stats.strengthC) < 0.01F ? "" : this.stats.strengthC));

        return sb.toString();
    }


    /**
     * 信号强度的统计值
     */
    public class SignalStats {

        private float strengthA;
        private float strengthB;
        private float strengthC;

        private String label;

        public final float getStrengthA() {
            return strengthA;
        }

        public final void setStrengthA(float strengthA) {
            this.strengthA = strengthA;
        }

        public final void setLabel(String label) {
            this.label = label;
        }

        public final float getStrengthB() {
            return strengthB;
        }

        public final void setStrengthB(float strengthB) {
            this.strengthB = strengthB;
        }

        public final String getLabel() {
            return label;
        }

        public final void setStrengthC(float strengthC) {
            this.strengthC = strengthC;
        }

        public final float getStrengthC() {
            return strengthC;
        }

        public SignalStats() {
            super();
        }
    }
}
