/*
 * Sends a channel-information lookup for one app id. The id is wrapped in a JSON object and
 * serialized into a single "data" form field. That field is posted as a FormRequest to the cashier
 * content URL through the shared RequestManager. Results and errors go to the listeners the caller
 * supplies.
 */
package com.renbenix.sdk.manager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.renbenix.sdk.config.UrlConfig;
import com.renbenix.sdk.network.FormRequest;
import com.renbenix.sdk.network.RequestManager;
import com.renbenix.sdk.network.VolleyErrorListener;
import com.renbenix.sdk.util.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * manager
 * <p>
 * ChannelQuery
 * 渠道信息查询请求
 */

public class ChannelQuery extends VolleyErrorListener {

    public void queryChannel(String appId,
                             Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        // A JSONException from put is only printed, so an object without appId would still be
        // sent.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This logs the same "channel request param:" prefix as AppInfoQuery, so the two sources
        // look alike in the log.
        Logger2.debug("jone1", "channel request param:" + jsonObject.toString());

        FormRequest request = null;
        Map<String, String> formParams = new HashMap<>();
        try {
            // For appId "demo", the form carries data={"appId":"demo"}.
            formParams.put("data", jsonObject.toString());
            request = new FormRequest(Request.Method.POST,
                    UrlConfig.getInstance().cashierContentUrl,
                    formParams, listener, errorListener);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

        // This object is passed as the second argument next to the request.
        RequestManager.getInstance().addRequest(request, this);
    }
}
