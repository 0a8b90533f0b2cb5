package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * Queue "sendQueueSlowPerf"; each entry goes through uploader.uploadSlowPerf.
 */
public final class SlowPerfSender extends QueueTask {
	public SlowPerfSender(AppContext context, String queueName, StatisticsUploader uploader) {
		super(context, queueName, uploader);
	}

	@Override
	public String getQueueName() {
		return "sendQueueSlowPerf";
	}

	@Override
	protected boolean send(String cmdType, String sysData, String contentData) {
        return uploader.uploadSlowPerf(cmdType, sysData, contentData);
    }
}
