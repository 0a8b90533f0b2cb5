/*
 * Uploads StatisticsService.jsErrorData with the device info JSON; a failed upload is copied to
 * the "sendQueueJs" cache queue, and the saved entry under the key "jsError" is deleted afterwards
 * in every outcome.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

final class JsErrorDataSendTask implements Runnable {
	
	JsErrorDataSendTask(StatisticsService statisticsService) {
		this.service = statisticsService;
	}
	
	final StatisticsService service;

	@Override
	public final void run() {
		String deviceInfoJson = service.getDeviceInfoJson();
		service.getUploader();
		boolean isSuccess = StatisticsUploader.uploadJsError(deviceInfoJson,
				service.jsErrorData, service.getServerUrl());
		// 发送失败则放入缓存队列
		if (!isSuccess) {
			service.saveDataToCache(service.jsErrorData,
					"sendQueueJs");
		}

		Logger2.debug("--deletesaveddata-jsErrorData-");
		// The store key here is "jsError", not the "jsErrorData" shown in the log line above.
		service.dataStore.deleteSavedData("jsError");
	}

}
