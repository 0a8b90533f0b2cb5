/*
 * Binds QueueTask to the "sendQueueAcs" queue; QueueTask.run passes each parsed row here, and the
 * boolean from uploadAcs decides whether that row is deleted.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

public final class AcsQueueTask extends QueueTask {

    public AcsQueueTask(AppContext queueStore, String serverUrl, StatisticsUploader uploader) {
        super(queueStore, serverUrl, uploader);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueAcs";
    }

    @Override
    protected final boolean send(String sysInfo, String typeData, String serverUrl) {
        return uploader.uploadAcs(sysInfo, typeData, serverUrl);
    }

}
