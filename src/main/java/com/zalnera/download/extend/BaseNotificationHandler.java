package com.zalnera.download.extend;

/**
 * 宿主自定义的下载通知：设置后，进度更新时由它生成通知，代替默认的DownloadNotification
 */
public interface BaseNotificationHandler {

	/**
	 * Takes no arguments; the handler gets no progress values through this call.
	 */
	void makeNotification();
}
