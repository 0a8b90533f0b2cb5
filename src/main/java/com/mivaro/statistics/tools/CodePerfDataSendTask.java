/*
 * Uploads StatisticsService.codePerfData with the device info JSON; if the upload fails, the data
 * is copied to the "sendQueueCodePerf" cache queue, and the stored "code_perf_data" entry is
 * removed afterwards in both cases.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

final class CodePerfDataSendTask implements Runnable {
	
	CodePerfDataSendTask(StatisticsService statisticsService) {
		this.service = statisticsService;
	}
	
	final StatisticsService service;

	@Override
	public final void run() {

		String deviceInfoJson = service.getDeviceInfoJson();
		service.getUploader();
		boolean isSuccess = StatisticsUploader.uploadCodePerf(deviceInfoJson,
				service.codePerfData, service.getServerUrl());

		// 发送失败则放入缓存队列
		if (!isSuccess) {
			service.saveDataToCache(service.codePerfData, "sendQueueCodePerf");
		}
		Logger2.debug("--deletesaveddata-codePerf_data-");
		// Deletion comes after the failure copy, so a failed upload's records survive only in
		// "sendQueueCodePerf".
		service.dataStore.deleteSavedData("code_perf_data");
	}

}
