/*
 * One recyclable type: title, int code, and the IntegralDetailBean held in integralDetail, as in
 * the sample.
 */
package com.rennotec.newlogin.entity.bean;

public class RetrieveTypeVoListBean {


    /**
     * integralDetail : {"metering_units":"個","id":7501,"integral":10,"status":"MD","type":"1"}
     * title : 塑料瓶
     * code : 1
     */

    public IntegralDetailBean integralDetail;
    public String title;
    public int code;
}
