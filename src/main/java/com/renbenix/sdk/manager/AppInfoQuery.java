/*
 * Builds a JSON object describing the app version, app id, device model, OS SDK level and a
 * channel value. It serializes that object into a single "data" form field and sends it as a POST
 * FormRequest to the record path URL from UrlConfig. The request is handed to the shared
 * RequestManager. The caller's listener and error listener receive the outcome.
 */
package com.renbenix.sdk.manager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.renbenix.sdk.config.AppVersion;
import com.renbenix.sdk.config.UrlConfig;
import com.renbenix.sdk.network.FormRequest;
import com.renbenix.sdk.network.RequestManager;
import com.renbenix.sdk.util.DeviceUtils;
import com.renbenix.sdk.util.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * AppInfoQuery
 * 查询App信息
 */

public class AppInfoQuery {


    public void queryAppInfo(String appId,
                             String channelNo,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        // Each put is in one try block, so a JSONException on one field skips the fields after it.
        // The error is only printed, and the partial object is still sent.
        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("version", AppVersion.getVersion());
            jsonObject.put("appId", appId);
            jsonObject.put("deviceName", DeviceUtils.getModel());
            // Appending an empty string turns the numeric SDK level into text, so 28 is sent as
            // "28".
            jsonObject.put("osVersion", DeviceUtils.getSdkVersion() + "");
            jsonObject.put("devideType", "android");
            // The channelNo argument is sent under the "businessType" key.
            jsonObject.put("businessType", channelNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.debug("jone1", "channel request param:" + jsonObject.toString());

        FormRequest request = null;
        Map<String, String> formParams = new HashMap<>();
        try {
            // The whole payload travels as one form value, e.g. data={"version":...,"appId":...},
            // rather than as separate form fields.
            formParams.put("data", jsonObject.toString());
            request = new FormRequest(Request.Method.POST,
                    UrlConfig.getInstance().recordPathUrl,
                    formParams, listener, errorListener);
        } catch (Exception e) {
            // Construction errors are only logged, and execution continues to the addRequest call.
            Logger2.error(e.getMessage());
        }

        // The query object itself is passed as the second argument alongside the request.
        RequestManager.getInstance().addRequest(request, this);
    }

}
