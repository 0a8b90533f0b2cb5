/*
 * Posts the upload body as JSON to the given url and reports through the handler. Empty message
 * code 31 is sent when the reply's "code" is 200. Code 32 is sent for any other code, an
 * unparsable reply or an I/O failure. A null handler leaves only the log output.
 */
package com.ixraren.measure;

import android.os.Handler;

import com.ixraren.measure.model.MeasureUploadBody;
import com.ixraren.measure.util.MSLogUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadMeasureTask implements Runnable {

    private static final String TAG = UploadMeasureTask.class.getSimpleName();
    private Handler mHandler;
    private MeasureUploadBody body;
    private String url;

    public UploadMeasureTask(Handler handler, MeasureUploadBody uploadBody, String urlStr) {
        this.mHandler = handler;
        this.body = uploadBody;
        this.url = urlStr;
    }

    @Override
    public void run() {

        try {
            // toJson is called twice, once for this log and once for the POST, so two JSON objects
            // are built from the same fields.
            MSLogUtils.error("upload date :" + body.toJson().toString() + "\n url = " + url);

            String result = HttpUtils.HttpPost(url, body.toJson().toString());
            JSONObject jObject;
            int r;
            // A reply that is not a JSON object, or that lacks an int "code", throws JSONException
            // and is handled below as a failure.
            jObject = new JSONObject(result);
            r = jObject.getInt("code");
            MSLogUtils.error("post response :" + result);

            if (r != 200) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(32);
                }
            } else {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(31);
                }
            }
        } catch (JSONException e) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(32);
            }
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(32);
            }
        }

    }


}
