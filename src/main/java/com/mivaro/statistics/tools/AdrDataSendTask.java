/*
 * Uploads the service's adrData together with the device-info JSON to the server URL; if the
 * upload reports failure, the same data is saved to the "sendQueueAdr" cache.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * <p>
 * adr 数据发送线程
 * </p>
 */
class AdrDataSendTask implements Runnable
{   
    final StatisticsService service;
    
    AdrDataSendTask(StatisticsService srv)
    {
        service = srv;
    }
    
    @Override
    public final void run()
    {
        String deviceInfo = service.getDeviceInfoJson();

        service.getUploader();

        if (!StatisticsUploader.uploadAdr(deviceInfo, service.adrData, service.getServerUrl()))
        {

            service.saveDataToCache(service.adrData, "sendQueueAdr");

        }
        Logger2.info("--deletesaveddata-adr_data-");
        // The stored "adr_data" entry is removed whether or not the upload succeeded.
        service.dataStore.delete("adr_data");

    }
}
