/*
 * Extends the okhttp2 Call to collect per-request timing and response statistics into the entry
 * held by RequestTracker. Asynchronous calls have their callback wrapped in CallbackWrapper.
 * Synchronous calls finish through setResponse, or record exception details on failure.
 * getResponse reruns the send, read, retry and follow-up loop against a copied client, stamping
 * send, first-packet and redirect times onto the entry. setResponse rebuilds the response with
 * StatResponseBuilder and records size, status code and headers once per completed tracking cycle.
 */
package com.squareup.okhttp;

import android.text.TextUtils;

import com.squareup.okhttp.internal.http.HttpEngine;
import com.squareup.okhttp.internal.http.OkHeaders;
import com.squareup.okhttp.internal.http.RequestException;
import com.squareup.okhttp.internal.http.RouteException;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.okhttp2wrap.CallbackWrapper;
import com.mivaro.statistics.tools.okhttp2wrap.StatResponseBuilder;
import com.mivaro.statistics.tools.okhttp3wrap.RequestTracker;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.Collections;

/**
 * SNCall
 * <p>
 * 处理请求响应前性能数据的采集
 */

public class SNCall extends Call {

    /**
     * Every HttpEngine created in getResponse uses this copy, not the client passed to the parent
     * constructor.
     */
    private final OkHttpClient client;

    /**
     * The parent receives the client and request exactly as passed; the third argument is not read
     * here.
     */
    public SNCall(OkHttpClient client, Request originalRequest, Call call) {
        super(client, originalRequest);
        // 创建client拷贝副本
        this.client = client.copyWithDefaults();
    }

    @Override
    public void enqueue(Callback responseCallback) {
        // CallbackWrapper receives this call together with the caller's callback, so asynchronous
        // completion passes through the statistics wrapper first.
        super.enqueue(new CallbackWrapper(this, responseCallback));
    }

    /**
     * 同步执行请求，失败时记录异常信息并结束本次统计
     */
    @Override
    public Response execute() throws IOException {
        Logger2.debug("SNCall execute()");
        Response response;
        try {
            response = super.execute();
        } catch (IOException e) {
            // On failure, exception details go into the current entry, and the tracker is marked
            // complete and finished. The original IOException is then rethrown unchanged, so
            // callers see the same error as with a plain Call.
            HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();
            StatisticsUtils.fillExceptionInfo(entry, e);
            RequestTracker.getOrCreate().markComplete();
            RequestTracker.getOrCreate().finish();
            throw e;
        }
        // Only successful responses reach setResponse.
        return setResponse(response);
    }


