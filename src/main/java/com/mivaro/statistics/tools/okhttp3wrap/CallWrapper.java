/*
 * Decorates an okhttp3 Call. execute and enqueue forward to the wrapped call, and any IOException
 * is written to the RequestTracker entry, which is then marked complete and finished. Callbacks
 * receive this wrapper as their Call, not the inner one. Successful responses pass through
 * untouched.
 */
package com.mivaro.statistics.tools.okhttp3wrap;

import com.mivaro.statistics.tools.StatisticsUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 代理一个okhttp3请求，请求失败时把异常写入记录并结束记录
 */
public final class CallWrapper implements Call {
    private final Call call;

    public CallWrapper(Call call) {
        this.call = call;
    }

    private void recordException(IOException e) {
        RequestTracker tracker = RequestTracker.getInstance();
        // If nothing has filled the host URL yet, the request URL is used so the failure record
        // still has an address. The length check needs getRequestHostUrl to be non-null.
        if (tracker.getEntry().getRequestHostUrl().length() == 0) {
            tracker.getEntry().setRequestHostUrl(call.request().url().toString());
        }
        StatisticsUtils.fillExceptionInfo(tracker.getEntry(), e);
        // markComplete runs before finish, so the record is closed before the exception reaches
        // the caller.
        tracker.markComplete();
        tracker.finish();
    }

    @Override
    public final Request request() {
        return call.request();
    }

    @Override
    public final Response execute() throws IOException {
        try {
            return call.execute();
        } catch (IOException e) {
            recordException(e);
            // The same exception object is rethrown after it is recorded, so callers see no change
            // in behaviour.
            throw e;
        }
    }

    @Override
    public final void enqueue(final Callback responseCallback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                recordException(e);
                // CallWrapper.this is passed so the caller gets back the same Call object it
                // enqueued.
                responseCallback.onFailure(CallWrapper.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // No record is made here on success; the response is handed on as received.
                responseCallback.onResponse(CallWrapper.this, response);
            }
        });
    }

    @Override
    public final void cancel() {
        call.cancel();
    }

    @Override
    public final boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public final boolean isCanceled() {
        return call.isCanceled();
    }
}
