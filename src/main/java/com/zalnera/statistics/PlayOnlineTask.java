/*
 * A Timer task that sends one live-playback report each time it fires. Statistics.onPrepared
 * schedules it right away and then every five minutes, and Statistics.onStop cancels it. Each run
 * builds a PlayOnlineInfo, sends it as a PLAYONLINE event with the shared extra params, and asks
 * the QoS manager to send its own online data.
 */
package com.zalnera.statistics;

import android.content.Context;

import com.ixraren.qos.QosManager;
import com.mivaro.newstatistics.StatisticsTools;
import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.Map;
import java.util.TimerTask;

public class PlayOnlineTask extends TimerTask {
      
      private Statistics statistics;
      private QosManager qosManager;
      private Context mContext;
    
      public PlayOnlineTask(Context mContext, Statistics statistics, QosManager qosManager) {
            
            this.mContext = mContext;
            this.statistics = statistics;
            this.qosManager = qosManager;
      }

      @Override
      public void run() {
            
            // A null context skips the whole run, including the QoS send and the status change.
            // This happens when Statistics.init was not called before onPrepared.
            if( mContext != null ){
                  
                  PlayOnlineInfo info = new PlayOnlineInfo();
                  
                  Map<String, String> params = info.fill(statistics);
                  
                  if( params != null && params.size() > 0 ){
                        
                        StatisticsTools.setTypeParams(mContext, StatisticConstant.DataType.PLAYONLINE, params, statistics.getExtraParams());
                  }
            
                  if( qosManager != null ){
                  
                        qosManager.sendOnlineQos();
                  }
                  
                  // After a report, status 1 is changed to 4. Any other status, such as 2 while
                  // buffering or 3 when paused, is left as it is.
                  if(statistics != null && statistics.getPptvVideoViewManager() != null 
                          && statistics.getPptvVideoViewManager().s_play_status == 1) {
                        statistics.getPptvVideoViewManager().s_play_status = 4;
                  }
            }
      }
}
