/*
 * Single callback setScore passing one int value to the implementer.
 */
package com.rennotec.newlogin.inter;

public interface IDeviceSetScore {
    void setScore(int message);
}
