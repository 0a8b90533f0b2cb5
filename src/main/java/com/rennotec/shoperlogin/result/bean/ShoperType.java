/*
 * Pairs a numeric id with a shop_name string, with no methods or checks.
 */
package com.rennotec.shoperlogin.result.bean;

public class ShoperType {

    public int id;
    public String shop_name;
}
