package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * Uploads custom data, then clears the in-memory pending cache rather than a stored data entry.
 */
final class CustomDataSendTask implements Runnable {
	
	CustomDataSendTask(StatisticsService statisticsService) {
		this.service = statisticsService;
	}
	
	final StatisticsService service;

	@Override
	public final void run() {
		String deviceInfoJson = service.getDeviceInfoJson();
		service.getUploader();
		boolean isSuccess = StatisticsUploader.uploadCustom(deviceInfoJson,
				service.customData, service.getServerUrl());
		if (!isSuccess) {
			service.saveDataToCache(service.customData, "sendQueuecus");
		}
		Logger2.debug("--deletesaveddata-custom_data-");
		// Cleared whatever the upload result, because failed data has already been copied to
		// "sendQueuecus".
		service.customDataCache = "";

	}

}
