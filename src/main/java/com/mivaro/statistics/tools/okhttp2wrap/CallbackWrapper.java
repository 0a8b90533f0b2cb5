/*
 * Decorates an okhttp2 Callback. On failure it writes the exception into the tracker's entry and
 * closes the record, then notifies the caller. On success it passes the response through
 * SNCall.setResponse, and the caller receives whatever that returns.
 */
package com.mivaro.statistics.tools.okhttp2wrap;

import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.okhttp3wrap.RequestTracker;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.SNCall;

import java.io.IOException;

/**
 * 异步请求的回调代理：成功时经SNCall记录响应，失败时记录异常并结束记录
 */
public final class CallbackWrapper implements Callback {
    private final SNCall call;
    private final Callback callback;

    public CallbackWrapper(SNCall call, Callback callback) {
        this.call = call;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Request request, IOException e) {
        RequestTracker tracker = RequestTracker.getOrCreate();
        StatisticsUtils.fillExceptionInfo(tracker.getEntry(), e);
        // markComplete runs before finish, and both run before the caller's onFailure, so the
        // record is closed even if the caller's callback throws.
        tracker.markComplete();
        tracker.finish();
        callback.onFailure(request, e);
    }

    @Override
    public final void onResponse(Response response) throws IOException {
        // Any IOException thrown by setResponse or by the caller's onResponse propagates to okhttp
        // unchanged.
        callback.onResponse(call.setResponse(response));
    }
}
