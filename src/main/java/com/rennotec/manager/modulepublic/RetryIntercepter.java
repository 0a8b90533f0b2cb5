package com.rennotec.manager.modulepublic;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryIntercepter implements Interceptor {
    public int maxRetryCount;
    private int count = 0;

    public RetryIntercepter(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return retry(chain);
    }

    public Response retry(Chain chain) {
        Request request = chain.request();
        Response response = null;
        try {
            response = chain.proceed(request);
            while (!response.isSuccessful() && count < maxRetryCount) {
                count++;
                response = retry(chain);
            }

        } catch (Exception e) {
            while (count < maxRetryCount) {
                count++;
                response = retry(chain);
            }
        }

        return response;
    }
}
