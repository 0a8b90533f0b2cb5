/*
 * Single callback backTime handing over a first and a last time as strings.
 */
package com.rennotec.newlogin.inter;

public interface IbackTime {
    void backTime(String firstTime, String lastTime);
}
