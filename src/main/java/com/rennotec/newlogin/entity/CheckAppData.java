/*
 * Payload of CheckAppResult carrying a single transaction price as a double.
 */
package com.rennotec.newlogin.entity;

public class CheckAppData {
    public double money;//交易价格

}
