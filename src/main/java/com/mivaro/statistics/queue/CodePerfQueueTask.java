/*
 * Binds QueueTask to the "sendQueueCodePerf" queue; each row parsed by QueueTask.run is sent with
 * uploadCodePerf, and a true result lets run delete the row.
 */
package com.mivaro.statistics.queue;

import com.mivaro.statistics.tools.AppContext;
import com.mivaro.statistics.upload.StatisticsUploader;

/**
 * Description: [代码性能统计]
 */

public final class CodePerfQueueTask extends QueueTask {
    public CodePerfQueueTask(AppContext queueStore, String serverUrl, StatisticsUploader uploader) {
        super(queueStore, serverUrl, uploader);
    }

    @Override
    public final String getQueueName() {
        return "sendQueueCodePerf";
    }

    @Override
    protected final boolean send(String sysInfo, String typeData, String serverUrl) {
        return uploader.uploadCodePerf(sysInfo, typeData, serverUrl);
    }

}
