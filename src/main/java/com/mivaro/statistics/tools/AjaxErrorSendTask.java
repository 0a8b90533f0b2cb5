/*
 * Sends ajaxErrorData with the device-info JSON to the server URL, and re-caches it under
 * "sendQueueAjax" when the upload fails.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * <p>
 * ajax 错误数据发送线程
 * </p>
 */
class AjaxErrorSendTask implements Runnable
{

    final StatisticsService service;
    
    AjaxErrorSendTask(StatisticsService s)
    {
        service = s;
    }
    
    

    @Override
    public final void run()
    {
        String dev = service.getDeviceInfoJson();

        service.getUploader();

        if (!StatisticsUploader.uploadAjaxError(dev, service.ajaxErrorData, service.getServerUrl()))
        {
            service.saveDataToCache(service.ajaxErrorData, "sendQueueAjax"); // 发送失败也要重新缓存起来

        }
        // The stored "ajaxError" entry is deleted after every run, including runs whose failed
        // data was just re-cached.
        service.dataStore.delete("ajaxError");
        Logger2.info("--deletesaveddata-AjaxErrorData-");
    }
}
