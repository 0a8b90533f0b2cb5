/*
 * Declares the callback and error types for network results. initialize does nothing, and instance
 * builds a fresh, stateless object on every call, so two calls never return the same instance.
 */
package com.rennotec.common;

import android.content.Context;

import org.json.JSONObject;

public class NetworkManager {
    private NetworkManager() {

    }

    public static void initialize(Context context) {

    }

    public static NetworkManager instance() {
        return new NetworkManager();
    }

    public static class NetError {
        public String errorBody = "";
        public int errorCode = 0;
        public String id = "";
        public String type = "";
        public String errorDetail = "";

        /**
         * Only errorBody becomes the message; errorCode, id, type and errorDetail are dropped.
         */
        public Throwable toThrowable() {
            return new Throwable(errorBody);
        }
    }

    /**
     * Fixes T to JSONObject, and below to String, so implementers receive that type in onSuccess.
     */
    public interface JSONObjectCallBack extends PureCallback<JSONObject> {
    }

    public interface StringCallBack extends PureCallback<String> {
    }

    public interface DownloadCallback {
        void onProgress(long totalSize, long downloadedSize);

        void onSuccess();

        void onFailure(NetError error);
    }

    public interface PureCallback<T> {
        void onSuccess(T result);

        void onFailure(NetError error);
    }

}
