/*
 * Uploads fstData with the device-info JSON to the server URL and, if the upload fails, saves it
 * to the "sendQueueFst" cache.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * <p>
 * fst 数据发送线程
 * </p>
 */
class FstDataSendTask implements Runnable
{
    final StatisticsService service;
    
    FstDataSendTask(StatisticsService srv)
    {
        service = srv;
    }
    
    @Override
    public final void run()
    {
        String dev = service.getDeviceInfoJson();

        service.getUploader();

        if (!StatisticsUploader.uploadFst(dev, service.fstData, service.getServerUrl()))
        {
            service.saveDataToCache(service.fstData, "sendQueueFst");
        }
        Logger2.info("--deletesaveddata-fst_data-");
        // "fst_data" is removed from the data store after every attempt, successful or not.
        service.dataStore.delete("fst_data");
    }
}
