/*
 * Uploads StatisticsService.acsData with the device info JSON to the service's server URL; a
 * failed upload is copied into the "sendQueueAcs" cache queue, and the stored acs_data entry is
 * then deleted either way.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

final class AcsDataSendTask implements Runnable {
	
	AcsDataSendTask(StatisticsService statisticsService) {
		this.service = statisticsService;
	}
	
	final StatisticsService service;

	@Override
	public final void run() {
		String deviceInfoJson = service.getDeviceInfoJson();
		service.getUploader();
		boolean isSuccess = StatisticsUploader.uploadAcs(deviceInfoJson,
				service.acsData, service.getServerUrl());
		// 发送失败则放入缓存队列
		if (!isSuccess) {
			service.saveDataToCache(service.acsData, "sendQueueAcs");
		}
		Logger2.debug("--deletesaveddata-acs_data-");
		// This runs even after a failure, because the failed records were already copied to
		// "sendQueueAcs" on the line above.
		service.dataStore.deleteSavedData("acs_data");
	}
}
