/*
 * Entry holding one time string, listed in DakaTongJ.ls.
 */
package com.rennotec.newlogin.entity;

public class DakaStatus {
    public String time;
}
