/*
 * Takes the pending fstDataCache batch and blanks the field. It then uploads the batch, or saves
 * it to "sendQueueFst" when canSendData() is false or the upload fails. Unlike FstDataSendTask, it
 * deletes no data-store entry.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * <p>
 * fst 数据发送线程
 * </p>
 */
class FstPendingSendTask implements Runnable
{
    final StatisticsService service;
    
    FstPendingSendTask(StatisticsService srv)
    {
        service = srv;
    }

    @Override
    public final void run()
    {
        String fstData = service.fstDataCache;
        service.fstDataCache = "";

        // When sending is not allowed, the batch is cached and no device info is read.
        if (!service.canSendData()) // 不能发送时放在队列里面
        {
            service.saveDataToCache(fstData, "sendQueueFst");

            return;
        }

        String devstr = service.getDeviceInfoJson();

        service.getUploader();

        if (!StatisticsUploader.uploadFst(devstr, fstData, service.getServerUrl()))
        {
            service.saveDataToCache(fstData, "sendQueueFst");

        }
    }
}
