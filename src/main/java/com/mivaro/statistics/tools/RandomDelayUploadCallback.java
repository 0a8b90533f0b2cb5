/*
 * Once a package upload completes, schedules the next log upload through
 * StatisticsService.scheduleLogUpload with a random delay, passing on the listener it was given.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.queue.PackageUploader;

import java.util.Random;

final class RandomDelayUploadCallback implements PackageUploader.UploadCallback {
	
	RandomDelayUploadCallback(StatisticsService statisticsService, CloudytraceLogFileUploadListener cloudytraceLogFileUploadListener) {
		this.service = statisticsService;
		this.listener = cloudytraceLogFileUploadListener;
	}
	
	final StatisticsService service;
	
	final CloudytraceLogFileUploadListener listener;

	@Override
	public final void onComplete() {
		// nextInt(60000) returns a delay from 0 to 59999, so back-to-back completions are
		// rescheduled at scattered times.
		StatisticsService.scheduleLogUpload(service, new Random().nextInt(60000),
				listener);
	}

}
