/*
 * Sends runData, httpData, perfData and timeData together in one monitor upload. On failure it
 * calls saveMonitorData; it then deletes all four stored entries, whatever the upload result.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

final class RunDataSendTask implements Runnable {
	
	RunDataSendTask(StatisticsService statisticsService) {
		this.service = statisticsService;
	}
	
	final StatisticsService service;

	@Override
	public final void run() {
		String deviceInfoJson = service.getDeviceInfoJson();
		service.getUploader();
		boolean isSuccess = StatisticsUploader.uploadMonitor(deviceInfoJson, service.runData,
				service.httpData, service.perfData, service.timeData,
				service.getServerUrl());
		if (!isSuccess) {
			// This task saves failed data through saveMonitorData rather than saveDataToCache,
			// because the four data sets travel in one upload.
			service.saveMonitorData();
		}
		Logger2.debug("--deletesaveddata-run,perf,http,time_data-");
		// The four keys are deleted in sequence after the failure save, so the failed data
		// survives only in what saveMonitorData kept.
		service.dataStore.deleteSavedData("run_data");
		service.dataStore.deleteSavedData("perf_data");
		service.dataStore.deleteSavedData("http_data");
		service.dataStore.deleteSavedData("time_data");
	}
}
