/*
 * Finds crash log files in a directory and uploads a few of them in the background, deleting each
 * one it handles. init stores the context and directory, then starts a thread that calls
 * sendCrashReportsToServer on the singleton. That method checks the network and starts a worker
 * unless one is already recorded. The worker lists matching files, builds the request parameters
 * for each, and hands the file to CrashReportHandler. No upload is attempted without a network or
 * on a mobile network.
 */
package com.zalnera.log;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.DataService;
import com.zalnera.videoplayer.utils.DeviceInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.net.URLEncoder;
import java.util.Properties;

public class LogManager {
	public static final String CRASH_ERROR_MODULE = "error_module";
	public static final String CRASH_ERROR_CODE = "error_code";
	public static final String CRASH_REASON = "reason";
	public static final String CRASH_SHIFT_NUM = "shift_num";
	private final static String CRASH_PLATFORM_APHONE = "aphone_crash";
	/**
	 * Caps how many files one run handles; the rest stay for a later run.
	 */
	private static final int FILE_NUM = 4;
	/**
	 * Non-null while a worker is recorded as running.
	 */
	private static Thread reportThread = null;
	private String mFilePath;
	private static LogManager logMgr = null;
	/**
	 * Builds the parameters for the server-checked route of CrashReportHandler; the platform value
	 * sent is BipHelper.s_platform. If encoding or reading the file throws, the error is logged
	 * and the request still goes out with the keys added before that point plus issave.
	 */
	private static boolean uploadReport(Context context, File report,String platform) {
		Bundle param = new Bundle();
		param.putString("ver", "1");
		param.putString("platform", BipHelper.s_platform);
		param.putString("deviceid", BipHelper.s_imei);
		String osv = Build.VERSION.RELEASE;
		param.putString("osv",osv);
		try {
			param.putString("devicetype",
					URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
			param.putString("sv",	URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
			param.putString("channel", URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));
			Properties pro = new Properties();
			pro.load(new FileInputStream(report));
			param.putString("reason", "playFailed");
			param.putString("errorcode", "0");
		} catch (Exception e) {
			LogUtils.error("devuser " + e);
		}

		param.putString("issave", "1");

		return CrashReportHandler.postCrashReport(param, report);
	}
	/**
	 * Returns the regular files directly inside fileDir whose names end with fileExtension,
	 * skipping directories. The result is null when fileDir cannot be listed as a directory, which
	 * post checks for.
	 */
	private static File[] getCrashReportFiles(Context ctx, final String fileDir, final String fileExtension) {
		File[] files = new File(fileDir).listFiles(new FilenameFilter() {
			public boolean accept(File directory, String name) {
				File file = new File(directory, name);
				if (!file.isFile()) {
					return false;
				}
				return name.endsWith(fileExtension);
			}
		});
		return files;
	}

	public static synchronized LogManager getInstance() {
		if (logMgr == null)
			logMgr = new LogManager();
		return logMgr;
	}

	private static void post(Context ctx, String platform, String fileDir, String fileExtension) {
		try {
			File[] crFiles = getCrashReportFiles(ctx, fileDir, fileExtension);
			if (crFiles != null && crFiles.length > 0) {
				LogUtils.error("crFiles.length::" + crFiles.length);
				// With 6 matching files, num is 4 and the loop stops after the fourth file.
				int num = Math.min(FILE_NUM, crFiles.length);
				int i = 0;
				for (File crFile : crFiles) {
					postReport(ctx, crFile, platform);
					// The file is deleted after the attempt whatever postReport returned, so a
					// skipped or failed report is not tried again.
					crFile.delete();
					LogUtils.error("发送crash log结束！！！！！！！");
					i++;
					if (i >= num) {
						break;
					}
				}
			}

		} catch (Exception e) {
			LogUtils.error(e.toString(),e);
		}
	}
	
	private static boolean postReport(Context ctx, File crFile, String platform) {
		// Uploads only on an available, non-mobile connection; otherwise returns false without
		// sending.
		if (!NetworkUtils.isNetworkAvailable(ctx)
				|| NetworkUtils.isMobileNetwork(ctx)) {
			return false;
		}
		return safelyUpload(ctx, crFile, platform);
	}
	
	/**
	 * Turns any exception from uploadReport into false, so one bad file does not end the loop in
	 * post.
	 */
	private static boolean safelyUpload(Context ctx, File crFile, String platform) {
		boolean result = false;
		try {
			result = uploadReport(ctx, crFile, platform);
		} catch (Exception e) {
			LogUtils.error(e.toString(),e);
		}
		if (!result) {
			return result;
		}
		return true;
	}
	private Context mContext;
	/**
	 * Call this on getInstance(), since the started thread reads mContext and mFilePath from the
	 * singleton; a null or empty path starts nothing.
	 */
	public void init(Context context  ,String filePath) {
		mContext = context;
		mFilePath = filePath;
		if (mFilePath == null || mFilePath.isEmpty())
			return;
		new Thread(new Runnable() {

			@Override
			public void run() {
				getInstance().sendCrashReportsToServer();
			}
		}).start();
	}
	public void sendCrashReportsToServer() {

		// Same network rule as postReport, checked here so no worker starts when every upload
		// would be skipped.
		if (!NetworkUtils.isNetworkAvailable(mContext)
				|| NetworkUtils.isMobileNetwork(mContext)) {
			return;
		}
		// A call made while a worker is recorded does nothing.
		if (reportThread == null) {
			reportThread = new Thread() {
				public void run() {
					post(mContext, CRASH_PLATFORM_APHONE,mFilePath,".log");
					// Cleared at the end of the run so a later call can start a new worker.
					reportThread = null;
				}
			};
			reportThread.start();
		} 
	}
}
