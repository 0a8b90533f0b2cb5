/*
 * Connects the sendQueueSlowPerf queue to the uploader's uploadSlowPerf call and returns that
 * call's success flag unchanged.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

public final class SlowPerfSender extends QueueTask {
	public SlowPerfSender(AppContext context, String serverUrl, StatisticsUploader uploader) {
		super(context, serverUrl, uploader);
	}

	@Override
	public String getQueueName() {
		return "sendQueueSlowPerf";
	}

	@Override
	protected boolean send(String sysInfo, String typeData, String serverUrl) {
        return uploader.uploadSlowPerf(sysInfo, typeData, serverUrl);
    }
}
