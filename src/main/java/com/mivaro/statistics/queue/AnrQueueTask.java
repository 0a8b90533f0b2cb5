/*
 * Binds QueueTask to the "sendQueueAnr" queue; each row parsed by QueueTask.run is sent with
 * uploadAnr, and a true result lets run delete the row.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * Description: [anr异常数据]
 */
public final class AnrQueueTask extends QueueTask {

    public AnrQueueTask(AppContext queueStore, String serverUrl, StatisticsUploader uploader) {
        super(queueStore, serverUrl, uploader);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueAnr";
    }

    @Override
    protected final boolean send(String sysInfo, String typeData, String serverUrl) {
        return uploader.uploadAnr(sysInfo, typeData, serverUrl);
    }

}
