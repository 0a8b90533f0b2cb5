/*
 * Builds a GET request from two jump values, a device, a codes string, a user and a token, all
 * formatted into the ADD_CLEAR_AND_MOVE_LIST path by getAction. Besides the usual result type, ext
 * flags and host, it overrides the retry and timeout setters, which pass straight to JGetParams.
 */
package com.rennotec.newlogin.params;

import com.android.volley.annotation.JsonIgnore;
import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.URLConstants;
import com.rennotec.newlogin.entity.result.PassOrNoPassResult;

public class AddNewClearandMoveJGet extends JGetParams {
    @JsonIgnore
    public int jumpStatus;
    @JsonIgnore
    public int jumpType;
    @JsonIgnore
    public int deviceId;
    @JsonIgnore
    public String codes;
    @JsonIgnore
    public String userId;
    @JsonIgnore
    public String token;

    public AddNewClearandMoveJGet(int jumpStatus, int jumpType, int deviceId, String codes, String userId, String token) {
        this.jumpStatus = jumpStatus;
        this.jumpType = jumpType;
        this.deviceId = deviceId;
        this.codes = codes;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public String getAction() {
        // Values are placed by position in the same order as the constructor, so the template's
        // placeholders must agree in order and kind, since a mismatched conversion makes
        // String.format throw.
        return String.format(URLConstants.ADD_CLEAR_AND_MOVE_LIST,
                jumpStatus, jumpType, deviceId, codes, userId, token);
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return PassOrNoPassResult.class;
    }

    @Override
    public boolean getExtFlag() {
        return true;
    }

    @Override
    public boolean getExtFlag2() {
        return true;
    }

    @Override
    public String getHost() {
        return "https://admin.recycle.example/crra/";
    }

    @Override
    public void setRetryCount(int retryCount) {
        super.setRetryCount(retryCount);
    }

    @Override
    public void setTimeOut(int timeOut) {
        super.setTimeOut(timeOut);
    }

}
