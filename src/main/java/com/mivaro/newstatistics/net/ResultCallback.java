/*
 * Result of one upload: an error returns the data that was sent, and a success adds the HTTP
 * status code as text.
 */
package com.mivaro.newstatistics.net;

/**
 * 数据上送结果回调，sendStr为上送的数据，失败时由调用方重新缓存
 */
public interface ResultCallback {

    void onResponseError(String sendStr);

    void onResponseSuccess(String code, String sendStr);
}
