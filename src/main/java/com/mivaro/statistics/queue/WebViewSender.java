/*
 * Connects the sendQueueWebView queue to the uploader's uploadWebView call and returns that call's
 * success flag unchanged.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

public final class WebViewSender extends QueueTask {
	public WebViewSender(AppContext context, String serverUrl, StatisticsUploader uploader) {
		super(context, serverUrl, uploader);
	}

	@Override
	public String getQueueName() {
		return "sendQueueWebView";
	}

	@Override
    protected boolean send(String sysInfo, String typeData, String serverUrl) {
        return uploader.uploadWebView(sysInfo, typeData, serverUrl);
    }
}
