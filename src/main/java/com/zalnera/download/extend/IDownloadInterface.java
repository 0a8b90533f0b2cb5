package com.zalnera.download.extend;

import android.content.Context;

import com.zalnera.download.provider.DownloadInfo;

import java.util.ArrayList;

/**
 * 下载服务绑定后返回的接口(DownloadManagerService.DownloadStub)
 */
public interface IDownloadInterface {

	/**
	 * Both addTask forms return a long id, while the other task calls take int ids.
	 */
	long addTask(DownloadInfo info, IDownloadListener listener, boolean alreadyStored);

	long addTask(String name, String url, IDownloadListener listener, boolean alreadyStored);

	long deleteTask(int id, boolean reSchedual);

	ArrayList<DownloadInfo> getFinishedTasks(String type);

	ArrayList<DownloadInfo> getAllTasks(Context context);

	ArrayList<DownloadInfo> getAllTasks(String type);

	void pauseTask(int id, boolean isPause);

	void pauseAllTasks(String type, boolean checkNextTask);

	/**
	 * listener receives onAllPaused once every running download thread has stopped.
	 */
	void pauseAllTasks(boolean pausedMNual, IAllPausedListener listener);

	void deleteAllTasks(String type, boolean checkNextTask);

	void deleteAllTasks(int[] ids);

	void resumeAllTask(String type);

	void resumeAllTask(boolean isManual);

	void scanLocal();

	void resumeTask(int id);

	DownloadInfo getTask(int id);

	DownloadInfo getTask(String channelVid);

	void setNotificationHandler(int id, BaseNotificationHandler handler);

	int getDownloadCount(String type);

	void setDownloadListener(int id, IDownloadListener listener);
}
