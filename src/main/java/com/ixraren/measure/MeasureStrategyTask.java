/*
 * Fetches the strategy with a blocking GET inside run() and reports the result to the handler. On
 * success, message code 1 carries the response's "data" object as a JSON string. A failed request,
 * an unparsable reply, a code other than 200 or a missing "data" object each lead to empty message
 * code 2. A null handler silences every report.
 */
package com.ixraren.measure;

import android.os.Handler;
import android.os.Message;

import com.ixraren.measure.util.MSLogUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MeasureStrategyTask implements Runnable {
    private static final String TAG = MeasureStrategyTask.class.getSimpleName();
    Handler mHandler;
    String urlString;

    public MeasureStrategyTask(Handler handler, String url) {
        this.mHandler = handler;
        this.urlString = url;
    }


    @Override
    public void run() {

        try {
            MSLogUtils.error("request strategy url=" + urlString);
            String strategyJsonString = HttpUtils.HttpGet(urlString);

            // These defaults make a parse failure look like a failed response: code stays 0 and
            // jsonObject stays null, so the check below sends code 2.
            int code = 0;
            JSONObject jsonObject = null;
            String msg = null;
            try {
                JSONObject resonseObject = new JSONObject(strategyJsonString);
                code = resonseObject.getInt("code");
                jsonObject = resonseObject.getJSONObject("data");
                // msg is read after "data", so if "data" is missing or not an object, msg stays
                // null in the failure log.
                msg = resonseObject.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //strategy response code failure
            if (code != 200 || jsonObject == null) {
                MSLogUtils.error("request strategy failure,cause is " + msg);
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(2);
                }
                return;
            }

            // Message.obtain takes an instance from the shared pool rather than allocating one
            // each time.
            Message message = Message.obtain();
            // Reached only when code is 200 and "data" parsed as an object, so jsonObject
            // is non-null here.
            message.obj = jsonObject.toString();
            message.what = 1;
            if (mHandler != null) {
                mHandler.sendMessage(message);
            }
        } catch (IOException e) {
            // Network failures from HttpGet map to the same code 2 as a rejected response.
            if (mHandler != null) {
                mHandler.sendEmptyMessage(2);
            }
        }
    }

}
