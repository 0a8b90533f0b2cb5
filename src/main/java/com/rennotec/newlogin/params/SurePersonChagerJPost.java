/*
 * POSTs u, token and three int ids, driverId, carrieriId and carId, to the constant
 * centralized/updateBcar action and expects a BaseResult. The fields carry no JsonIgnore and
 * appear nowhere in the action, whereas the GET classes format their values into the path.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;

public class SurePersonChagerJPost extends JPostParams{
    public String u;
    public String token;
    public int  driverId;
    public int carrieriId;
    public int carId;

    /**
     * The three int ids sit next to each other, so passing them in the wrong order still compiles.
     */
    public SurePersonChagerJPost(String u, String token, int driverId, int carrieriId, int carId) {
        this.u = u;
        this.token = token;
        this.driverId = driverId;
        this.carrieriId = carrieriId;
        this.carId = carId;
    }

    @Override
    public String getAction() {
        return "centralized/updateBcar";
    }

    @Override
    public String getHost() {
        return "https://admin.service.example/api/";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return BaseResult.class;
    }

}
