/*
 * Runs the work for the app leaving the foreground, but only when firstResume is false and AppInfo
 * reports the app in the background. It then stops FPS monitoring and stores the active-time span
 * from activeStartTime to a fresh end time as "time_data". It also clears the page trace queue,
 * calls GlobalContext.Pause() and sends the local broadcast
 * "statistic.action.sendinfo.background". Any exception is logged and swallowed.
 */
package com.mivaro.statistics.tools;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.maa.GlobalContext;
import com.mivaro.statistics.agent.fps.CloudytraceFpsStateMonitor;
import com.mivaro.statistics.beans.ActiveTimeBean;
import com.mivaro.statistics.device.AppInfo;

/**
 * <p>
 * 应用退到后台耗时操作线程
 * </p>
 */
class OnPauseTask implements Runnable
{
    final StatisticsService service;
    OnPauseTask(StatisticsService srv)
    {
        service = srv;
    }

    @Override
    public final void run()
    {
        
            try
            {
                // Nothing happens while firstResume is set, or if the app is back in the
                // foreground by the time this task runs.
                if (!service.firstResume && AppInfo.isInBackground(service.context))
                {
                    CloudytraceFpsStateMonitor.getInstance().stop();
                    // activeEndTime holds the end timestamp and is paired with activeStartTime in the
                    // active-time record saved as time_data.
                    service.activeEndTime = StatisticsUtils.getCurrentTimestamp();
                    // lastResumeTime takes System.currentTimeMillis(), not the StatisticsUtils
                    // timestamp used for activeEndTime.
                    service.lastResumeTime = System.currentTimeMillis();
                    
                    // 获取activeTime数据格式: start/stop 时间
                    ActiveTimeBean atb = new ActiveTimeBean(service.activeStartTime, service.activeEndTime);
                    // Overwrites any earlier "time_data" with the span just closed.
                    service.dataStore.put("time_data", atb.toString());
                    Logger2.info("---onPause called---activeStartTime=" + service.sessionId + ", activeEndTime="
                            + service.activeEndTime);
                    if (null != service.pageTraceQueue)
                    {
                        service.pageTraceQueue.clear();
                    }
                    
                    GlobalContext.Pause();
                    Intent i = new Intent("statistic.action.sendinfo.background");//发送应用退到后台广播
                    i.setPackage(service.context.getPackageName());
                    // The intent is limited to this app's package name and carries the process id
                    // under "process_pid".
                    i.putExtra("process_pid", service.getProcessInfo().getPid());
                    LocalBroadcastManager.getInstance(service.context.getApplicationContext()).sendBroadcast(i);
                }
            }
            catch (Exception e)
            {
                Logger2.info("--onPause--Runnable--exception");
            }
        
    }
}
