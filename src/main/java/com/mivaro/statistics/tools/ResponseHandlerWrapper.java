/*
 * Decorates an Apache ResponseHandler so the response first passes through
 * SNInstrumentation.wrapResponse with the request's entry. The caller's handler then sees the
 * result, and its return value is passed back unchanged.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * 先记录响应再交给原ResponseHandler处理
 */
final class ResponseHandlerWrapper<T> implements ResponseHandler<T> {
    private final HttpInformationEntry entry;
    private final ResponseHandler<? extends T> handler;

    ResponseHandlerWrapper(HttpInformationEntry entry, ResponseHandler<? extends T> handler) {
        this.entry = entry;
        this.handler = handler;
    }

    @Override
    public final T handleResponse(HttpResponse response) throws IOException {
        // The handler receives whatever wrapResponse returns, which need not be the original
        // response object. Exceptions from either call propagate.
        return handler.handleResponse(SNInstrumentation.wrapResponse(response, entry));
    }
}
