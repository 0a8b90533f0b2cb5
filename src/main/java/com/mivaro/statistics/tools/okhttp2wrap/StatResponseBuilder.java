/*
 * Helper around an okhttp2 Response.Builder that swaps the body for a delegate whose source is
 * passed through RequestTracker.trackBody before the response is built. Content type and length
 * still come from the original body.
 */
package com.mivaro.statistics.tools.okhttp2wrap;

import com.mivaro.statistics.tools.okhttp3wrap.RequestTracker;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

/**
 * 重建okhttp2响应，响应体的读取由当前线程的RequestTracker记录
 */
public final class StatResponseBuilder {
    private final Response.Builder builder;
    /**
     * The tracker is captured when this builder is created and used later, whenever the body is
     * first read.
     */
    private final RequestTracker tracker = RequestTracker.getInstance();

    public StatResponseBuilder(Response.Builder builder) {
        this.builder = builder;
    }

    public final StatResponseBuilder body(final ResponseBody body) {
        if (body == null) {
            // A null body is set as null and is not tracked.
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
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() throws IOException {
                // The source is built on first use and cached, so trackBody wraps the original
                // source only once however many times source() is called.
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
