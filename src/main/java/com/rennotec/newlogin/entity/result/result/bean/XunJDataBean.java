/*
 * Pairs a list of XunJDataEntity rows with an integer checkCount.
 */
package com.rennotec.newlogin.entity.result.result.bean;

import java.util.List;

public class XunJDataBean {
    public List<XunJDataEntity> list;
    public  int checkCount;
}
