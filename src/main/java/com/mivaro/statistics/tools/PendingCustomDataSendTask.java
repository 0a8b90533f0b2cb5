/*
 * Takes the accumulated customDataCache and resets it to "". It uploads the data when
 * canSendData() allows it; otherwise, or if the upload fails, it puts the data into the
 * "sendQueuecus" cache queue.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

final class PendingCustomDataSendTask implements Runnable {
	
	PendingCustomDataSendTask(StatisticsService statisticsService) {
		this.service = statisticsService;
	}
	
	final StatisticsService service;

	@Override
	public final void run() {
		String cus = service.customDataCache;
		// The cache is cleared before uploading, so records added during the upload stay for the
		// next run.
		service.customDataCache = "";
		if (service.canSendData()) {
			String deviceInfoJson = service.getDeviceInfoJson();
			service.getUploader();
			boolean isSuccess = StatisticsUploader.uploadCustom(deviceInfoJson,
					cus, service.getServerUrl());
			if (!isSuccess) {
				service.saveDataToCache(cus, "sendQueuecus");
			}
		} else {
			service.saveDataToCache(cus, "sendQueuecus");
		}
	}
}
