/*
 * Single callback iVolume passing a volume value as a string.
 */
package com.rennotec.newlogin.inter;

public interface IVolume {
    void iVolume(String volume);
}
