/*
 * Holds one playback quality report and turns it into a Base64-encoded query string. The manager
 * fills the fields before each report. toString(manager) copies each non-empty field into an
 * ordered map under its short key and URL-encodes the free-text values. It then joins the entries
 * as key=value pairs separated by "&", logs the plain string and returns its Base64 form. The
 * counters are written as numbers, so zero counts still appear in the output.
 */
package com.ixraren.qos;

import android.text.TextUtils;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.ixraren.qos.utils.Base64;
import com.ixraren.qos.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class QosInfo implements Cloneable  {
	public String userName = "";//用户名
	public String userid;
	public String devicetype;
	public String deviceid = "";
	public String usertype;
	public String serial;
	public String tunnel;
	public String apkname;
	public String appid;
	public String ft;
	public String vvid = "";
	public String version;//播放器版本号
	public String romver;
	public String romchannel;
	public String controlmode;
	public String categoryid;
	public String categoryname;
	public String channelid;
	public String channelname;
	public String liveondemand;//点播、直播
	public String plt;
	public String vst;
	public String status;
	public String timestamp;
	public String watchmillisec;
	public String sectionid;
	public String sectiontime;
	/**
	 * These stuck and seek counters hold whatever the manager last wrote: the amount since the
	 * previous report after an online send, or lifetime totals on stop.
	 */
	public long stuck_count = 0;
	public long stuck_duration_sum = 0;
	public long max_duration = 0;
	public long continuous_cardon_count = 0;
	public String cdnip;
	public String traceid;
	public String terminalCategory;
	public String bwt = "";// Bwt类型
	public String network_type;
	public long lt = 0;//首次播放时延
	public long ilt = 0;//首次播放标志
	public long d_count = 0;//seek次数
	public long d_s_time = 0;//seek总时长
	public String swtype;

	/**
	 * Encodes the UTF-8 bytes and reads the result back as UTF-8. On any exception it returns the
	 * input unchanged, so the receiver would get plain text instead of Base64.
	 */
	private String Base64Encode(String text) {
		try {
			byte[] encodedBytes = Base64.encode(text.getBytes("UTF-8"));
			return new String(encodedBytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("Base64Encode exception: " + text);
			return text;
		}
	}

	/**
	 * Returns "" for null or empty input, which fill then drops, so a missing name leaves out its
	 * key entirely instead of sending an empty value.
	 */
	private String URLEncode(String text) {
		String encodeText = "";
		if (!TextUtils.isEmpty(text)) {
			try {
				encodeText = URLEncoder.encode(text, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				encodeText = text;
				LogUtil.e("URLEncode exception: " + text);
			}
		}
		return encodeText;
	}

	/**
	 * Stores only non-empty values, so optional fields vanish from the query. Because the map is a
	 * LinkedHashMap, a repeated key would replace the earlier value but keep its original
	 * position.
	 */
	private void fill(Map<String, String> itemMap, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			itemMap.put(key, value);
		}
	}

	public String toString(PPTVVideoViewManager pptvVideoViewManager) {
		// 使用LinkedHashMap保证写入顺序
		Map<String, String> itemMap = new LinkedHashMap<String, String>();

		fill(itemMap, "A", this.liveondemand);
		fill(itemMap, "B", this.userid);
		fill(itemMap, "C", this.channelid);
		fill(itemMap, "D", URLEncode(this.channelname));
		fill(itemMap, "E", this.categoryid);
		fill(itemMap, "F", URLEncode(this.categoryname));
		fill(itemMap, "G", this.timestamp);
		fill(itemMap, "vt", this.watchmillisec);
		fill(itemMap, "vvid", this.vvid);
		fill(itemMap, "plt", this.plt);
		fill(itemMap, "vst", this.vst);
		fill(itemMap, "p", this.status);
		fill(itemMap, "st", URLEncode(this.sectiontime));
		fill(itemMap, "Y5", this.deviceid);

		// String.valueOf on a long is never empty, so these keys always appear, even as "0". This
		// guarantees the joined string is non-empty when the trailing "&" is cut off below.
		fill(itemMap, "sc", String.valueOf(stuck_count));
		fill(itemMap, "sds", String.valueOf(stuck_duration_sum));
		fill(itemMap, "nt", this.network_type);
		fill(itemMap, "ver", this.version);
		// Chooses ci. With only the configured address it sends that. With only the real one it
		// sends the real one. With both, it joins them with "|" unless the configured text already
		// contains the real one: configured "a" with real "b" gives "a|b", while configured "a|b"
		// with real "b" gives "a|b" alone. With neither, ci is left out.
		if ((!TextUtils.isEmpty(cdnip) || !TextUtils.isEmpty(pptvVideoViewManager.s_realcdnip))){
			if (!TextUtils.isEmpty(cdnip)) {
				//未获取到实际cdnip,直接传用户传入的cdnip
				if (TextUtils.isEmpty(pptvVideoViewManager.s_realcdnip)) {
					fill(itemMap, "ci", URLEncode(cdnip));
				} else {
					//用户传入cdnip,对比实际获取的cdnip地址,不一致,两个都传,一致,只传用户传入的
					if (!cdnip.contains(pptvVideoViewManager.s_realcdnip)) {
						fill(itemMap, "ci", URLEncode(cdnip + "|" + pptvVideoViewManager.s_realcdnip));
					} else {
						fill(itemMap, "ci", URLEncode(cdnip));
					}
				}
			} else {
				fill(itemMap, "ci", URLEncode(pptvVideoViewManager.s_realcdnip));
			}
		}

		fill(itemMap, "usr",userName);
		fill(itemMap, "tec",terminalCategory);
		fill(itemMap, "ft", ft);
		fill(itemMap, "bwt",bwt);
		fill(itemMap, "romver", this.romver);
		fill(itemMap, "romchannel", this.romchannel);
		fill(itemMap, "controlmode", this.controlmode);
		fill(itemMap, "devicetype", this.devicetype);
		fill(itemMap, "apkname", this.apkname);
		fill(itemMap, "usertype", this.usertype);
		fill(itemMap, "appid", this.appid);

		fill(itemMap, "lt", String.valueOf(lt));
		fill(itemMap, "ilt", String.valueOf(ilt));
		fill(itemMap, "sectionid", this.sectionid);
		fill(itemMap, "dc", String.valueOf(d_count));
		fill(itemMap, "dst", String.valueOf(d_s_time));
		fill(itemMap, "tunnel", this.tunnel);
		fill(itemMap, "sdkver", "2.0.20180321.0");

		// The max buffer duration and continuous count are added only when liveondemand is "2",
		// which the manager sets when the channel's vt is "4".
		if ("2".equals(liveondemand)){
			fill(itemMap, "maxbuftm", String.valueOf(max_duration));
			fill(itemMap, "ctnbufcnt", String.valueOf(continuous_cardon_count));
		}

		String param = "";
		for (Map.Entry<String, String> entry : itemMap.entrySet()) {
			param += entry.getKey() + "=" + entry.getValue() + "&";
		}
		// Drops the trailing "&": entries A=0 and sc=3 build "A=0&sc=3&", which becomes
		// "A=0&sc=3".
		param = param.substring(0, param.length() - 1);

		LogUtils.error("QosInfo: " + param);
		LogUtils.error("Qos日志       Qos卡顿次数="+stuck_count+",卡顿时长="+stuck_duration_sum);

		return Base64Encode(param);
	}
}
