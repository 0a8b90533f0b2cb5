/*
 * OkHttp interceptor that sends the same request again, by recursion, until a response is
 * successful or maxRetryCount retries are used up.
 */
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
        return retry(chain, 0);
    }

    /**
     * Variant for direct calls that returns null instead of throwing once the retries run out.
     */
    public Response retry(Chain chain) {
        try {
            return retry(chain, 0);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The count is the number of retries already made. With maxRetryCount 2 the request goes out
     * at most three times, and at count 2 an exception is rethrown or the failing response is
     * returned.
     */
    private Response retry(Chain chain, int count) throws IOException {
        Request request = chain.request();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            if (count >= maxRetryCount) {
                throw e;
            }
            return retry(chain, count + 1);
        }
        // The unsuccessful response is closed before the retry so its body and connection are
        // released.
        if (!response.isSuccessful() && count < maxRetryCount) {
            response.close();
            return retry(chain, count + 1);
        }

        return response;
    }
}
