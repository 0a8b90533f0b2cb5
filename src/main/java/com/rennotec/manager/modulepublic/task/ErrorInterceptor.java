/*
 * OkHttp interceptor that passes each request through unchanged. When proceed throws an
 * IOException, it logs the address with the exception and rethrows it. For any response outside
 * 2xx, it logs the address and status code, then returns the response as is.
 */
package com.rennotec.manager.modulepublic.task;

import com.rennotec.manager.modulepublic.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录请求失败（网络异常或非2xx返回码）的地址与原因，请求与返回不做改动
 */
public class ErrorInterceptor implements Interceptor {

    private static final String TAG = "ErrorInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtil.error(TAG, "请求失败 url=" + request.url() + " " + e);
            throw e;
        }
        if (!response.isSuccessful()) {
            LogUtil.error(TAG, "请求错误 url=" + request.url() + " code=" + response.code());
        }
        return response;
    }
}
