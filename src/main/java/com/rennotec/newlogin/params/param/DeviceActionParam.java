/*
 * Builds a GET request that starts or ends a device's factory test. getAction formats menuType,
 * mainboard_id, u, partId, orgId and token into DEVICE_CHUCHANG, the request goes to BASE_URL, and
 * the reply is parsed as DeviceActionResult.
 */
package com.rennotec.newlogin.params.param;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.result.DeviceActionResult;

/**
 * 开始和结束出厂测试（menuType 2 为设备出厂）
 */
public class DeviceActionParam extends JGetParams {

    @JsonIgnore
    public int menuType;
    @JsonIgnore
    public String mainboard_id;
    @JsonIgnore
    public String u;
    /**
     * 备注，不在请求地址中
     */
    @JsonIgnore
    public String remark;
    @JsonIgnore
    public int partId;
    @JsonIgnore
    public int orgId;
    @JsonIgnore
    public String token;

    public DeviceActionParam(int menuType, String mainboard_id, String u, String remark, int partId, int orgId, String token) {
        this.menuType = menuType;
        this.mainboard_id = mainboard_id;
        this.u = u;
        this.remark = remark;
        this.partId = partId;
        this.orgId = orgId;
        this.token = token;
    }

    @Override
    public String getAction() {
        // The six arguments are passed in placeholder order. menuType, partId and orgId are ints,
        // so their slots must accept integers; a slot such as %f would make String.format throw.
        return String.format(URLConstants.DEVICE_CHUCHANG, menuType, mainboard_id, u, partId, orgId, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeviceActionResult.class;
    }

    @Override
    public String getHost() {
        return URLConstants.BASE_URL;
    }
}
