/*
 * Runs one playback session against a streaming SDK and a video view. play() first turns a raw
 * play link into a parameter URI with getPlayerHelper. It then opens a streaming handle with
 * PPStreamingSDK.openStreaming. In the callback it parses the returned play info into a BoxPlay2,
 * fills the public s_* session fields, and posts ON_PLAYER_START so mHandler starts the video view
 * on the handler's thread. changeFt reuses the open handle through getNextStreaming and posts
 * ON_CHANGE_FT. closeStreamSDK closes the handle and withdraws mSerialNum from
 * BipHelper.serialNumList, and play() calls it before every new open. The s_* fields are shared
 * session state, and this manager is handed to DACHelper, QosManager, Statistics and UtilMethod.
 */
package com.zalnera.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.zalnera.download.provider.DownloadInfo;
import com.zalnera.sdk.BipHelper;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.sdk.OnStreamingListener;
import com.zalnera.sdk.PlayType;
import com.zalnera.statistics.Statistics;
import com.zalnera.streamingsdk.PPStreamingSDK;
import com.zalnera.streamingsdk.PPStreamingSDK.DecodeInfo;
import com.zalnera.streamingsdk.PPStreamingSDK.ResponseInfo;
import com.zalnera.streamingsdk.PPStreamingSDK.Streaming_Callback;
import com.zalnera.videoplayer.bean.BoxPlay2;
import com.zalnera.videoplayer.bean.PPTVMediaInfo;
import com.zalnera.videoplayer.bean.PPTVPlayCost;
import com.zalnera.videoplayer.handler.BoxPlayHandler2;
import com.zalnera.videoplayer.statistics.DACHelper;
import com.zalnera.videoplayer.statistics.DACParam;
import com.zalnera.videoplayer.statistics.DACService;
import com.zalnera.videoplayer.statistics.DACWatch;
import com.zalnera.videoplayer.statistics.DacInterfaceInfo;
import com.zalnera.videoplayer.statistics.DacPlayBackInfo;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;
import com.zalnera.videoplayer.utils.PackageUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.zalnera.videoplayer.utils.PlayCostHelper;
import com.zalnera.videoplayer.utils.UtilMethod;
import com.ixraren.qos.QosManager;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PPTVVideoViewManager {

	/**
	 * Appended as the accessType parameter of the player URI: the 3G value when NetworkUtils
	 * reports no Wi-Fi, the Wi-Fi value otherwise.
	 */
	public static final String AccessType_3G = "3g";
	public static final String AccessType_Wifi = "wifi";

	public static final int ERROR_STREAMINGSDK = 3;

	/**
	 * These four values are matched, ignoring case, against the "type" query parameter of the
	 * returned play URL to set s_playType; Type_Live also marks a link in getOnlineHelper whose
	 * nested playlink carries delaytime and svrtime.
	 */
	public static final String Type_Vod = "ppvod2";
	public static final String Type_Live = "zalnera3";
	public static final String Type_VodUnicom = "ppvodunicom";
	public static final String Type_LiveUnicom = "ppliveunicom";

	/**
	 * Prepended to raw play links so that Uri.parse sees the link's key=value pairs as a query
	 * string.
	 */
	public static final String Play_Prefix = "pptv://player/?";
	/**
	 * Default playProtocol appended when a link names none; getPlayerHelper picks the RTSP port
	 * only when the protocol string contains "rtsp", so this default gets the HTTP port.
	 */
	public static final String Play_Protocol = "m3u8|mp4";
	public static final String Play_Protocol_Http = "http";
	public static final String Play_Protocol_Rtsp = "rtsp";
	
	public static final String Play_EPG_Type = "phone.android";
	/**
	 * Assigned to s_ppType for a non-numeric vid of 20 or more characters with no sid;
	 * Play_VIP_Type is appended to the sports type when userType is "1".
	 */
	public static final String Play_PPYUN_Type = "phone.android.cloudplay";
	public static final String Play_DOWNLOAD_Type = ".download";
	public static final String Play_VIP_Type = ".vip";

	public static final String Config_Prefix = "pptv://config/?";
	
	/**
	 * s_cp values: EPG for a numeric or short vid, PPYun for a long non-numeric one. When s_cp is
	 * Cloud or PPYun, the play URL's scheme alone decides VOD or LIVE in the open callback.
	 */
	public static final String Play_CP_EPG = "1";
	public static final String Play_CP_Cloud = "2";
	public static final String Play_CP_PPYun = "3";
	
	/**
	 * Message codes for mHandler; the SDK callbacks post them, so startPPTVPlayer runs on the
	 * handler's thread and not inside the callback.
	 */
	private static final int ON_PLAYER_START = 1000;
	private static final int ON_CHANGE_FT = 2000;
	/**
	 * Classifies a DAC error code in sendDacForSdk: 410 to 414 is DetailError, 420 to 4226 is
	 * PlayError, and anything else is OtherError.
	 */
	private enum ErrorType{
		DetailError,
		PlayError,
		OtherError
	}
	
	public String s_cid; //视频id
	public String s_sid; // 节目id
	public String s_playProtocol;
	public String s_vt; // 文件类型
	public String s_apkname; // apk 名称
	public String s_romver; // rom版本
	public String s_romchannel; // rom渠道信息
	public String s_playinfo = "";

	public String player_url = "";
	/**
	 * resetPlayParam restores "26" for each session; the value "4" is the only one that makes
	 * getPlayerHelper read the keywords parameter.
	 */
	public String s_source = "26";
	public String s_keywords = "";
	public String s_cdncataIds = "";
	public String s_player_p2ptype = "1"; // P2P类型
	public String s_player_errorcode = "0";
	public String s_ppType = "phone.android.sports";
	public String s_sectionid = "";
	public String s_isaudio = "0";
	public String s_ppi = "";
	/**
	 * -1 means no definition was requested, and then no ft parameter is appended.
	 * updateResponseInfo replaces this with the ft digit found in the play URL whenever there is
	 * one.
	 */
	public Integer s_ft = -1;
	public int s_ad_playtime = 0;
	public String s_siteid = "";
	public String s_virtualid = "";
	public String s_v_videoType = "";
	public String s_v_url = "";
	public boolean s_autoSkip = false;
	public PlayType s_playType = PlayType.VOD;
	public String s_cdn_url = "";
	public int s_player_buffer_time = 0;
	public int s_player_buffer_size = 0;
	public boolean s_isplay_url = false;
	public boolean s_isp2p_play = true;
	public String s_phone_code = "";
	public String s_common_ext = "";
	public String s_userid = "";
	public String s_serial;
	public String s_deviceid;
	public String s_traceid;
	public String s_playerType = "1";
	public String s_source_channel = "";
	public String s_swtype = "0";
	public boolean s_isplayermute = false;
	public String s_limitDuration = "";
	public String s_curp2pnetmode = "1";
	/**
	 * Soft definition list sent to the SDK; getPlayerHelper appends this default only when the
	 * link has no m3u8Softfts of its own.
	 */
	public String s_m3u8Softfts = "3|2|1|0";
	public String s_playMode = "1";
	public boolean s_isneedplayad = true; // 是否需要广告
	public boolean s_isstartpause = false;
	public boolean s_isp2pStart = false;
	public String s_userKind = "";
	public String s_userType = "";
	public String s_userName = "";
	public String s_Isstartedp2psdk = "0";
	public String s_cataId = "";
	public String s_cataName = "";
	public String s_nddp = "1";
	public String s_vvid = "";
	public String s_tokenid = "";
	public String s_pushid = "";
	public String s_beginTime = ""; // 录制起始时间（字符串）
	public String s_endTime = ""; // 录制结束时间（字符串）
	/**
	 * Seconds as text; getSeekTime parses it, and getPPTVMediaInfo subtracts it from the live
	 * server time.
	 */
	public String s_seekTime = "0"; // 使用秒
	public String s_rid = "";

	public String s_latitude;
	public String s_longitude;
	public String s_accuracy;

	public String s_cdnip;// 当前播放地址的cdn节点
	public String s_bitrate = "";// 当前播放码率

	public String s_userToken = "";
	
	public String s_cp = "";
	public String s_realcdnip = "";
	
	/**
	 * Set from the single character that follows "bwtype=" in the nested playlink of a non-cloud
	 * play URL; "-1" when there is none.
	 */
	public String s_bwtype = "-1"; // 数据来源类型，默认为"-1"
	public String s_need_pay = "0"; // 是否收费
	public String s_program_nature = "1"; // 节目性质
	public String s_carris_traffic_plan = ""; // 运营商流量套餐
	public int s_watch_time = 0;// 用户观看了多长时间视频

	public String s_userMode = "-1";
	public long s_play_delay = 0;// 视频播放延时时间
	public int s_play_success = 1;
	
	public int s_play_status = 0;
	public int s_buffer_count = 0;// 播放过程中的缓冲次数
	public int s_buffer_time = 0;// 播放过程中的缓冲时长

	public int s_drag_count = 0;
	public int s_drag_time = 0;/*拖放的总时长*/
	public String s_controlmode = "2";
	public int s_max_buffer_count = 0;// 单片最大缓冲次数
	public long s_max_buffer_time = 0;// 单片最大缓冲时长
	
	/**
	 * Filled by getOnlineHelper for live links only. A zero in either field makes getPPTVMediaInfo
	 * report bid and currentServerTime as 0.
	 */
	public long delaytime = 0;
	public long svrtime = 0;
	public boolean isLiveStart = true;

	private Context mPlayContext = null;
	private DACHelper mDacHelper = null;
	private PPTVVideoView mVideoView;
	private DACWatch mDACWatch = null;

	public PlayCostHelper playCostHelper = null;
	private BoxPlay2 mBoxPlay = null;
	/**
	 * Rebuilt from BoxPlay2.fts on each successful open, keeping only values 0 to 3; getFtList
	 * returns this same list, so callers see it change.
	 */
	public List<Integer> mFtList = new ArrayList<Integer>();
	/**
	 * Streaming SDK handle, where 0 means none open; changeFt needs a non-zero handle,
	 * closeStreamSDK acts only when it is positive, and play() returns whether it is positive.
	 */
	public long mHandle=0;
	/**
	 * The "serialnum" query value of the current play URL. It is in BipHelper.serialNumList while
	 * its stream is open and is taken out on close or on a definition change.
	 */
	public String mSerialNum="";
	
	private QosManager qosManager;
	private Statistics statistics;
	
	/**
	 * The context is used only to initialise Statistics; mPlayContext is set later by play or
	 * playUrl. QosManager is built first because Statistics takes it.
	 */
	public PPTVVideoViewManager(PPTVVideoView videoView, Context context) {
		mVideoView = videoView;
		mDacHelper = new DACHelper(this);
		playCostHelper = new PlayCostHelper();
		
		qosManager = new QosManager(this);
		statistics = new Statistics(this, qosManager);
		statistics.init(context);
	}

	public void autoSkip(boolean autoSkip) {
		s_autoSkip = autoSkip;
	}

	public void backWardRecordAsync(String zipUrl) {
		if (mVideoView != null) {
			mVideoView.backWardRecordAsync(zipUrl);
		}
	}

	/**
	 * Switches definition on the open handle without reopening it. Nothing happens without a view
	 * or a handle, or when ft equals s_ft. A recorded range (non-empty s_endTime) counts as VOD
	 * here, so it resumes at the current position; true live restarts from 0.
	 */
	public void changeFt(Integer ft) {
		LogUtils.error("changeFt ft: " + ft + ", mHandle=" + mHandle + ", s_ft=" + s_ft+",mVideoView ="+mVideoView);
		if (mVideoView == null || mHandle == 0 || s_ft == ft)
			return ;
		boolean isVod = (s_playType == PlayType.VOD) || (!TextUtils.isEmpty(s_endTime));
		int pos;
		s_ft = ft;
		pos = mVideoView.getCurrentPosition();
		LogUtils.error("changeFt: " + ft.toString() + ", isVod=" + isVod + ", pos=" + pos);
		// The current position in milliseconds is passed only for VOD; live passes 0.
		mVideoView.stop(true,false, isVod?pos:0);
		// The old serial number is unregistered and its M3U8 connection closed before the SDK
		// hands out a new URL with a new serial number.
		BipHelper.serialNumList.remove(mSerialNum);
		LogUtils.error("closeM3U8Connection serialnum =" + mSerialNum);
		P2PEngineUtilNew.closeM3U8Connection(mSerialNum);
		
		PPStreamingSDK.NextStreamingInfo nextStreamInfo = new PPStreamingSDK.NextStreamingInfo();
		nextStreamInfo.reasonType = 1;
		nextStreamInfo.param ="ft=" + ft;
		// The SDK takes seekTime in whole seconds: a position of 93500 ms gives "ft=2&seekTime=93"
		// when ft is 2.
		if(isVod ==true){
			nextStreamInfo.param += "&seekTime="+pos/1000;
		}
		
		// The start time is restamped and the end time cleared, so getPPTVPlayCost measures this
		// switch rather than the first open.
		if(playCostHelper != null){
			playCostHelper.streamSdkStartTime = System.currentTimeMillis();
			playCostHelper.streamSdkEndTime = 0;
		}
		
		int ret = PPStreamingSDK.getNextStreaming(mHandle,nextStreamInfo,new Streaming_Callback(){
			
			@Override
			public void invoke(long handle, long error, ResponseInfo responseInfo, Object params) {
				LogUtils.error("getNextStreaming handle=" + handle + ", error=" + error);	
				if(playCostHelper != null){
					playCostHelper.streamSdkEndTime = System.currentTimeMillis();
				}
				
				// A response missing the handle, bipInfo, playInfo or playUrl, or carrying an
				// error, is reported and nothing is restarted.
				if (handle == 0 || error != 0 || responseInfo == null || 
						responseInfo.bipInfo == null || responseInfo.playInfo == null || responseInfo.playUrl==null) {
					errorCallback(responseInfo);
				} else {
					// On success the ad and watch counters are zeroed, the new serial is
					// registered, and ft, cdnip and bitrate are recomputed before the restart is
					// posted.
					player_url = responseInfo.playUrl;
					s_ad_playtime = 0;
					s_watch_time = 0;
					mSerialNum = getSerialNum(responseInfo.playUrl);
					BipHelper.serialNumList.add(mSerialNum);
					updateResponseInfo(responseInfo);
					UtilMethod.setPlayInfo(responseInfo.playInfo, PPTVVideoViewManager.this);
					Message msg = mHandler.obtainMessage(ON_CHANGE_FT);
					msg.obj = responseInfo;
					// Pending ON_CHANGE_FT messages are dropped first, so when switches arrive
					// back to back only the latest URL is played.
					mHandler.removeMessages(ON_CHANGE_FT);
					mHandler.sendMessage(msg);
				}
			}
			
		}, null);
		
		// A non-zero return means the request was refused at once; the failure goes to
		// errorCallback with no response, so listeners get an empty bipInfo.
		if (ret != 0) {
			LogUtils.error("getNextStreaming failed=" + ret);
			errorCallback(null);
		}
	}

	public void changeScaleType(Integer type) {
		if (mVideoView != null) {
			mVideoView.changeScaleType(type);
		}
	}

	/**
	 * Closes the SDK handle and undoes the serial registration; mHandle is zeroed, so a second
	 * call does nothing.
	 */
	public void closeStreamSDK() {
		LogUtils.error("closeStreamSDK mHandle =" + mHandle + ",mSerialNum =" + mSerialNum);
		if (!(mHandle <= 0)) {

			PPStreamingSDK.CloseInfo closeInfo = new PPStreamingSDK.CloseInfo();
			closeInfo.param = "0";
			closeInfo.closeType = 1;
			PPStreamingSDK.closeStreaming(mHandle, closeInfo);

			mHandle = 0;
			// A local copy is kept because mSerialNum is cleared before closeM3U8Connection needs
			// the old value.
			String serialNum = mSerialNum;

			BipHelper.serialNumList.remove(mSerialNum);
			mSerialNum ="";
			LogUtils.error("closeStreamSDK serialnum =" + serialNum);
			P2PEngineUtilNew.closeM3U8Connection(serialNum);
			LogUtils.error("after closeStreamSDK serialNumList =" + BipHelper.serialNumList.size());

		}
	}

	/**
	 * Reads the "encodeurl" parameter, lets the SDK decode it into an "&"-joined list of key=value
	 * pairs, and takes "a" as both s_sid and s_cid, "vt" as s_vt and "f" as s_ft. For example,
	 * "a=123&vt=3&f=2" sets s_cid and s_sid to "123", s_vt to "3" and s_ft to 2. Pairs that do not
	 * split into exactly two parts are skipped.
	 */
	public void decode(Uri uri) {
		String encodeurl = uri.getQueryParameter("encodeurl");
		if (encodeurl != null && !encodeurl.isEmpty()) {
			String[] arrParam = null;
			DecodeInfo decodeInfo = new DecodeInfo();
			PPStreamingSDK.decode(encodeurl, decodeInfo);
			if (decodeInfo != null && decodeInfo.dst != null) {
				arrParam = decodeInfo.dst.split("&");
				Log.e("pptv_sdk", "decode: dst="
						+ decodeInfo.dst);
			}
			if (arrParam != null) {
				for (int i = 0; i < arrParam.length; i++) {
					String temp = arrParam[i];
					String[] arrValue = temp.split("=");
					String key = arrValue[0];
					if (arrValue.length == 2) {
						String value = arrValue[1];
						if (key.equalsIgnoreCase("a")) {
							s_sid = value;
							
							LogUtils.error("decode s_cid =" + value);
							s_cid = value;
						} else if (key.equalsIgnoreCase("vt")) {
							s_vt = value;
						} else if (key.equalsIgnoreCase("f")) {
							s_ft = ParseUtil.parseInt(value);
						}
					}
				}
			}
		}
	}

	/**
	 * 获取当前播放位置，单位秒
	 */
	public long getAbsTime() {
		if (mVideoView == null)
			return 0;
		return mVideoView.getCurrentPosition() / 1000;
	}
	
	/**
	 * 获取boxplay的时间偏移量
	 */
	public long getBoxplayTimeOffset() {
		if (mVideoView == null)
			return 0;
		return mVideoView.getBoxplayTimeOffset();
	}
	
	public Integer getCurrentFt() {
		return s_ft;
	}

	public int getCurrentPosition() {
		if (mVideoView == null)
			return 0;
		return mVideoView.getCurrentPosition();
	}

	public Integer getCurrentScaleType() {
		if (mVideoView == null)
			return 0;
		return mVideoView.getCurrentScaleType();
	}

	public int getDownLoadSpeed() {
		if (mVideoView == null)
			return 0;
		return mVideoView.getDownLoadSpeed();
	}

	/**
	 * Converts the view's millisecond duration to whole seconds, truncating, and returns 0 without
	 * a view.
	 */
	public long getDuration() {
		if (mVideoView == null)
			return 0;
		return mVideoView.getDuration() / 1000;
	}

	public List<Integer> getFtList() {
		return mFtList;
	}

	/**
	 * Resets delaytime, svrtime and s_rid, and fills them only for Type_Live links. The nested
	 * playlink is prefixed with Play_Prefix so its own query can be parsed. When delaytime or
	 * svrtime is missing, Long.parseLong throws NumberFormatException, which leaves through the
	 * declared throws.
	 */
	public void getOnlineHelper(Context context, String playLink)
			throws Exception {
		if (playLink == null)
			return;
		
		delaytime = 0;
		svrtime = 0;
		s_rid = "";
		Uri playLinkUri = Uri.parse(playLink);
		String type = playLinkUri.getQueryParameter("type");
		
		if (Type_Live.equals(type)) {
			String playerurl = Play_Prefix+ playLinkUri.getQueryParameter("playlink");
			Uri playerurlUri = Uri.parse(playerurl);
			delaytime = Long.parseLong(playerurlUri.getQueryParameter("delaytime"));
			svrtime = Long.parseLong(playerurlUri.getQueryParameter("svrtime"));
			s_rid = playerurlUri.getQueryParameter("name");
		}
		
	}

	/**
	 * Computes the live block id from the server time less the delay and the seek offset, floored
	 * to a multiple of 5, plus the playback position in seconds, also floored to 5. With svrtime
	 * 1000, delaytime 30, seek 0 and position 12800 ms, the result is 970 + 10 = 980 for bid and
	 * 970 + 12 = 982 for currentServerTime.
	 */
	public PPTVMediaInfo getPPTVMediaInfo() {
		
		PPTVMediaInfo media = new PPTVMediaInfo();
		
		if(delaytime ==0 || svrtime ==0 ||mVideoView == null){
			media.bid = 0;
			media.currentServerTime = 0;
		}
		else{
			media.bid = ((svrtime - delaytime - getSeekTime()) / 5) * 5 + mVideoView.getCurrentPosition() / 1000 / 5 * 5;
			media.currentServerTime = (svrtime - delaytime - getSeekTime()) / 5 * 5 + mVideoView.getCurrentPosition() / 1000;
		}
		
		media.buftm = s_player_buffer_time;
		media.bufsz = s_player_buffer_size;
		media.ps = s_play_status;
		// getRelTime truncates to whole seconds before this multiply, so pos is in milliseconds
		// but always a multiple of 1000.
		media.pos = getRelTime()*1000;
		media.rid = s_rid;
		media.vvid= s_vvid;
		
		return media;
	}

	/**
	 * Reports the timings held by playCostHelper and s_play_delay. playADType is 0 when no ad is
	 * wanted, 1 when the first ad has a download time, and 2 when an ad is wanted but its download
	 * time is still 0.
	 */
	public PPTVPlayCost getPPTVPlayCost() {
		PPTVPlayCost cost = new PPTVPlayCost();
		if(playCostHelper ==null){
			return cost;
		}
		
		cost.streamSdkCost = playCostHelper.getStreamSdkCost();
		cost.requestAdCost = playCostHelper.getRequestAdCost();
		cost.p2pFristKeyCost = playCostHelper.getFristKeyCost();
		cost.videoPlayCost = s_play_delay;
		cost.downloadFristAdCost= playCostHelper.downloadFristAdTime;
		
		if(s_isneedplayad==true){
			if(cost.downloadFristAdCost ==0){
				cost.playADType =2;
			}
			else{
				cost.playADType =1;
			}
		}
		else{
			cost.playADType =0;
		}
		
		return cost;
		
	}
	
	public PPTVVideoView getPPTVVideoView() {
		return mVideoView;
	}

	public int getPlayState() {
		if (mVideoView == null)
			return -1;
		return mVideoView.getPlayState();
	}

	public int getPlayType() {
		if (mVideoView == null)
			return -1;
		return mVideoView.getPlayType();
	}

	/**
	 * Builds s_player_uri from a play link and fills the session fields from its parameters.
	 * playUri is parsed once from the original link and never changes, while removePlayerParameter
	 * cuts keys out of the s_player_uri string. Normalised values are appended at the end, so the
	 * SDK sees each rewritten key once.
	 */
	public void getPlayerHelper(Context context, String playLink)
			throws Exception {
		// Clears the previous session, but s_userToken, s_userKind and s_userType are not cleared
		// there. The link's value for those is adopted only while the field is empty, so the first
		// value taken stays in later sessions.
		resetPlayParam();
		s_player_uri = Play_Prefix + playLink;

		Uri playUri = Uri.parse(s_player_uri);
		String token;

		decode(playUri);
		
		
		// A non-empty cdnurl skips all URI building. The else branch then takes everything after
		// the first seven characters, so such a link must begin with "cdnurl=".
		s_cdn_url = playUri.getQueryParameter("cdnurl");
		
		if (TextUtils.isEmpty(s_cdn_url)) {
			
			token = removePlayerParameter(playUri, "token");
			if (token != null && TextUtils.isEmpty(s_userToken)) {
				s_userToken = token;
			}
			if (!TextUtils.isEmpty(s_userToken)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "token", s_userToken);
			}
			
			String playProtocol = playUri.getQueryParameter("playProtocol");
			if (TextUtils.isEmpty(playProtocol)) {
				playProtocol = Play_Protocol;
				s_player_uri = String.format("%s&%s=%s", s_player_uri, "playProtocol", Play_Protocol);
			}
			
			short port;
			// RTSP is chosen whenever the protocol list mentions it; the MediaSDK port is appended
			// with %d, so a short port is written in decimal.
			if (playProtocol.contains(Play_Protocol_Rtsp)) {// 优先选择rtsp协议的端口号
				port = MediaSDK.getPort(Play_Protocol_Rtsp);
			} else {
				port = MediaSDK.getPort(Play_Protocol_Http);
			}
			s_player_uri = String.format("%s&%s=%d", s_player_uri, "port", port);
			
			String endTime = playUri.getQueryParameter("endTime");
			if (!TextUtils.isEmpty(endTime)) {
				s_endTime = endTime;
			}
			
			
			// An explicit numeric playType wins. Failing that, a vt whose first character is "3"
			// means VOD and any other vt means LIVE. With neither, the type is VOD. The open
			// callback can later override this from the play URL.
			String playTypeStr = playUri.getQueryParameter("playType");
			if (!TextUtils.isEmpty(playTypeStr)) {
				if (ParseUtil.parseInt(playTypeStr) == PlayType.VOD.getValue()) {
					s_playType = PlayType.VOD;
				} else if (ParseUtil.parseInt(playTypeStr) == PlayType.LIVE.getValue()) {
					s_playType = PlayType.LIVE;
				}

			} else if (!TextUtils.isEmpty(s_vt)) {
				if (!(s_vt.substring(0, 1).equals("3"))) {
					s_playType = PlayType.LIVE;
				} else {
					s_playType = PlayType.VOD;
				}
			} else {
				s_playType = PlayType.VOD;
			}
			
			// s_userName was reset to "", so a username in the link is always taken. It is also
			// published to BipHelper.last_username and re-appended URL-encoded as UTF-8.
			String userName = removePlayerParameter(playUri, "username");
			if (userName != null && TextUtils.isEmpty(s_userName)) {
				s_userName = userName;
				BipHelper.last_username = s_userName;
			}
			try{
				if (!TextUtils.isEmpty(s_userName)) {
					s_player_uri = String.format("%s&%s=%s", s_player_uri, "username", URLEncoder.encode(s_userName,"UTF-8"));
				}
			}catch (Exception e) {
				e.printStackTrace();
			}

			String userKind = removePlayerParameter(playUri, "userkind");
			if (userKind != null && TextUtils.isEmpty(s_userKind)) {
				s_userKind = userKind;
			}
			if (!TextUtils.isEmpty(s_userKind)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,"userkind", s_userKind);
			}
			
			String userType = removePlayerParameter(playUri, "userType");
			if (userType != null && TextUtils.isEmpty(s_userType)) {
				s_userType = userType;
			}
			if (!TextUtils.isEmpty(s_userType)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,"userType", s_userType);
			}

			String isUnicomChannel = playUri.getQueryParameter("isUnicomChannel");
			if (!TextUtils.isEmpty(isUnicomChannel)) {
			}
			
			if (!NetworkUtils.isWifiNetwork(context)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,"accessType", AccessType_3G);
			} else {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,"accessType", AccessType_Wifi);
			}
			
			// Defaults to "1" when absent; play() sets mDacHelper.sdkruning only for "1".
			s_Isstartedp2psdk = removePlayerParameter(playUri, "isstartedp2psdk");
			if(TextUtils.isEmpty(s_Isstartedp2psdk)){
				s_Isstartedp2psdk = "1";
			}
			s_player_uri = String.format("%s&%s=%s", s_player_uri,"isstartedp2psdk", s_Isstartedp2psdk);
			
			s_playMode = playUri.getQueryParameter("playMode");
			if (TextUtils.isEmpty(s_playMode)) {
				s_playMode = "1";
			}
			
			// Uses Android's boolean parsing: an absent key gives the default, and "false" or "0"
			// give false.
			s_isneedplayad = playUri.getBooleanQueryParameter("isNeedPlayAd",true); // 是否需要广告
			s_isstartpause = playUri.getBooleanQueryParameter("startpause", false);
			
			// With no sid, vid becomes s_cid, and a vid that is not all digits and is at least 20
			// characters long selects PPYun. For example, "12345" gives EPG, while a 32-character
			// hexadecimal id gives PPYun. A sid made only of digits becomes s_sid; any other sid
			// is cut out of the URI.
			String sid = playUri.getQueryParameter("sid");
			if (TextUtils.isEmpty(sid)) {
				String vid = playUri.getQueryParameter("vid");
				if (!TextUtils.isEmpty(vid)) {
					s_cid = vid;
					Pattern pattern = Pattern.compile("^[0-9]+$");
					Matcher matcher = pattern.matcher(vid);
					if (!matcher.find() && vid.length() >= 20) {
						s_cp = Play_CP_PPYun;
					} else {
						s_cp = Play_CP_EPG;
					}
					
				}
			} else {
				Pattern s_sidPattern = Pattern.compile("^[0-9]+$");
				Matcher matcher = s_sidPattern.matcher(sid);
				if (!matcher.find()) {
					removePlayerParameter(playUri, "sid");
				} else {
					s_sid = sid;
				}
			}

			// The cloudplay type applies only to PPYun ids without a sid. Every other link gets
			// the sports type, with the VIP suffix when userType is "1".
			if (s_cp.equalsIgnoreCase(Play_CP_PPYun)&& TextUtils.isEmpty(sid)) {
				s_ppType = Play_PPYUN_Type;
			} else {
				if (!TextUtils.isEmpty(s_userType)&& s_userType.equals("1")) {
					s_ppType = "phone.android.sports";
					s_ppType += Play_VIP_Type;
				} else {
					s_ppType = "phone.android.sports";
				}
			}
			
			if (!TextUtils.isEmpty(s_ppType)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,"ppType", s_ppType);
			}
			
			String source = playUri.getQueryParameter("source");
			if (!TextUtils.isEmpty(source)) {
				s_source = source;
			}
			
			if (s_source.equals("4")) {
				String keywords = playUri.getQueryParameter("keywords");
				s_keywords = keywords;
			}

			String cdncataIds = playUri.getQueryParameter("cdncataIds");
			s_cdncataIds = cdncataIds;
			String p2ptype = playUri.getQueryParameter("P2pType");
			s_player_p2ptype = p2ptype;
			
			// A link ft overrides the "f" value from decode. The ft is re-appended only when set,
			// so ft=2 adds "&ft=2" and -1 adds nothing.
			String tempFt = removePlayerParameter(playUri, "ft");
			if (!TextUtils.isEmpty(tempFt)) {
				s_ft = ParseUtil.parseInt(tempFt);

			}
			if (s_ft != -1) {
				s_player_uri = String.format("%s&%s=%d", s_player_uri, "ft",s_ft);
			}
			
			s_limitDuration = playUri.getQueryParameter("limitDuration");

			s_curp2pnetmode = playUri.getQueryParameter("curp2pnetmode");

			s_m3u8Softfts = playUri.getQueryParameter("m3u8Softfts");
			if (TextUtils.isEmpty(s_m3u8Softfts)) {
				s_m3u8Softfts = "3|2|1|0";
				s_player_uri = String.format("%s&%s=%s", s_player_uri,"m3u8Softfts", s_m3u8Softfts);
			}

			s_isaudio = playUri.getQueryParameter("isaudio");
			if (TextUtils.isEmpty(s_isaudio)) {
				s_isaudio = "0";
			}

			s_ppi = playUri.getQueryParameter("ppi");

			// Each call gets a fresh lowercase random UUID as the view id, shared through
			// BipHelper.last_vvid and sent to the SDK.
			s_vvid = UUID.randomUUID().toString().toLowerCase(Locale.US);
			
			BipHelper.last_vvid = s_vvid;
			if (!TextUtils.isEmpty(s_vvid)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,"vvid", s_vvid);
			}
			
			// These overwrite with the raw query values, so an absent key leaves null; getSeekTime
			// treats null as 0 through TextUtils.isEmpty.
			s_beginTime = playUri.getQueryParameter("beginTime");
			s_endTime = playUri.getQueryParameter("endTime");
			s_seekTime = playUri.getQueryParameter("seekTime");
			
			s_tokenid = playUri.getQueryParameter("tokenid");
			s_pushid = playUri.getQueryParameter("pushid");
			s_cataId = playUri.getQueryParameter("cataId");
			s_cataName = removePlayerParameter(playUri, "cataName");
			
			String latitude = playUri.getQueryParameter("latitude");
			if (!TextUtils.isEmpty(latitude)) {
				s_latitude = latitude;
			}
			String longitude = playUri.getQueryParameter("longitude");
			if (!TextUtils.isEmpty(longitude)) {
				s_longitude = longitude;
			}

			String accuracy = playUri.getQueryParameter("accuracy");
			if (!TextUtils.isEmpty(accuracy)) {
				s_accuracy = accuracy;
			}

			String nddp = removePlayerParameter(playUri, "nddp");
			if (!TextUtils.isEmpty(nddp)) {
				s_nddp = nddp;
			}
			if (!TextUtils.isEmpty(s_nddp)) {
				s_player_uri = String.format("%s&%s=%s", s_player_uri,"nddp", s_nddp);
			}
			
			// Always appended with "0", after any earlier parameters.
			s_player_uri = String.format("%s&%s=%s", s_player_uri,"m3u8seekback", "0");
			
			// When the link has no userid, serial or deviceid, a local fallback fills the field:
			// the MAC address, or BipHelper.s_imei for deviceid. When the link does carry one, it
			// is only cut from the URI and the field keeps its earlier value.
			String userid = removePlayerParameter(playUri, "userid");
			if (TextUtils.isEmpty(userid)) {
				s_userid = NetworkUtils.getMacAddress(context);
			}
			
			String serial = removePlayerParameter(playUri,"serial");
			if (TextUtils.isEmpty(serial)) {
				s_serial = NetworkUtils.getMacAddress(context);
			}
			
			String deviceid = removePlayerParameter(playUri,"deviceid");
			if (TextUtils.isEmpty(deviceid)) {
				s_deviceid = BipHelper.s_imei;
			}
			
			// A missing traceid falls back to s_sid, which decode or the sid parameter set above.
			String traceid = removePlayerParameter(playUri,"traceid");
			if (TextUtils.isEmpty(traceid)) {
				s_traceid = s_sid;
			}
			
			s_isplayermute = playUri.getBooleanQueryParameter("ismute", false);
			isLiveStart = playUri.getBooleanQueryParameter("islivestart", true);
			
			String swtype = removePlayerParameter(playUri, "swtype");
			if (!TextUtils.isEmpty(swtype)) {
				s_swtype = swtype;
			}
			
			// As with userid, a link apkname is only stripped; the package name is used only when
			// the link has none.
			String apkname = removePlayerParameter(playUri, "apkname");
			if (TextUtils.isEmpty(apkname)) {
				s_apkname = PackageUtils.getPackageName(context);
			}
			s_romver = removePlayerParameter(playUri, "romver");
			s_romchannel = removePlayerParameter(playUri, "romchannel");
			
			// Each of these optional keys is cut from the URI and overrides the reset default only
			// when non-empty; usermode is read without removal, so it stays in the URI.
			String playerType = removePlayerParameter(playUri, "playerType");
			if(!TextUtils.isEmpty(playerType)){
				s_playerType = playerType;
			}
			
			String SourceChannel = removePlayerParameter(playUri, "SourceChannel");
			if(!TextUtils.isEmpty(SourceChannel)){
				s_source_channel = SourceChannel;
			}
			
			String ControlMode = removePlayerParameter(playUri, "ControlMode");
			if(!TextUtils.isEmpty(ControlMode)){
				s_controlmode = ControlMode;
			}
			
			String userMode = playUri.getQueryParameter("usermode");
			if(!TextUtils.isEmpty(userMode)){
				s_userMode = userMode;
			}
			
			String NeedPay = removePlayerParameter(playUri, "NeedPay");
			if(!TextUtils.isEmpty(NeedPay)){
				s_need_pay = NeedPay;
			}
			
			String ProgramNature = removePlayerParameter(playUri, "ProgramNature");
			if(!TextUtils.isEmpty(ProgramNature)){
				s_program_nature = ProgramNature;
			}
			
			String CarrisTrafficPlan = removePlayerParameter(playUri, "CarrisTrafficPlan");
			if(!TextUtils.isEmpty(CarrisTrafficPlan)){
				s_carris_traffic_plan = CarrisTrafficPlan;
			}
			
			String PhoneCode = removePlayerParameter(playUri, "PhoneCode");
			if(!TextUtils.isEmpty(PhoneCode)){
				s_phone_code = PhoneCode;
			}
			
			String CommonExt = removePlayerParameter(playUri, "CommonExt");
			if(!TextUtils.isEmpty(CommonExt)){
				s_common_ext = CommonExt;
			}

		} else {
			s_cdn_url = playLink.substring("cdnurl=".length());
		}

	}
	
	public QosManager getQosManager() {
		return qosManager;
	}

	/**
	 * 获取视频相对时间，单位秒
	 */
	public long getRelTime() {
		if (mVideoView == null)
			return 0;
		return mVideoView.getCurrentPosition()/1000;

	}
	
	public List<Integer> getScaleTypeList() {
		if (mVideoView == null)
			return null;
		return mVideoView.getScaleTypeList();
	}

	/**
	 * An empty or null s_seekTime gives 0; a non-numeric value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int getSeekTime() {
		if (!TextUtils.isEmpty(s_seekTime)) {
			return Integer.parseInt(s_seekTime);
		} else {
			return 0;
		}

	}
	
	public Statistics getStatistics() {
		return statistics;
	}

	/**
	 * The ON_CHANGE_FT handler divides this by 1000 before writing it into the live playlink's
	 * svrtime.
	 */
	public long getSvrTime() {
		if (mVideoView == null)
			return 0;
		return mVideoView.getSvrTime();
	}

	/**
	 * Passes the DAC helper and the library path to the view.
	 */
	public void initVideoView(Context context,ImageView snapShotIv) {
		if (mVideoView != null) {
			mVideoView.init(context,snapShotIv, mDacHelper,BipHelper.s_libPath);
		}
	}
	
	/**
	 * URL-decodes the address and reads only the single character after the first "ft=". So
	 * "...&ft=2&..." gives 2, and a URL that ends right after "ft=" or has none gives -1.
	 */
	public int parseVideoUrlFt(String url) {
		if (url == null)
			return -1;

		url = URLDecoder.decode(url);
		if (url.contains("ft=")&& (url.indexOf("ft=") + 3 < url.length())) {
			char ftchar = url.charAt(url.indexOf("ft=") + 3);
			return ParseUtil.parseInt(Character.toString(ftchar));
		} else
			return -1;
	}

	public void pause(boolean showState) {
		LogUtils.error("PPTVVideoViewManager pause");
		if (mVideoView != null) {
			mVideoView.pause(showState);
		}
	}

	/**
	 * Returns whether a streaming handle is open after the call. The streaming-SDK branch returns
	 * as soon as openStreaming hands back a handle, while the rest of the setup finishes in its
	 * callback. The CDN branch plays s_cdn_url directly without touching mHandle.
	 */
	public boolean play(Context context,String playLink) throws Exception {
		LogUtils.error("PPTVVideoViewManager play: last mHandle=" + mHandle+" ,param="+playLink);

		if (mVideoView != null) {
			if (playCostHelper != null)
				playCostHelper.reset();
			// The application context is kept, since the SDK callback and errorCallback use it
			// after play() has returned.
			mPlayContext = context.getApplicationContext();
			mVideoView.setPlayState(BasePlayerStatusListener.STATUS_PLAY_REQUESTURL);
			
			getPlayerHelper(mPlayContext, playLink);
			if(statistics != null)
				statistics.onPlay();
			
			if (s_cdn_url == null || s_cdn_url.isEmpty()) {
				LogUtils.error("s_player_uri=" + s_player_uri);

				if (mDacHelper != null) {
					// The phase is 30 while the stream URL is requested and moves to 40 once a
					// valid response arrives.
					mDacHelper.playStopPhase = 30;
					if(s_Isstartedp2psdk.equals("1"))
						mDacHelper.sdkruning = true;
					else
						mDacHelper.sdkruning = false;
				}

				// This watch times from the click to the UI. Its duration becomes
				// durFromClickToUI, and sendDacForSdk stops it.
				mDACWatch = new DACWatch();
				mDACWatch.start();
				
				// Closing the previous handle first unregisters its serial number before a new one
				// is added.
				closeStreamSDK();
				
				if(playCostHelper != null)
					playCostHelper.streamSdkStartTime = System.currentTimeMillis();
				
				mHandle = PPStreamingSDK.openStreaming(s_player_uri, new Streaming_Callback() {
									@Override
									public void invoke(long handle,long error,ResponseInfo responseinfo,Object param) {
										LogUtils.error("invoke:"+mVideoView.getPlayerNum()+",handle=" + handle + ", error=" + error + ", mPlayContext=" + mPlayContext+",playState ="+mVideoView.getPlayState());
										
										// A stop that arrives while the request is outstanding
										// wins: the late response is ignored, and even the cost
										// end time is not stamped.
										if(mVideoView.getPlayState() == BasePlayerStatusListener.STATUS_PLAY_STOP){
											
											return ;
										}
										if(playCostHelper != null)
											playCostHelper.streamSdkEndTime = System.currentTimeMillis();
										
										LogUtils.error("onPlayInfoErrorCode error=" + error);
								
										String errormessage =null;
										try {
											
											if(responseinfo != null && responseinfo.bipInfo != null){
										
												errormessage = Uri.parse(responseinfo.bipInfo).getQueryParameter("errormessage");
												LogUtils.error("invoke: errorMessage=" + errormessage);
											}
										} catch (Exception e1) {
											
											e1.printStackTrace();
										}
										
										if(mVideoView.getPlayStatusListener() != null)
											mVideoView.getPlayStatusListener().onPlayInfoErrorCode(""+error,errormessage);
										
										// The serial number is taken before validation, so a
										// closeStreamSDK on a failure path still unregisters and
										// closes the right M3U8 connection.
										if(responseinfo != null && responseinfo.playUrl != null)
											mSerialNum = getSerialNum(responseinfo.playUrl);
										
										// With no response info there is no DACParam, and the
										// error path below reports the failure.
										DACParam dacparam = responseinfo != null ? new DACParam(responseinfo.bipInfo) : null;
										try {
											// Only an errorcode in bipInfo that parses above 0 is
											// reported. It stops statistics and sends a DAC error
											// carrying the current ids and location.
											if(mPlayContext == null || dacparam == null ||responseinfo.bipInfo ==null  
												|| ParseUtil.parseInt(dacparam.errorcode)<=0){
												
											}else{
												LogUtils.error("DACParam error=" + dacparam.errorcode);
												s_player_errorcode = dacparam.errorcode;
												if(statistics != null)
													statistics.onStop();
												
												if(mDacHelper != null){
													if(dacparam.errorcode != null && !dacparam.errorcode.equals("")){
														mDacHelper.dacPlaybackInfo = new DacPlayBackInfo(UtilMethod.getDacBaseInfo(mPlayContext, PPTVVideoViewManager.this));
														mDacHelper.dacParam = dacparam;
														mDacHelper.videoId = s_cid;
														mDacHelper.channelId = s_sid;
														mDacHelper.cataId = s_cataId;
														mDacHelper.cataName = s_cataName;
														mDacHelper.source = s_source;
														mDacHelper.keywords = s_keywords;
														mDacHelper.latitude = s_latitude;
														mDacHelper.longitude = s_longitude;
														mDacHelper.accuracy = s_accuracy;
														mDacHelper.onError(dacparam.errorcode);
													}
												}
											}
											
										}catch(Exception e){
											e.printStackTrace();
										}
										
										// Any missing part of the response, or a non-zero handle
										// error, ends the attempt: the failure is reported and the
										// handle closed.
										if(!(handle != 0 && error == 0 && responseinfo != null && responseinfo.bipInfo != null && responseinfo.playInfo != null && responseinfo.playUrl != null))
										{
											LogUtils.error("openStreaming error="+error);
											
											errorCallback(responseinfo);
											closeStreamSDK();
											
											return ;
										}
										else if(mPlayContext == null || mVideoView == null){
											LogUtils.error("mPlayContext is null or mVideoView is null");
											errorCallback(null);
									
											closeStreamSDK();
											return ;
										}
										
										if (mDacHelper != null) {
											mDacHelper.dacParam = dacparam;
											mDacHelper.playStopPhase = 40;
										}

										if(Play_CP_Cloud.equalsIgnoreCase(s_cp) || Play_CP_PPYun.equalsIgnoreCase(s_cp) ){
											if(!responseinfo.playUrl.startsWith("rtmp://")){
												s_playType =PlayType.VOD;
											}else{
												s_playType =PlayType.LIVE;
											}
										}else{
											Uri uri = Uri.parse(responseinfo.playUrl);
											String liveType = uri.getQueryParameter("type");
											if (!TextUtils.isEmpty(liveType))  {
												if (liveType.equalsIgnoreCase(Type_Vod) || liveType.equalsIgnoreCase(Type_VodUnicom)) {
													s_playType = PlayType.VOD;
												} else if (liveType.equalsIgnoreCase(Type_Live) || liveType.equalsIgnoreCase(Type_LiveUnicom)) {
													s_playType = PlayType.LIVE;
												}
											}
											
											String playlink = uri.getQueryParameter("playlink");
											if (!TextUtils.isEmpty(playlink)) {
												s_bwtype="-1";
												// Only one character is kept, so "bwtype=2&..."
												// gives "2".
												int index=playlink.indexOf("bwtype=");
												if(index>=0){
													s_bwtype =playlink.substring(index+7,index+8);
												}
											}
										}
										
										
										LogUtils.error("s_playType =" + s_playType);
										// A LIVE stream opened with islivestart=false is refused
										// and closed.
										if(isLiveStart == true || s_playType != PlayType.LIVE){
										
											mBoxPlay = getBoxPlay(mPlayContext, responseinfo.playInfo);
											if (mBoxPlay == null|| mBoxPlay.dtList == null) {
												LogUtils.error("getBoxPlay error");
												errorCallback(responseinfo);
										
												closeStreamSDK();
												return ;
											}
											// For links other than the cloud type, the channel id
											// from the play info replaces s_cid; for LIVE, a
											// sectionId other than "0" replaces s_sid.
											if(s_ppType !=Play_PPYUN_Type){
												LogUtils.error("channel.id =" + mBoxPlay.channel.id);
												s_cid = mBoxPlay.channel.id;
												
												if(s_playType == PlayType.LIVE && !"0".equals(mBoxPlay.channel.sectionId)){
													
													s_sid = mBoxPlay.channel.sectionId;
													LogUtils.error("openStreaming s_sid =" + s_sid);
												}
											}
											
											player_url = responseinfo.playUrl;
											
											mFtList.clear();
											if(mBoxPlay.fts != null){
												for(int i=0;i<mBoxPlay.fts.size();i++){
													int value = mBoxPlay.fts.get(i);
													if(value>=0 && value <=3){
														mFtList.add(value);
													}
												}
											}
											
											// mBoxPlay must be set before this call, because
											// updateResponseInfo reads mBoxPlay.channel and getDt.
											updateResponseInfo(responseinfo);
											UtilMethod.setPlayInfo(responseinfo.playInfo, PPTVVideoViewManager.this);
											mVideoView.QosInit(responseinfo.playInfo);
											mVideoView.mBoxPlay = mBoxPlay;
											mVideoView.durFromClickToUI = mDACWatch.getDuration();
							
											BipHelper.serialNumList.add(mSerialNum);
											
											LogUtils.error("after openStreamSDK serialNumList ="+BipHelper.serialNumList.size());

											// Removing queued starts before sending means only the
											// latest response starts the view.
											Message msg = mHandler.obtainMessage(ON_PLAYER_START);
											msg.obj = responseinfo;
											mHandler.removeMessages(ON_PLAYER_START);
											mHandler.sendMessage(msg);
										}else{
											LogUtils.error("onPlayInfoErrorCode error= "+isLiveStart);
											errorCallback(responseinfo);
											closeStreamSDK();
											return ;
										}
									}
								},
								null);
				LogUtils.error("openStreaming: mHandle=" + mHandle);
				
			} else {
				LogUtils.error("cdn: " + s_cdn_url);
				PPTVPlayerItem mPlayerItem = new PPTVPlayerItem();
				mPlayerItem.mRefer = s_cdn_url;
				s_isp2p_play = false;
				mVideoView.startPPTVPlayer(mPlayerItem, true,true);
			}
		} else {
			LogUtils.error("mVideoView == null");
			return false;
		}
		return mHandle>0?true:false;
	}

	/**
	 * 打开广告详情
	 */
	public void playAdDetail() {
		
		LogUtils.error("PPTVVideoViewManager playAdDetail");

		if (mVideoView != null) {
			mVideoView.clickToDetail();
		}
	}

	/**
	 * Plays a given URL directly as VOD without P2P or a streaming handle. The link is still
	 * parsed so the session fields are filled for statistics, and the method returns true whenever
	 * a view exists.
	 */
	public boolean playUrl(Context context,String refer, String playLink) throws Exception {
		LogUtils.error("PPTVVideoViewManager playUrl: url=" + refer + ",param="+playLink);

		if (mVideoView != null) {
			mPlayContext = context.getApplicationContext();
			getPlayerHelper(mPlayContext, playLink);
			s_playType = PlayType.VOD;
			s_isplay_url = true;
			s_isp2p_play = false;
			PPTVPlayerItem mPlayerItem = new PPTVPlayerItem();
			mPlayerItem.mRefer = refer;
			mVideoView.startPPTVPlayer(mPlayerItem, false, true);
		} else {
			LogUtils.error("mVideoView == null");
			return false;
		}
		return true;
	}

	public void replay() {
		LogUtils.error("PPTVVideoViewManager replay");
		if (mVideoView != null) {
			mVideoView.replay();
		}
	}

	public void resume() {
		LogUtils.error("PPTVVideoViewManager resume");
		if (mVideoView != null) {
			mVideoView.resume();
		}
	}

	/**
	 * pos is in seconds and is converted to milliseconds for the view.
	 */
	public void seek(int pos) {
		
		LogUtils.error("PPTVVideoViewManager seek");
		if (mVideoView != null) {
			mVideoView.seekTo(pos * 1000, true);
		}
	}

	/**
	 * 添加上报流地址失败上报方法
	 */
	public void sendDacForSdk(Context context, DACParam dacparam) {

		if (mDACWatch == null) {
			LogUtils.error("mDACWatch == null");
			return;
		} else {
			mDACWatch.stop(true);
		}
		ErrorType errotype = ErrorType.OtherError;
		if (ParseUtil.parseInt(dacparam.errorcode) >= 410&& ParseUtil.parseInt(dacparam.errorcode) <= 414)
			errotype = ErrorType.DetailError;
		else if (ParseUtil.parseInt(dacparam.errorcode) >= 420&& ParseUtil.parseInt(dacparam.errorcode) <= 4226)
			errotype = ErrorType.PlayError;

		// error stop
		DACService.addDacReport(15,mDACWatch);

		if (context != null) {

			// host starts as the request domain and is replaced by its first resolved address; if
			// resolution throws, the domain name is reported instead.
			String host = null;
			try {
				host = dacparam.reqdomain;
				InetAddress[] inetAddress = InetAddress.getAllByName(host);
				if (inetAddress != null && inetAddress.length > 0) {
					host = inetAddress[0].getHostAddress();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString().trim());
			}

			try {

				DacInterfaceInfo dacBaseInfo = new DacInterfaceInfo(UtilMethod.getDacBaseInfo(context, this));
				dacBaseInfo.errorCode = String.valueOf(1);

				String playCost = "";
				if (errotype == ErrorType.DetailError) {
					playCost = dacparam.detailcost;
				} else if (errotype == ErrorType.PlayError) {
					playCost = dacparam.playcost;
				}

				// Nine fields joined by "::": request URI, cost, response code, host, cache
				// header, content length, then three empty fields; null parts become "".
				String errorReason = String.format(
						"%s::%s::%s::%s::%s::%s::%s::%s::%s", dacparam.requri,
						playCost == null ? "" : playCost,
						dacparam.resonsecode == null ? "" : dacparam.resonsecode,
						host == null ? "" : host,
						dacparam.xcache == null ? "" : dacparam.xcache,
						dacparam.contentlength == null ? ""
								: dacparam.contentlength,

						"", "", "");

				dacBaseInfo.errorReason = errorReason;

				LogUtils.error("+++error resquest->"
						+ dacBaseInfo.errorReason);

				DACService dacService = DACService.get(context, this);
				dacService.sendRequest(dacBaseInfo);
			} catch (Exception e) {
				LogUtils.error(e.getMessage());
			}
		}
	}

	public void setOnPlayerStatusListener(BasePlayerStatusListener listener) {
		if (mVideoView != null) {
			mVideoView.setStatusListener(listener);
		}
	}

	/**
	 * Gets onSuccessed with the handle, play URL and play info from mHandler, and onFailed(0,
	 * bipInfo) from errorCallback.
	 */
	private OnStreamingListener onStreamingListener = null;
	
	public void setOnStreamingListener(OnStreamingListener listener) {
		onStreamingListener = listener;
	}

	public void setVolume(float f) {
		if (mVideoView != null) {
			mVideoView.setVolume(f);
		}
	}
	
	public void startPPTVPlayerForOffline(Context context, DownloadInfo item) {
		LogUtils.error("startPPTVPlayerForOffline");

		if (mVideoView != null) {
			String url = null;
			try {
				String playLink = String.format("ppvod2:///%s?%s=%s&%s=%s&%s=%s&%s=%s",
							item.cid,
							"platform",
							BipHelper.s_platform,
							"ft",
							item.ft,
							"p2p.onlylocal",//默认不联网, 直接播放本地的视频.
							"1",
							"storage",
							URLEncoder.encode(item.mFileName,"UTF-8"));
				playLink = URLEncoder.encode(playLink, "UTF-8");
				
				short port = MediaSDK.getPort(Play_Protocol_Http);
				url = String.format("http://127.0.0.1:%d/record.m3u8?%s=%s",port,"playlink",playLink);
				
			} catch (UnsupportedEncodingException e) {
				LogUtils.error("encode Exception");
				e.printStackTrace();
				return ;
			}
			
			
			s_cp = Play_CP_EPG;
			s_cid = item.cid;
			PPTVPlayerItem mPlayerItem = new PPTVPlayerItem();
			mPlayerItem.mRefer = url;
			mPlayerItem.mVid = s_cid;
			mVideoView.startPPTVPlayer(mPlayerItem, false, true);
		} else {
			LogUtils.error("mVideoView == null");
		}
	}

	/**
	 * Stops the view at its current position, then closes the streaming handle and unregisters the
	 * serial number.
	 */
	public void stop(boolean resetPlayerOnly) {
		LogUtils.error("PPTVVideoViewManager stop");
		
		if (mVideoView != null) {
			mVideoView.stop(resetPlayerOnly , false, mVideoView.getCurrentPosition());
			closeStreamSDK();
		}
	}
	
	public void stopPauseAD() {
		
		if (mVideoView != null) {
			mVideoView.stopPauseAD();
		}
	}

	public void unInitVideoView() {
		LogUtils.error("PPTVVideoViewManager unInitVideoView");
		if (mVideoView != null) {
			mVideoView.uninit();
		}
	}
	
	// 播放地址
	public String s_player_uri;
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructed this manager; SDK callbacks post here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ON_PLAYER_START:
					ResponseInfo responseInfo =(ResponseInfo)msg.obj;
	
					PPTVPlayerItem mPlayerItem = new PPTVPlayerItem();
					mPlayerItem.mRefer = responseInfo.playUrl;
					mPlayerItem.mVid = s_cid;
					if (mVideoView != null) {
						mVideoView.startPPTVPlayer(mPlayerItem, true,false);
					}
					if(onStreamingListener != null)
						onStreamingListener.onSuccessed(mHandle, responseInfo.playUrl, responseInfo.playInfo);
					break;
				// Unlike ON_PLAYER_START, this case calls startPPTVPlayer without checking
				// mVideoView.
				case ON_CHANGE_FT:
					ResponseInfo responseInfo1 =(ResponseInfo)msg.obj;
					
	
					PPTVPlayerItem mPlayerItem1 = new PPTVPlayerItem();
					String url = responseInfo1.playUrl;
					if(s_playType == PlayType.LIVE && TextUtils.isEmpty(s_endTime)){
						// 直播切换码率时用当前服务器时间刷新playlink中的svrtime
						long currentSvrTime = getSvrTime()/1000;
						Uri uri = Uri.parse(url);
						String playlinkValue = uri.getQueryParameter("playlink");
						url = removeParameter(url,uri,"playlink");
						String playlink = "pptv://playlink/"+playlinkValue;
						Uri playlinkUri = Uri.parse(playlink);
						String newPlaylink  = removeParameter(playlink,playlinkUri,"svrtime");
						newPlaylink  = String.format("%s&%s=%s", newPlaylink, "svrtime", String.valueOf(currentSvrTime));
						playlinkUri = Uri.parse(newPlaylink);
						String path = playlinkUri.getPath();
						path = path.substring(1);
						String query = playlinkUri.getQuery();
						path = path+"?"+query;
						try {
							String encodePlaylink = URLEncoder.encode(path,"UTF-8");
							url = String.format("%s&%s=%s", url, "playlink", encodePlaylink);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mPlayerItem1.mRefer = url;
					mPlayerItem1.mVid = s_cid;
					mVideoView.startPPTVPlayer(mPlayerItem1, false,false);
					
					if(onStreamingListener != null)
						onStreamingListener.onSuccessed(mHandle, responseInfo1.playUrl, responseInfo1.playInfo);
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * The status listener hears onError(1, 0, 0) only when no network is available. The streaming
	 * listener always gets onFailed with the response's bipInfo, or "" when there is no response.
	 */
	private void errorCallback(ResponseInfo responseInfo){
		if(mVideoView != null && mVideoView.getPlayStatusListener() != null &&!NetworkUtils.isNetworkAvailable(mPlayContext))
		{
			LogUtils.error("onError: !NetworkUtils.isNetworkAvailable");
			mVideoView.getPlayStatusListener().onError(1, 0, 0);
		}
		
		if(onStreamingListener != null){
			String bipInfo = "";
			if(responseInfo != null)
				bipInfo =responseInfo.bipInfo;
			
			onStreamingListener.onFailed(0, bipInfo);
		}
	}
	
	/**
	 * Parses the play info XML; play() treats a null result or a null dtList as failure.
	 */
	private BoxPlay2 getBoxPlay(Context context,String playinfo) {
		BoxPlayHandler2 boxPlayHandler = new BoxPlayHandler2(context);
		return boxPlayHandler.parseXMLforStreamSDK(playinfo);
	}
	
	/**
	 * Returns null for an empty URL or one without a serialnum parameter.
	 */
	private String getSerialNum(String url) {
		if(TextUtils.isEmpty(url))
			return null;
		 
		Uri uri = Uri.parse(url);
		return uri.getQueryParameter("serialnum");
	}
	
	/**
	 * Returns oldUrl without name=value. It cuts from the first "name=" to just past the next "&",
	 * or, when no "&" follows, also drops the separator before it. "a?x=1&svrtime=9" becomes
	 * "a?x=1", and "a?svrtime=9&x=1" becomes "a?x=1".
	 */
	private String removeParameter(String oldUrl, Uri uri, String name) {
		String newUrl = oldUrl;
		Set<String> params = uri.getQueryParameterNames();
		boolean hasParam = false;
		for (String param : params) {
			if (param.equals(name)) {
				if (uri.getQueryParameter(name) != null) {
				}
				hasParam = true;
				break;
			}
		}
		if (hasParam) {
			int from_index = oldUrl.indexOf(name + "=");
			String new_url_1 = oldUrl.substring(0, from_index);
			String new_url_2 = "";
			int and_index = oldUrl.indexOf("&", from_index);
			if (and_index <= 0) {
				new_url_1 = new_url_1.substring(0, new_url_1.length() - 1);
			} else {
				new_url_2 = oldUrl.substring(and_index + 1);
			}
			newUrl = new_url_1 + new_url_2;
		}
		return newUrl;
	}
	
	// 从s_player_uri中移除参数，返回参数原值，不存在时返回null
	private String removePlayerParameter(Uri uri, String name) {
		Set<String> params = uri.getQueryParameterNames();
		boolean hasParam = false;
		for (String param : params) {
			if (param.equals(name)) {
				hasParam = true;
				break;
			}
		}
		String value = null;
		if (hasParam) {
			value = uri.getQueryParameter(name);
			if (value == null) {
				value = "";
			}
			int from_index = s_player_uri.indexOf(name + "=");
			String new_url_1 = s_player_uri.substring(0, from_index);
			String new_url_2 = "";
			int and_index = s_player_uri.indexOf("&", from_index);
			if (and_index <= 0) {
				new_url_1 = new_url_1.substring(0, new_url_1.length() - 1);
			} else {
				new_url_2 = s_player_uri.substring(and_index + 1);
			}
			s_player_uri = new_url_1 + new_url_2;
		}
		return value;
	}
	
	/**
	 * Restores per-session defaults before each parse. Location falls back to "0.0". mHandle,
	 * mFtList, s_userToken, s_userKind, s_userType, s_userid, s_serial, s_deviceid, s_traceid and
	 * s_apkname are not touched here.
	 */
	private void resetPlayParam() {
		s_player_errorcode = "0";
		s_realcdnip = "";
		s_userName = "";
		s_isplay_url = false;
		s_isp2p_play = true;
		s_isstartpause = false;
		isLiveStart = true;
		s_isp2pStart = false;
		s_playProtocol = "";
		s_cid = "";
		s_ad_playtime = 0;
		s_player_p2ptype = "1";
		s_sid = "";
		s_vt = "";
		s_playinfo = "";
		s_ppType = "";
		s_playMode = "1";
		s_source = "26";
		s_keywords = "";
		s_cataId = "";
		s_cataName = "";
		s_cdncataIds = "";
		s_limitDuration = "";
		s_curp2pnetmode = "1";
		s_m3u8Softfts = "3|2|1|0";
		s_isaudio = "0";
		s_ppi = "";
		s_vvid = "";
		s_beginTime = "";
		s_endTime = "";
		s_seekTime = "0";
		s_rid = "";
		s_ft = -1;
		s_siteid = "";
		s_virtualid = "";
		s_v_videoType = "";
		s_v_url = "";
		s_cdn_url = "";
		s_autoSkip = false;
		s_playType = PlayType.VOD;
		s_cp = "";
		s_tokenid = "";
		s_pushid = "";

		s_keywords = "";
		s_Isstartedp2psdk = "0";
		s_cataId = "";
		s_cataName = "";
		s_latitude = "0.0";
		s_longitude = "0.0";
		s_accuracy = "0.0";
		mSerialNum="";
		
		s_swtype = "0";
		s_playerType = "1";
		s_controlmode = "2";
		s_userMode = "-1";
		s_source_channel="";
		s_cdnip ="";
		s_bitrate = "";
		s_bwtype = "-1";
		s_need_pay = "0";
		s_program_nature = "1";
		s_watch_time = 0;
		s_play_delay = 0;
		s_play_success = 1;
		s_buffer_count = 0;
		s_buffer_time = 0;
		s_drag_count = 0;
		s_drag_time = 0;
		s_play_status = 0;
		s_phone_code = "";
		s_common_ext = "";
	}

	/**
	 * Requires mBoxPlay to be non-null. An ft found in the play URL overrides the requested one,
	 * and that ft picks the CDN host from getDt. For VOD the bitrate comes from the file items and
	 * for LIVE from the stream items, keeping the earlier s_bitrate when no item matches.
	 */
	private void updateResponseInfo(ResponseInfo responseinfo) {
		
		int default_ft = parseVideoUrlFt(responseinfo.playUrl);
		LogUtils.error("default_ft=" + default_ft+", user_ft=" + s_ft);
		s_ft = (default_ft<= -1 )?s_ft:default_ft;
		
		if(TextUtils.isEmpty(s_cid)){
			s_cid = mBoxPlay.channel.id;
		}
		
		mVideoView.QosInit(responseinfo.playInfo);
		
		s_sectionid = mBoxPlay.channel.sectionId;
		// 当前播放地址网络节点
		BoxPlay2.Dt dt = mBoxPlay.getDt(s_ft);
		if(dt !=null ){
			s_cdnip = dt.sh;
		}
		
		if(s_playType == PlayType.VOD){
			// 根据画质查找码率
			if(mBoxPlay.channel.file != null && mBoxPlay.channel.file.itemList != null ){
				for(BoxPlay2.Channel.Item item:mBoxPlay.channel.file.itemList){
					if(item.ft == s_ft){
						s_bitrate = item.bitrate;
						break;
					}
				}
			}
			
		}else if(s_playType == PlayType.LIVE){
			if(mBoxPlay.channel.stream != null && mBoxPlay.channel.stream.itemList != null ){
				for(BoxPlay2.Channel.Item item:mBoxPlay.channel.stream.itemList){
					if(item.ft == s_ft){
						s_bitrate = item.bitrate;
						break;
					}
				}
			
			}
		}
		
	}

}
