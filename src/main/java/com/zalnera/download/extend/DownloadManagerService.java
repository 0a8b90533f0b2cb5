/*
 * A bound Android service that queues, runs, pauses, resumes and deletes downloads, keeping live
 * tasks in memory keyed by id and their control state in storage through DownloadHelper. Clients
 * call the DownloadStub binder, whose methods run the matching private *Local method on the
 * calling thread. Each task type has a cap on tasks running at once, checked by getNewTaskStatus
 * when a task starts and released by updateTaskStatus when it stops. Events are posted to mHandler
 * by numeric code, which turns them into listener callbacks, notification updates and scheduling
 * of the next task.
 */
package com.zalnera.download.extend;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.download.provider.DownloadHelper;
import com.zalnera.download.provider.DownloadInfo;
import com.zalnera.download.provider.DownloadNotification;
import com.zalnera.download.provider.DownloadReceiver;
import com.zalnera.download.provider.DownloadThread;
import com.zalnera.download.util.ConfigUtil;
import com.zalnera.download.util.PreferencesUtils;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class DownloadManagerService extends Service {

	private DownloadStub mDownloadStub;

	public static final String DOWNLOAD_FINISHED_RECEIVED_PREF = "DOWNLOAD_FINISHED_RECEIVED_PREF";

	/**
	 * Reads the stored flag that controls the success toast in onSuccess; when the flag was never
	 * saved, ConfigUtil.getPushDefault supplies the default.
	 */
	public static boolean isDownloadFininshedReceived(Context context) {
		return PreferencesUtils
				.getPreferences(context).getBoolean(
						DOWNLOAD_FINISHED_RECEIVED_PREF,
						ConfigUtil.getPushDefault(context));
	}

	/**
	 * Carries a task's id, speed and byte counts inside a Message.obj for the pause, no-space and
	 * progress codes handled by mHandler.
	 */
	public static class DownloadProgress {
		public int id;
		public float speed;
		public long current;
		public long total;
		public boolean pauseWhenMobile;

		public DownloadProgress(int id, float speed, long current, long total,
				boolean pauseWhenMobile) {
			this.id = id;
			this.speed = speed;
			this.current = current;
			this.total = total;
			this.pauseWhenMobile = pauseWhenMobile;
		}
	}

	/**
	 * Caps on tasks running at once per type: 100 for video, 1 each for transfer send, transfer
	 * receive and dynamic downloads.
	 */
	private int MAX_VIDEO = 100;
	private static int MAX_SEND = 1;
	private static int MAX_REC = 1;
	private static int MAX_DYNAMIC_DOWNLOAD = 1;

	/**
	 * Running-task counters matched to the caps above; getNewTaskStatus raises them and
	 * updateTaskStatus lowers them, never below zero.
	 */
	private int mCurrentSend = 0;
	private int mCurrentRec = 0;
	private int mCurrentVideo = 0;
	private int mCurrentDynamic = 0;
	/**
	 * Per-task notification handlers set by clients; where one exists it takes the place of
	 * mNotifier for that task's progress and cancellation.
	 */
	private Hashtable<Integer, BaseNotificationHandler> mBaseNotificationHandler;
	/**
	 * Per-task client listeners keyed by task id; success, delete and some failures remove the
	 * entry.
	 */
	private Hashtable<Integer, IDownloadListener> mDownloadListener;

	private Context mContext;
	/**
	 * Tasks currently known to the service, keyed by task id; most operations skip ids that are
	 * not in this table.
	 */
	private SortedHashTable<Integer, DownloadInfo> mCurrentTask;
	/**
	 * Tasks that were still pausing when an automatic resume-all ran; onPause wakes at most one of
	 * them each time a task finishes pausing.
	 */
	private ArrayList<DownloadInfo> mPendingTask = new ArrayList<DownloadInfo>();
	private DownloadNotification mNotifier;

	/**
	 * Receives connectivity, shutdown and media-scan broadcasts while the service lives;
	 * registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver connectivityChange = new DownloadReceiver();

	/**
	 * Returns -1 when the context, info or callback is null; otherwise returns the storage id, or
	 * the existing mId when alreadyStored is true.
	 */
	private long addTaskLocal(DownloadInfo info, IDownloadListener callBack,
			boolean alreadyStored) {

		if (mContext == null || info == null || callBack == null) {
			return -1;
		}
		// Takes a running slot for the task's type when one is free, giving control 1; otherwise
		// control is 0 and no thread is started.
		info.mControl = getNewTaskStatus(info);

		long id;
		if (!alreadyStored) {
			id = DownloadHelper.insertDownload(mContext, info);
		} else {
			id = info.mId;
		}
		LogUtils.error("addTaskLocal id =" + id);
		// A negative id from storage skips registration, but the add message below is still posted
		// using the unchanged info.mId.
		if (id < 0) {
		} else {
			info.mId = (int) id;
			mCurrentTask.put((int) id, info);
			mDownloadListener.put(info.mId, callBack);
			// Only a task that got a slot gets a DownloadThread, which reports back through
			// mHandler.
			if (1 == info.mControl) {
				DownloadThread downloadThread = new DownloadThread(mContext,
						info, mHandler);
				info.downloadThread = downloadThread;
				downloadThread.start();

			} else if (info.mControl == 2) {
				info.updateControl(2);
			}
			// Persisting the start state as lastControl lets onCreate resume the task after a
			// restart only if it was running (1).
			info.lastControl = info.mControl;
			DownloadHelper.updateControl(mContext, id, info.lastControl);
		}
		// Code 106 makes mHandler call the listener's onTaskAdd with this DownloadInfo.
		mHandler.sendMessage(mHandler.obtainMessage(106, info.mId,
				0, info));
		LogUtils.error("mCurrentTask.size() = " + mCurrentTask.size());
		return id;
	}

	/**
	 * Registers connectivityChange for three broadcast actions; an IllegalArgumentException is
	 * logged instead of thrown.
	 */
	private void registerReceiver() {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
			intentFilter
					.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
			registerReceiver(connectivityChange, intentFilter);
		} catch (IllegalArgumentException e) {
			LogUtils.error("download e.getMessage:" + e.getMessage());
		}

	}

	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException on Android,
	 * so it is caught and logged.
	 */
	private void unregisterReceiver() {
		try {
			unregisterReceiver(connectivityChange);
		} catch (IllegalArgumentException e) {
			LogUtils.error("download e.getMessage:" + e.getMessage());
		}

	}

	// 暂停所有任务并清空本地数据
	private void handleStop() {
		// The Runnable is run directly, so the pause and the clearing happen synchronously on the
		// calling thread; pausing first lets running tasks be marked before the maps lose their
		// entries.
		new Runnable() {

			@Override
			public void run() {
				pauseAllTasksLocal(false, null);

				if (mBaseNotificationHandler != null) {
					mBaseNotificationHandler.clear();
				}
				if (mDownloadListener != null) {
					mDownloadListener.clear();
				}
				if (mCurrentTask != null) {
					mCurrentTask.clear();
				}
			}
		}.run();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mDownloadStub;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mDownloadStub = new DownloadStub();
		mDownloadListener = new Hashtable<Integer, IDownloadListener>();
		mContext = DownloadManagerService.this;
		mCurrentTask = new SortedHashTable<Integer, DownloadInfo>();
		mNotifier = new DownloadNotification(this);
		// Cancels every notification left showing before restored tasks are loaded.
		if (mNotifier != null) {
			if (mNotifier.mNotificationMgr != null) {
				mNotifier.mNotificationMgr.cancelAll();
			}
		}
		mBaseNotificationHandler = new Hashtable<Integer, BaseNotificationHandler>();
		// Reloads stored tasks into memory and marks each one paused; only a task whose
		// lastControl was 1, that is running when last stored, is resumed, and only if
		// DownloadHelper.check passes.
		new Runnable() {

			@Override
			public void run() {
				ArrayList<DownloadInfo> shedualTesks = DownloadHelper
						.getShedualTasks(mContext);
				DownloadInfo info = null;
				for (DownloadInfo downloadInfo : shedualTesks) {
					info = downloadInfo;
					if (info != null && info.mId >= 0) {
						mCurrentTask.put(info.mId, info);

						// Control is reset to 2 first so that resumeTaskLocal, which skips tasks
						// at 1 or 6, will accept the task.
						info.updateControl(2);

						if ((info.lastControl == 1)
								&& DownloadHelper.check(
										mContext,
										false,
										true,
										null,
										null,
										"video/virtual"
												.equals(info.mMimeType))) {
							resumeTaskLocal(info.mId);
						}

					}
				}
			}
		}.run();

		// The receiver is registered only after restored tasks are in place.
		registerReceiver();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver();
		super.onDestroy();
	}

	/**
	 * Runs on mHandler for code 100; callers that removed the listener first get no callback here.
	 */
	public void onDelete(int id) {
		if (mDownloadListener != null) {
			IDownloadListener listener = mDownloadListener.get(id);
			if (listener != null) {
				listener.onDelete(id);
			}
		}
	}

	/**
	 * Tells the listener, then force-pauses the task as a manual pause so that onPause stores
	 * lastControl 2 and the task is not resumed automatically.
	 */
	public void onFailure(final int key, final int value) {

		LogUtils.error("download onfail");

		if (mDownloadListener != null) {

			IDownloadListener listener = mDownloadListener.get(key);

			if (listener != null) {
				listener.onFailure(key, value);

				if (mCurrentTask != null && mCurrentTask.get(key) != null) {
					DownloadInfo info = mCurrentTask.get(key);
					// For package, ad and dynamic downloads the handler and listener are dropped,
					// so the later pause callback from the forced pause reaches no listener.
					if ("application/vnd.android.package-archive".equals(info.mMimeType)
							|| "vas_ad".equals(info.mMimeType)
							|| "dynamic/download".equals(info.mMimeType)) {
						if (mBaseNotificationHandler != null
								&& mBaseNotificationHandler.get(key) != null) {
							mBaseNotificationHandler.remove(key);
						}
						mDownloadListener.remove(key);
					}
				}

			}

			// Runs even when no listener is registered for the key.
			new Runnable() {

				@Override
				public void run() {
					pauseTaskLocal(key, true, true);
				}
			}.run();

		}
	}

	/**
	 * Marks the task paused, tells its listener and releases its running slot; what happens next
	 * depends on pauseWhenMobile and the manual flag set by the pause request.
	 */
	public void onPause(int pId, float speed, float current, float total,
			boolean pauseWhenMobile) {
		LogUtils.error("download onPause " + mCurrentVideo);
		if (mDownloadListener != null) {
			final DownloadInfo info = mCurrentTask.get(pId);
			if (info != null) {
				info.updateControl(2);
				LogUtils.error("download onPause " + info.mTitle);

			}
			IDownloadListener listener = mDownloadListener.get(pId);
			if (listener != null) {
				listener.onPause(pId);
			}

			if (info != null) {
				updateTaskStatus(info);

				// A pause for mobile data neither wakes a pending task nor changes the stored
				// state.
				if (pauseWhenMobile) {
				} else {
					if (!info.pausedMnual) {

						// Walks the pending list and wakes the first task whose mime type equals
						// this one, or where both are video types, and only when
						// DownloadHelper.check passes.
						if (mPendingTask != null) {
							int count = mPendingTask.size();
							for (int i = 0; i < count; i++) {
								final DownloadInfo pending = mPendingTask
										.get(i);
								// Treats "video/mp4" and "video/virtual" as one type, so a paused
								// mp4 task can wake a pending virtual one.
								boolean isVideoType = ("video/mp4"
										.equals(pending.mMimeType) || "video/virtual"
										.equals(pending.mMimeType))
										&& ("video/mp4"
												.equals(info.mMimeType) || "video/virtual"
												.equals(info.mMimeType));

								if (pending != null
										&& ((info.mMimeType != null && info.mMimeType
												.equals(pending.mMimeType)) || isVideoType)
										&& DownloadHelper.check(mContext,
												false, false, null, null,
												false)) {
									new Runnable() {

										@Override
										public void run() {
											LogUtils.error("download wake up pending "
													+ pending.mId);
											resumeTaskLocal(pending.mId);
										}
									}.run();

									// Removing at i then breaking at once avoids skipping or
									// reading past the shrunk list.
									mPendingTask.remove(i);
									break;
								}
							}
						}
					} else {
						// A manual pause is consumed here: the flag is cleared and lastControl 2
						// is stored so the task is not resumed automatically.
						info.pausedMnual = false;
						info.lastControl = 2;
						DownloadHelper.updateControl(mContext, info.mId,
								info.lastControl);
						sheduleNextTask(info.mId);
						if (info.mIAllPausedListener != null) {
							IAllPausedListener allPaused = info.mIAllPausedListener;
							info.mIAllPausedListener = null;
							// The shared all-paused listener fires only once no other task in
							// mCurrentTask still holds it, that is once the last pausing task has
							// reported.
							if (!isWaitingForPause(allPaused)) {
								allPaused.onAllPaused();
							}
						}

					}
				}

			}
		}
	}

	/**
	 * Reports progress as the fraction current/total; with float arithmetic a zero total gives NaN
	 * or infinity rather than an exception.
	 */
	private void onProgress(int id, float speed, float current, float total) {
		if (mDownloadListener != null) {
			IDownloadListener listener = mDownloadListener.get(id);
			if (listener != null) {
				listener.onProgress(id, speed, current / total);
			}
			// Zero or negative speed updates the listener only; pauseTaskLocal sends speed 0 so
			// that pausing never redraws a progress notification.
			if (speed <= 0) {
				return;
			}

			// A client notification handler, if set, draws the notification; otherwise the default
			// notifier updates one from the task info.
			BaseNotificationHandler handler = mBaseNotificationHandler.get(id);
			if (handler == null) {
				DownloadInfo info = mCurrentTask.get(id);
				if (info != null) {
					if (mNotifier != null) {
						mNotifier.updateNotification(info);
					}
				}

			} else {
				handler.makeNotification();
			}
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return startId;
	}

	public void onStart(int id) {
		if (mDownloadListener != null) {
			IDownloadListener listener = mDownloadListener.get(id);
			if (listener != null) {
				listener.onStart(id);
			}
		}

	}

	/**
	 * Releases the slot, removes the task from memory, fires any all-paused listener, clears the
	 * notification and finally tells and drops the listener.
	 */
	public void onSuccess(int id) {

		if (mDownloadListener != null) {

			if (mCurrentTask != null) {
				DownloadInfo downloadInfo = mCurrentTask.get(id);
				// updateTaskStatus and isWaitingForPause both accept a task that is not in the
				// table; removal before the check keeps this task from counting as still waiting.
				updateTaskStatus(downloadInfo);
				mCurrentTask.remove(id);
				if (downloadInfo != null
						&& downloadInfo.mIAllPausedListener != null) {
					IAllPausedListener allPaused = downloadInfo.mIAllPausedListener;
					downloadInfo.mIAllPausedListener = null;
					if (!isWaitingForPause(allPaused)) {
						allPaused.onAllPaused();
					}
				}

				if (downloadInfo != null
						&& "video/mp4".equals(downloadInfo.mMimeType)) {
					// The toast with the title is shown only for mp4 downloads and only when the
					// stored preference is on.
					if (isDownloadFininshedReceived(mContext)) {
						Toast.makeText(mContext, downloadInfo.mTitle,
								Toast.LENGTH_SHORT).show();
					}
				}

			}

			if (mBaseNotificationHandler == null
					|| mBaseNotificationHandler.get(id) == null) {
				if (mNotifier != null) {
					mNotifier.cancelNotification(id);
				}
			} else {
				mBaseNotificationHandler.remove(id);
			}

			IDownloadListener listener = mDownloadListener.get(id);
			if (listener != null) {
				listener.onSuccess(id);
				mDownloadListener.remove(id);
			}
			// shedualNext only forwards to sheduleNextTask.
			shedualNext(id);
		}
	}

	/**
	 * Returns null when the task table or its key list is missing; only type "video" collects
	 * anything, giving mp4 and virtual tasks, and any other type gives an empty list.
	 */
	private ArrayList<DownloadInfo> getAllTasksLocal(String type) {

		ArrayList<DownloadInfo> ret = new ArrayList<DownloadInfo>();

		if (mCurrentTask == null) {
			return null;
		}

		ArrayList<Integer> keys = mCurrentTask.getKeys();
		if (keys != null) {
			int size = keys.size();
			for (int i = 0; i < size; i++) {
				// A key that cannot be read stays -1 and is skipped.
				int key = -1;
				try {
					key = keys.get(i);
				} catch (Exception e) {

				}
				if (key < 0) {
				} else {
					DownloadInfo info = mCurrentTask.get(key);

					if (info == null) {
						continue;
					}

					if ("video".equals(type)) {
						if ("video/mp4".equals(info.mMimeType)
								|| "video/virtual"
										.equals(info.mMimeType)) {
							ret.add(info);
						}
					}
				}
			}
		} else {
			return null;
		}
		return ret;
	}

	private int getCount(Context context, String type) {
		return DownloadHelper.getCount(context, type);
	}

	// 返回 1 表示可立即运行, 0 表示达到上限
	private int getNewTaskStatus(DownloadInfo info) {
		// Checks and reserves a running slot in one step: for example with MAX_SEND 1 the first
		// sender task gets 1 and mCurrentSend becomes 1, and a second gets 0 until a slot is
		// released; unlisted mime types always get 0.
		int status = 0;

		if ("video/mp4".equals(info.mMimeType)
				|| "video/virtual".equals(info.mMimeType)) {
			if (mCurrentVideo < MAX_VIDEO) {
				status = 1;
				mCurrentVideo++;
			}
		} else if ("transfer/receiver".equals(info.mMimeType)) {
			if (mCurrentRec < MAX_REC) {
				status = 1;
				mCurrentRec++;
			}
		} else if ("transfer/sender".equals(info.mMimeType)) {
			if (mCurrentSend < MAX_SEND) {
				status = 1;
				mCurrentSend++;
			}
		} else if ("dynamic/download".equals(info.mMimeType)) {
			if (mCurrentDynamic < MAX_DYNAMIC_DOWNLOAD) {
				status = 1;
				mCurrentDynamic++;
			}
		} else {

		}
		return status;
	}

	/**
	 * Releases the running slot taken by getNewTaskStatus for the task's type; null or unlisted
	 * types change nothing.
	 */
	private void updateTaskStatus(DownloadInfo info) {
		if (info == null) {
			return;
		} else if ("video/mp4".equals(info.mMimeType)
				|| "video/virtual".equals(info.mMimeType)) {
			if (mCurrentVideo > 0) {
				mCurrentVideo--;
			}
		} else if ("transfer/receiver".equals(info.mMimeType)) {
			if (mCurrentRec > 0) {
				mCurrentRec--;
			}
		} else if ("transfer/sender".equals(info.mMimeType)) {
			if (mCurrentSend > 0) {
				mCurrentSend--;
			}
		} else if ("dynamic/download".equals(info.mMimeType)) {
			if (mCurrentDynamic > 0) {
				mCurrentDynamic--;
			}
		} else {

		}
	}

	private void shedualNext(int id) {
		sheduleNextTask(id);
	}

	/**
	 * Compares listener identity with every task still in mCurrentTask; callers clear the finished
	 * task's own reference first, so only other tasks count.
	 */
	private boolean isWaitingForPause(IAllPausedListener listener) {
		ArrayList<Integer> keys = mCurrentTask.getKeys();
		if (keys == null) {
			return false;
		}
		for (Integer key : keys) {
			DownloadInfo other = mCurrentTask.get(key);
			if (other != null && other.mIAllPausedListener == listener) {
				return true;
			}
		}
		return false;
	}

	private void sheduleNextTask(int id) {
		if (mCurrentTask != null) {
			ArrayList<Integer> tasks = mCurrentTask.getKeys();
			if (tasks == null) {
				return;
			}
			int count = tasks.size();

		}
	}

	/**
	 * Removes the task from memory and its notification; storage is deleted only for unfinished
	 * downloads, so completed files keep their stored record. Always returns -1.
	 */
	private long deleteTaskLocal(int id, boolean reSchedual) {

		if (mCurrentTask == null) {

		} else if (mCurrentTask.get(id) == null) {
		} else {

			DownloadInfo info = mCurrentTask.get(id);

			// Only a running task holds a slot, so only it releases one.
			if (info.mControl == 1) {
				updateTaskStatus(info);
			}
			// Unfinished means fewer bytes than the total or no bytes yet; for example 0 of 0
			// bytes counts as unfinished, while 500 of 500 does not and keeps control unchanged.
			if (info.mCurrentBytes < info.mTotalBytes || info.mCurrentBytes <= 0) {
				info.updateControl(5);
			}

			mCurrentTask.remove(id);

			if (mBaseNotificationHandler == null
					|| mBaseNotificationHandler.get(id) == null) {

				if (mNotifier != null) {
					mNotifier.cancelNotification(info.mId);
				}

			} else {
				mBaseNotificationHandler.remove(id);
			}

			if (mContext != null && id >= 0
					&& (info.mCurrentBytes < info.mTotalBytes || info.mCurrentBytes <= 0)) {
				DownloadHelper.delete(mContext, id);
			}

			// Code 100 reaches onDelete, which tells the listener if one is still registered.
			mHandler.sendMessage(mHandler.obtainMessage(100, id, 0));
		}
		if (reSchedual) {
			sheduleNextTask(id);
		}
		return -1;

	}

	private DownloadInfo getTaskLocal(int id) {
		DownloadInfo result = null;
		if (mCurrentTask == null) {

		} else {
			result = mCurrentTask.get(id);
		}
		return result;
	}

	/**
	 * Without force, only a running task is paused; with force, any state is paused at once. The
	 * task is marked as pausing (6) and the manual flag is kept for onPause.
	 */
	private void pauseTaskLocal(int id, boolean pauseMNual, boolean force) {

		if (mCurrentTask == null) {

		} else if (mCurrentTask.get(id) == null) {
		} else {
			DownloadInfo info = mCurrentTask.get(id);

			if (!force) {
				if (1 != info.mControl) {
					LogUtils.error("download will not pause");
					return;
				}
			}

			// Control 6 also makes resumeTaskLocal ignore the task until onPause sets it to 2.
			info.updateControl(6);
			info.pausedMnual = pauseMNual;
			// Sends a progress report with speed 0, so the listener sees the current fraction but
			// no notification is redrawn.
			mHandler.sendMessage(mHandler.obtainMessage(103,
					new DownloadProgress(info.mId, 0, info.mCurrentBytes,
							info.mTotalBytes, false)));

			if (mBaseNotificationHandler == null
					|| mBaseNotificationHandler.get(id) == null) {

				if (mNotifier != null) {
					mNotifier.cancelNotification(info.mId);
				}

			} else {
				mBaseNotificationHandler.remove(id);
			}

			// Forced pauses post code 102 right away, so onPause runs on mHandler without a report
			// from the task's own thread; without force, onPause is not called from this method.
			if (force) {
				mHandler.sendMessage(mHandler.obtainMessage(102,
						new DownloadProgress(id, 0, info.mCurrentBytes,
								info.mTotalBytes, false)));
			}

		}
	}

	/**
	 * With type "video", pauses every running mp4 or virtual task at once, going straight to
	 * control 2 rather than the pausing state, and posts code 102 for each so onPause runs.
	 */
	private void pauseAllTasksLocal(String type, boolean checkNextTask) {
		if (mCurrentTask == null) {

		} else {
			ArrayList<Integer> tasks = mCurrentTask.getKeys();
			if (tasks == null) {
				return;
			}
			int taskCount = tasks.size();
			DownloadInfo info = null;
			for (int i = 0; i < taskCount; i++) {
				info = mCurrentTask.get(tasks.get(i));
				// Tasks that are not running are skipped, including for the lastControl update
				// below.
				if (info == null || info.mControl != 1) {
					continue;
				}

				if ("video".equals(type)
						&& ("video/mp4".equals(info.mMimeType) || "video/virtual"
								.equals(info.mMimeType))) {
					info.updateControl(2);
					updateTaskStatus(info);

					if (mBaseNotificationHandler == null
							|| mBaseNotificationHandler.get(info.mId) == null) {

						if (mNotifier != null) {
							mNotifier.cancelNotification(info.mId);
						}

					} else {
						mBaseNotificationHandler.remove(info.mId);
					}

					mHandler.sendMessage(mHandler.obtainMessage(102,
							new DownloadProgress(info.mId, info.mSpeedBytes,
									info.mCurrentBytes, info.mTotalBytes,
									false)));
					if (checkNextTask) {
						shedualNext(info.mId);
					}
				}

				// With checkNextTask, every running task of any type gets lastControl 2 in memory,
				// though it is not stored here.
				if (checkNextTask) {
					info.lastControl = 2;
				}
			}
		}
	}

	/**
	 * Pauses tasks in two passes: idle tasks are set to paused at once, while running tasks are
	 * marked pausing and given the listener, which fires after the last of them reports through
	 * onPause or onSuccess.
	 */
	private void pauseAllTasksLocal(final boolean pauseMnual,
			final IAllPausedListener listener) {
		if (mCurrentTask == null) {

		} else {
			ArrayList<Integer> tasks = mCurrentTask.getKeys();
			if (tasks == null) {
				return;
			}
			int taskCount = tasks.size();
			DownloadInfo info = null;
			ArrayList<DownloadInfo> infoWaitForPause = new ArrayList<DownloadInfo>();
			for (int i = 0; i < taskCount; i++) {
				info = mCurrentTask.get(tasks.get(i));
				if (info == null) {
					continue;
				}

				// A manual pause-all touches only video tasks; an automatic one touches every
				// task.
				if (pauseMnual) {
					if ("video/mp4".equals(info.mMimeType)
							|| "video/virtual"
									.equals(info.mMimeType)) {

					} else {
						continue;
					}
				} else {
				}

				// Tasks already pausing are left alone but still get their notification cancelled
				// below.
				if (info.mControl == 6) {

				} else if (info.mControl == 1) {
					infoWaitForPause.add(info);
				} else {
					LogUtils.error("download pauseAllTasksLocal paused "
							+ info.mId);
					info.updateControl(2);
					if (pauseMnual) {
						info.lastControl = 2;
						DownloadHelper.updateControl(mContext, info.mId,
								info.lastControl);
					}

					// Reports the paused task with a current size of 0 and a speed, so the
					// listener sees the fraction 0 and the progress handler may update a
					// notification.
					mHandler.sendMessage(mHandler.obtainMessage(
							103, new DownloadProgress(info.mId,
									info.mSpeedBytes, 0, info.mTotalBytes, false)));
				}

				// The default notification is cancelled for every task reached in the loop,
				// whatever its state.
				if (mNotifier != null) {
					mNotifier.cancelNotification(info.mId);
				}

			}

			boolean hasWait = false;
			for (DownloadInfo downloadInfo : infoWaitForPause) {
				info = downloadInfo;
				// 运行中的任务标记为暂停中,等待下载线程结束
				if (info != null) {
					info.updateControl(6);
					info.pausedMnual = pauseMnual;
					info.mIAllPausedListener = listener;
					LogUtils.error("download pauseAllTasksLocal pausing "
							+ info.mId);
					hasWait = true;
				}
			}

			// With no running task to wait for, the listener is called on mHandler after 5 ms
			// rather than directly, so it always runs from the handler.
			if (hasWait) {
			} else {
				if (listener != null) {
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							listener.onAllPaused();
						}
					}, 5);
				}
			}

		}
	}

	/**
	 * With type "video", deletes every mp4 or virtual task from memory, releases slots of running
	 * ones and posts code 100 for each; storage rows are not deleted here.
	 */
	public void deleteAllTasksLocal(String type, boolean reSchedual) {
		if (mCurrentTask == null) {

		} else {

			ArrayList<Integer> deleteIds = new ArrayList<Integer>();
			ArrayList<Integer> tasks = mCurrentTask.getKeys();
			if (tasks == null) {
				return;
			}
			int taskCount = tasks.size();
			DownloadInfo info = null;
			for (int i = 0; i < taskCount; i++) {
				info = mCurrentTask.get(tasks.get(i));
				if (info == null) {
					continue;
				}
				if ("video".equals(type)
						&& ("video/mp4".equals(info.mMimeType) || "video/virtual"
								.equals(info.mMimeType))) {
					// The previous control is saved before setting 5 so that only a task that was
					// running releases its slot.
					int control = info.mControl;
					info.updateControl(5);
					// The listener is removed before code 100 is sent, so onDelete finds no
					// listener for these tasks.
					if (mDownloadListener != null) {
						mDownloadListener.remove(info.mId);
					}
					if (mBaseNotificationHandler == null
							|| mBaseNotificationHandler.get(info.mId) == null) {

						if (mNotifier != null) {
							mNotifier.cancelNotification(info.mId);
						}

					} else {
						mBaseNotificationHandler.remove(info.mId);
					}
					if (mCurrentTask == null) {
					} else {
						deleteIds.add(info.mId);
						if (control == 1) {
							updateTaskStatus(info);
						}
					}
					mHandler.sendMessage(mHandler.obtainMessage(
							100, info.mId, 0));
					if (reSchedual) {
						shedualNext(info.mId);
					}
				}
			}

			// Removal is deferred until after the loop over the key list.
			for (Integer integer : deleteIds) {
				int i = integer;
				mCurrentTask.remove(i);
			}

		}
	}

	/**
	 * Deletes the given ids that are in memory one by one with rescheduling, then removes all
	 * given ids from storage, including ids not in memory.
	 */
	public void deleteAllTasksLocal(int[] ids) {
		if (ids != null) {
			ArrayList<Integer> tempIds = new ArrayList<Integer>();
			if (mCurrentTask != null) {
				for (int id : ids) {
					if (mCurrentTask.get(id) != null) {
						tempIds.add(id);
					}
				}
			}
			for (Integer integer : tempIds) {
				int i = integer;
				deleteTaskLocal(i, true);
			}
			if (mContext != null) {
				DownloadHelper.deleteDownloadingByIDs(mContext, ids);
			}
		}
	}

	/**
	 * Clears the pending list, sets every non-running task to paused, then resumes those whose
	 * lastControl was 1, or with isManual every video task.
	 */
	private void resumeAllTaskLocal(boolean isManual) {
		LogUtils.error("download resumeAllTaskLocal " + isManual);
		if (mCurrentTask == null) {
			return;
		}

		ArrayList<Integer> tasks = mCurrentTask.getKeys();
		if (tasks == null) {
			return;
		}

		if (mPendingTask != null) {
			mPendingTask.clear();
		}

		int taskCount = tasks.size();
		DownloadInfo info = null;
		for (int i = 0; i < taskCount; i++) {
			info = mCurrentTask.get(tasks.get(i));

			if (info == null) {
				continue;
			}

			LogUtils.error("download resume all status " + info.channelVid
					+ "   " + info.mId + "   " + info.mControl);
			if (info.mControl == 1) {

			} else {
				// On an automatic resume, a task still pausing is queued so that a later onPause
				// can wake it.
				if (!isManual && info.mControl == 6) {
					if (mPendingTask != null) {
						mPendingTask.add(info);
						LogUtils.error("download has pending " + info.mTitle);
					}
				}
				LogUtils.error("download resume all paused " + info.mId);
				info.updateControl(2);
			}

			boolean resumeType = false;
			if (info.lastControl == 1
					|| (isManual && ("video/mp4"
							.equals(info.mMimeType) || "video/virtual"
							.equals(info.mMimeType)))) {
				resumeType = true;
			}

			// Setting control to 2 just above lets resumeTaskLocal accept tasks that were pausing.
			if (resumeType && info.mControl != 1) {
				resumeTaskLocal(info.mId);
			}
		}
	}

	/**
	 * Does nothing for unknown ids or tasks at 1 or 6; otherwise asks for a slot and starts a new
	 * DownloadThread only when one is granted.
	 */
	private void resumeTaskLocal(int id) {
		LogUtils.error("download resumeTaskLocal");
		if (mCurrentTask == null || mCurrentTask.get(id) == null) {
			return;
		}

		DownloadInfo info = mCurrentTask.get(id);
		if (info == null) {
			return;
		}
		if (info.mControl != 6 && info.mControl != 1) {
			int resume_status = getNewTaskStatus(info);
			if (resume_status == 1) {
				info.updateControl(1);
				new DownloadThread(mContext, mCurrentTask.get(id), mHandler)
						.start();
				LogUtils.error("download resumeTaskLocal run " + info.mId);
				if (mContext != null) {
					DownloadHelper.resumeTask(mContext, id);
				}
			}
			// Stores 1 when the task started and 0 when no slot was free; a 0 means onCreate will
			// not resume it after a restart.
			info.lastControl = resume_status;
			DownloadHelper.updateControl(mContext, id, info.lastControl);
		}

	}

	// 消息: 100 删除, 101 失败, 102/108 暂停, 103 进度, 104 开始, 105 成功,
	// 106 添加, 107 空间不足, 109 通知监听暂停
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Dispatches download events by code: 100 delete, 101 failure, 102 and 108 pause, 103
			// progress, 104 start, 105 success, 106 add, 107 no space, 109 pause callback only.
			// The no-argument Handler is bound to the looper of the thread that builds the
			// service.
			switch (msg.what) {

			case 102:

				if (msg.obj != null) {
					DownloadProgress downloadProgress = (DownloadProgress) msg.obj;
					onPause(downloadProgress.id, downloadProgress.speed,
							downloadProgress.current, downloadProgress.total,
							downloadProgress.pauseWhenMobile);
				}
				break;

			// Code 108 is a pause that never counts as a mobile-data pause.
			case 108:
				if (msg.obj != null) {
					DownloadProgress progress = (DownloadProgress) msg.obj;
					onPause(progress.id, progress.speed, progress.current,
							progress.total, false);
				}
				break;

			case 104:
				onStart(msg.arg1);
				break;

			case 103:
				if (msg.obj != null) {
					DownloadProgress progress = (DownloadProgress) msg.obj;
					onProgress(progress.id, progress.speed, progress.current, progress.total);
				}
				break;

			case 101:

				onFailure(msg.arg1, 0);
				break;

			case 100:
				onDelete(msg.arg1);
				break;

			case 105:
				onSuccess(msg.arg1);
				break;
			// obj holds the task id as an Integer; only the listener is told, with no state
			// change.
			case 109:
				if (msg.obj != null) {
					IDownloadListener listener = null;
					int id = ((Integer) msg.obj).intValue();

					if (mDownloadListener != null) {
						listener = mDownloadListener.get(id);
						if (listener != null) {
							listener.onPause(id);
						}
					}
				}
				break;
			// Pauses the task as an ordinary pause, then shows a long toast saying there is not
			// enough space.
			case 107:
				if (msg.obj != null) {
					DownloadProgress progressNoSpace = (DownloadProgress) msg.obj;
					onPause(progressNoSpace.id, progressNoSpace.speed,
							progressNoSpace.current, progressNoSpace.total,
							false);
				}
				Toast.makeText(mContext, "空间不足",
						Toast.LENGTH_LONG).show();
				break;
			// Reads msg.arg1 as the task id and passes msg.obj to onTaskAdd.
			case 106:

				if (mDownloadListener.get(msg.arg1) != null) {
					mDownloadListener.get(msg.arg1).onTaskAdd(msg.obj);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Binder handed to clients by onBind; each method runs its work synchronously on the caller's
	 * thread through Runnable.run.
	 */
	private class DownloadStub extends Binder implements IDownloadInterface {

		@Override
		public long addTask(final DownloadInfo info,
				final IDownloadListener listener, final boolean alreadyStored) {
			// When DownloadHelper.check fails, code 101 is posted with arg1 from info.cid, so
			// onFailure is keyed by that value rather than a task id.
			if (!DownloadHelper.check(mContext, false, false, null, null, false)) {
				if (listener != null) {
					mHandler.sendMessage(mHandler.obtainMessage(
							101,
							ParseUtil.parseInt(info.cid), 111, listener));
				}
			} else {
				addTaskLocal(info, listener, alreadyStored);
			}
			// Returns 0 whether the task was added, refused or rejected, so callers cannot learn
			// the task id here.
			return 0L;
		}

		@Override
		public long addTask(String name, String url,
				IDownloadListener listener, boolean alreadyStored) {

			// Returns -1 for a null or empty url; otherwise builds a DownloadInfo with only the
			// url and title and uses the other addTask.
			if (url == null || "".equals(url)) {
				return -1;
			}
			DownloadInfo info = new DownloadInfo();
			info.mUri = url;
			info.mTitle = name;

			return addTask(info, listener, alreadyStored);
		}

		@Override
		public long deleteTask(final int id, final boolean reSchedual) {
			new Runnable() {

				@Override
				public void run() {
					deleteTaskLocal(id, reSchedual);
				}
			}.run();
			return 0L;
		}

		@Override
		public ArrayList<DownloadInfo> getFinishedTasks(String type) {
			if (mContext == null) {
				return null;
			}
			return DownloadHelper.getFinishedTasks(mContext, type);
		}

		@Override
		public ArrayList<DownloadInfo> getAllTasks(Context context) {
			if (context == null) {
				return null;
			}
			return DownloadHelper.getAllTasks(context);
		}

		@Override
		public void pauseTask(final int id, final boolean isPause) {
			new Runnable() {

				@Override
				public void run() {
					pauseTaskLocal(id, isPause, false);
				}

			}.run();
		}

		@Override
		public void pauseAllTasks(final String type, final boolean checkNextTask) {
			new Runnable() {

				@Override
				public void run() {
					pauseAllTasksLocal(type, checkNextTask);
				}

			}.run();
		}

		@Override
		public void pauseAllTasks(final boolean pausedMNual,
				final IAllPausedListener cb) {
			new Runnable() {

				@Override
				public void run() {
					pauseAllTasksLocal(pausedMNual, cb);
				}

			}.run();
		}

		@Override
		public void deleteAllTasks(final String type,
				final boolean checkNextTask) {
			new Runnable() {

				@Override
				public void run() {
					deleteAllTasksLocal(type, checkNextTask);
				}

			}.run();
		}

		@Override
		public void deleteAllTasks(final int[] ids) {
			new Runnable() {

				@Override
				public void run() {
					deleteAllTasksLocal(ids);
				}

			}.run();
		}

		@Override
		public void resumeAllTask(final String type) {
		}

		@Override
		public void resumeAllTask(final boolean isManual) {
			if (DownloadHelper.check(mContext, false, false, null, null, false)) {
				new Runnable() {

					@Override
					public void run() {
						resumeAllTaskLocal(isManual);
					}

				}.run();
			}
		}

		@Override
		public void scanLocal() {
		}

		@Override
		public void resumeTask(final int id) {
			if (DownloadHelper.check(mContext, false, false, null, null, false)) {
				new Runnable() {

					@Override
					public void run() {
						resumeTaskLocal(id);
					}

				}.run();
			}
		}

		@Override
		public DownloadInfo getTask(int id) {
			return getTaskLocal(id);
		}

		@Override
		public void setNotificationHandler(int id,
				BaseNotificationHandler callBack) {
			if (mBaseNotificationHandler != null && callBack != null) {
				mBaseNotificationHandler.put(id, callBack);
			}
		}

		@Override
		public ArrayList<DownloadInfo> getAllTasks(String type) {

			return getAllTasksLocal(type);
		}

		@Override
		public DownloadInfo getTask(String channelVid) {

			if (mCurrentTask == null) {

			} else {
				ArrayList<Integer> keys = mCurrentTask.getKeys();
				if (keys == null) {

				} else {
					int size = keys.size();
					for (int i = 0; i < size; i++) {
						int key = -1;
						try {
							key = keys.get(i);
						} catch (Exception e) {

						}
						if (key < 0) {
						} else {
							DownloadInfo downloadInfo = mCurrentTask.get(key);

							// Matches channelVid against the appSid field and returns the first
							// match in key order, or null.
							if (downloadInfo != null
									&& downloadInfo.appSid.equals(channelVid)) {
								return downloadInfo;
							}
						}
					}
				}
			}
			return null;
		}

		@Override
		public int getDownloadCount(String type) {
			return getCount(mContext, type);
		}

		@Override
		public void setDownloadListener(int id, IDownloadListener listener) {
			// A null listener removes the registration instead of storing null.
			if (mDownloadListener != null) {
				if (listener != null) {
					mDownloadListener.put(id, listener);
				} else {
					mDownloadListener.remove(id);
				}
			}
		}

	}

	/**
	 * Cancels all notifications and drops the notifier, then pauses and forgets all tasks; after
	 * this, code that checks mNotifier for null skips default notifications.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		if (mNotifier != null) {
			if (mNotifier.mNotificationMgr != null) {
				mNotifier.mNotificationMgr.cancelAll();
				mNotifier = null;
			}
		}
		// Runs even when the notifier was already null.
		handleStop();
		return super.onUnbind(intent);
	}
}
