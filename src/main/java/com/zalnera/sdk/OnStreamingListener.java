/*
 * Receives either a play URL with its info, or an error code.
 */
package com.zalnera.sdk;

/**
 * 流SDK取播放地址的结果
 */
public interface OnStreamingListener {

	void onSuccessed(long handle, String playUrl, String playInfo);

	void onFailed(int code, String bipInfo);
}
