/*
 * Pair of start and end time strings rendered as "start|end": "100" and "200" give "100|200", and
 * a null field prints as "null".
 */
package com.mivaro.statistics.beans;

/**
 * 应用前台活跃时间 格式: 开始时间|结束时间
 */
public final class ActiveTimeBean {
    private String startTime;
    private String endTime;

    public ActiveTimeBean(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final String toString() {
        return startTime + "|" + endTime;
    }
}
