/*
 * Uploads sys_data with the device-info JSON to the server URL once the service's needInitData
 * flag has been seen as false, then logs the result.
 */
package com.mivaro.statistics.tools;

/**
 * <p>
 * sys_data 上报线程
 * </p>
 */
class SysDataUploadTask implements Runnable
{   
    final StatisticsService service;
    
    SysDataUploadTask(StatisticsService s)
    {
        service = s;
    }
    @Override
    public final void run()
    {
        // 等待初始化完成
        while (service.needInitData)
        {
            
        }
        
        // Reached only after the wait loop sees needInitData as false, so device info is read
        // after initialization.
        String dev = service.getDeviceInfoJson();

        boolean success = service.getUploader().uploadSysData(dev, service.getServerUrl());
        Logger2.info("appstart---sys_data upload success=" + success);
    }
}
