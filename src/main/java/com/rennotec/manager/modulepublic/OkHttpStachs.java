/*
 * Subclass of OkHttpStack that adds nothing and only forwards the callback and client builder to
 * its parent.
 */
package com.rennotec.manager.modulepublic;

import com.android.volley.request.OkHttpStack;
import com.android.volley.task.ICallBackData;

import okhttp3.OkHttpClient;

public class OkHttpStachs extends OkHttpStack {
    public OkHttpStachs(ICallBackData iCallBackData, OkHttpClient.Builder builder) {
        super(iCallBackData, builder);
    }
}
