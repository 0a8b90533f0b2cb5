/*
 * Holder whose bcarVO field carries one JiZhongInitBean.
 */
package com.rennotec.newlogin.entity;

public class JiZhongInit {
    public JiZhongInitBean bcarVO;//信息
}
