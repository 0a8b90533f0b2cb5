package com.rennotec.manager.modulepublic.listener;

/**
 * It has the same signature as ProgressListener.progress, so one object can implement both.
 */
public interface ProgressRequestListener {

    /**
     * 实际在这里回调，可以设置在哪里回调
     * @param bytesRead
     * @param contentLength
     * @param done
     */
    void onRequestProgress(long bytesRead, long contentLength, boolean done);
}
