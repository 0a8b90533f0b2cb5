/*
 * Builds a POST request that records how a device problem was handled. It carries an int id,
 * treatmentDescribe, treatmentId, treatmentImg, treatmentName and treatmentPlan as public fields.
 * The action path is constant and the reply is typed as EditScoreResult.
 */
package com.rennotec.newlogin.params;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.newlogin.entity.result.EditScoreResult;

public class DeviceProlemActionJPost extends JPostParams {

    public String treatmentDescribe;
    public int id;
    public int treatmentId;
    public String treatmentImg;
    public String treatmentName;
    public String treatmentPlan;

    /**
     * The id comes first in the parameter list even though it is declared second, so callers pass
     * the int id before treatmentDescribe. None of the values are validated.
     */
    public DeviceProlemActionJPost(int id,String treatmentDescribe, int treatmentId, String treatmentImg, String treatmentName, String treatmentPlan) {
        this.id = id;
        this.treatmentDescribe = treatmentDescribe;
        this.treatmentId = treatmentId;
        this.treatmentImg = treatmentImg;
        this.treatmentName = treatmentName;
        this.treatmentPlan = treatmentPlan;
    }


    @Override
    public String getAction() {
        // There is no % in the text, so the path is returned exactly as written.
        return String.format("deviceProblem/updateDeviceProlem");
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
