/*
 * Binds QueueTask to the "sendQueuecusHttpError" queue; each row parsed by QueueTask.run is sent
 * with uploadAllHttpError, and a true result lets run delete the row.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * Description: [custom http error]
 */
public final class CusHttpErrorQueueTask extends QueueTask {

    public CusHttpErrorQueueTask(AppContext queueStore, String serverUrl, StatisticsUploader uploader) {
        super(queueStore, serverUrl, uploader);
    }

    @Override
    public final String getQueueName() {
        return "sendQueuecusHttpError";
    }

    @Override
    protected final boolean send(String sysInfo, String typeData, String serverUrl) {
        return uploader.uploadAllHttpError(sysInfo, typeData, serverUrl);
    }

}
