/*
 * Gathers helpers the player shares. The device id falls back to a UUID persisted in private
 * preferences. Other helpers report screen state, store play info and add up watch time. The last
 * builds the common DAC report fields from BipHelper statics, build data and the given manager's
 * fields.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalnera.sdk.BipHelper;
import com.zalnera.videoplayer.DataService;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.statistics.DacBaseInfo;

import java.util.UUID;

/**
 * 播放器公共方法：设备标识、屏幕状态、播放信息和DAC公共字段
 */
public class UtilMethod {

	private static final String PREF_NAME = "zalnera_util";

	/** 设备标识：ANDROID_ID，取不到时生成一个UUID并保存 */
	public static String getUUID(Context context) {
		if (context == null) {
			return "";
		}
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID wins whenever it is non-empty, so the stored UUID is used only on devices
		// without one.
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		id = sp.getString("uuid", null);
		// The first call without ANDROID_ID creates and stores the UUID; commit writes
		// synchronously, so later calls read the same value.
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("uuid", id).commit();
		}
		return id;
	}

	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A missing PowerManager counts as screen on.
		return pm == null || pm.isInteractive();
	}

	/** 记录流SDK返回的播放信息(boxplay xml) */
	public static void setPlayInfo(String playInfo, PPTVVideoViewManager manager) {
		if (manager != null) {
			manager.s_playinfo = playInfo == null ? "" : playInfo;
		}
	}

	/** P2P内核版本，随SDK发布，取宿主的版本名 */
	public static String getPPBoxVersion(Context context) {
		return PackageUtils.getVersionName(context);
	}

	/** 累计观看时长(毫秒) */
	public static void addPlayTime(Context context, long duration) {
		if (context == null || duration <= 0) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Adds to the stored total, so 1500 stored plus 500 gives 2000; zero or negative durations
		// were dropped above.
		sp.edit().putLong("play_time", sp.getLong("play_time", 0) + duration).commit();
	}

	/** DAC上报的公共字段 */
	public static DacBaseInfo getDacBaseInfo(Context context, PPTVVideoViewManager manager) {
		DacBaseInfo info = new DacBaseInfo();
		info.setClientType(DacBaseInfo.CLIENTTYPE_ANDROIDPHONE);
		info.setVersiontype(BipHelper.s_versiontype);
		info.setImei(BipHelper.s_imei);
		info.setClientVer(BipHelper.s_appver);
		info.setDistributionId(DataService.getReleaseChannel());
		info.setDevice(Build.MODEL);
		info.setSdkVer(BipHelper.s_k_ver);
		info.systemVersionName = Build.VERSION.RELEASE;
		info.mac = BipHelper.s_mac;
		// Without a manager, the source, keyword, token, push and control-mode fields keep their
		// defaults.
		if (manager != null) {
			info.source = manager.s_source;
			info.keywords = manager.s_keywords;
			info.tokenid = manager.s_tokenid;
			info.pushid = manager.s_pushid;
			info.userControlMode = manager.s_controlmode;
		}
		return info;
	}
}
