package com.rennotec.newlogin;

/**
 * 出库：每一条出库重量
 */
public class WareOutParams {

    /**
     * Stored as text; no unit or number format is enforced here.
     */
    public String outboundWeight;//出库重量
    public String imgUrl;//图片
}
