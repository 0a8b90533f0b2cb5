package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * Uploads custom data, then deletes the stored custom_data entry, as the other send tasks delete theirs.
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
		// Deleted whatever the upload result, because failed data has already been copied to
		// "sendQueuecus"; the in-memory cache was emptied when this data was taken and now holds
		// only newer records.
		service.dataStore.deleteSavedData("custom_data");

	}

}
