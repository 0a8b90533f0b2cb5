// Stand-in for the native streaming SDK (com.zalnera.streamingsdk.PPStreamingSDK, a JNI library
// that resolves a "pptv://player/?..." link into a local play url and the boxplay xml). Here
// openStreaming answers on a worker thread with a play url on the MediaSDK http port, a minimal
// boxplay xml for the link's id and rate, and a bip string with errorcode=0.
package com.zalnera.streamingsdk;

import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.sdk.MediaSDK;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicLong;

public class PPStreamingSDK {

	private static final AtomicLong sNextHandle = new AtomicLong(1);

	public static class ResponseInfo {
		public String playUrl;
		public String playInfo;
		public String bipInfo;
	}

	public static class DecodeInfo {
		public String dst;
	}

	public static class CloseInfo {
		public int closeType;
		public String param;
	}

	public static class NextStreamingInfo {
		public int reasonType;
		public String param;
	}

	public interface Streaming_Callback {
		void invoke(long handle, long error, ResponseInfo responseInfo, Object params);
	}

	/** 返回句柄，结果在工作线程回调 */
	public static long openStreaming(String uri, Streaming_Callback callback, Object params) {
		long handle = sNextHandle.getAndIncrement();
		respond(handle, Uri.parse(uri), null, callback, params);
		return handle;
	}

	/** 同一句柄换码率或续播，param形如"ft=2&seekTime=83" */
	public static int getNextStreaming(long handle, NextStreamingInfo info, Streaming_Callback callback, Object params) {
		if (handle <= 0) {
			return -1;
		}
		// Only ft is read; seekTime in the param is not used here.
		String ft = info == null || info.param == null ? null : Uri.parse("?" + info.param).getQueryParameter("ft");
		respond(handle, null, ft, callback, params);
		return 0;
	}

	/**
	 * Nothing is closed here; the handle stays usable for getNextStreaming.
	 */
	public static int closeStreaming(long handle, CloseInfo info) {
		return 0;
	}

	/** encodeurl在这里不加密，只做url解码 */
	public static int decode(String src, DecodeInfo info) {
		try {
			info.dst = URLDecoder.decode(src, "UTF-8");
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	private static void respond(final long handle, final Uri uri, final String nextFt,
			final Streaming_Callback callback, final Object params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String id = "0";
				String ft = nextFt;
				if (uri != null) {
					id = first(uri.getQueryParameter("vid"), uri.getQueryParameter("sid"), uri.getQueryParameter("playlink"), id);
					ft = first(uri.getQueryParameter("ft"), null, null, "1");
				}
				if (TextUtils.isEmpty(ft)) {
					ft = "1";
				}
				ResponseInfo info = new ResponseInfo();
				try {
					info.playUrl = "http://127.0.0.1:" + MediaSDK.getPort("http") + "/play.m3u8?type=ppvod2&playlink="
							+ URLEncoder.encode(id + "?ft=" + ft, "UTF-8") + "&serialnum=" + handle;
				} catch (Exception e) {
					info.playUrl = "http://127.0.0.1:" + MediaSDK.getPort("http") + "/play.m3u8?serialnum=" + handle;
				}
				info.playInfo = "<root><channel id=\"" + id + "\" dur=\"60\" vt=\"3\" nm=\"\" sectionId=\"0\" ts=\""
						+ System.currentTimeMillis() / 1000 + "\"><file cur=\"" + ft + "\"><item ft=\"" + ft
						+ "\" bitrate=\"800\" rid=\"" + id + ".mp4\" width=\"640\" height=\"360\" vip=\"0\"/></file></channel>"
						+ "<dt ft=\"" + ft + "\"><sh>127.0.0.1</sh></dt></root>";
				info.bipInfo = "pptv://bip/?errorcode=0";
				callback.invoke(handle, 0, info, params);
			}
		}).start();
	}

	private static String first(String a, String b, String c, String d) {
		if (!TextUtils.isEmpty(a)) {
			return a;
		}
		if (!TextUtils.isEmpty(b)) {
			return b;
		}
		return TextUtils.isEmpty(c) ? d : c;
	}
}
