/*
 * Runs one HTTP download on its own thread. It writes into a temporary file next to the final name
 * and renames that file once the body is complete. The task's DownloadInfo is shared with the
 * service: this thread writes the file name, byte counts and speed into it, and polls its control
 * field, which the service changes to pause or delete. Byte counts are also saved to the provider
 * through DownloadHelper, and each outcome goes back to the service as a handler message.
 */
package com.zalnera.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.download.extend.DownloadManagerService.DownloadProgress;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个下载任务的工作线程：按mUri用http下载到"文件名.pdd"，支持断点续传，完成后改名。
 * 通过handler向下载服务报告: 104 开始, 103 进度, 105 成功, 101 失败, 108 暂停结束, 107 空间不足。
 * 每读一块检查一次mControl，不为1(运行)时停止。
 */
public class DownloadThread extends Thread {

	private static final int TIMEOUT = 30 * 1000;
	private static final long PROGRESS_INTERVAL = 500;

	private Context mContext;
	final DownloadInfo mInfo;
	private Handler mHandler;

	public DownloadThread(Context context, DownloadInfo info, Handler handler) {
		mContext = context;
		mInfo = info;
		mHandler = handler;
	}

	@Override
	public void run() {
		final int id = mInfo.mId;
		mHandler.sendMessage(mHandler.obtainMessage(104, id, 0));
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile out = null;
		long current = 0;
		try {
			if (TextUtils.isEmpty(mInfo.mFileName)) {
				// On a task's first run, DownloadHelper picks a free save path that carries the
				// temp extension. The extension is stripped so mFileName holds the final name, and
				// that name is saved as _data so a later resume finds the same temp file.
				DownloadFileInfo fileInfo = DownloadHelper.generateSaveFile(mContext, getRemoteFileName(), mInfo.ft, 0);
				if (fileInfo.mStatus != 0 || fileInfo.mFileName == null) {
					LogUtils.error("download no save file " + mInfo.mUri);
					mHandler.sendMessage(mHandler.obtainMessage(101, id, 0));
					return;
				}
				mInfo.mFileName = fileInfo.mFileName.substring(0,
						fileInfo.mFileName.length() - DownloadHelper.TEMP_EXTENSION.length());
				ContentValues values = new ContentValues();
				values.put("_data", mInfo.mFileName);
				DownloadHelper.updateStatus(mContext, id, values);
			}
			File temp = new File(mInfo.mFileName + DownloadHelper.TEMP_EXTENSION);
			// The temp file's length is the resume offset: 0 for a fresh task, otherwise every
			// byte written before a pause.
			current = temp.exists() ? temp.length() : 0;

			conn = (HttpURLConnection) new URL(mInfo.mUri).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestProperty("User-Agent",
					TextUtils.isEmpty(mInfo.mUserAgent) ? NetworkUtils.USER_AGENT : mInfo.mUserAgent);
			if (!TextUtils.isEmpty(mInfo.mCookies)) {
				conn.setRequestProperty("Cookie", mInfo.mCookies);
			}
			if (!TextUtils.isEmpty(mInfo.mReferer)) {
				conn.setRequestProperty("Referer", mInfo.mReferer);
			}
			// Example: a 1,000-byte temp file sends Range: bytes=1000-. If the server honours it
			// with 206 and a Content-Length of 4,000, the total becomes 5,000.
			if (current > 0) {
				conn.setRequestProperty("Range", "bytes=" + current + "-");
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				// 服务器不支持续传时从头下载
				current = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				LogUtils.error("download http " + code + " " + mInfo.mUri);
				mHandler.sendMessage(mHandler.obtainMessage(101, id, 0));
				return;
			}
			// Content-Length is -1 when unknown; then no total is set and the free-space check is
			// skipped. The check asks only for the remaining length, not the full total.
			long length = conn.getContentLengthLong();
			if (length >= 0) {
				mInfo.mTotalBytes = current + length;
				if (DownloadHelper.checkAvailableSize(id, mContext, temp.getPath(), length, true) != DownloadHelper.CHECK_HAS_ROOM) {
					mHandler.sendMessage(mHandler.obtainMessage(107, progress(current, 0)));
					return;
				}
			}

			out = new RandomAccessFile(temp, "rw");
			// setLength cuts off any bytes past the offset, or all of them when a 200 reset
			// current to 0, so a restarted download leaves no stale tail.
			out.setLength(current);
			out.seek(current);
			in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			int count;
			long lastTime = SystemClock.elapsedRealtime();
			long lastBytes = current;
			while ((count = in.read(buffer)) != -1) {
				// The control is checked after each read but before the write, so a pause or
				// delete takes effect within one block. The block just read is dropped, and the
				// temp file stays at the last written length.
				if (mInfo.mControl != 1) {
					stopped(current);
					return;
				}
				out.write(buffer, 0, count);
				current += count;
				mInfo.mCurrentBytes = current;
				long now = SystemClock.elapsedRealtime();
				if (now - lastTime >= PROGRESS_INTERVAL) {
					// Bytes per second over the interval: 300,000 bytes in 600 ms gives 300,000 *
					// 1000 / 600 = 500,000.
					mInfo.mSpeedBytes = (current - lastBytes) * 1000 / (now - lastTime);
					mHandler.sendMessage(mHandler.obtainMessage(103, progress(current, mInfo.mSpeedBytes)));
					saveBytes();
					lastTime = now;
					lastBytes = current;
				}
			}
			out.close();
			out = null;
			if (mInfo.mControl != 1) {
				stopped(current);
				return;
			}
			mInfo.mTotalBytes = current;
			File target = new File(mInfo.mFileName);
			// An old file at the final name is removed first, since renameTo can fail when the
			// target exists.
			if (target.exists()) {
				target.delete();
			}
			if (!temp.renameTo(target)) {
				LogUtils.error("download rename failed " + target);
				mHandler.sendMessage(mHandler.obtainMessage(101, id, 0));
				return;
			}
			mHandler.sendMessage(mHandler.obtainMessage(103, progress(current, mInfo.mSpeedBytes)));
			saveBytes();
			mInfo.updateControl(3);
			DownloadHelper.updateControl(mContext, id, 3);
			mHandler.sendMessage(mHandler.obtainMessage(105, id, 0));
		} catch (Exception e) {
			LogUtils.error("download " + mInfo.mUri + " " + e, e);
			// An exception while the control is still 1 counts as a failure. One raised after a
			// pause or delete, such as a read broken by the stop, is handled as that stop.
			if (mInfo.mControl == 1) {
				mHandler.sendMessage(mHandler.obtainMessage(101, id, 0));
			} else {
				stopped(current);
			}
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 暂停(6)时报告暂停结束，删除(5)时清掉临时文件 */
	private void stopped(long current) {
		// Delete skips both the database write and the pause message. Only a pause saves the
		// offset reached, so the next run resumes from it.
		mInfo.mCurrentBytes = current;
		if (mInfo.mControl == 5) {
			new File(mInfo.mFileName + DownloadHelper.TEMP_EXTENSION).delete();
			return;
		}
		saveBytes();
		mHandler.sendMessage(mHandler.obtainMessage(108, progress(current, 0)));
	}

	private DownloadProgress progress(long current, float speed) {
		return new DownloadProgress(mInfo.mId, speed, current, mInfo.mTotalBytes, false);
	}

	private void saveBytes() {
		ContentValues values = new ContentValues();
		values.put("current_bytes", mInfo.mCurrentBytes);
		values.put("total_bytes", mInfo.mTotalBytes);
		values.put("download_speed", mInfo.mSpeedBytes);
		DownloadHelper.updateStatus(mContext, mInfo.mId, values);
	}

	/** url路径的最后一段，如 http://host/a/b.mp4 得到 b.mp4 */
	private String getRemoteFileName() {
		String name = Uri.parse(mInfo.mUri).getLastPathSegment();
		return TextUtils.isEmpty(name) ? String.valueOf(mInfo.mId) : name;
	}
}
