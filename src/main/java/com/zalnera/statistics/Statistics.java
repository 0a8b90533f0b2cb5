/*
 * Turns player lifecycle callbacks into statistics reports for one playback session. Each callback
 * writes a status code and the QoS-derived counters into the shared PPTVVideoViewManager fields,
 * and the report builders read those fields. The caller must call init before any report is sent,
 * because mContext is only set there. The usual order is onSetDataSource to reset counters,
 * onPrepared to start the five-minute online timer and onStart to begin timing watch time. onStop
 * or onEnterBackground then sends the final PLAY report, and onStop also sends a last PLAYONLINE
 * report.
 */
package com.zalnera.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.videoplayer.PPTVVideoViewManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.ParseUtil;
import com.ixraren.qos.QosManager;
import com.mivaro.newstatistics.StatisticsTools;
import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class Statistics {
    private Context               mContext = null;
    private PPTVVideoViewManager  pptvVideoViewManager;
    private QosManager            qosManager;
    private Timer                 mTimer = null;
    public long                   mCurrentTime = 0;
    /**
     * The threshold is 0, so TimeHelper.stop ignores only intervals of 0 ms or less. Every
     * positive play interval counts toward the watch time.
     */
    private TimeHelper            mWatchTimeHelper = new TimeHelper(0);
    private BufferTimeHelper      bufferTimeHelper = new BufferTimeHelper(this);
    
    public Statistics(
            PPTVVideoViewManager pptvVideoViewManager, 
            QosManager qosManager){
        
        this.pptvVideoViewManager = pptvVideoViewManager;
        this.qosManager = qosManager;
    }
    
    /**
     * Every report sent from this class and from PlayOnlineTask gets these two keys as extra
     * params, read fresh at send time.
     */
    public Map<String, String> getExtraParams() {
        
        Map<String, String> params = new HashMap<String, String>();
        
        params.put("pgid", pptvVideoViewManager.s_sid);
        params.put("err", String.valueOf(pptvVideoViewManager.s_player_errorcode));
        
        return params;
    }
    
    public PPTVVideoViewManager getPptvVideoViewManager() {
        return pptvVideoViewManager;
    }
    
    public QosManager getQosManager() {
        return qosManager;
    }

    /**
     * This must run before onPrepared or any report method. Until then mContext is null, and
     * onEnterBackground calls getApplicationContext on it.
     */
    public void init(Context context) {
        
        mContext = context;
    }

    /**
     * true means buffering started and sets status 2. false means it ended and sets status 4,
     * whatever the status was before buffering.
     */
    public void onBuffer(boolean flag) {
        
        LogUtils.error("Statistics onBuffer: " + flag);
        
        pptvVideoViewManager.s_play_status = flag ? 2 : 4;
        
        
        if(!flag) {
              bufferTimeHelper.stop();
              // The continuous count and the maximum duration are copied after each buffering
              // ends. The live-only keys in PlayOnlineInfo therefore show the values as of the
              // last completed buffering.
              pptvVideoViewManager.s_max_buffer_count = bufferTimeHelper.getContinuousCardonCount();
              pptvVideoViewManager.s_max_buffer_time = bufferTimeHelper.getMaxDuration();
        } 
        else {
              bufferTimeHelper.start();
              
        }
        
        if( !flag ){
              
              // The same sum as in PlayOnlineInfo, 12000 plus 11000, is cached in the viewer
              // fields so that PlayInfo can read it.
              pptvVideoViewManager.s_buffer_count = ParseUtil.parseInt(qosManager.getCurrent(12000)) +
                      ParseUtil.parseInt(qosManager.getCurrent(11000));
              pptvVideoViewManager.s_buffer_time = ParseUtil.parseInt(qosManager.getCurrent(12001)) +
                      ParseUtil.parseInt(qosManager.getCurrent(11001));
        }
    }
    
    /**
     * Sends the PLAY summary when the app goes to the background, but only for a session with an
     * sid or a cid. Status 6 marks this case. The periodic timer is not cancelled here.
     */
    public void onEnterBackground(){
          
          LogUtils.error("Statistics onEnterBackground" );
          if( !TextUtils.isEmpty(pptvVideoViewManager.s_sid) || !TextUtils.isEmpty(pptvVideoViewManager.s_cid) ){
                  
                  pptvVideoViewManager.s_play_status = 6;
                  
                  mWatchTimeHelper.stop();
                  
                  // The duration in milliseconds is narrowed to int. It is the total of all
                  // completed start and stop intervals since onSetDataSource reset it.
                  pptvVideoViewManager.s_watch_time = (int)mWatchTimeHelper.getDuration();
                  
                  pptvVideoViewManager.s_buffer_count = ParseUtil.parseInt(qosManager.getCurrent(12000)) +
                          ParseUtil.parseInt(qosManager.getCurrent(11000));
                  pptvVideoViewManager.s_buffer_time = ParseUtil.parseInt(qosManager.getCurrent(12001)) +
                          ParseUtil.parseInt(qosManager.getCurrent(11001));
                  
                  pptvVideoViewManager.s_drag_count = ParseUtil.parseInt(qosManager.getCurrent(11000));
                  pptvVideoViewManager.s_drag_time = ParseUtil.parseInt(qosManager.getCurrent(11001));
                  
                  PlayInfo playInfo = new PlayInfo();
                  
                  Map<String, String> params = playInfo.fill(this);
                  
                  if( params != null && params.size() > 0 ){
                        
                        StatisticsTools.setTypeParams(mContext.getApplicationContext(), StatisticConstant.DataType.PLAY, params, getExtraParams());
                  }
                  
                  // The maximum buffering duration is cleared after the summary, so the next
                  // report starts a fresh maximum.
                  resetMaxDuration();
          }          
    }
    
    /**
     * Only the status and the success flag change here; no report is sent. onPlayError does the
     * same and also sends a PLAY report.
     */
    public void onError(){
          
          LogUtils.error("Statistics onError" );
          
          pptvVideoViewManager.s_play_status = 5;
          pptvVideoViewManager.s_play_success = 0;
    }
    
    public void onPause() {
        
        LogUtils.error("Statistics onPause" );
        
        pptvVideoViewManager.s_play_status = 3;
        mWatchTimeHelper.stop();
    }
    
    public void onPlay() {
        // A PlayInfoKey report, not a PlayInfo summary, is sent here. It goes only when the
        // session has an sid or a cid.
        if( !TextUtils.isEmpty(pptvVideoViewManager.s_sid) || !TextUtils.isEmpty(pptvVideoViewManager.s_cid) ){
            pptvVideoViewManager.s_play_status = 1;
            pptvVideoViewManager.s_play_success = 1;
            
            PlayInfoKey playInfoKey = new PlayInfoKey();
            
            Map<String, String> params = playInfoKey.fill(this);
            
            if( params != null && params.size() != 0 ){
                  
                  StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAY, params, getExtraParams());
            }
        }
    }

    /**
     * The key argument is not used in this method.
     */
    public void onPlayError(String key) {
        
        pptvVideoViewManager.s_play_status = 5;
        pptvVideoViewManager.s_play_success = 0;

        PlayInfo playInfo = new PlayInfo();
        
        Map<String, String> params = playInfo.fill(this);
        
        if( params != null && params.size() > 0 ){
            
            StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAY, params, getExtraParams());
        }
    }

    public void onPrepared() {
        
        LogUtils.error("Statistics onPrepared" );
        
        if( !TextUtils.isEmpty(pptvVideoViewManager.s_sid) || !TextUtils.isEmpty(pptvVideoViewManager.s_cid) ){
                
                pptvVideoViewManager.s_play_status = 1;
                pptvVideoViewManager.s_play_success = 1;
                
                // A timer from an earlier onPrepared is cancelled first, so at most one online
                // task is scheduled per instance.
                if( mTimer != null ){              
                      
                      mTimer.cancel();
                      
                      if( mTimer != null ){
                            
                            mTimer.purge();
                      }
                      mTimer = null;
                }
                
                PlayOnlineTask playOnlineTask = new PlayOnlineTask(mContext, this, qosManager);
                
                mTimer = new Timer();
                // The period is 1000 × 60 × 5 = 300000 ms, which is five minutes.
                int time = 1000 * 60 * 5;
                
                // A delay of 0 sends the first online report at once, on the Timer's background
                // thread. Later runs follow every 300000 ms.
                mTimer.schedule(playOnlineTask, 0, time);
        }
    }

    public void onSeek(boolean flag) {
        
        LogUtils.error("Statistics onSeek: " + flag);
        
        // This uses the same status codes as onBuffer: 2 while dragging and 4 when the drag ends.
        // After a drag ends, the drag counters are refreshed from 11000 and 11001.
        pptvVideoViewManager.s_play_status = flag ? 2 : 4;
        
        if( !flag ){
              
              pptvVideoViewManager.s_drag_count = ParseUtil.parseInt(qosManager.getCurrent(11000));
              pptvVideoViewManager.s_drag_time = ParseUtil.parseInt(qosManager.getCurrent(11001));
        }
    }

    /**
     * This resets every per-session counter and the watch timer before a new source plays. Values
     * from the last video would otherwise carry into the next reports.
     */
    public void onSetDataSource() {
        
        LogUtils.error("onSetDataSource: ControlMode=" + pptvVideoViewManager.s_controlmode + ", UserMode=" + pptvVideoViewManager.s_userMode + 
                ", MembershipId=" + pptvVideoViewManager.s_userName + ", VipType=" + pptvVideoViewManager.s_userType + ", PhoneCode=" + pptvVideoViewManager.s_phone_code + ", ext=" + pptvVideoViewManager.s_common_ext);
        
        pptvVideoViewManager.s_play_status = 1;
        pptvVideoViewManager.s_buffer_count = 0;
        pptvVideoViewManager.s_buffer_time = 0;
        pptvVideoViewManager.s_drag_count = 0;
        pptvVideoViewManager.s_drag_time = 0;
        pptvVideoViewManager.s_play_delay = 0;
        pptvVideoViewManager.s_max_buffer_count = 0;
        pptvVideoViewManager.s_max_buffer_time = 0;
        mWatchTimeHelper.reset();
    }

    /**
     * Each onStart opens a new watch interval. onPause and onStop close it and add it to the
     * total.
     */
    public void onStart() {
        
        LogUtils.error("Statistics onStart" );
        
        pptvVideoViewManager.s_play_status = 1;
        mWatchTimeHelper.start();
    }

    public void onStop() {
        
        LogUtils.error("Statistics onStop" );
        
        if( pptvVideoViewManager != null ){
            // A session without both sid and cid sends nothing and leaves the timer running.
            if( TextUtils.isEmpty(pptvVideoViewManager.s_sid) && TextUtils.isEmpty(pptvVideoViewManager.s_cid) ){
                return;
            }
            pptvVideoViewManager.s_play_status = 5;
            
            pptvVideoViewManager.s_buffer_count = ParseUtil.parseInt(qosManager.getCurrent(12000)) +
                    ParseUtil.parseInt(qosManager.getCurrent(11000));
            pptvVideoViewManager.s_buffer_time = ParseUtil.parseInt(qosManager.getCurrent(12001)) +
                    ParseUtil.parseInt(qosManager.getCurrent(11001));
            
            pptvVideoViewManager.s_drag_count = ParseUtil.parseInt(qosManager.getCurrent(11000));
            pptvVideoViewManager.s_drag_time = ParseUtil.parseInt(qosManager.getCurrent(11001));
            
            mWatchTimeHelper.stop();
            
            pptvVideoViewManager.s_watch_time = (int)mWatchTimeHelper.getDuration();
            
            PlayInfo playInfo = new PlayInfo();
            
            Map<String, String> params = playInfo.fill(this);
            
            if( params != null && params.size() > 0 ){
                
                StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAY, params, getExtraParams());
            }
            
            // The timer is cancelled before the final online report, so no periodic report follows
            // it. Timer.cancel does not stop a task that is already running.
            if( mTimer != null ){
                
                  mTimer.cancel();
                  mTimer.purge();
                  mTimer = null;
            }
            
            // A last PLAYONLINE report is sent, built with status 5 and the final counters.
            PlayOnlineInfo playOnlineInfo = new PlayOnlineInfo();
            
            Map<String, String> p = playOnlineInfo.fill(this);
            
            if( p != null && p.size() > 0 ){
                  
                  StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAYONLINE, p, getExtraParams());
            }
            
            resetMaxDuration();
        }
    }
    
    public void resetMaxDuration(){
          
          bufferTimeHelper.resetMaxDuration();
    }
}
