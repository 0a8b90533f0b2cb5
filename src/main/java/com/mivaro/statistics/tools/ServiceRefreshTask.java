/*
 * Runs StatisticsService.initDeviceInfo for the service and its context, so device info can be
 * refreshed from any Runnable queue.
 */
package com.mivaro.statistics.tools;

final class ServiceRefreshTask implements Runnable {
	
	ServiceRefreshTask(StatisticsService statisticsService) {
		this.service = statisticsService;
	}

	final StatisticsService service;

	@Override
	public final void run() {
		StatisticsService.initDeviceInfo(service, service.context);
	}
}
