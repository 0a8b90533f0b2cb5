/*
 * Flat public-field record; price is held as an int and status as a String.
 */
package com.rennotec.shoperlogin.result.bean;

public class ScoreTotal {
    public String title;
    public int score;
    public int order_num;
    public int person_num;
    public String status;
    public int price;
}
