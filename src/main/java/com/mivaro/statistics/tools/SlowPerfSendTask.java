/*
 * Uploads slowPerfData with the device-info JSON to the server URL, caching it under
 * "sendQueueSlowPerf" when the upload fails.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * <p>
 * slowPerf 数据发送线程
 * </p>
 */
class SlowPerfSendTask implements Runnable
{
    final StatisticsService service;
    
    SlowPerfSendTask(StatisticsService srv)
    {
        service = srv;
    }
    
    @Override
    public final void run()
    {
        String dev = service.getDeviceInfoJson();
        service.getUploader();
        
        if (!StatisticsUploader.uploadSlowPerf(dev, service.slowPerfData, service.getServerUrl()))
        {
            service.saveDataToCache(service.slowPerfData, "sendQueueSlowPerf");
        }
        Logger2.info("--deletesaveddata-slowPerf_data-");
        // The "slow_perf_data" entry is deleted after every attempt, whatever the result.
        service.dataStore.delete("slow_perf_data");
        
    }
}
