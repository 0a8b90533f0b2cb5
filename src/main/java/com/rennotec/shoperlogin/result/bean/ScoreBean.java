/*
 * One title and score pair; ScoreData groups these under a time string.
 */
package com.rennotec.shoperlogin.result.bean;

public class ScoreBean {
    public String title;
    public int score;

}
