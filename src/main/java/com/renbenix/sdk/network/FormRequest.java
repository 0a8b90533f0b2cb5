/*
 * A Volley request that sends its parameter map as a form body and delivers the response body
 * decoded to a String. The charset comes from the response headers with UTF-8 as the default, and
 * a successful result carries cache metadata parsed from the headers.
 */
package com.renbenix.sdk.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 以表单(application/x-www-form-urlencoded)提交参数，应答按字符串交给listener
 */
public class FormRequest extends Request<String> {

    private final Map<String, String> mParams;
    private final Response.Listener<String> mListener;

    public FormRequest(int method, String url, Map<String, String> params,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mParams = params;
        mListener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley encodes this map into the form body; a null or empty map means no body is sent.
        return mParams;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // parseCharset takes the charset from Content-Type and uses UTF-8 when none is given.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset.
            body = new String(response.data);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // With no listener, a successful response is silently dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
