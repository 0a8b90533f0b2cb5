/*
 * Describes a POST that submits a review decision for an opened box: the constructor fills twelve
 * fields, getAction returns a fixed path, and the reply is parsed as PassOrNoPassResult. As in
 * NewDeviceActionParams, none of the fields appear in the path and none carry @JsonIgnore.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.PassOrNoPassResult;

public class NewPassOrNoPassParams extends JPostParams{

    /**
     * 开箱投放ID
     */
    public  String cast_ids;
    /**
     * 开箱id
     */
    public  String inspect_id;
    /**
     * 审核状态
     */
    public  String check_status;
    /**
     * 设备类型id
     */
    public String device_info;
    /**
     * 用户id
     */
    public  String u;
    /**
     * 设备审核id
     */
    public  int deviceCheckId;
    /**
     * 原因
     */
    public  int check_reason;
    /**
     * 图片
     */
    public  String check_photo;
    /**
     * 箱子上二维码
     */
    public  String code;
    /**
     * 设备序列号
     */
    public  String outSuccess;
    /**
     * 用户token
     */
    public  String token;

    /**
     * 设备macId
     */
    public String macId;

    /**
     * Parameters follow the field declaration order. deviceCheckId and check_reason are the only
     * ints and sit together, so swapping them, or any two adjacent Strings such as check_photo and
     * code, still compiles.
     */
    public  NewPassOrNoPassParams(String cast_ids,String inspect_id,String check_status,String device_info
    ,String u,int deviceCheckId,int check_reason,String check_photo,String code,String outSuccess
    ,String token,String macId){
        this.cast_ids = cast_ids;
        this.inspect_id = inspect_id;
        this.check_status = check_status;
        this.device_info = device_info;
        this.u = u;
        this.deviceCheckId = deviceCheckId;
        this.check_reason = check_reason;
        this.check_photo = check_photo;
        this.code = code;
        this.outSuccess = outSuccess;
        this.token = token;
        this.macId = macId;
    }

    @Override
    public String getHost() {
        return  "https://admin.recycling.example/crra/";
    }

    @Override
    public String getAction() {
        return "checkApp/newUpdateCastCheckState";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PassOrNoPassResult.class;
    }
}
