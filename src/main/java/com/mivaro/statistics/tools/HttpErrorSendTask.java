/*
 * Uploads httpErrorData with the device-info JSON to the server URL, and saves it to the
 * "sendQueuecusHttpError" cache when the upload fails.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * <p>
 * http 接口错误日志发送线程
 * </p>
 */
class HttpErrorSendTask implements Runnable
{

    final StatisticsService service;
    
    HttpErrorSendTask(StatisticsService s)
    {
        service = s;
    }
    
 

    @Override
    public final void run()
    {
        String dev = service.getDeviceInfoJson();

        service.getUploader();

        if (!StatisticsUploader.uploadAllHttpError(dev, service.httpErrorData, service.getServerUrl()))
        {
            service.saveDataToCache(service.httpErrorData, "sendQueuecusHttpError"); // 发送失败也要重新缓存起来
        }
        // The data-store entry "sendQueuecusHttpError" is deleted after every attempt, success or
        // failure.
        service.dataStore.delete("sendQueuecusHttpError");
        Logger2.info("--deletesaveddata-HttpErrorData-");
    }
}
