/*
 * Builds a short play report. fill reads a subset of the view manager values used by PlayInfo into
 * string fields and returns them in a map under the same short codes. It logs that map as a query
 * string.
 */
package com.zalnera.statistics;

import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class PlayInfoKey {
	public String channel_id;//vdid 	频道id
	public String play_video_id;//plid 	播放视频id
	public String source;//psr 	播放来源
	public String is_can_play;//isps 	是否可播，0不可播，1可播
	public String is_live;//ptp 	直播1；点播2
	public String whether_chanrges;//chge 	是否收费，0免费，1收费
	public String play_status;//psts 播放状态
	public String video_road_id;//cate 视频的路数id ,无路数没有
	
	public Map<String, String> fill(Statistics statistics){
		channel_id = statistics.getPptvVideoViewManager().s_cid;
		play_video_id = statistics.getPptvVideoViewManager().s_vvid;
		source = statistics.getPptvVideoViewManager().s_source;
		is_can_play = statistics.getPptvVideoViewManager().s_play_success + "";
		// Same rule as PlayInfo: only LIVE gives "1"; every other type gives "2".
		is_live = (statistics.getPptvVideoViewManager().s_playType != PlayType.LIVE ? "2" : "1");
		whether_chanrges = statistics.getPptvVideoViewManager().s_need_pay;
		play_status = statistics.getPptvVideoViewManager().s_play_status + "";
		Map<String, String> map = new HashMap<String, String>();
		map.put("vdid", channel_id);
		map.put("plid", play_video_id);
		map.put("psr", source);
		map.put("isps", is_can_play);
		map.put("ptp", is_live);
		map.put("chge", whether_chanrges);
		map.put("psts", play_status);

			
		// Joins the seven entries as key=value&; the map is never empty, so removing the last
		// character always drops a trailing '&'.
		String logString="";
		for (Map.Entry<String, String> entry : map.entrySet()) {
			logString= logString + entry.getKey() + "=" + entry.getValue() + "&";
		}
		int length=logString.length();
		LogUtils.error("PlayInfoKey: " + logString.substring(0, length - 1));
		
		return map;
	}
}
