/*
 * Callbacks the download service fires through one task's lifecycle, keyed by task id. A nested
 * hook lets the host show its own confirmation before a download over mobile data.
 */
package com.zalnera.download.extend;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 单个下载任务的状态回调，在下载服务的主线程中调用
 */
public interface IDownloadListener {

	/** 任务已加入，info为DownloadInfo */
	void onTaskAdd(Object info);

	void onStart(int id);

	/** progress为已下载比例(0~1) */
	void onProgress(int id, float speed, float progress);

	void onPause(int id);

	void onSuccess(int id);

	void onFailure(int id, int code);

	void onDelete(int id);

	/**
	 * 移动网络下载前的提醒，由宿主弹出对话框
	 */
	interface IDownloadAlertListener {

		void onAlert(Context context, DialogInterface.OnClickListener positiveListener,
				DialogInterface.OnClickListener negativeListener, boolean showDefaultAlert);
	}
}
