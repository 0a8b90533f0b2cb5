/*
 * Binds QueueTask to the "sendQueuedns" queue; each row parsed by QueueTask.run is sent with
 * uploadDnsHijack, and a true result lets run delete the row.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * Description: [DNS类]
 */

public final class DnsQueueTask extends QueueTask {

    public DnsQueueTask(AppContext queueStore, String serverUrl, StatisticsUploader uploader) {
        super(queueStore, serverUrl, uploader);
    }

    @Override
    public final String getQueueName() {
        return "sendQueuedns";
    }

    @Override
    protected final boolean send(String sysInfo, String typeData, String serverUrl) {
        return uploader.uploadDnsHijack(sysInfo, typeData, serverUrl);
    }
}
