/*
 * Pairs a numeric id with a pro_name string, with no methods or validation.
 */
package com.rennotec.shoperlogin.result.bean;

public class ProType {

    public int id;
    public String pro_name;
}
