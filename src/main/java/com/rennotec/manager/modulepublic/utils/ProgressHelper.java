/*
 * Wraps an OkHttp RequestBody in a ProgressRequestBody bound to the given listener, for building
 * upload requests.
 */
package com.rennotec.manager.modulepublic.utils;

import com.rennotec.manager.modulepublic.listener.ProgressRequestListener;

import okhttp3.RequestBody;

public class ProgressHelper {

    /**
     * 添加进度回调
     */
    public static ProgressRequestBody addProgressRequestListener(RequestBody requestBody, ProgressRequestListener listener) {
        return new ProgressRequestBody(requestBody, listener);
    }
}
