/*
 * Wraps an xUtils HTTP request so callers get the response body or an error text through the
 * two-method ListenerJson. Each call sets a cache age on the given params and passes a cache
 * callback that declines cached results.
 */
package com.zalnera.feedback;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SdkHttpUtils {

    public interface ListenerJson{
        void onSuccess(String json);
        void onFailure(String error);
    }

    public static void request(HttpMethod method, RequestParams params, final ListenerJson Listenerjson){
        // 1000 * 30 milliseconds is 30 seconds, the longest a cached response may be kept for
        // these params.
        params.setCacheMaxAge(1000 * 30);//设置有效时长为30秒
        x.http().request(method, params, new Callback.CacheCallback<String>() {
            private boolean hasError = false;
            private String result = null;
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }

                // The listener is called even when result is null; the copy kept in this.result is
                // not passed on.
                Listenerjson.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                } else { // 其他错误
                }
                // Network errors and other errors reach the listener the same way, as the
                // exception's toString text.
                Listenerjson.onFailure(ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to use the cached value as the result.
                boolean trustCache = false;
                // 是否信任缓存
                return trustCache;
            }
        });
    }

}
