package com.rennotec.newlogin.entity.result.result;

/**
 * Weight entry; orgRtypeWeight is an int whose unit is given in measure, such as "g".
 */
public class ReDataEntity {
    /**
     * title : 电子秤测试
     * orgRtypeWeight : 0
     * measure : g
     */

    public String title;
    public int orgRtypeWeight;
    public String measure;
}
