/*
 * Binds QueueTask to the "sendQueueAdr" queue; QueueTask.run passes each parsed row here, and the
 * boolean from uploadAdr decides whether that row is deleted.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

public final class AdrQueueTask extends QueueTask {

    public AdrQueueTask(AppContext queueStore, String serverUrl, StatisticsUploader uploader) {
        super(queueStore, serverUrl, uploader);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueAdr";
    }

    @Override
    protected final boolean send(String sysInfo, String typeData, String serverUrl) {
        return uploader.uploadAdr(sysInfo, typeData, serverUrl);
    }

}
