/*
 * Single callback timeClick delivering one time value as a string.
 */
package com.rennotec.newlogin.inter;

public interface ItemClick {
    void timeClick(String time);
}
