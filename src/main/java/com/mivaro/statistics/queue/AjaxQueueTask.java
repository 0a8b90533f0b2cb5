/*
 * Binds QueueTask to the "sendQueueAjax" queue; each row parsed by QueueTask.run is sent with
 * uploadAjaxError, and a true result lets run delete the row.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * Description: [ajax统计]
 */

public final class AjaxQueueTask extends QueueTask {

    public AjaxQueueTask(AppContext queueStore, String serverUrl, StatisticsUploader uploader) {
        super(queueStore, serverUrl, uploader);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueAjax";
    }

    @Override
    protected final boolean send(String sysInfo, String typeData, String serverUrl) {
        return uploader.uploadAjaxError(sysInfo, typeData, serverUrl);
    }
}
