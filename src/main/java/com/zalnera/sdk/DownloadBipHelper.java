package com.zalnera.sdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.Set;
import java.util.UUID;

public class DownloadBipHelper {
	public String s_download_uri;
	public String s_playProtocol;
	public String s_cid;
	public String s_config_uri;
	public String s_sid;
	public String s_vt;
	public String s_cp = "";
	public static int s_sdkType = 0;
	public static String s_friendlyName = "DLNATest";
	public static String s_dmrCaps = "ANDROIDTV,NETWORK,PPVOD,ZALNERA";
	public static String s_appplt = "aph";
	/**
	 * Static and not cleared by resetPlayParam, so the first non-empty userType is kept across
	 * instances and calls.
	 */
	public static String s_userType = "";
	public String s_appver;
	public String s_appid;
	public String s_deviceType;
	public String s_mac;
	public String s_platform = "android3";
	public String s_tunnel;
	public String s_terminalCategory = "19";
	public String s_version = "2";
	public String s_gslbversion = "2";
	public String s_auth = "YOUR_AUTH_KEY";
	public int s_issupportvirtual = 0;
	public String s_imei = "";
	public String s_k_ver;
	public String s_osv;
	public String s_uploadType;
	public String s_p2pSavedataMode;
	public String s_userAgent = "";
	public String s_diskLimit;
	public String s_diskPath;
	public String s_cdn_url = "";
	/**
	 * Like s_userName and s_userKind, not cleared by resetPlayParam. The first non-empty value
	 * stays on a reused instance.
	 */
	public String s_userToken = "";

	public String s_userMode = "";
	public String s_playinfo = "";

	public String s_ppType = "";
	public String s_playMode = "1";
	public String s_userName = "";
	public String s_userKind = "";
	public String s_source = "";
	public String s_cataId = "";
	public String s_cdncataIds = "";
	public String s_limitDuration = "";
	public String s_curp2pnetmode = "1";
	// m3u8清晰度列表
	public String s_m3u8Softfts = "3|2|1|0";
	// 听音乐模式
	public String s_isaudio = "0";
	// 互动节目的ppi
	public String s_ppi = "";
	// 统计
	public String s_vvid = "";
	// 直播seek用到的开始时间、结束时间和seek时间
	public String s_beginTime = "";
	public String s_endTime = "";
	public String s_seekTime = "";
	// 扩展，扩展用
	public String s_siteid = "";
	public String s_virtualid = "";
	public String s_v_videoType = "";
	// 直接播放m3u8的地址
	public String s_v_url = "";
	public boolean s_autoSkip = false;
	// 默认为点播
	public PlayType s_playType = PlayType.VOD;
	// 默认是个三方
	public String s_viewfrom = "-3";
	/**
	 * -1 means no ft. The ft key is appended only for another value.
	 */
	public Integer s_ft = -1;
	/**
	 * Only a positive handle is treated as open by closeStreamSDK.
	 */
	public long mHandle = 0L;

	private String removeParameter(Uri uri, String paramName) {
		Set<String> paramNames = uri.getQueryParameterNames();
		String paramValue = null;

		boolean hasParam = false;
		for (String name : paramNames) {
			if (name.equals(paramName)) {
				hasParam = true;
				break;
			}
		}

		if (hasParam) {
			paramValue = uri.getQueryParameter(paramName);
			if (paramValue == null) {
				paramValue = "";
			}

			int startIndex = s_download_uri.indexOf(paramName + "=");

			String hourUri = s_download_uri.substring(0, startIndex);

			// The parameter spans its name, the "=", its raw value and one trailing "&", so
			// lastUri begins just past the first "&" after startIndex. The raw text is searched,
			// so percent-escapes in the value do not shift the cut.
			int ampIndex = s_download_uri.indexOf('&', startIndex);
			int endIndex = ampIndex < 0 ? s_download_uri.length() + 1 : ampIndex + 1;
			String lastUri = "";
			if (endIndex <= s_download_uri.length()) {
				lastUri = s_download_uri.substring(endIndex);
			} else if (hourUri.endsWith("&")) {
				// 参数位于末尾时去掉前面的&
				hourUri = hourUri.substring(0, hourUri.length() - 1);
			}

			s_download_uri = hourUri + lastUri;
		}

		return paramValue;
	}

