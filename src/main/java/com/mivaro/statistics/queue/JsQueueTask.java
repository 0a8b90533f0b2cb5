/*
 * Binds QueueTask to the "sendQueueJs" queue; each row parsed by QueueTask.run is sent with
 * uploadJsError, and a true result lets run delete the row.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * Description: [js异常数据]
 */

public final class JsQueueTask extends QueueTask {

    public JsQueueTask(AppContext queueStore, String serverUrl, StatisticsUploader uploader) {
        super(queueStore, serverUrl, uploader);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueJs";
    }

    @Override
    protected final boolean send(String sysInfo, String typeData, String serverUrl) {
        return uploader.uploadJsError(sysInfo, typeData, serverUrl);
    }

}
