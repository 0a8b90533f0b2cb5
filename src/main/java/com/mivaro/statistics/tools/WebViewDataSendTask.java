/*
 * Uploads StatisticsService.webViewData with the device info JSON and logs the result; a failure
 * copies the data to the "sendQueueWebView" cache queue, and the stored webviewData entry is then
 * deleted.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

final class WebViewDataSendTask implements Runnable {
	
	WebViewDataSendTask(StatisticsService statisticsService) {
		this.service = statisticsService;
	}
	
	final StatisticsService service;

	@Override
	public final void run() {
		String deviceInfoJson = service.getDeviceInfoJson();
		service.getUploader();
		boolean isSuccessM = StatisticsUploader.uploadWebView(
				deviceInfoJson, service.webViewData, service.getServerUrl());
		Logger2.debug("------isSuccessM-----" + isSuccessM);
		// 发送失败则放入缓存队列
		if (!isSuccessM) {
			service.saveDataToCache(service.webViewData, "sendQueueWebView");
		}
		Logger2.debug("--deletesaveddata-webviewData-");
		// Deletion happens even after a failed upload, since the data already sits in the cache
		// queue.
		service.dataStore.deleteSavedData("webviewData");
	}
}
