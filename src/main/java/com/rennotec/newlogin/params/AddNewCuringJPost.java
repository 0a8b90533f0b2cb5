/*
 * Builds a POST request for a maintenance record: the fields hold the device, image, details,
 * start and end times, title, token and user, and the action path is a fixed string with nothing
 * formatted into it. Unlike the GET classes here, no field is tagged JsonIgnore, and the reply
 * type is BaseResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class AddNewCuringJPost extends JPostParams {

    public int deviceId;
    public String imageUrl;//图片地址
    public String maintenanceDetails;//维保详情
    public String maintenanceEnd;//维保结束时间
    public String maintenanceStart;//维保开始时间
    public String maintenanceTitle;//维保标题

    /**
     * Here u is an int, whereas the GET classes in this package hold u as a String.
     */
    public String token;
    public int u;

    public AddNewCuringJPost(int deviceId, String imageUrl, String maintenanceDetails, String maintenanceEnd, String maintenanceStart, String maintenanceTitle, String token, int u) {
        this.deviceId = deviceId;
        this.imageUrl = imageUrl;
        this.maintenanceDetails = maintenanceDetails;
        this.maintenanceEnd = maintenanceEnd;
        this.maintenanceStart = maintenanceStart;
        this.maintenanceTitle = maintenanceTitle;
        this.token = token;
        this.u = u;
    }

    @Override
    public String getAction() {
        return "appMaintenanceRecord/addMaintenanceRecord";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.recycle.example/crra/";
    }

}
