/*
 * Lazily creates a single Volley RequestQueue with no cache and an HurlStack network and starts
 * its dispatcher threads right away. addRequest tags requests and adds them to that queue.
 */
package com.renbenix.sdk.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.renbenix.sdk.util.Logger2;

/**
 * SDK自己的请求队列，不缓存，首次使用时启动
 */
public class RequestManager {

    private static RequestManager instance;

    private final RequestQueue mRequestQueue;

    private RequestManager() {
        // NoCache sends every request to the network. start() must run before queued requests are
        // dispatched.
        mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        mRequestQueue.start();
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /** tag用于按调用方取消；request为null时只记日志 */
    public void addRequest(Request<?> request, Object tag) {
        if (request == null) {
            Logger2.error("addRequest: request is null");
            return;
        }
        // The tag replaces any tag already set on the request.
        request.setTag(tag);
        mRequestQueue.add(request);
    }
}
