package com.rennotec.newlogin.entity.result.result;

import com.google.gson.annotations.SerializedName;

/**
 * Plain device summary bean with public fields and no behaviour; the sample comment lists the keys
 * the server sends.
 */
public class BaseInfoBean {
    /**
     * id : 1
     * deviceName : 测试机1 modify
     * deviceType : 5
     * errorMsg :
     * serviceTerm : 2018-3-31
     * simCard :
     * simServiceTerm :
     * a_main_board : 000000008ba6bd i 请填写机器ID 是数字和这个格式
     * addr : 多没有修改
     * whetherToShow : 0
     * orgName :
     * orgId : 2
     * status : 0
     * contentType : 1
     * outTime : 1513927211000
     */

    public int id;
    public String deviceName;
    public String errorMsg;
    public String serviceTerm;
    public String simCard;
    public String simServiceTerm;
    /**
     * Java field names are matched to JSON keys by name, except where @SerializedName names the
     * key, so renaming any other field changes which key fills it.
     */
    @SerializedName("a_main_board")
    public String aMainBoard;
    @SerializedName("addr")
    public String address;
    public int whetherToShow;
    public String orgName;
    public int orgId;
    /**
     * status, contentType and outTime are kept as strings even though the sample shows numbers, so
     * callers must parse them themselves.
     */
    public String status;
    public String contentType;
    public String outTime;
}
