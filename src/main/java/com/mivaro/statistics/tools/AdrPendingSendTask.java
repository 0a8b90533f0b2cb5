/*
 * Works like the plain adr send task, but first snapshots adrData and blanks the field. Data added
 * to the field afterwards therefore starts from an empty string rather than being mixed into this
 * batch.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * <p>
 * adr 数据发送线程
 * </p>
 */
class AdrPendingSendTask implements Runnable
{
    final StatisticsService service;
    
    AdrPendingSendTask(StatisticsService srv)
    {
        service = srv;
    }

    @Override
    public final void run()
    {
        String dat = service.adrData;
        service.adrData = "";

        String dev = service.getDeviceInfoJson();

        service.getUploader();

        // Uploads the snapshot, not the field; on failure the snapshot goes to "sendQueueAdr".
        if (!StatisticsUploader.uploadAdr(dev, dat, service.getServerUrl()))
        {
            service.saveDataToCache(dat, "sendQueueAdr");

        }
        Logger2.info("--deletesaveddata-adr_data-");
        service.dataStore.delete("adr_data");
    }
}
