package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * Queue "sendQueueWebView"; each entry goes through uploader.uploadWebView.
 */
public final class WebViewSender extends QueueTask {
	public WebViewSender(AppContext context, String queueName, StatisticsUploader uploader) {
		super(context, queueName, uploader);
	}

	@Override
	public String getQueueName() {
		return "sendQueueWebView";
	}

	@Override
    protected boolean send(String cmdType, String sysData, String contentData) {
        return uploader.uploadWebView(cmdType, sysData, contentData);
    }
}
