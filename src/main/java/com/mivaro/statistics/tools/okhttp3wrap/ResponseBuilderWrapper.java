/*
 * Rebuilds a Response so that reads of its body pass through the RequestTracker's trackBody
 * source, while content type and length still come from the original body. The tracker is taken
 * once, when the wrapper is created on the calling thread, so body reads on any later thread
 * update that request's entry.
 */
package com.mivaro.statistics.tools.okhttp3wrap;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * 重建响应，响应体的读取由当前线程的RequestTracker记录
 */
public final class ResponseBuilderWrapper {
    private final Response.Builder builder;
    /**
     * getInstance creates a tracker on the constructing thread if none exists.
     */
    private final RequestTracker tracker = RequestTracker.getInstance();

    public ResponseBuilderWrapper(Response.Builder builder) {
        this.builder = builder;
    }

    public final ResponseBuilderWrapper body(final ResponseBody body) {
        if (body == null) {
            // A null body is passed through without any tracking.
            builder.body(null);
            return this;
        }
        builder.body(new ResponseBody() {
            private BufferedSource source;

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                // Creates the wrapped, buffered source once and returns it on later calls, so
                // every caller shares one buffer and bytes already buffered are not lost.
                if (source == null) {
                    source = Okio.buffer(tracker.trackBody(body.source()));
                }
                return source;
            }
        });
        return this;
    }

    public final Response build() {
        return builder.build();
    }
}
