// Stand-in for xUtils' x entry point: x.http() sends requests over HttpURLConnection on a
// background thread and calls the callback on the main thread with the body as a String.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class x {
    private static final HttpManager HTTP = new HttpManager();

    public static HttpManager http() {
        return HTTP;
    }

    public static final class HttpManager {
        /**
         * This returns nothing, while xUtils returns a Callback.Cancelable for the request. The
         * body also always reaches onSuccess as a String, whereas xUtils converts it to the
         * callback's result type.
         */
        public <T> void request(final HttpMethod method, final RequestParams params, final Callback.CommonCallback<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String body = null;
                    Throwable error = null;
                    try {
                        body = send(method, params);
                    } catch (Throwable e) {
                        error = e;
                    }
                    final String result = body;
                    final Throwable ex = error;
                    main.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            if (ex == null) {
                                callback.onSuccess((T) result);
                            } else {
                                callback.onError(ex, false);
                            }
                            callback.onFinished();
                        }
                    });
                }
            }, "xutils-http").start();
        }

        private static String send(HttpMethod method, RequestParams params) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(params.getUri()).openConnection();
            try {
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod(method.name());
                if (method == HttpMethod.POST) {
                    conn.setDoOutput(true);
                    conn.getOutputStream().close();
                }
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new HttpException(code, conn.getResponseMessage());
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                in.close();
                return out.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        }
    }
}
