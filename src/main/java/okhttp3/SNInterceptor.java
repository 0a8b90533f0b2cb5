/*
 * Runs a tracked OkHttp request itself instead of passing it down the chain, when a client has
 * been set and a RealCall is registered for the request. It records timings and headers into the
 * RequestTracker's current entry along the way. intercept consumes the call from the shared
 * SNInstrumentation.callRequest map and starts the tracker. getResponse then sends the request
 * through HttpEngine, retrying through recovery and following follow-up requests. intercept
 * afterwards stores response headers, timestamps, body length and status code, and marks non-2xx
 * codes as failures. Without a client or a registered call, the request goes through chain.proceed
 * untouched.
 */
package okhttp3;

import android.text.TextUtils;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.okhttp3wrap.RequestTracker;
import com.mivaro.statistics.tools.okhttp3wrap.ResponseBuilderWrapper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ProtocolException;
import java.util.Collections;

import okhttp3.internal.http.HttpEngine;
import okhttp3.internal.http.OkHeaders;
import okhttp3.internal.http.RequestException;
import okhttp3.internal.http.RouteException;
import okhttp3.internal.http.StreamAllocation;

public class SNInterceptor implements Interceptor {
    /**
     * Client passed to every HttpEngine built here; while it is null, intercept always forwards to
     * chain.proceed.
     */
    private OkHttpClient mHttpClient;

    public void setHttpClient(OkHttpClient httpClient) {
        this.mHttpClient = httpClient;
    }

    /**
     * Looks up by request.hashCode() under the map's lock and removes the entry, so a registered
     * call is handed out at most once; returns null when nothing is registered.
     */
    public RealCall getLocalCall(Request request) {

        synchronized (SNInstrumentation.callRequest) {
            if (!SNInstrumentation.callRequest.containsKey(request.hashCode())) {
                return null;
            }
            RealCall call = (RealCall) SNInstrumentation.callRequest.get(request.hashCode());
            SNInstrumentation.callRequest.remove(request.hashCode());
            return call;
        }
    }

