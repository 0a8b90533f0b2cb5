/*
 * Static helpers that read and change the download table through the DownloadDatabaseHelper
 * singleton, plus checks on the download folder, free space and network before a download starts.
 * Rows are filtered by their "control" column, and the code treats control 3 as finished (see
 * getFinishedTasks and deleteDownloadByChannel), 1 as started and 2 as paused. generateSaveFile
 * builds a unique file name and reserves it by creating an empty file that ends in TEMP_EXTENSION.
 * When space or the folder is missing, the code reports it through broadcasts, and a
 * mobile-network warning goes to the static alert listener. Most methods catch and log their
 * exceptions, then return null, -1, 0 or false.
 */
package com.zalnera.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.download.database.DownloadDatabaseHelper;
import com.zalnera.download.extend.IDownloadListener;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.videoplayer.DirectoryManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadHelper {

	/**
	 * The type argument goes to getCanStartCount as a channel filter, where -1 means every
	 * channel; the result is true when at least one row has control 2 or 4.
	 */
	public static boolean canAllStart(Context context, int type) {
		return getCanStartCount(context, type) > 0;
	}

	/**
	 * cancel an active download
	 */
	public static void cancelDownload(final Context mContext, final long downloadId) {
		if (downloadId < 0)
			return;
		
		// getDownloadControl returns 3 for a finished row, and also when the id has no row or the
		// query fails, so in all three cases nothing is deleted and only a log line is written.
		int control = getDownloadControl(mContext, downloadId);
		if(control == 3) {
			LogUtils.error(downloadId + " already downloaded");
			return;
		}
		
		try {
			// Only the database row is removed; no file on disk is touched here.
			DownloadDatabaseHelper.getInstance(mContext).delete("_id=?",
					new String[] { String.valueOf(downloadId) });
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * Deletes every row of the channel whose control is not 3, so finished rows and all files
	 * stay; a negative channel id returns at once. The id is written into the SQL text as a quoted
	 * literal, not passed as an argument.
	 */
	public static void cancelDownloadByChannel(final Context mContext, final long channelId) {
		if (channelId < 0)
			return;
		
		try {
			DownloadDatabaseHelper.getInstance(mContext).delete("channel_vid == '" + channelId
					+ "' AND control != '3'", null);
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	
	/**
	 * 检查下载目录的状态：是否存在、是否已满、网络是否可用、网络是否收费。
	 * @param context
	 * @param showToast
	 * @param warnOnMobile
	 * @param positiveListener
	 * @param negativeListener
	 * @param showDefaultAlert
	 * @return 是否可以允许联网状态下下载
	 */
	public static boolean check(final Context context, final boolean showToast, final boolean warnOnMobile, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener, final boolean showDefaultAlert) {
		// The checks run in a fixed order (folder, space, network, mobile network), and the first
		// one that fails decides the false result.
		String path = getDownloadPath(context);
		
		if(!isDirectoryAvailable(path)) {
			if(showToast)
				Toast.makeText(context, "本地下载目录不存在", Toast.LENGTH_SHORT).show();
			Toast.makeText(context, "下载目录不存在,请重新设置", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// With size 0, isDirectoryFull still asks for at least MB (1 MB) of free space.
		if(isDirectoryFull(context, path, 0)) {
			if(showToast)
				Toast.makeText(context, "本地下载目录容量不足", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(!NetworkUtils.isNetworkAvailable(context)) {
			if(showToast)
				Toast.makeText(context, "没有找到网络，去设置一下吧~", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// The result is false on a mobile network whenever warnOnMobile is set, even when no alert
		// listener is registered; the listener gets both click listeners and the default-alert
		// flag and decides what happens next.
		if(warnOnMobile && NetworkUtils.isMobileNetwork(context)) {
			if(showToast && mIDownloadAlertListener != null)
				mIDownloadAlertListener.onAlert(context, positiveListener, negativeListener, showDefaultAlert);
			return false;
		}
		
		// Reached only when the folder exists or could be created, has room, and the network is up
		// and is either not mobile or may be used.
		return true;
	}

	/**
	 * 检查所下载的文件是否因为使用存储空间不足而无法下载
	 * @param context
	 * @param fileName
	 * @param size
	 * @return
	 */
	public static int checkAvailableSize(int op, Context context, String fileName, long size, boolean notify) {
		// Free space is measured in the parent folder of the target file, which may differ from
		// the configured download folder.
		File file = new File(fileName);
		boolean enough = getAvailableSize(context, file.getParent()) >= size;
		if (!enough) {
			LogUtils.error("download aborted - not enough free space");
			// When notify is false, checkChange tests the configured download folder instead; if
			// that folder has room, a directory-change broadcast goes out and the caller gets
			// CHECK_NO_ROOM_NO_TOAST, otherwise CHECK_NO_ROOM.
			if (!notify) {
				if(checkChange(op, context, size, fileName))
					return CHECK_NO_ROOM_NO_TOAST;
				else
					return CHECK_NO_ROOM;
			}
			// When notify is true, no other folder is tried.
			return CHECK_NO_ROOM;
		}
		
		return CHECK_HAS_ROOM;
	}
	
	/**
	 * @param context
	 * @param size 所需空间
	 * @param name 文件名，用于更改目录统计
	 * @return true 当下载目录可用空间大于文件所需空间（并发送更改目录广播）
	 */
	private static boolean checkChange(int op, Context context, long size, String name) {
		File file = new File(getDownloadPath(context));
		// The folder is created when missing; if it can't be made, the method returns false
		// without measuring.
		if (file.isDirectory() || file.exists() || file.mkdirs()) {
			// The test is strictly greater: a folder with exactly size bytes free gives false.
			if (getAvailableSize(context, file.getPath()) > size) {
				Intent intent = new Intent("android.intent.action.DOWNLOAD_DIRECTORY_CHANGE_PPTV");
				// setClassName makes the intent explicit, so only DownloadReceiver in this package
				// gets it; "mid" carries the op argument and "file" the file name.
				intent.setClassName(context, DownloadReceiver.class.getName());
				intent.putExtra("mid", op);
				intent.putExtra("file", name);
				context.sendBroadcast(intent);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	public static int delete(final Context mContext, final long downloadId) {
		try {
			// Returns the number of rows deleted, or -1 when the helper throws.
			return DownloadDatabaseHelper.getInstance(mContext).delete("_id=?", new String[] { String.valueOf(downloadId) });
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
		
		return -1;
	}

	/**
	 * 删除本地文件
	 */
	public static void deleteAllLocal(Context context) {
		try {
			// Removes the rows that scanLocalFiles inserts with mimetype video/mp4-local; the
			// files themselves stay on disk.
			DownloadDatabaseHelper.getInstance(context).delete("mimetype = 'video/mp4-local'", null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * 删除以下载文件
	 * 
	 * @param context
	 * @param channelId
	 */
	private static void deleteChannelFiles(Context context, long channelId) {
		try {
			// Reads the file paths of the channel's rows with control 3; empty paths are skipped.
			// Any exception is swallowed without a log line.
			Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_data" },
					"channel_vid == '" + channelId + "' AND control == '3'", null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String fileName = cursor.getString(0);
					if (TextUtils.isEmpty(fileName))
						continue;
					File file = new File(fileName);
					file.delete();
				}
				cursor.close();
				cursor = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 依据频道删除已完成的
	 */
	public static void deleteDownloadByChannel(final Context mContext, final long channelId) {
		try {
			// The files go first because their paths live in the rows that the next delete
			// removes; in the reverse order the paths would already be gone.
			deleteChannelFiles(mContext, channelId);

			DownloadDatabaseHelper.getInstance(mContext).delete(
					"channel_vid == '" + channelId + "' AND control == '3'", null);
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 依据id删除已下载
	 * 
	 * @param context
	 * @param downloadInfo
	 */
	public static void deleteDownloadedByID(Context context, DownloadInfo downloadInfo) {
		try {
			// The row is deleted only when its control is 3; a row with any other control is kept.
			DownloadDatabaseHelper.getInstance(context).delete(
					"_id=? AND control == '3'", new String[] { String.valueOf(downloadInfo.mId) });
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 依据ids删除下载中的
	 * 
	 * @param context
	 * @param ids
	 */
	public static void deleteDownloadingByIDs(Context context, int[] ids) {
		try {
			if (ids != null) {
				// One delete per id; an exception stops the loop, so the ids after it are not
				// deleted.
				for (int i = 0; i < ids.length; i++) {
					DownloadDatabaseHelper.getInstance(context).delete(
							"_id =?", new String[] { String.valueOf(ids[i]) });
				}
			}
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 删除伴侣下载
	 */
	public static void deleteDynamicDownloadType(Context context) {
		try {
			// Removes every row whose mimetype is dynamic/download, whatever its control.
			DownloadDatabaseHelper.getInstance(context).delete("mimetype=?", new String[] { "dynamic/download" });
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 文件不存在，则从下载数据库中删除
	 */
	public static void deleteUnExistFile(Context context) {
		// 删除不存在的视频（mimetype 为空，或为 video/mp4、video/mp4-local、video/virtual 之一）
		String selection = "control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )";
		String[] selectionArgs = new String[] { "video/mp4", "video/mp4-local", "video/virtual" };
		// Only rows with control 3 are read, newest lastmod first.
		Cursor cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "_id", "_data" },
				selection, selectionArgs, null, null, "lastmod DESC");
		try {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
					String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
					// A row goes when its path is empty or no longer names an existing file; rows
					// are deleted while the cursor is still open and walking the result.
					if (TextUtils.isEmpty(data) || !new File(data).exists()) {
						DownloadDatabaseHelper.getInstance(context).delete("_id == ?", new String[] { String.valueOf(id) });
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			LogUtils.error("deleteUnExistFile error");
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
	}

	
	public static int deleteVirtual(final Context mContext, final long playlinkId) {
		int rtn = 0;
		Cursor cursor = null;
		long id = -1;
		try {
			// Looks up the rows with this playlink_id and uses the _id of the first one.
			cursor = DownloadDatabaseHelper.getInstance(mContext).query(new String[] { "_id", "control" },
					"playlink_id =?", new String[] { String.valueOf(playlinkId) }, null);
			if (!cursor.moveToFirst()) {
				id = -1;
			} else {
				cursor.getInt(1);

				id = cursor.getLong(0);
			}
			cursor.close();
			cursor = null;
			// Without a matching row, nothing is deleted and 0 is returned; otherwise rtn becomes
			// the count of deleted rows.
			if (id == -1)
				return 0;
			rtn = DownloadDatabaseHelper.getInstance(mContext).delete("_id=?",
					new String[] { String.valueOf(id) });
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
					cursor = null;
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
			}
		}
		return rtn;
	}

	/**
	 * 生成下载路径
	 */
	public static DownloadFileInfo generateSaveFile(final Context mContext, String filename, int t,
			long availableBytes) throws FileNotFoundException {

		int index = filename.lastIndexOf(".");
		// A name without any dot gets no path and status 492.
		if (index < 0)
			return new DownloadFileInfo(null, null, 492);

		LogUtils.error(filename + "");

		// The split is at the last dot: "Show.Part.1.mp4" gives fileType "mp4" and base name
		// "Show.Part.1".
		String fileType = filename.substring(index + 1);
		filename = filename.substring(0, index);

		File base = new File(getDownloadPath(mContext));
		// The folder is created when missing; if that fails, a "not exist" broadcast goes out
		// before returning status 492.
		if (!(base.isDirectory() || base.exists()) && !base.mkdirs()) {
			LogUtils.error("download aborted - can't create base directory " + base.getPath());
			mContext.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV"));
			return new DownloadFileInfo(null, null, 492);
		} else if (getAvailableSize(mContext, base.getPath()) < availableBytes) {
			LogUtils.error("download aborted - not enough free space");
			mContext.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_FULL_PPTV"));
			return new DownloadFileInfo(null, null, 492);
		}

		// 在windows的非法文件名：\/:*?"<>|空格；
		Pattern m = Pattern.compile("[\\\\/:*?\"<>|\\s]");
		Matcher mt = m.matcher(filename);
		// Removes each matched character and not just the first one, so "My Movie: 1" becomes
		// "MyMovie1".
		String newFilename = mt.replaceAll("").trim();
		
		// 下载文件名增加清晰度信息
		String ft_str = getFtString(mContext, t);
		// The quality label from getFtString is appended, for example t = FT_HIGH adds the
		// bracketed label for that quality; unknown values add nothing.
		if (ft_str != null) {
			newFilename = newFilename + ft_str;
		}

		LogUtils.error("filename:" + newFilename);

		LogUtils.error("newFilename:" + newFilename);
		try {
			if (newFilename != null) {
				// URL encoding turns the brackets and non-ASCII characters into %XX escapes, so
				// the stored name uses only ASCII; getNewFilename then makes it unique and
				// reserves the temp file.
				newFilename = URLEncoder.encode(newFilename, "UTF-8");
				newFilename = getNewFilename(mContext, base, newFilename, fileType);
				LogUtils.error("newFilename:" + newFilename);
			}
		} catch (Exception e) {
			// An encoding or reservation failure is only logged; newFilename then keeps its last
			// value, or null if getNewFilename returned null.
			LogUtils.error(e.toString(), e);
		}

		if (newFilename != null) {
			// The returned path is the reserved temp file (name + "." + type + TEMP_EXTENSION),
			// not the final file name.
			String fileSaveName = base.getPath() + File.separator + newFilename + "." + fileType;
			String tempFileName = fileSaveName + TEMP_EXTENSION;
			return new DownloadFileInfo(tempFileName, null, 0); // TAG pdd
		} else {
			return new DownloadFileInfo(null, null, 492);
		}

	}

	/**
	 * 
	 * @param mContext
	 * @param name
	 * @return
	 */
	public static DownloadInfo getAdDownloadInfoByName(final Context mContext, final String name) {
		DownloadInfo downloadInfo = null;
		Cursor ad_Cursor = null;
		try {
			// Matches an ad row by its hint; only the first match is returned. There is no catch,
			// so query errors reach the caller, while the finally block still closes the cursor.
			String whereClause = "hint=? and mimetype='vas_ad'";
			ad_Cursor = DownloadDatabaseHelper.getInstance(mContext).query(null, whereClause,
					new String[] { String.valueOf(name) }, null);
			if (ad_Cursor == null) {
				return null;
			}

			if (!ad_Cursor.moveToNext()) {
				return null;
			}
			downloadInfo = new DownloadInfo();
			downloadInfo.buildInfo(ad_Cursor);
		} finally {
			if (ad_Cursor != null) {
				ad_Cursor.close();
				ad_Cursor = null;
			}
		}
		return downloadInfo;
	}

	/**
	 * 查询所有的下载内容
	 * 
	 */
	public static ArrayList<DownloadInfo> getAllTasks(Context context) {
		Cursor cursor = null;
		try {
			// Reads every row with no filter; the result is an empty list when the table is empty,
			// and null when the cursor is null or an exception is caught.
			cursor = DownloadDatabaseHelper.getInstance(context).query(null, null, null, null);
			if (cursor == null) {
				return null;
			} else {
				ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
				while (cursor.moveToNext()) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.buildInfo(cursor);
					tasks.add(downloadInfo);
				}
				return tasks;
			}
		} catch (Exception e) {

			LogUtils.error("e.getMessage:" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 获取存储空间大小
	 */
	public static long getAvailableSize(final Context context, final String path) {
		StatFs stat = new StatFs(path);
		// Free space is availableBlocks times blockSize, for example 250000 blocks × 4096 bytes =
		// 1,024,000,000 bytes.
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		stat.getFreeBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * 查询开始下载数
	 */
	private static int getCanStartCount(final Context mContext, final int channelId) {
		try {
			// The parentheses around the two control tests matter: without them the AND would bind
			// only to control == '4', and paused rows from any channel would be counted.
			String selection = channelId != -1 ? "(control == '2' OR control == '4') AND channel_vid == '" + channelId
					+ "'" : "control == '2' OR control == '4'";
			Cursor cursor = DownloadDatabaseHelper.getInstance(mContext).query(null, selection, null, null);
			int count = cursor.getCount();
			cursor.close();
			cursor = null;
			return count;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}
	

	public static int getCount(Context context, String mimeType) {
		int rtn = 0;
		Cursor cursor = null;
		try {
			// Only "video/mp4" is counted; any other mimeType returns 0 without a query.
			if ("video/mp4".equals(mimeType)) {
				String selection = "mimetype=?";
				String[] selectionArgs = new String[] { mimeType };
				cursor = DownloadDatabaseHelper.getInstance(context).query(null, selection, selectionArgs, null);
				rtn = cursor == null ? 0 : cursor.getCount();
			}
		} catch (Exception e) {
			LogUtils.error("get download num " + e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return rtn;
	}

	/**
	 * 查询DMPDownloadInfo
	 * 
	 * @param mContext
	 * @param videoType
	 * @param resourceType
	 * @return
	 */
	public static DownloadInfo getDMPDownloadInfo(final Context mContext, final String videoType,
			final String resourceType) {
		Cursor cursor = null;
		try {
			String whereClause = "mimetype=? AND channel_type =?  and  channel_name=?";
			// Finds the first row with mimetype video/dmp whose channel_type and channel_name
			// equal the two arguments.
			cursor = DownloadDatabaseHelper.getInstance(mContext).query(
					null,
					whereClause,
					new String[] { "video/dmp", videoType,
							resourceType }, null);

			if (cursor == null) {
				return null;
			}

			if (!cursor.moveToFirst()) {
				return null;
			}

			// Only five fields are filled here (id, control, total, speed and current bytes); all
			// other fields keep the defaults that DownloadInfo gives them.
			DownloadInfo downloadInfo = new DownloadInfo();
			downloadInfo.mId = cursor.getInt(cursor.getColumnIndex("_id"));
			downloadInfo.mControl = cursor.getInt(cursor.getColumnIndex("control"));
			downloadInfo.mTotalBytes = cursor.getLong(cursor.getColumnIndex("total_bytes"));
			downloadInfo.mSpeedBytes = cursor.getLong(cursor.getColumnIndex("download_speed"));
			downloadInfo.mCurrentBytes = cursor.getLong(cursor.getColumnIndex("current_bytes"));

			return downloadInfo;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}

		return null;
	}

	/**
	 * 查询DMP实体已下载数，可用于下载数量限制
	 * 
	 * @param mContext
	 * @return
	 */
	public static int getDMPDownloadedNum(final Context mContext) {
		try {
			// Counts video/dmp rows whose control is 3.
			String selection = "control == ?  AND mimetype =?  ";
			String[] selectionArgs = { "3", "video/dmp" };
			Cursor cursor = DownloadDatabaseHelper.getInstance(mContext).query(null, selection, selectionArgs, null);
			int count = cursor.getCount();
			cursor.close();
			cursor = null;
			return count;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}

	/**
	 * 查询DMP实体下载中数，可用于下载数量限制
	 * 
	 * @param mContext
	 * @param resourceType
	 * @return
	 */
	public static int getDMPDownloadingNum(final Context mContext, String resourceType) {
		try {
			// Counts video/dmp rows of the given channel_type whose control is anything but 3.
			String selection = "control != ?  AND mimetype =? AND channel_type =?  ";

			String[] selectionArgs = { "3",
					"video/dmp",resourceType };
			Cursor cursor = DownloadDatabaseHelper.getInstance(mContext).query(null, selection, selectionArgs, null);
			int count = cursor.getCount();
			cursor.close();
			cursor = null;
			return count;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;

	}

	/**
	 * 查询下载的control
	 * 
	 * @param mContext
	 * @param downloadId
	 * @return
	 */
	public static int getDownloadControl(final Context mContext, final long downloadId) {
		// Starts at 3, so a missing row or a failed query reads as control 3 to callers such as
		// cancelDownload.
		int control = 3;
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(mContext).query(new String[] { "control" },
					"_id=?", new String[] { String.valueOf(downloadId) }, null);
			if (cursor.moveToFirst()) {
				control = cursor.getInt(0);
			}
			cursor.close();
			cursor = null;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return control;
	}

	/**
	 * 根据playcode获取下载control，与打开播放列表的control一致
	 * 
	 * @param mContext
	 * @param playcode
	 * @param playlkId
	 * @return
	 */
	public static int getDownloadControl(final Context mContext, String playcode, long playlkId) {
		Cursor cursor = null;
		int control = 3;
		try {
			// A row matches on either the playcode or the playlink id, and the first match's
			// control is returned; playlkId is written into the SQL as a number, while playcode is
			// bound as an argument.
			cursor = DownloadDatabaseHelper
					.getInstance(mContext)
					.query(new String[] { "control" },
							"channel_playcode=? OR playlink_id==" + playlkId,
							new String[] { String.valueOf(playcode) }, null);
			if (cursor.moveToFirst()) {
				control = cursor.getInt(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return control;
	}

	/**
	 * 根据playcode获取下载ID
	 * 
	 * @param mContext
	 * @param playcode
	 * @param playlkId
	 * @return
	 */
	public static int getDownloadIDByVideo(final Context mContext, String playcode, long playlkId) {
		Cursor cursor = null;
		// Defaults to -1 when no row matches or the query fails.
		int id = -1;
		try {
			// Uses the same OR match as getDownloadControl, so if playcode and playlink id match
			// different rows, the first row the query returns decides the id.
			cursor = DownloadDatabaseHelper.getInstance(mContext).query(new String[] { "_id" },
					"channel_playcode=? OR playlink_id==" + playlkId,
					new String[] { String.valueOf(playcode) }, null);
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * 获取当前下载目录
	 * @param context
	 * @return
	 */
	public static String getDownloadPath(final Context context) {
		// The folder lives in the private "download" preferences under STORAGE_DIRECTORY and falls
		// back to DEFAULT_DIRECTORY when no value is stored.
		SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sp.getString(STORAGE_DIRECTORY, DEFAULT_DIRECTORY);
	}

	/**
	 * 获取标题排过序的cursor 根据上一个界面的control不同而不同
	 * 
	 * @param type
	 * @param channelId
	 * @param mContext
	 * @return
	 */
	public static Cursor getDownloadPlayItemCursor(final String type, long channelId, Context mContext) {
		// For type "2" or "3", rows are sorted by video_title cast to an integer, so "10" comes
		// after "9" and not after "1"; ties and other types fall back to _id order. The caller
		// owns the returned cursor and must close it.
		String orderBy = "2".equals(type)
				|| "3".equals(type) ? " cast(video_title as int), _id" : "_id";
		Cursor cursor = DownloadDatabaseHelper.getInstance(mContext).query(null,
				"channel_vid == ? AND control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )",
				new String[] { channelId + "", "video/mp4", "video/mp4-local",
						"video/virtual" }, orderBy);
		return cursor;
	}

	/**
	 * 查询所有的已完成的
	 * @param mContext
	 * @param type
	 * @return
	 */
	public static ArrayList<DownloadInfo> getFinishedTasks(final Context mContext, String type) {
		Cursor cursor = null;
		try {
			// Every row with control 3 is returned, with no mimetype filter.
			cursor = DownloadDatabaseHelper.getInstance(mContext).query(null,
					"control =? ", new String[] { "3" }, null);
			 
			if (cursor == null) {
				return null;
			} else {
				ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
				while (cursor.moveToNext()) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.buildInfo(cursor);
					tasks.add(downloadInfo);
				}
				return tasks;
			}
		} catch (Exception e) {

			LogUtils.error("e.getMessage:" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public static final String getFtString(final Context mContext, int t) {
		String ft = null;
		// FT_MIDDLE_400 and FT_LOW_300 share one label; any value without a case, such as 4,
		// returns null.
		switch (t) {
		case FT_MIDDLE_400:
		case FT_LOW_300:
			ft = "流畅";
			break;
		case FT_MIDDLE_600:
			ft = "高清";
			break;
		case FT_HIGH:
			ft = "超清";
			break;
		case FT_BD:
			ft = "蓝光";
			break;
		default:
			ft = null;
			break;
		}
		if (ft == null)
			return null;

		// The label is wrapped in square brackets before generateSaveFile appends it to the file
		// name.
		return "[" + ft + "]";
	}

	/**
	 * 查询mimeType
	 * @param context
	 * @param id
	 * @return
	 */
	public static String getMIMETypeByID(final Context context, final long id) {
		String mimeType = null;
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "mimetype" },
					"_id=?", new String[] { String.valueOf(id) }, null, null, null);
			// Returns null when no row has this id.
			if (cursor != null && cursor.moveToFirst()) {
				mimeType = cursor.getString(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mimeType;
	}

	/**
	 * 查询title
	 * @param context
	 * @param id
	 * @return
	 */
	public static String getNameByID(final Context context, final long id) {
		String titles = null;

		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "title" },
					"_id=?", new String[] { String.valueOf(id) }, null, null, null);

			// When no row matches, getString on the empty cursor throws; the catch logs it and the
			// method returns null.
			cursor.moveToFirst();
			titles = cursor.getString(0);
			cursor.close();
			cursor = null;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return titles;
	}

	/**
	 * 查询文件存储路径
	 * @param saveFolder
	 * @param name
	 * @param extension
	 * @return
	 */
	private static String getNewFilename(final Context context, final File saveFolder, final String name,
			final String extension) {
		// i counts the attempts: for name "abc" and extension "mp4" the candidates are abc.mp4,
		// then abc(1).mp4, abc(2).mp4 and so on, each checked together with its TEMP_EXTENSION
		// twin.
		int i = 0;
		String path = saveFolder.getPath();
		String fileSavePath = path + File.separator + name + "." + extension;
		String tempFileSavePath = fileSavePath + TEMP_EXTENSION;
		File fileSave = new File(fileSavePath);
		File tempFileSave = new File(tempFileSavePath);
		while (fileSave.exists() || tempFileSave.exists()) {
			// A leftover temp file with no final file and no database row pointing at the final
			// path is deleted, and its name is taken again instead of moving on to the next
			// number.
			if (!fileSave.exists() && tempFileSave.exists() && !isFileExist(context, fileSavePath)) {
				LogUtils.error("下载任务不存在，删除文件：" + tempFileSavePath);
				tempFileSave.delete();
				break;
			}
			i++;
			fileSavePath = path + File.separator + name + "(" + i + ")" + "." + extension;
			tempFileSavePath = fileSavePath + TEMP_EXTENSION;
			fileSave = new File(fileSavePath);
			tempFileSave = new File(tempFileSavePath);
		}
		if (i > 0)
			fileSavePath = name + "(" + i + ")";
		else
			fileSavePath = name;

		boolean flag = false;
		try {
			// Creating the empty temp file reserves the name on disk; if the file already exists
			// or creation fails, the result is null.
			flag = tempFileSave.createNewFile();
		} catch (IOException e) {
			LogUtils.error(e.toString(), e);
		}

		return flag ? fileSavePath : null;
	}


	/**
	 * 查询处于下载队列（等待和开始）的
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList<DownloadInfo> getShedualTasks(Context context) {
		Cursor cursor = null;
		try {

			cursor = DownloadDatabaseHelper.getInstance(context).query(
					null,
					"control <>? ", new String[] { "3" }, null);

			if (cursor == null) {
				return null;
			} else {
				ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
				while (cursor.moveToNext()) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.buildInfo(cursor);
					// Rows with mimetype dynamic/download or vas_ad are left out of the task list.
					if (downloadInfo != null && !"dynamic/download".equals(downloadInfo.mMimeType) && !"vas_ad".equals(downloadInfo.mMimeType))
						tasks.add(downloadInfo);
				}
				return tasks;
			}
		} catch (Exception e) {

			LogUtils.error("e.getMessage:" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 查询组件
	 * 
	 * @param mContext
	 * @param id
	 * @return
	 */
	public static DownloadInfo getTask(final Context mContext, final int id) {
		Cursor cursor = null;
		try {
			// The id is written straight into the selection; without a matching row the result is
			// null.
			cursor = DownloadDatabaseHelper.getInstance(mContext).query(null, "_id=" + id, null, null);
			if (!cursor.moveToFirst()) {
				return null;
			} else {
				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.buildInfo(cursor);
				return downloadInfo;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * 查询组件
	 * 
	 * @param mContext
	 * @param appSid
	 * @return
	 */
	public static DownloadInfo getTaskByAppSid(final Context mContext, final String appSid) {
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(mContext).query(
					null,
					"app_sid =?  AND control !=? ",
					new String[] { appSid, "3" }, null);

			if (cursor == null) {
				return null;
			}

			if (!cursor.moveToFirst()) {
				return null;
			}

			DownloadInfo downloadInfo = new DownloadInfo();
			downloadInfo.buildInfo(cursor);

			return downloadInfo;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * 查询下载中的电影
	 * 
	 * @param mContext
	 */
	public static int getVideoDownloadingNum(final Context mContext) {
		try {
			// Counts video/mp4 rows whose control is 1.
			String selection = "control = ?  AND mimetype =? ";

			String[] selectionArgs = { "1",
					"video/mp4" };
			Cursor cursor = DownloadDatabaseHelper.getInstance(mContext).query(null, selection, selectionArgs, null);
			int count = cursor.getCount();
			cursor.close();
			cursor = null;
			return count;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}

	/**
	 * 获取component videoType
	 * @param context
	 * @param id
	 * @return
	 */
	public static String getVideoTypeByID(final Context context, final long id) {
		String videoType = null;
		Cursor cursor = null;
		try {
			cursor = DownloadDatabaseHelper.getInstance(context).query(new String[] { "channel_type" },
					"_id=?", new String[] { String.valueOf(id) }, null, null, null);

			// Returns null when no row has this id.
			if (cursor != null && cursor.moveToFirst()) {
				cursor.moveToFirst();
				videoType = cursor.getString(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return videoType;
	}

	public static long insertDownload(final Context mContext, final DownloadInfo downloadInfo) {

		// Same as the three-argument form with a null location code.
		return insertDownload(mContext, downloadInfo, null);

	}

	/**
	 * 插入下载
	 * @param mContext
	 * @param downloadInfo
	 * @param locationCode
	 * @return
	 */
	public static long insertDownload(final Context mContext, final DownloadInfo downloadInfo, String locationCode) {
		long id = -1;
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("control", Integer.valueOf(downloadInfo.mControl));
			contentValues.put("_data", downloadInfo.mFileName);
			contentValues.put("total_bytes", Long.valueOf(downloadInfo.mTotalBytes));

			// A zero dateModified is replaced with the current time, and this also changes the
			// caller's DownloadInfo.
			if (downloadInfo.dateModified == 0) {
				downloadInfo.dateModified = System.currentTimeMillis();
			}
			contentValues.put("lastmod", Long.valueOf(downloadInfo.dateModified));
			contentValues.put("mimetype", downloadInfo.mMimeType);
			contentValues.put("uri", downloadInfo.mUri);

			contentValues.put("cid", downloadInfo.cid);
			contentValues.put("ppType", downloadInfo.ppType);

			// Every inserted row gets visibility 1.
			contentValues.put("visibility", 1);
			contentValues.put("hint", downloadInfo.mHint);
			contentValues.put("title", downloadInfo.mTitle);

			contentValues.put("playlink_id", downloadInfo.videoId);

			contentValues.put("channel_type", downloadInfo.channelType);
			contentValues.put("channel_vid", downloadInfo.channelVid);
			contentValues.put("channel_name", downloadInfo.channelName);
			contentValues.put("channel_playcode", downloadInfo.channelPlaycode);
			contentValues.put("channel_imgurl", downloadInfo.channelImgurl);
			contentValues.put("channel_act", downloadInfo.channelAct);
			contentValues.put("channel_mark", downloadInfo.channelMark);
			contentValues.put("channel_duration", downloadInfo.channelDuration);

			contentValues.put("ft", downloadInfo.ft);
			// 分集信息,用于保存多文件名称
			contentValues.put("video_title", downloadInfo.videoTitle);
			contentValues.put("video_sloturl", downloadInfo.videoSolturl);
			contentValues.put("channel_vt", downloadInfo.channelVt);

			// AD组件所需要的属性
			contentValues.put("app_sid", downloadInfo.appSid);
			contentValues.put("app_icon", downloadInfo.appIcon);
			contentValues.put("app_link", downloadInfo.appLink);
			contentValues.put("app_finish_report", downloadInfo.appFinishReport);

			// allow_3g records whether the device is on a mobile network at the time of the
			// insert.
			contentValues.put("allow_3g", Integer.valueOf(NetworkUtils.isMobileNetwork(mContext) ? 1 : 0));

			contentValues.put("app_install", downloadInfo.tjInstall);
			contentValues.put("app_installsuc", downloadInfo.tjInstallsuc);

			// 虚拟视频weburl
			contentValues.put("virtual_weburl", downloadInfo.virtualWeburl);
			contentValues.put("virtual_siteid", downloadInfo.virtualSiteid);
			contentValues.put("virtual_extid", downloadInfo.virtualExtid);
			contentValues.put("virtual_contenttype", downloadInfo.virtualContenttype);

			contentValues.put("notificationpackage", downloadInfo.appPackage);
			contentValues.put("location_code", locationCode);
			
			// 消息已读的标志
			contentValues.put("read", downloadInfo.isRead ? 1 : 0);
			
			// 生成uuid
			if (TextUtils.isEmpty(downloadInfo.uuid)) {
				downloadInfo.uuid = UUID.randomUUID().toString();
				contentValues.put("uuid", downloadInfo.uuid);
			}

			// id is the new row id; it stays -1 when building the values or inserting throws.
			id = DownloadDatabaseHelper.getInstance(mContext).insert(contentValues);
			LogUtils.error("id:" + id);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return id;
	}

	public static boolean isDirectoryAvailable(final String path) {
		try {
			// An empty or null path is unavailable; otherwise a missing folder is created, so this
			// check can create folders on disk.
			if (TextUtils.isEmpty(path)) return false;
			File dir = new File(path);
			if (dir.isDirectory() || dir.exists() || dir.mkdirs())
				return true;
			else
				return false;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return false;
	}
	
	/**
	 * @param context
	 * @param path 目录路径
	 * @param size 所需空间大小
	 * @return true / false 当目录不存在或可用空间小于文件所需空间
	 */
	public static boolean isDirectoryFull(final Context context, final String path, long size) {
		if(!isDirectoryAvailable(path)) return true;
		
		// The required size is at least MB: with size 0 or 500000, the folder counts as full below
		// 1048576 free bytes, while a size of 5 MB is used as is.
		size = Math.max(MB, size);
		if(getAvailableSize(context, path) < size) {
			LogUtils.error("download aborted - not enough free space");
			return true;
		}
		return false;
	}

	/**
	 * @param mContext
	 * @param playcode
	 * @param playlkId
	 * @return
	 */
	public static boolean isExist(final Context mContext, final String playcode, final long playlkId) {
		Cursor cursor = null;
		try {
			// Any row matching the playcode or the playlink id makes the result true; errors give
			// false.
			cursor = DownloadDatabaseHelper.getInstance(mContext).query(null,
					"channel_playcode == ? OR playlink_id == " + playlkId,
					new String[] { String.valueOf(playcode) }, null);
			int count = cursor.getCount();
			if (count > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}

		return false;
	}

	/**
	 * 检查文件是否存在
	 */
	public static boolean isFileExist(final Context mContext, String fileName) {
		if (TextUtils.isEmpty(fileName))
			return false;

		Cursor cursor = null;
		try {
			// The name is made canonical before the lookup, so relative paths and paths through
			// symbolic links match the canonical paths that scanLocalFiles stores.
			fileName = (new File(fileName)).getCanonicalPath();
			cursor = DownloadDatabaseHelper.getInstance(mContext).query(null,
					"_data =? ", new String[] { fileName }, null);
			int count = cursor.getCount();
			if (count > 0) {
				return true;
			}

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return false;
	}

	/**
	 * 根据playlink_id查询是否存在
	 * 
	 * @param mContext
	 * @param playlkId
	 * @return
	 */
	public static boolean isVirtualExist(final Context mContext, final long playlkId) {
		Cursor cursor = null;

		// A playlink id of 0 returns false without a query.
		if (playlkId == 0)
			return false;

		try {
			cursor = DownloadDatabaseHelper.getInstance(mContext).query(null,
					"playlink_id=?", new String[] { String.valueOf(playlkId) }, null);
			int count = cursor.getCount();
			if (count > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}

		return false;
	}

	/**
	 * 转换cursor到downloadInfo
	 * 
	 * @param cursor
	 * @return
	 */
	public static DownloadInfo parseCursorToDownloadInfo(Cursor cursor) {
		DownloadInfo info = new DownloadInfo();
		// Reads seven columns of the cursor's current row; the caller must have moved the cursor
		// onto a row, and getColumnIndexOrThrow throws IllegalArgumentException if a column is
		// missing from the projection.
		info.videoId = cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id"));
		info.channelVid = cursor.getInt(cursor.getColumnIndexOrThrow("channel_vid"));
		info.mFileName = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
		info.channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
		info.videoTitle = cursor.getString(cursor.getColumnIndexOrThrow("video_title"));
		info.mTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		info.channelType = cursor.getString(cursor.getColumnIndexOrThrow("channel_type"));
		return info;
	}

	/**
	 * 暂停下载
	 * 
	 * @param mContext
	 * @param id
	 */
	public static void pauseTask(final Context mContext, final int id) {
		// Sets control to 2 through updateControl, which also records last_control 2 and clears
		// allow_3g.
		updateControl(mContext, id, 2);
	}

	/**
	 * 开始或重新下载
	 * 
	 * @param mContext
	 * @param id
	 */
	public static void resumeTask(final Context mContext, final int id) {
		// Sets control to 1; updateControl then sets allow_3g from the current network type.
		updateControl(mContext, id, 1);
	}

	/**
	 * 下载列表－收藏下载
	 * @param context
	 * @param actionName
	 * @param name
	 */
	public static void saveLocal(Context context, String actionName, String name) {
		FileWriter writer = null;
		try {
			// The index file sits inside the folder given as name and is created on first use.
			final File xmlFile = new File(name + File.separator + LOCAL_FILE_INDEX);
			if (!xmlFile.exists()) {
				xmlFile.createNewFile();
			}
			// Opened in append mode, so each call adds one line holding actionName and keeps
			// earlier lines.
			writer = new FileWriter(xmlFile, true);
			writer.write(actionName);
			writer.write("\n");
		} catch (Exception e) {
			LogUtils.error("save local downloads " + e);
		} finally {
			if (writer != null) {
				try {
					// Flushing and closing in finally writes the line even when an earlier step
					// threw after the writer was opened.
					writer.flush();
					writer.close();
					writer = null;
				} catch (Exception e) {
					LogUtils.error("save local downloads close " + e);
				}
			}
		}
	}

	/**
	 * 扫描本地文件
	 */
	public static void scanLocalFiles(final Context context, final String destinationDir) {
		File location = new File(destinationDir);

		FilenameFilter filter = new FilenameFilter() {
			// The match is case-sensitive, so a file ending in ".MP4" is not picked up.
			@Override
			public boolean accept(File directory, String fileName) {
				if (!fileName.endsWith(".mp4"))
					return false;
				return true;
			}
		};

		// listFiles returns null for a missing or non-directory path; the loop then throws
		// NullPointerException, which the catch logs, and nothing is inserted.
		File[] files = location.listFiles(filter);

		try {
			for (File file : files) {
				String path = file.getCanonicalPath();
				if (path != null)
					path = path.trim();
				// Files that already have a row with the same canonical _data are skipped, so
				// running the scan twice adds no duplicates.
				if (!isFileExist(context, path)) {
					DownloadInfo downloadInfo = new DownloadInfo();
					// Found files are stored as finished (control 3) video/mp4-local rows with ft
					// -1, which deleteAllLocal and deleteUnExistFile later act on.
					downloadInfo.mMimeType = "video/mp4-local";
					downloadInfo.mTitle = file.getName();
					downloadInfo.ft = -1;
					downloadInfo.mControl = 3;
					downloadInfo.mFileName = file.getCanonicalPath();
					downloadInfo.channelType = "local";
					downloadInfo.dateModified = System.currentTimeMillis();
					insertDownload(context, downloadInfo);
				}
			}
		} catch (Exception e) {
			LogUtils.error("download add local error " + e);
		}
	}
	
	// 核验本地文件
	public static void verifyLocal(Context context, String destinationDir) {
	}

	/**
	 * A single static listener shared by all callers; each call to the setter replaces the last
	 * one, and check uses it only for the mobile-network alert.
	 */
	private static IDownloadListener.IDownloadAlertListener mIDownloadAlertListener;

	public static void setIDownloadAlertListener(IDownloadListener.IDownloadAlertListener l) {
		mIDownloadAlertListener = l;
	}

	/**
	 * 设置UPD状态
	 * @param enable
	 */
	public static void setUdpStatus(boolean enable) {
		// Passes "true" or "false" to MediaSDK under the "network"/"status" keys.
		MediaSDK.setStatus("network", "status", String.valueOf(enable));
		LogUtils.error("udp status: " + String.valueOf(enable));
	}

	/**
	 * 友盟应用整数类统计：下载类触发接口
	 * @param mContext
	 * @param downloadId
	 * @param name
	 * @param duration
	 */
	public static void umengAPPVideoStatistic(final Context mContext, final long downloadId, final String name,final String duration) {

		String videotype = getVideoTypeByID(mContext, downloadId);
		String mymetype = getMIMETypeByID(mContext, downloadId);
		String titles = getNameByID(mContext, downloadId);

		if (mymetype != null && mymetype.equals("application/vnd.android.package-archive")) {
			// 非视频
		}
	}

	/**
	 * 更新control
	 * @param mContext
	 * @param downloadId
	 * @param control
	 * @return
	 */
	public static int updateControl(final Context mContext, final long downloadId, final int control) {
		int result = 0;
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("control", Integer.valueOf(control));

			int allow3g = 0;
			// allow_3g is 1 only when control is 1 and the device is on a mobile network; every
			// other control writes 0.
			if (control == 1)
				allow3g = NetworkUtils.isMobileNetwork(mContext) ? 1 : 0;
			else if (control == 6)
				allow3g = 0;
			else
				allow3g = 0;

			// last_control copies the new control, except that 6 records 2: updateControl(id, 6)
			// writes control 6, last_control 2, allow_3g 0.
			if (control != 6)
				contentValues.put("last_control", Integer.valueOf(control));
			else
				contentValues.put("last_control", Integer.valueOf(2));

			contentValues.put("allow_3g", Integer.valueOf(allow3g));

			// Returns the number of rows updated, or 0 when an exception is caught.
			result = DownloadDatabaseHelper.getInstance(mContext).update(contentValues, "_id=?",
					new String[] { String.valueOf(downloadId) });
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return result;
	}

	/**
	 * 点击频道列表
	 * @param mContext
	 * @param channelVid
	 * @param read
	 */
	public static void updateReadStatus(final Context mContext, final long channelVid, final boolean read) {
		ContentValues values = new ContentValues();
		values.put("read", read ? 1 : 0);

		try {
			// Sets the read flag on every row of the channel; the id is written into the SQL, and
			// even Errors are caught and logged.
			DownloadDatabaseHelper.getInstance(mContext).update(values, "channel_vid = " + channelVid, null);
		} catch (Throwable e) {
			LogUtils.error("jdoe " + e, e);
		}
	}

	/**
	 * 更新下载
	 * @param context
	 * @param downloadId
	 * @param contentValues
	 * @return
	 */
	public static int updateStatus(final Context context, final long downloadId, ContentValues contentValues) {
		// A null context or values, or a negative id, returns -1; unlike the other helpers,
		// exceptions from the update are not caught here.
		if (context == null || downloadId < 0 || contentValues == null)
			return -1;

		return DownloadDatabaseHelper.getInstance(context).update(contentValues, "_id=?",
				new String[] { String.valueOf(downloadId) });
	}

	// 清晰度
	public static final int FT_MIDDLE_400 = 0;
	public static final int FT_MIDDLE_600 = 1;
	public static final int FT_HIGH = 2;
	public static final int FT_BD = 3;
	/**
	 * Quality codes read by getFtString; the value 4 has no constant and gets no label.
	 */
	public static final int FT_LOW_300 = 5;
	// 最小预留空间
	private static final long MB = 1048576;

	/**
	 * Results of checkAvailableSize: no room, no room while another folder has room (a broadcast
	 * has already been sent), and enough room.
	 */
	public static final int CHECK_NO_ROOM = 0;
	public static final int CHECK_NO_ROOM_NO_TOAST = 1;
	public static final int CHECK_HAS_ROOM = 2;

	
	
	/**
	 * Preference key that holds the chosen download folder, read by getDownloadPath.
	 */
	private static final String STORAGE_DIRECTORY = "STORAGE_DIRECTORY";

	// 默认下载路径
	public final static String DEFAULT_DIRECTORY = DirectoryManager.DOWNLOAD_DIR;
	private static final String SHARED_PREFERENCE_NAME = "download";
	/**
	 * Suffix of a reserved or in-progress file; getNewFilename counts a name as taken when either
	 * the final file or this temp twin exists.
	 */
	public static final String TEMP_EXTENSION = ".pdd";
	/**
	 * Name of the index file that saveLocal appends to inside the given folder.
	 */
	public static final String LOCAL_FILE_INDEX = ".downloads.index";

}
