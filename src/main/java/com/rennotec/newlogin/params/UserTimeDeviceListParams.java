/*
 * Posts a unit id, user, token and device name to "checkApp/deviceUnit", naming
 * DeviceUserTimeListReslt as the result class. The constructor sets each field once, and the
 * remaining methods return constants.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.DeviceUserTimeListReslt;

public class UserTimeDeviceListParams extends JPostParams{
    /**
     * unitId is an int here, whereas UserRegitsParams holds its unitId as a String.
     */
    public int unitId;
    public String u;
public String token;
public String deviceName;


    public UserTimeDeviceListParams(int unitId, String u, String token, String deviceName) {
        this.unitId = unitId;
        this.u = u;
        this.token = token;
        this.deviceName = deviceName;
    }

    @Override
    public String getAction() {
        return "checkApp/deviceUnit";
    }

    @Override
    public String getHost() {
        return "https://admin.recycle-platform.example/crra/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeviceUserTimeListReslt.class;
    }
}