    /**
     * Loops over attempts: each one sends and reads, recovers into a new engine on failure, or
     * builds a new engine for a follow-up request, until no follow-up remains. It throws
     * IOException on cancellation, on an unrecoverable failure or on too many follow-ups.
     */
    Response getResponse(Request request, boolean forWebSocket, RealCall call) throws IOException {
        Logger2.debug("SNInterceptor getResponse start. url: " + request.url().toString());
        // Body headers are set from the body itself: a contentLength of 12 gives "Content-Length:
        // 12" and drops Transfer-Encoding, while -1 (unknown) gives "Transfer-Encoding: chunked"
        // and drops Content-Length.
        RequestBody body = request.body();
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

        // intercept reads this same entry after this method returns, so the timings written here
        // feed the recorded response.
        HttpInformationEntry httpDetail = RequestTracker.getInstance().getCurrentEntry();

        // Keeps an already set host URL; only an empty one is filled from the request.
        if (TextUtils.isEmpty(httpDetail.getRequestHostUrl())) {
            httpDetail.setRequestHostUrl(request.url().toString());
        }

        // addHeader appends, so any existing headers with these names stay alongside the trace
        // headers.
        Request reqTmp = request.newBuilder()
                .addHeader(httpDetail.getHiro_trace_id_key(), httpDetail.getHiro_trace_id())
                .addHeader(httpDetail.getHiro_trace_type_key(), httpDetail.getHiro_trace_type())
                .build();

        if (reqTmp.headers().size() > 0) {
            httpDetail.setRequestHead(Collections.singletonList(reqTmp.headers()).toString());
        }
        // No stream allocation is passed, so the engine obtains its own; storing it on the call
        // lets cancellation and later steps reach it.
        HttpEngine engine = new HttpEngine(mHttpClient, reqTmp, false, false, forWebSocket, null, null, null);
        call.engine = engine;

        int followUpCount = 0;
        while (true) {
            // Checked before every attempt, including retries and follow-ups.
            if (call.canceled) {
                call.engine.releaseStreamAllocation();
                throw new IOException("Canceled");
            }

            // Stays true unless readResponse completes or a retry engine takes over; in that case
            // the finally block releases the engine's stream allocation.
            boolean releaseConnection = true;
            try {
                // redirectStart is only set after a follow-up, so this closes the redirect
                // interval when the next attempt starts sending.
                if (httpDetail.getRedirectStart() > 0)
                    httpDetail.redirectEnd = System.currentTimeMillis();

                httpDetail.sendStart = System.currentTimeMillis();
                call.engine.sendRequest();
                httpDetail.sendEnd = System.currentTimeMillis();
                // The first-packet wait is timed from the moment sending ends.
                httpDetail.firstPkgStart = httpDetail.sendEnd;

                call.engine.readResponse();
                releaseConnection = false;
            } catch (RequestException e) {
                // An attempt to interpret a request failed.
                throw e.getCause();
            } catch (RouteException e) {
                // The attempt to connect via a route failed. The request will not have been sent.
                HttpEngine retryEngine = call.engine.recover(e.getLastConnectException(), true, null);
                // A non-null engine replaces the current one and the loop retries; clearing
                // releaseConnection keeps finally from releasing its allocation.
                if (retryEngine != null) {
                    releaseConnection = false;
                    call.engine = retryEngine;
                    continue;
                }
                // Give up; recovery is not possible.
                throw e.getLastConnectException();
            } catch (IOException e) {
                // An attempt to communicate with a server failed. The request may have been sent.
                HttpEngine retryEngine = call.engine.recover(e, false, null);
                // Same retry path as for route failures, but recovery is told the request may
                // already have been sent.
                if (retryEngine != null) {
                    releaseConnection = false;
                    call.engine = retryEngine;
                    continue;
                }

                // Give up; recovery is not possible.
                throw e;
            } finally {
                // The attempt threw without recovery. Release any resources.
                if (releaseConnection) {
                    call.engine.close().release();
                }
            }

            // A null followUpRequest means this response is final.
            Response response = call.engine.getResponse();
            Request followUp = call.engine.followUpRequest();

            if (followUp == null) {
                // Web socket calls keep their stream allocation; other calls release it before
                // returning.
                if (!forWebSocket) {
                    call.engine.releaseStreamAllocation();
                }
                return response;
            }

            // Set only once, from the first attempt's sendStart; for example, a first send at 1000
            // gives redirectStart 1000, and redirectEnd is stamped when the next attempt begins.
            if (httpDetail.getRedirectStart() == 0)
                httpDetail.setRedirectStart(httpDetail.sendStart);

            StreamAllocation streamAllocation = call.engine.close();

            // The follow-up that makes the count exceed MAX_FOLLOW_UPS releases the allocation and
            // throws instead of sending.
            if (++followUpCount > HttpEngine.MAX_FOLLOW_UPS) {
                streamAllocation.release();
                throw new ProtocolException("Too many follow-up requests: " + followUpCount);
            }

            // The allocation is reused only for the same connection; otherwise it is released and
            // set to null, so the new engine obtains a fresh one.
            if (!call.engine.sameConnection(followUp.url())) {
                streamAllocation.release();
                streamAllocation = null;
            }

            // The prior response is handed to the new engine along with the follow-up request.
            call.engine = new HttpEngine(mHttpClient, followUp, false, false, forWebSocket, streamAllocation, null, response);
        }
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Logger2.debug("SNInterceptor intercept start.");
        boolean forWebSocket = false;
        try {
            // forWebSocket is a private field of the chain and is read by reflection; any
            // reflection failure leaves it false.
            if (chain instanceof RealCall.ApplicationInterceptorChain) {
                Field forWS = ((RealCall.ApplicationInterceptorChain) chain).getClass().getDeclaredField("forWebSocket");
                forWS.setAccessible(true);
                forWebSocket = forWS.getBoolean(chain);
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e){
        } catch (IllegalArgumentException e){
        }

        // Called once per intercept because the lookup removes the map entry.
        RealCall localCall = getLocalCall(chain.request());
        Response response;
        if (mHttpClient != null && localCall != null) {
            // Started before getResponse, which reads the tracker's current entry.
            RequestTracker.startRequest();

            response = getResponse(chain.request(), forWebSocket, localCall);

            // Integer division takes the status class: 204/100 is 2 (success), while 304/100 is 3
            // (failure).
            boolean isSuccess = response.code()/100 == 2;

            if (isSuccess) {
                // Only successful responses are rebuilt through the wrapper, with the original
                // body set on it.
                ResponseBuilderWrapper builder = new ResponseBuilderWrapper(response.newBuilder());
                builder.body(response.body());
                response = builder.build();
            }

            String responseHead = "";

            RequestTracker tracker = RequestTracker.getInstance();
            try {
                if (response.headers().size() > 0) {
                    responseHead = Collections.singletonList(response.headers()).toString();

                    // OkHttp's sent and received millisecond headers override the locally measured
                    // sendStart; a parse failure is caught below and only logged.
                    String sentTimeStr = response.header(OkHeaders.SENT_MILLIS);
                    String receivedTimeStr = response.header(OkHeaders.RECEIVED_MILLIS);
                    if (sentTimeStr != null) {
                        tracker.getCurrentEntry().sendStart = Long.valueOf(sentTimeStr);
                    }

                    if (receivedTimeStr != null)
                        tracker.getCurrentEntry().setFirstPkgEnd(Long.valueOf(receivedTimeStr));

                    // sendStart marks the end of the secure handshake when one was started,
                    // otherwise the end of the plain connect.
                    if (tracker.getCurrentEntry().secureConnStart > 0)
                        tracker.getCurrentEntry().secureConnEnd = tracker.getCurrentEntry().sendStart;
                    else
                        tracker.getCurrentEntry().connectEnd = tracker.getCurrentEntry().sendStart;
                }
            } catch (Exception e) {
                Logger2.error("okhttp3 SNInterceptor intercept failure, " + e.getMessage());
            }

            // The body length is -1 when unknown, and it is recorded as given.
            tracker.recordResponse(response.body().contentLength(), response.code(), responseHead);

            if (!isSuccess)
                tracker.recordFailure();
        } else {
            response = chain.proceed(chain.request());
        }

        return response;
    }
}
