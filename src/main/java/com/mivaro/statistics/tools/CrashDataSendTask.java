/*
 * Uploads StatisticsService.crashData with the device info JSON and logs the result; a failure
 * copies the data into the "sendQueuecrash" cache queue, and the stored crash_data entry is then
 * deleted regardless.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

final class CrashDataSendTask implements Runnable {

	CrashDataSendTask(StatisticsService statisticsService) {
		this.service = statisticsService;
	}
	
	final StatisticsService service;

	@Override
	public final void run() {

		String deviceInfoJson = service.getDeviceInfoJson();
		service.getUploader();
		boolean isSuccessCrash = StatisticsUploader.uploadCrash(
				deviceInfoJson, service.crashData, service.getServerUrl());

		Logger2.debug("性能崩溃数据发送-----> " + isSuccessCrash);

		// 发送失败则放入缓存队列
		if (!isSuccessCrash) {
			service.saveDataToCache(service.crashData, "sendQueuecrash");
		}
		Logger2.debug("--deletesaveddata-crash_data-");
		// Runs on both outcomes, because failed crash records already sit in the cache queue.
		service.dataStore.deleteSavedData("crash_data");
	}
}