    /**
     * 发送请求并处理重定向，同时记录各阶段耗时
     */
    @Override
    Response getResponse(Request request, boolean forWebSocket) throws IOException {
        com.mivaro.statistics.tools.Logger2.debug("SNCall getResponse(?,?).");
        // Copy body metadata to the appropriate request headers.
        // 将body metadata复制到对应的请求头中.
        RequestBody body = request.body();
        // A known length wins over chunking. A 12-byte body gets Content-Length: 12 with
        // Transfer-Encoding removed. A length of -1 means unknown and switches to
        // Transfer-Encoding: chunked.
        if (body != null) {
            Request.Builder requestBuilder = request.newBuilder();

            MediaType contentType = body.contentType();
            if (contentType != null) {
                requestBuilder.header("Content-Type", contentType.toString());
            }

            long contentLength = body.contentLength();
            if (contentLength != -1) {
                requestBuilder.header("Content-Length", Long.toString(contentLength));
                requestBuilder.removeHeader("Transfer-Encoding");
            } else {
                requestBuilder.header("Transfer-Encoding", "chunked");
                requestBuilder.removeHeader("Content-Length");
            }

            request = requestBuilder.build();
        }

        // The tracker is cleared before getOrCreate, so the entry used below is the one obtained
        // after the clear.
        RequestTracker.clear();

        //设置host
        HttpInformationEntry entry = RequestTracker.getOrCreate().getEntry();

        // The host URL is written only when empty, so a value already set on the entry is kept.
        if (TextUtils.isEmpty(entry.getRequestHostUrl())) {
            entry.setRequestHostUrl(request.url().toString());
        }

        //重新添加头信息 hiro_trace_id hiro_trace_type,构建新的request对象
        Request request1 = request.newBuilder()
                .addHeader(entry.getHiro_trace_id_key(), entry.getHiro_trace_id())
                .addHeader(entry.getHiro_trace_type_key(), entry.getHiro_trace_type())
                .build();

        // The header set, including the two trace headers just added, is stored as the string form
        // of a one-element list, which adds surrounding brackets.
        if (request1.headers().size() > 0) {
            entry.setRequestHead(Collections.singletonList(request1.headers()).toString());
        }

        engine = new HttpEngine(client, request1, false, false,
                forWebSocket, null, null, null, null);

        int followUpCount = 0;
        while (true) {
            // Cancellation is checked at the top of every pass, including retries and follow-ups.
            // The connection is released before the exception is thrown.
            if (canceled) {
                engine.releaseConnection();
                throw new IOException("Canceled");
            }

            try {
                //获取重定向start时间
                //如果是0说明没有重定向
                boolean notHasRedirect = true;
                // A nonzero redirectStart means an earlier pass produced a follow-up. redirectEnd
                // is then restamped at the start of each later pass, so it ends at the start of
                // the last attempt.
                if (entry.getRedirectStart() > 0) {
                    notHasRedirect = false;
                }
                if (!notHasRedirect) {
                    //如果有重定向获取重定向end时间
                    entry.redirectEnd = System.currentTimeMillis();
                }
                //记录开始时间
                entry.sendStart = System.currentTimeMillis();
                // Timing trace: sendStart is 1000 and sendRequest returns at 1005, giving sendEnd
                // and firstPkgStart of 1005. If readResponse returns at 1080, firstPkgEnd is 1080:
                // 5 ms to send and 75 ms waiting for the response.
                engine.sendRequest();
                //记录结束时间
                entry.sendEnd = System.currentTimeMillis();
                entry.firstPkgStart = entry.sendEnd;
                engine.readResponse();
                //接过响应后记录结束时间
                entry.setFirstPkgEnd(System.currentTimeMillis());
            } catch (RequestException e) {
                // An attempt to interpret a request failed.
                throw e.getCause();
            } catch (RouteException e) {
                // The attempt to connect via a route failed. The request will not have been sent.
                HttpEngine retryEngine = engine.recover(e);
                // A recovered engine restarts the loop, and the send timings are stamped again for
                // that attempt. Without recovery, the last connect exception is thrown.
                if (retryEngine != null) {
                    engine = retryEngine;
                    continue;
                }
                // Give up; recovery is not possible.
                throw e.getLastConnectException();
            } catch (IOException e) {
                // An attempt to communicate with a server failed. The request may have been sent.
                HttpEngine retryEngine = engine.recover(e, null);
                // Recovery here passes no request body sink. A null engine means the IOException
                // propagates unchanged.
                if (retryEngine != null) {
                    engine = retryEngine;
                    continue;
                }
                // Give up; recovery is not possible.
                throw e;
            }

            Response response = engine.getResponse();
            Request followUp = engine.followUpRequest();

            // With no follow-up, the raw response is returned. Its connection is released except
            // for web sockets, which keep it. Statistics recording happens later in setResponse,
            // not here.
            if (followUp == null) {
                if (!forWebSocket) {
                    engine.releaseConnection();
                }
                return response;
            }

            //重定向start时间
            //如果是0说明没有重定向
            boolean notHasRedirect = true;
            // redirectStart is set once, to the sendStart of the first attempt that produced a
            // follow-up. If a 302 arrives from a send that started at 1000, redirectStart becomes
            // 1000, and later passes leave it alone.
            if (entry.getRedirectStart() != 0) {
                notHasRedirect = false;
            }
            if (notHasRedirect) {
                entry.setRedirectStart(entry.sendStart);
            }


            // The counter is incremented before the comparison. The follow-up that takes it past
            // MAX_FOLLOW_UPS throws instead of being sent.
            if (++followUpCount > HttpEngine.MAX_FOLLOW_UPS) {
                throw new ProtocolException("Too many follow-up requests: " + followUpCount);
            }

            // The old connection is released only if the follow-up URL cannot share it. Otherwise
            // close() hands it to the next engine, along with the prior response.
            if (!engine.sameConnection(followUp.url())) {
                engine.releaseConnection();
            }

            Connection connection = engine.close();
            request = followUp;
            engine = new HttpEngine(client, request, false, false,
                    forWebSocket, connection, null, null, response);
        }
    }

    public Response setResponse(Response response) {
        // 用统计用的Builder重新构建Response
        Response result = new StatResponseBuilder(response.newBuilder())
                .body(response.body()).build();
        // The response is always rebuilt, but size, code and headers are recorded only while the
        // tracker is not yet complete.
        if (!RequestTracker.getOrCreate().isComplete()) {
            com.mivaro.statistics.tools.Logger2.debug("SNCall setResponse(?).");
            RequestTracker tracer = RequestTracker.getOrCreate();
            // If the body cannot report its length, contentLength stays 0 and the error is only
            // logged.
            long contentLength = 0;
            try {
                contentLength = result.body().contentLength();
            } catch (IOException e) {
                com.mivaro.statistics.tools.Logger2.error("okhttp2 get contentLength failure, " + e.getMessage());
            }
            String head = "";
            try {
                if (result.headers().size() > 0) {
                    head = Collections.singletonList(result.headers()).toString();

                    // okhttp's own sent and received millisecond headers, when present, replace
                    // sendStart and firstPkgEnd measured in getResponse. A non-numeric value
                    // throws inside this try. The catch logs it and recordResponse still runs with
                    // whatever head holds.
                    String sentMillis = result.header(OkHeaders.SENT_MILLIS);
                    String receivedMillis = result.header(OkHeaders.RECEIVED_MILLIS);
                    if (sentMillis != null) {
                        tracer.getEntry().sendStart = Long.valueOf(sentMillis);
                    }
                    if (receivedMillis != null) {
                        tracer.getEntry().setFirstPkgEnd(Long.valueOf(receivedMillis));
                    }
                }
            } catch (Exception e) {
                //鲁棒性处理，如果有异常记录日志
                com.mivaro.statistics.tools.Logger2.error("okhttp2 setResponse failure, " + e.getMessage());
            }
            // 采集response的字节数、responseCode、header
            tracer.recordResponse(contentLength, result.code(), head);
        }

        // The rebuilt response is returned whether or not it was recorded.
        return result;
    }
}
