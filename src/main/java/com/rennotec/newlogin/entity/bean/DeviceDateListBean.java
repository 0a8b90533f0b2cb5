package com.rennotec.newlogin.entity.bean;

/**
 * The sample shows startDate and endDate as null; callers must handle that.
 */
public class DeviceDateListBean {

    /**
     * id : 41
     * dateNo : 0
     * startDate : null
     * endDate : null
     * deviceId : 117
     */

    public int id;
    public int dateNo;
    public String startDate;
    public String endDate;
    public int deviceId;
}
