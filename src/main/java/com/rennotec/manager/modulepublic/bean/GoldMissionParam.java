/*
 * GET request for the gold-mission action: the request layer reads getAction for the path and
 * getResultClass to parse the reply into GoldMissionResult. The sign field stays null until
 * setSign runs.
 */
package com.rennotec.manager.modulepublic.bean;

import com.android.volley.pojos.params.JGetParams;
import com.android.volley.pojos.result.IResult;
import com.rennotec.manager.modulepublic.common.IAction;
import com.rennotec.manager.modulepublic.utils.MD5Util;

public class GoldMissionParam  extends JGetParams {
    public String sign;
    public String taskType;
    public String contentId;

    @Override
    public Class<? extends IResult> getResultClass() {
        return GoldMissionResult.class;
    }

    @Override
    public String getAction() {
        return IAction.GOLD_MISSION;
    }

    /**
     * Joins the arguments as taskType_contentId, appends a fixed suffix and stores MD5Util.MD5_32
     * of that in sign; for example "3" and "88" hash "3_88" plus the suffix. Only sign is
     * assigned, so the taskType and contentId fields keep what the caller set. A null argument
     * becomes the text null.
     */
    public void setSign(String taskType, String contentId) {
        taskType = taskType + "_" +contentId;
        sign = MD5Util.MD5_32(taskType  + "SIGN_SALT_PLACEHOLDER");
    }
}
