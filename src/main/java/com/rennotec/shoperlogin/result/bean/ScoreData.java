/*
 * Groups ScoreBean entries under one time string; the list stays null until assigned.
 */
package com.rennotec.shoperlogin.result.bean;

import java.util.List;

public class ScoreData {

    public String time;
    public List<ScoreBean> list;
}
