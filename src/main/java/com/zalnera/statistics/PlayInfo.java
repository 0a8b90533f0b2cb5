/*
 * Builds a play statistics report. fill copies values from the Statistics view manager and QoS
 * manager into the public string fields, then returns them in a map keyed by short report codes.
 * For live playback it adds two extra max-buffer entries. It also logs the map as a query string.
 */
package com.zalnera.statistics;

import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.HashMap;
import java.util.Map;

public class PlayInfo {
	public String channel_id;// vdid 节目id
	public String video_road_id;// cate 视频的路数id ,无路数没有
	public String play_video_id;// plid 播放视频id
	public String watch_time;// pt 总的观看时间 ms级
	public String effective_watch_time;// pte总的有效观看时间 ms级
	public String source;// psr 播放来源
	public String playing_buffer_time;// pbt 播放缓冲时间ms级
	public String playing_buffer_count;// pbc 播放缓冲次数
	public String playing_delay;// pdl 加载时延 ms级
	public String dragging_count;// dgc 拖动次数
	public String dragging_buffer_time;// dgbt 拖动缓冲时间ms级
	public String avg_download_speed;// adls 平均下载(实时)峰值
	public String is_can_play;// 是否可播 isps 1可播 0不可播
	public String push_id;// puid 推送id
	public String token_id;// tknid 播放token
	public String is_live;// 是否直播ptp 直播1 点播2
	public String bit_ratio;// br 码率 高清,超清
	public String whether_chanrges;// chge 是否收费，0免费，1收费
	public String program_nature;// pgnt 节目性质 ，1花边 2完整 3卫视4其他
	public String carris_traffic_plan;// ctp 运营商
	public String user_mode;// userMode 用户模式
	public String play_status;// psts 播放状态

	public Map<String, String> fill(Statistics statistics) {
		channel_id = statistics.getPptvVideoViewManager().s_cid;
		video_road_id = statistics.getPptvVideoViewManager().s_cataId;
		play_video_id = statistics.getPptvVideoViewManager().s_vvid;
		// The ad play time is multiplied by 1000 and then added to the watch time; for example, 15
		// and 60000 give "75000".
		watch_time = (statistics.getPptvVideoViewManager().s_ad_playtime*1000 + statistics.getPptvVideoViewManager().s_watch_time) + "";
		effective_watch_time = statistics.getPptvVideoViewManager().s_watch_time+ "";
		source = statistics.getPptvVideoViewManager().s_source;
		// Adds the two buffer counters after parsing them with ParseUtil.parseInt; for example,
		// "1200" and "300" give "1500". The buffer count on the next line is combined the same
		// way.
		playing_buffer_time = ParseUtil.parseInt(statistics.getQosManager().getCurrent(11003)) +
				ParseUtil.parseInt(statistics.getQosManager().getCurrent(12005)) + "";
		playing_buffer_count = ParseUtil.parseInt(statistics.getQosManager().getCurrent(11002)) +
				ParseUtil.parseInt(statistics.getQosManager().getCurrent(12004)) + "";
		playing_delay = statistics.getPptvVideoViewManager().s_play_delay +"";
		// The drag fields copy the 11002 and 11003 counters as raw strings, without parsing or
		// summing.
		dragging_count = statistics.getQosManager().getCurrent(11002);
		dragging_buffer_time = statistics.getQosManager().getCurrent(11003);
		avg_download_speed = "0";
		is_can_play = statistics.getPptvVideoViewManager().s_play_success+"";
		push_id = statistics.getPptvVideoViewManager().s_pushid;
		token_id = statistics.getPptvVideoViewManager().s_tokenid;
		// Every play type other than LIVE, DLNA_LIVE included, reports "2".
		is_live = (statistics.getPptvVideoViewManager().s_playType != PlayType.LIVE ? "2" : "1");
		bit_ratio = statistics.getPptvVideoViewManager().s_bitrate;
		whether_chanrges = statistics.getPptvVideoViewManager().s_need_pay;
		program_nature = statistics.getPptvVideoViewManager().s_program_nature;
		carris_traffic_plan = statistics.getPptvVideoViewManager().s_carris_traffic_plan;
		user_mode = statistics.getPptvVideoViewManager().s_userMode;
		play_status = statistics.getPptvVideoViewManager().s_play_status + "";
		// A HashMap, so the order of entries in the logged string is unspecified.
		Map<String, String> map = new HashMap<String, String>();
		map.put("vdid", channel_id);
		map.put("cate", video_road_id);
		map.put("plid", play_video_id);
		map.put("pt", watch_time);
		map.put("pte", effective_watch_time);
		map.put("psr", source);
		map.put("pbt", playing_buffer_time);
		map.put("pbc", playing_buffer_count);
		map.put("pdl", playing_delay);
		map.put("dgc", dragging_count);
		map.put("dgbt", dragging_buffer_time);
		map.put("adls", avg_download_speed);
		map.put("isps", is_can_play);
		map.put("puid", push_id);
		map.put("tknid", token_id);
		map.put("ptp", is_live);
		map.put("br", bit_ratio);
		map.put("chge", whether_chanrges);
		map.put("pgnt", program_nature);
		map.put("ctp", carris_traffic_plan);
		map.put("psts", play_status);
		
		// The max-buffer time and count entries exist only for LIVE playback; other types leave
		// them out of the map.
		if( statistics.getPptvVideoViewManager().s_playType == PlayType.LIVE){
			map.put("maxbuftm", statistics.getPptvVideoViewManager().s_max_buffer_time + "");
			map.put("ctnbufcnt", statistics.getPptvVideoViewManager().s_max_buffer_count + "");
		}
			
		// Joins the entries as key=value&. There are always at least 21 distinct keys, so the
		// string is never empty and substring can safely drop the trailing '&'.
		String logString="";
		for (Map.Entry<String, String> entry : map.entrySet()) {
			logString= logString + entry.getKey() + "=" + entry.getValue() + "&";
		}
		int length=logString.length();
		LogUtils.error("PlayInfo: " + logString.substring(0, length - 1));
		LogUtils.error("埋点离线日志        卡顿次数:" + statistics.getQosManager().getCurrent(12004) +",卡顿时间:" + statistics.getQosManager().getCurrent(12005));
		return map;
	}

}
