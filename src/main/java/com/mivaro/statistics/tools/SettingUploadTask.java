/*
 * Uploads sys_data, using the device-info JSON and server URL of the service reached through the
 * given MessageHandler, then logs whether the upload succeeded.
 */
package com.mivaro.statistics.tools;

/**
 * <p>
 * sys_data 定时上报线程
 * </p>
 */
class SettingUploadTask implements Runnable
{
    final StatisticsService.MessageHandler owner;
    
    SettingUploadTask(StatisticsService.MessageHandler mh)
    {
        owner = mh;
    }

    @Override
    public final void run()
    {
        String dev = owner.service.getDeviceInfoJson();
        // Here uploadSysData is called on the instance returned by getUploader().
        boolean success = owner.service.getUploader().uploadSysData(dev, owner.service.getServerUrl());
        Logger2.info("app get setting per 10min---sys_data upload success=" + success);
    }
}
