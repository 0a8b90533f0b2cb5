/*
 * One row made of a title string, a measure string and an integer orgRtypeWeight.
 */
package com.rennotec.newlogin.entity.result.result.bean;

public class XunJDataEntity {
    public String title;
    public String measure;
    public int orgRtypeWeight;
}
