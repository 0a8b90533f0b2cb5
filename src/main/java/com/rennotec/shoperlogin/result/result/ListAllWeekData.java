/*
 * Serializable week entry with title, bounds, time and a string state, unlike the group's integer
 * state.
 */
package com.rennotec.shoperlogin.result.result;

import java.io.Serializable;

public class ListAllWeekData implements Serializable {
    public int id;
    public String title;
    public String startTime;
    public String endTime;
    public String time;
    public String state;
}