	/**
	 * mHandle is zeroed before the close starts, so a repeated call sees 0 and does nothing. The
	 * close runs on a new thread, so the caller does not wait for it.
	 */
	public void closeStreamSDK() {
		long handle = mHandle;
		mHandle = 0;
		if (handle > 0) {
			new Thread(new Runnable() {
				public void run() {
					PPStreamingSDK.CloseInfo closeInfo = new PPStreamingSDK.CloseInfo();
					closeInfo.closeType = 1;
					closeInfo.param = "0";
					PPStreamingSDK.closeStreaming(handle, closeInfo);
				}
			}).start();
		}
	}

	/**
	 * Leaves s_download_uri, s_userToken, s_userName, s_userKind, s_userMode and mHandle as they
	 * are.
	 */
	public void resetPlayParam() {
		s_playProtocol = "";
		s_cid = "";
		s_sid = "";
		s_vt = "";
		s_playinfo = "";
		s_ppType = "";
		s_playMode = "1";
		s_source = "";
		s_cataId = "";
		s_cdncataIds = "";
		s_limitDuration = "";
		s_curp2pnetmode = "1";
		s_m3u8Softfts = "3|2|1|0";
		s_isaudio = "0";
		s_ppi = "";
		s_vvid = "";
		s_beginTime = "";
		s_endTime = "";
		s_seekTime = "";
		s_ft = -1;
		s_siteid = "";
		s_virtualid = "";
		s_v_videoType = "";
		s_v_url = "";
		s_cdn_url = "";
		s_autoSkip = false;
		s_playType = PlayType.VOD;
		s_viewfrom = "-3";
		s_cp = "";
	}

	/**
	 * Acts only on a non-empty encodeurl. It sets s_viewfrom to 26, which also stops the source
	 * fallback in getDownloadHelper from replacing it. The decoded text is split into &-separated
	 * pairs, and keys a, vt and f, in any case, fill s_cid, s_vt and s_ft. A pair that does not
	 * split into exactly two parts is skipped, so "a=12&vt=3&x" sets cid 12 and vt 3.
	 */
	public void decode(Uri uri) {
		String encodedUrl = uri.getQueryParameter("encodeurl");
		if (encodedUrl != null && !encodedUrl.isEmpty()) {
			s_viewfrom = "26";
			PPStreamingSDK.DecodeInfo info = new PPStreamingSDK.DecodeInfo();
			PPStreamingSDK.decode(encodedUrl, info);
			String[] pairs = null;
			if (info != null && info.dst != null) {
				pairs = info.dst.split("&");
				LogUtils.error("decode: dst=" + info.dst);
			}
			if (pairs != null) {
				for (int i = 0; i < pairs.length; i++) {
					String param = pairs[i];
					String[] kv = param.split("=");
					if (kv.length == 2) {
						String kvk = kv[0];
						String kvv = kv[1];
						if (kvk.equalsIgnoreCase("a")) {
							s_cid = kvv;
						} else if (kvk.equalsIgnoreCase("vt")) {
							s_vt = kvv;
						} else if (kvk.equalsIgnoreCase("f")) {
							s_ft = ParseUtil.parseInt(kvv);
						}
					}
				}
			}

		}
	}

