/*
 * Passes the device-info JSON, the Android context and the server URL to
 * NativeCrashReporter.sendNativeCrashData on the thread that runs this task.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.device.NativeCrashReporter;

class DataFlushTask implements Runnable
{
    final StatisticsService service;
    
    DataFlushTask(StatisticsService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        

        NativeCrashReporter.sendNativeCrashData(service.getDeviceInfoJson(), service.context, service.getServerUrl());
        
    }
}
