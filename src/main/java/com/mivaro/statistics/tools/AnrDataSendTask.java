/*
 * Uploads StatisticsService.anrData with the device info JSON; a failed upload is copied into the
 * "sendQueueAnr" cache queue, and the ANR data is cleared afterwards whatever the result.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

final class AnrDataSendTask implements Runnable {

	AnrDataSendTask(StatisticsService statisticsService) {
		this.service = statisticsService;
	}
	
	final StatisticsService service;

	@Override
	public final void run() {

		String deviceInfoJson = service.getDeviceInfoJson();
		service.getUploader();
		boolean isSuccess = StatisticsUploader.uploadAnr(deviceInfoJson,
				service.anrData, service.getServerUrl());

		// 发送失败则放入缓存队列
		if (!isSuccess) {
			service.saveDataToCache(service.anrData, "sendQueueAnr");
		}
		Logger2.debug("--deletesaveddata-ant-");
		// Clearing goes through the static StatisticsService.clearAnrData instead of
		// dataStore.deleteSavedData, which the other send tasks use.
		StatisticsService.clearAnrData(service);
	}
}