	/**
	 * With a non-empty cdnurl, everything below is skipped and the URI stays the caller's string.
	 * Otherwise it throws RuntimeException when cp is 2 and token or playStr is empty, or when cp
	 * is 3 and playStr is empty.
	 */
	public void getDownloadHelper(Context context, String playParam, boolean bDownload) throws Exception {
		s_download_uri = "pptv://player/?" + playParam;
		Uri uri = Uri.parse(s_download_uri);
		decode(uri);
		s_cdn_url = uri.getQueryParameter("cdnurl");
		// 只有不带cdnurl时才拼接播放参数
		if (TextUtils.isEmpty(s_cdn_url)) {
			// cp为2时必须带token和playStr，cp为3时必须带playStr
			String cp = uri.getQueryParameter("cp");
			if (!TextUtils.isEmpty(cp)) {
				s_cp = cp;
				if (cp.equals("2")) {
					if (TextUtils.isEmpty(uri.getQueryParameter("token"))) {
						throw new RuntimeException("token is null");
					}
					if (TextUtils.isEmpty(uri.getQueryParameter("playStr"))) {
						throw new RuntimeException("playStr is null");
					}
				} else if (cp.equals("3")) {
					if (TextUtils.isEmpty(uri.getQueryParameter("playStr"))) {
						throw new RuntimeException("playStr is null");
					}
				}
			}
			// Only for cp empty or 1. A token in the query is cut out and appended again at the
			// end, and an earlier non-empty s_userToken takes priority over the new one.
			if (TextUtils.isEmpty(s_cp) || "1".equals(s_cp)) {
				String oldToken = removeParameter(uri, "token");

				if (oldToken != null) {
					// removeParameter changed s_download_uri, so uri is parsed again. Without
					// this, later reads and removals would still see the removed entry.
					uri = Uri.parse(s_download_uri);

					if (TextUtils.isEmpty(s_userToken)) {
						s_userToken = oldToken;
					}
				}
				if (!TextUtils.isEmpty(s_userToken)) {
					s_download_uri = String.format("%s&%s=%s", s_download_uri, "token", s_userToken);
				}
			}
			String playProtocol = uri.getQueryParameter("playProtocol");
			if (TextUtils.isEmpty(playProtocol)) {
				playProtocol = "m3u8|mp4";
				s_download_uri = String.format("%s&%s=%s", s_download_uri, "playProtocol", playProtocol);
			}
			// "rtsp" anywhere in playProtocol picks the rtsp port. The default "m3u8|mp4" picks
			// the http port. The port is always appended.
			int port = playProtocol.contains("rtsp") ? MediaSDK.getPort("rtsp") : MediaSDK.getPort("http");
			s_download_uri = String.format("%s&%s=%d", s_download_uri, "port", port);
			String playType = uri.getQueryParameter("playType");
			if (!TextUtils.isEmpty(playType)) {
				// A playType matching neither value leaves s_playType as it was: VOD after
				// resetPlayParam.
				if (ParseUtil.parseInt(playType) == PlayType.VOD.getValue()) {
					s_playType = PlayType.VOD;
				} else if (ParseUtil.parseInt(playType) == PlayType.LIVE.getValue()) {
					s_playType = PlayType.LIVE;
				}
			} else if (!TextUtils.isEmpty(s_vt)) {
				// With no playType, the first character of vt decides: vt=3… gives VOD, and vt=4…
				// gives live.
				if (s_vt.substring(0, 1).equals("3")) {
					s_playType = PlayType.VOD;
				} else {
					s_playType = PlayType.LIVE;
				}
			} else {
				// 默认为点播
				s_playType = PlayType.VOD;
			}
			LogUtils.debug("playType:" + s_playType.toString());
			s_userMode = uri.getQueryParameter("usermode");
			if (TextUtils.isEmpty(s_userMode)) {
				// The -1 default stays in the field only and is not appended.
				s_userMode = "-1";
			}
			// Same move-to-end pattern as token. The earlier non-empty s_userName wins over the
			// value in the query.
			String oldUsername = removeParameter(uri, "username");
			if (oldUsername != null) {
				uri = Uri.parse(s_download_uri);

				if (TextUtils.isEmpty(s_userName)) {
					s_userName = oldUsername;
				}
			}
			if (!TextUtils.isEmpty(s_userName)) {
				s_download_uri = String.format("%s&%s=%s", s_download_uri, "username", s_userName);
			}
			String oldUserKind = removeParameter(uri, "userkind");
			if (oldUserKind != null) {
				uri = Uri.parse(s_download_uri);

				if (TextUtils.isEmpty(s_userKind)) {
					s_userKind = oldUserKind;
				}
			}
			if (!TextUtils.isEmpty(s_userKind)) {
				s_download_uri = String.format("%s&%s=%s", s_download_uri, "userkind", s_userKind);
			}
			// userType 参数
			String oldUserType = removeParameter(uri, "userType");
			if (oldUserType != null) {
				uri = Uri.parse(s_download_uri);

				// 只保留上一次不为空的值
				if (TextUtils.isEmpty(s_userType)) {
					s_userType = oldUserType;
				}
			}
			if (!TextUtils.isEmpty(s_userType)) {
				s_download_uri = String.format("%s&%s=%s", s_download_uri, "userType", s_userType);
			}
			String isUnicomUserStr = uri.getQueryParameter("isUnicomChannel");
			// A missing or empty isUnicomChannel parses as 0.
			int isUnicomUser = ParseUtil.parseInt(TextUtils.isEmpty(isUnicomUserStr) ? "0" : isUnicomUserStr);
			// The type sent to the player is chosen in this order: ppliveunicom for the Unicom
			// channel, otherwise ppvod2 for VOD and zalnera3 for live. A non-numeric
			// isUnicomChannel counts as non-Unicom only if ParseUtil.parseInt yields something
			// other than 1.
			if (isUnicomUser == 1) {
				s_download_uri = String.format("%s&%s=%s", s_download_uri, "type", "ppliveunicom");

			} else if (s_playType == PlayType.VOD) {
				s_download_uri = String.format("%s&%s=%s", s_download_uri, "type", "ppvod2");
			} else {
				s_download_uri = String.format("%s&%s=%s", s_download_uri, "type", "zalnera3");
			}
			boolean isWifi = NetworkUtils.isWifiNetwork(context);
			if (!isWifi) {
				// Any connection that is not Wi-Fi is reported as 3g.
				s_download_uri = String.format("%s&%s=%s", s_download_uri, "accessType", "3g");
			} else {
				s_download_uri = String.format("%s&%s=%s", s_download_uri, "accessType", "wifi");
			}
			int isStartedP2p = 1;
			s_download_uri = String.format("%s&%s=%d", s_download_uri, "isstartedp2psdk", isStartedP2p);
			s_playMode = uri.getQueryParameter("playMode");
			if (TextUtils.isEmpty(s_playMode)) {
				s_playMode = "1";
			}

			s_sid = uri.getQueryParameter("sid");
			// A cid from decode takes priority, and vid is only the fallback. A missing cid is
			// logged but does not stop the build.
			if (TextUtils.isEmpty(s_cid)) {
				s_cid = uri.getQueryParameter("vid");
				if (TextUtils.isEmpty(s_cid)) {
					LogUtils.error("cid is null!");
				}
			}
			// For example, cp absent, bDownload true and userType 1 give
			// "phone.android.sports.download.vip". Cp 2 or 3 ignores bDownload and userType.
			if ("2".equalsIgnoreCase(s_cp) || "3".equalsIgnoreCase(s_cp)) {
				s_ppType = "phone.android.cloudplay";
			} else {
				s_ppType = "phone.android.sports";
				if (bDownload) {
					s_ppType += ".download";
				}
				if (s_userType != null && s_userType.equals("1")) {
					s_ppType += ".vip";
				}
			}
			s_download_uri = String.format("%s&%s=%s", s_download_uri, "ppType", s_ppType);
			/*
			 * ============================================================ =====
			 * 以下可选启动参数
			 * ============================================================ =====
			 */
			s_source = uri.getQueryParameter("source");
			s_cataId = uri.getQueryParameter("cataId");
			s_cdncataIds = uri.getQueryParameter("cdncataIds");
			// A ft in the query overrides the f taken from encodeurl, and the result is appended
			// again only when it is not -1, so ft=2 ends as &ft=2.
			String oldft = removeParameter(uri, "ft");
			if (oldft != null) {
				uri = Uri.parse(s_download_uri);
				s_ft = ParseUtil.parseInt(oldft);
			}
			if (s_ft != -1) {
				s_download_uri = String.format("%s&%s=%d", s_download_uri, "ft", s_ft);
			}
			s_limitDuration = uri.getQueryParameter("limitDuration");
			// Unlike m3u8Softfts, limitDuration and curp2pnetmode get no default here and are null
			// when absent.
			s_curp2pnetmode = uri.getQueryParameter("curp2pnetmode");
			s_m3u8Softfts = uri.getQueryParameter("m3u8Softfts");
			if (TextUtils.isEmpty(s_m3u8Softfts)) {
				s_m3u8Softfts = "3|2|1|0";
				s_download_uri = String.format("%s&%s=%s", s_download_uri, "m3u8Softfts", s_m3u8Softfts);
			}
			// isaudio 听音乐模式
			s_isaudio = uri.getQueryParameter("isaudio");
			if (TextUtils.isEmpty(s_isaudio)) {
				s_isaudio = "0";
			}
			// 互动节目的ppi
			s_ppi = uri.getQueryParameter("ppi");
			// 播放统计
			s_vvid = UUID.randomUUID().toString();
			if (!TextUtils.isEmpty(s_vvid)) {
				s_download_uri = String.format("%s&%s=%s", s_download_uri, "vvid", s_vvid);
			}
			// 直播seek用到的开始时间
			s_beginTime = uri.getQueryParameter("beginTime");
			// 结束时间
			s_endTime = uri.getQueryParameter("endTime");
			// seek时间
			s_seekTime = uri.getQueryParameter("seekTime");
			// 默认为三方接入
			if (s_viewfrom.equalsIgnoreCase("-3")) {
				// Reached only while s_viewfrom is still -3, that is, without encodeurl. A
				// non-empty source then becomes the viewfrom value.
				String oldSource = uri.getQueryParameter("source");
				if ((oldSource != null) && (!oldSource.isEmpty())) {
					s_viewfrom = oldSource;
				}
			}
		}
	}
}
