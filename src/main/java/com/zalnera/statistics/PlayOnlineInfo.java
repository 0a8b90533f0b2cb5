/*
 * Collects one periodic "play online" report for the current playback as a map of short query keys
 * to string values. fill reads QoS counters through Statistics.getQosManager() and playback fields
 * through getPptvVideoViewManager(), copies them into the public fields, and then copies those
 * fields into a new HashMap. A few values are derived rather than copied: buffering totals, the
 * merged CDN address and the live/on-demand flag. The map is logged and returned to the caller,
 * which hands it to StatisticsTools.
 */
package com.zalnera.statistics;

import android.text.TextUtils;

import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;

import java.util.HashMap;
import java.util.Map;

public class PlayOnlineInfo {
      
      public String channel_id;//渠道号, 即cpid
      public String video_road_id; //频道ID，即cataid
      public String play_video_id;//点播视频的id, 即vvid	
      public String play_status;//播放状态
      public String buffering_count;//缓冲次数
      public String buffering_time;//缓冲时间
      public String cdnip;//cdnip
      public String bit_ratio;//码率标识
      public String bwtype;//带宽类型
      public String chanrges;//收费标识
      public String program_nature;//节目性质
      public String carris_traffic_plan;//资费方案
      public String dragging_count;//拖动次数
      public String dragging_time;//拖动时间
      public String is_live;//播放类型：1是直播，2是点播
      public String playing_delay;//播放延时
      
      /**
       * Each call recomputes every field from the current counters and viewer state, so one
       * instance can be refilled. The fields still hold the last values after it returns.
       */
      public Map<String, String> fill(Statistics statistics){
            // QoS counters: 11000/11001 are drag count/time, buffering adds 12000/12001 on top
            int buffering_count = ParseUtil.parseInt(statistics.getQosManager().getCurrent(12000)) +
                    ParseUtil.parseInt(statistics.getQosManager().getCurrent(11000));
            // The buffering time is also a sum, of counters 12001 and 11001. For example, 3000
            // from 12001 plus 1200 from 11001 is reported as pbt=4200, while dgbt reports only the
            // 1200.
            int buffering_time = ParseUtil.parseInt(statistics.getQosManager().getCurrent(12001)) +
                    ParseUtil.parseInt(statistics.getQosManager().getCurrent(11001));
            int dragging_count = ParseUtil.parseInt(statistics.getQosManager().getCurrent(11000));
            int dragging_time = ParseUtil.parseInt(statistics.getQosManager().getCurrent(11001));
            
            this.channel_id = statistics.getPptvVideoViewManager().s_cid;
            this.video_road_id = statistics.getPptvVideoViewManager().s_cataId;
            this.play_video_id = statistics.getPptvVideoViewManager().s_vvid;
            this.play_status = String.valueOf(statistics.getPptvVideoViewManager().s_play_status);
            this.buffering_count = String.valueOf(buffering_count);
            this.buffering_time = String.valueOf(buffering_time);
            
            // This merges the two CDN addresses. With s_cdnip "a" and s_realcdnip "b" the result
            // is "a|b". If s_cdnip already contains s_realcdnip, s_cdnip is kept alone. If only
            // one of them is set, that one is used. If both are empty, cdnip keeps its current
            // value, which is null on a new instance.
            if( !TextUtils.isEmpty( statistics.getPptvVideoViewManager().s_cdnip ) ||
                    !TextUtils.isEmpty( statistics.getPptvVideoViewManager().s_realcdnip ) ){
              if( !TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_cdnip)) {
                    if(TextUtils.isEmpty(statistics.getPptvVideoViewManager().s_realcdnip)) {
                          this.cdnip = statistics.getPptvVideoViewManager().s_cdnip;
                    }
                    else if (!statistics.getPptvVideoViewManager().s_cdnip.contains(statistics.getPptvVideoViewManager().s_realcdnip)) {
                          this.cdnip = statistics.getPptvVideoViewManager().s_cdnip + "|" + statistics.getPptvVideoViewManager().s_realcdnip;
                    }
                    else {
                          this.cdnip =  statistics.getPptvVideoViewManager().s_cdnip;
                    }
              }
              else {
                    this.cdnip = statistics.getPptvVideoViewManager().s_realcdnip;
              }
            }
            
            this.bit_ratio = statistics.getPptvVideoViewManager().s_bitrate;
            this.bwtype = statistics.getPptvVideoViewManager().s_bwtype;
            this.chanrges = statistics.getPptvVideoViewManager().s_need_pay;
            this.program_nature = statistics.getPptvVideoViewManager().s_program_nature;
            this.carris_traffic_plan = statistics.getPptvVideoViewManager().s_carris_traffic_plan;
            this.dragging_count = String.valueOf(dragging_count);
            this.dragging_time = String.valueOf(dragging_time);
            // Every play type other than PlayType.LIVE is reported as "2", so "1" appears only for
            // live playback.
            this.is_live = PlayType.LIVE != statistics.getPptvVideoViewManager().s_playType ? "2" : "1";
            this.playing_delay = String.valueOf(statistics.getPptvVideoViewManager().s_play_delay);
            
            // A HashMap accepts null values, so a missing string such as cdnip is still put under
            // its key.
            Map<String, String> params = new HashMap<String, String>();
            params.put("vdid", this.channel_id);
            params.put("cate", this.video_road_id);
            params.put("plid", this.play_video_id);
            params.put("psts", this.play_status);
            params.put("pbc", this.buffering_count);
            params.put("pbt", this.buffering_time);
            params.put("cdnip",this.cdnip);
            params.put("br",this.bit_ratio);
            params.put("bwtp",this.bwtype);
            params.put("chge",this.chanrges);
            params.put("pgnt",this.program_nature);
            params.put("ctp",this.carris_traffic_plan);
            params.put("dgbc",this.dragging_count);
            params.put("dgbt",this.dragging_time);
            params.put("ptp",this.is_live);
            params.put("pdl",this.playing_delay);
            // These two keys are added only for live playback. They hold the maximum buffer values
            // that Statistics.onBuffer copies from BufferTimeHelper each time buffering ends.
            if (PlayType.LIVE == statistics.getPptvVideoViewManager().s_playType) {
                  params.put("maxbuftm", String.valueOf(statistics.getPptvVideoViewManager().s_max_buffer_time));
                  params.put("ctnbufcnt", String.valueOf(statistics.getPptvVideoViewManager().s_max_buffer_count));
            }
            
            // The key=value& string is built only for the log line. HashMap iteration order is
            // unspecified, so the key order in the log can differ from the put order.
            String content = "";
            for( Map.Entry<String,String> tmp : params.entrySet() ){
                  content += tmp.getKey() + "=" + tmp.getValue() + "&";
            }
            // This removes the trailing '&'. The string is never empty here, because at least 16
            // keys were put above.
            content = content.substring(0, content.length() - 1);
            
            LogUtils.error("PlayOnlineInfo: " + content );
            // The log repeats the raw 12000/12001 counters on their own, without the drag counters
            // that pbc and pbt add in.
            LogUtils.error("埋点在线日志        卡顿次数:" + statistics.getQosManager().getCurrent(12000) 
                          + ",卡顿时间:" + statistics.getQosManager().getCurrent(12001));
            
            return params;
      }
}
