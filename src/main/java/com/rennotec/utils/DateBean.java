/*
 * Carries one opening period as two HH:mm strings, exposed both as public fields and through
 * getters; no parsing or ordering check is done.
 */
package com.rennotec.utils;

/**
 * 开门时段，时间格式 HH:mm
 */
public class DateBean {

    public String startTime;
    public String endTime;

    public DateBean(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
