package com.zalnera.android.sdk.manager;

/**
 * HttpFactoryBase的结果回调，在UI线程中调用
 */
public interface HttpEventHandler<T> {

    void httpSucessHandler(T result);

    void httpFailHandler();
}
