/*
 * Binds QueueTask to the "sendQueuecrash" queue; each row parsed by QueueTask.run is sent with
 * uploadCrash, and a true result lets run delete the row.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * Description: [崩溃异常类]
 */

public final class CrashQueueTask extends QueueTask {

    public CrashQueueTask(AppContext queueStore, String serverUrl, StatisticsUploader uploader) {
        super(queueStore, serverUrl, uploader);
    }

    @Override
    public final String getQueueName() {
        return "sendQueuecrash";
    }

    @Override
    protected final boolean send(String sysInfo, String typeData, String serverUrl) {
        return uploader.uploadCrash(sysInfo, typeData, serverUrl);
    }
}
