/*
 * Innermost entry under ScoreDetailBean.details; state and statue are distinct int fields.
 */
package com.rennotec.shoperlogin.result.bean;

public class ScoreDetailModel {
    public String title;
    public int score;
    public int state;
    public int statue;
}
