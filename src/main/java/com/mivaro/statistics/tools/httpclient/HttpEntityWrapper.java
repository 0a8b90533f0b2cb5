/*
 * Wraps an Apache response entity to time the reading of the body into the entry. getContent
 * stamps remainingPkgStart and returns a stream that stamps remainingPkgEnd when it is closed,
 * while writeTo brackets the whole copy.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;

/**
 * 代理响应实体，记录读取响应体(剩余包)的开始与结束时间
 */
public final class HttpEntityWrapper extends org.apache.http.entity.HttpEntityWrapper {
    private final HttpInformationEntry entry;

    public HttpEntityWrapper(HttpEntity entity, HttpInformationEntry entry) {
        super(entity);
        this.entry = entry;
    }

    @Override
    public final InputStream getContent() throws IOException {
        entry.remainingPkgStart = System.currentTimeMillis();
        // remainingPkgEnd is set only when the caller closes this stream, so reading to the end
        // without closing leaves it unset. Each getContent call restamps the start time.
        return new FilterInputStream(super.getContent()) {
            @Override
            public void close() throws IOException {
                entry.remainingPkgEnd = System.currentTimeMillis();
                super.close();
            }
        };
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        entry.remainingPkgStart = System.currentTimeMillis();
        super.writeTo(out);
        // If the copy throws, remainingPkgEnd is not updated and only the start time remains.
        entry.remainingPkgEnd = System.currentTimeMillis();
    }
}
