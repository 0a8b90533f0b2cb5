/*
 * A flat public-field record with no methods; each location level pairs a numeric id with its
 * display name.
 */
package com.rennotec.shoperlogin.result.bean;

public class MyData {

    public int id;
    public String title;
    public String owner;
    public String mobile;
    public int score;
    public int proviceId;
    public String proviceName;
    public int cityId;
    public String cityName;
    public int areaId;
    public String areaName;
    public String address;
    /**
     * Kept as a String here, whereas InputExceCodeBean declares its gaode field as Object.
     */
    public String gaode;
    public String gaodeaddress;
    public String remark;
    public String createTime;
    public int type;
    public int orgId;
}
