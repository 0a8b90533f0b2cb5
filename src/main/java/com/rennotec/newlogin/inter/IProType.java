/*
 * Single callback showProType receiving one int from the caller.
 */
package com.rennotec.newlogin.inter;

public interface IProType {
    void showProType(int message);
}
