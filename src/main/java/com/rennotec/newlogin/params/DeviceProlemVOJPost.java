/*
 * Builds a POST request that submits a new device problem report. The description, device id,
 * image, submitter id and name, title and a String type are stored in public fields. The action
 * path is constant and the reply type is EditScoreResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.EditScoreResult;

public class DeviceProlemVOJPost extends JPostParams {
    //问题描述，deviceId设备id，图片，维护人员submitId,维护人员名称
    public String describe;
    public int deviceId;
    public String image;
    public int submitId;
    public String submitName;
    public String title;
    public String type;

    /**
     * Each argument is assigned to its same-named field in parameter order. Nothing is checked, so
     * an empty title or a null image is stored as is.
     */
    public DeviceProlemVOJPost(String describe,int deviceId,String image,int submitId,String submitName,String title,String type){
        this.describe = describe;
        this.deviceId = deviceId;
        this.image = image;
        this.submitId = submitId;
        this.submitName = submitName;
        this.title = title;
        this.type = type;
    }

    @Override
    public String getAction() {
        // There is no format specifier, so String.format hands back the literal path.
        return String.format("/deviceProblem/addDeviceProlem");
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return EditScoreResult.class;
    }

    @Override
    public String getHost() {
        return "https://admin.example/crra/";
    }
}
