/*
 * Sends the four socket data sets (basic, rw, exception and time) in a single upload with the
 * device-info JSON. On failure, saveSocketData() re-caches them.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * <p>
 * socket 数据发送线程
 * </p>
 */
class SocketDataSendTask implements Runnable
{
    final StatisticsService service;
    
    SocketDataSendTask(StatisticsService s)
    {
        service = s;
    }
    
 

    @Override
    public final void run()
    {
        String dev = service.getDeviceInfoJson();

        service.getUploader();

        boolean flag = StatisticsUploader.uploadSocket(dev, this.service.socketBasicData, this.service.socketRwData,
                this.service.socketExceptionData, this.service.socketTimeData, this.service.getServerUrl());
        if (!flag)
        {
            // The batch is re-cached as a whole, because the single upload call reports one result
            // for all four sets.
            this.service.saveSocketData(); // 发送失败也要重新缓存起来
        }
        Logger2.info("--deletesaveddata-socket_data_basic,_rw,_exception,_time-");
        // All four stored entries are deleted after every attempt, whether or not the upload
        // succeeded.
        this.service.dataStore.delete("socket_data_basic");
        this.service.dataStore.delete("socket_data_rw");
        this.service.dataStore.delete("socket_data_exception");
        this.service.dataStore.delete("socket_data_time");

    }
}
