/*
 * Binds QueueTask to the "sendQueuecus" queue; each row parsed by QueueTask.run is sent with
 * uploadCustom, and a true result lets run delete the row.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * Description: [自定义统计类]
 */

public final class CusQueueTask extends QueueTask {

    public CusQueueTask(AppContext queueStore, String serverUrl, StatisticsUploader uploader) {
        super(queueStore, serverUrl, uploader);
    }

    @Override
    public final String getQueueName() {
        return "sendQueuecus";
    }

    @Override
    protected final boolean send(String sysInfo, String typeData, String serverUrl) {
        return uploader.uploadCustom(sysInfo, typeData, serverUrl);
    }
}
