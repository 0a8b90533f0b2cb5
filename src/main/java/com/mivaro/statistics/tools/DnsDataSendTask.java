/*
 * Uploads StatisticsService.dnsData as DNS hijack data with the device info JSON; if the upload
 * fails, the data goes to the "sendQueuedns" cache queue, and then the stored dns_data entry is
 * deleted.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.upload.StatisticsUploader;

final class DnsDataSendTask implements Runnable {
	
	DnsDataSendTask(StatisticsService statisticsService) {
		this.service = statisticsService;
	}
	final StatisticsService service;

	@Override
	public final void run() {
		String deviceInfoJson = service.getDeviceInfoJson();
		service.getUploader();
		boolean dns = StatisticsUploader.uploadDnsHijack(deviceInfoJson,
				service.dnsData, service.getServerUrl());
		// `dns` holds the upload's success flag, not DNS data.
		if (!dns) {
			service.saveDataToCache(service.dnsData, "sendQueuedns");
		}
		Logger2.debug("--deletesaveddata-dns_data-");
		service.dataStore.deleteSavedData("dns_data");
	}

}
