/*
 * Volley HTTP stack that runs each request through OkHttp and returns the reply in Apache
 * HttpClient form. performRequest copies headers and body into an OkHttp request and executes it
 * synchronously on the calling thread. It then rebuilds the status line, entity and headers from
 * the OkHttp response. The held builder is the only state, and getBuilder exposes it so callers
 * can change settings.
 */
package com.android.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.task.ICallBackData;
import com.android.volley.toolbox.HttpStack;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 用 okhttp 执行 Volley 的请求；每次请求按 builder 当前的设置（如超时）建立 client
 */
public class OkHttpStack implements HttpStack {

    private final OkHttpClient.Builder mBuilder;

    public OkHttpStack(ICallBackData callBack, OkHttpClient.Builder builder) {
        this.mBuilder = builder;
    }

    public OkHttpClient.Builder getBuilder() {
        return mBuilder;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());

        Map<String, String> headers = new HashMap<>();
        if (request.getHeaders() != null) {
            headers.putAll(request.getHeaders());
        }
        // Additional headers are put after the request's own, so on a duplicate name the
        // additional value wins; the map also sends each name only once.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        // Only POST gets a body, and a null body becomes an empty array because OkHttp's post()
        // needs a non-null body.
        if (request.getMethod() == Request.Method.POST) {
            byte[] body = request.getBody();
            builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()),
                    body != null ? body : new byte[0]));
        } else {
            builder.get();
        }

        // execute() blocks until the reply arrives, and a network failure is thrown as IOException
        // to Volley.
        Response response = mBuilder.build().newCall(builder.build()).execute();
        try {
            BasicHttpResponse httpResponse = new BasicHttpResponse(new BasicStatusLine(
                    new ProtocolVersion("HTTP", 1, 1), response.code(), response.message()));
            // bytes() reads the whole body into memory; Content-Type and Content-Encoding are set
            // on the entity as well as being copied into the header list below.
            ByteArrayEntity entity = new ByteArrayEntity(response.body().bytes());
            entity.setContentType(response.header("Content-Type"));
            entity.setContentEncoding(response.header("Content-Encoding"));
            httpResponse.setEntity(entity);
            Headers responseHeaders = response.headers();
            for (int i = 0; i < responseHeaders.size(); i++) {
                httpResponse.addHeader(responseHeaders.name(i), responseHeaders.value(i));
            }
            return httpResponse;
        } finally {
            // Closing in finally releases the connection even when reading the body throws.
            response.close();
        }
    }
}
