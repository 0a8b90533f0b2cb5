/*
 * Builds a POST request that submits attendance times in bulk for devices. The constructor fills
 * four public fields: a DateBean list, the device ids, token and u. The action is a fixed path
 * with no placeholders.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.utils.DateBean;

import java.util.List;

/**
 * 添加考勤设备人员批量提交考勤时间
 */
public class DeviceAllDateAddJPost extends JPostParams {

    public List<DateBean> dateVOS;
    public String token;
    public String u;
    public String deviceIds;

    /**
     * The list reference is stored as passed, so later changes the caller makes to that list show
     * up in this object.
     */
    public DeviceAllDateAddJPost(List<DateBean> dateVOS, String deviceIds, String token, String u){
        this.dateVOS = dateVOS;
        this.deviceIds = deviceIds;
        this.token = token;
        this.u = u;
    }

    @Override
    public String getAction() {
        // The text has no format specifiers, so String.format returns it unchanged and the path
        // stays constant.
        return String.format("checkApp/deviceAllDateAdd");
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.example/crra/";
    }
}
