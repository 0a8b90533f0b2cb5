/*
 * Fire-and-forget tracking: exposure and click both send a plain GET to the given URL on a new
 * thread, logging only the status code or the failure.
 */
package com.galvizo.sdk.api;

import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告监测：曝光和点击时在后台线程请求监测地址
 */
public class GalvizoSdk {

	private static final String TAG = "GalvizoSdk";
	private static final int TIMEOUT = 10 * 1000;

	public static void onExpose(String url) {
		track(url);
	}

	public static void onClick(String url) {
		track(url);
	}

	private static void track(final String url) {
		// Null or empty URLs return at once without starting a thread.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					// getResponseCode() is what actually sends the request and waits for the
					// reply; the body is never read.
					Log.d(TAG, "track " + conn.getResponseCode() + " " + url);
				} catch (Exception e) {
					Log.e(TAG, "track failed " + url + " " + e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}
