/*
 * Runnable that sends one QoS report. run fills in time, playback position and network type on the
 * shared QosInfo, then issues a single GET to the configured host and logs the status code.
 * setParam must come first, or run only logs and returns. setStatus is optional and, when set,
 * overrides the status in QosInfo.
 */
package com.ixraren.qos;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.qos.utils.LogUtil;
import com.ixraren.qos.xml.BoxPlay2;
import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.NetworkUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 发送一次QoS上报：GET 上报地址/qos/1.html?data=Base64(QosInfo)
 */
class QosTask implements Runnable {

	private static final String QOS_PATH = "/qos/1.html?data=";
	private static final int TIMEOUT = 10 * 1000;

	private PPTVVideoViewManager pptvVideoViewManager;
	private Context mContext;
	private String mIp;
	private QosInfo mQosInfo;
	private String mStatus;

	QosTask(PPTVVideoViewManager pptvVideoViewManager) {
		this.pptvVideoViewManager = pptvVideoViewManager;
	}

	void setParam(Context context, String ip, BoxPlay2 boxPlay, QosInfo qosInfo) {
		mContext = context;
		mIp = ip;
		mQosInfo = qosInfo;
	}

	/** 1 开始, 2 卡顿/拖动中, 3 暂停, 4 播放中, 5 结束 */
	void setStatus(String status) {
		mStatus = status;
	}

	String getStatus() {
		return mStatus;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(mIp) || mQosInfo == null || pptvVideoViewManager == null) {
			LogUtil.e("qos no report address");
			return;
		}
		if (mStatus != null) {
			mQosInfo.status = mStatus;
		}
		// Timestamp in whole seconds.
		mQosInfo.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		mQosInfo.watchmillisec = String.valueOf(pptvVideoViewManager.getCurrentPosition());
		mQosInfo.network_type = NetworkUtils.isWifiNetwork(mContext) ? "1" : "2";
		HttpURLConnection conn = null;
		try {
			String host = mIp.startsWith("http") ? mIp : "http://" + mIp;
			// The serialized report is URL-encoded as the data query value.
			String url = host + QOS_PATH + URLEncoder.encode(mQosInfo.toString(pptvVideoViewManager), "UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// getResponseCode() sends the request; the body is not read.
			LogUtil.e("qos report " + conn.getResponseCode());
		} catch (Exception e) {
			LogUtil.e("qos report failed: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
