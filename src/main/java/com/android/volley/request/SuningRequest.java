/*
 * Volley request whose reply body is decoded to text and handed to a listener, with cache metadata
 * taken from the response headers.
 */
package com.android.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * 返回内容为字符串的请求，method 取值同 Request.Method
 */
public class SuningRequest extends Request<String> {

    private final Response.Listener<String> mListener;

    public SuningRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String result;
        try {
            // The charset comes from the Content-Type header, or UTF-8 when none is given; an
            // unknown charset name lands in the catch, which decodes with the platform default.
            result = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            result = new String(response.data);
        }
        return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // With a null listener the decoded text is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
