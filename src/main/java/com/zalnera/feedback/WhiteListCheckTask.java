/*
 * Timer task that, on each run, makes its WhiteListManager ask the server whether logs should be
 * uploaded; the manager schedules and cancels it.
 */
package com.zalnera.feedback;

import com.zalnera.videoplayer.utils.LogUtils;

import java.util.TimerTask;

/**
 * 定时检测白名单
 */

public class WhiteListCheckTask extends TimerTask {

    private WhiteListManager whiteListManager;

    public WhiteListCheckTask(WhiteListManager whiteListManager){
        this.whiteListManager = whiteListManager;
    }

    @Override
    public void run() {
        LogUtils.error("WhiteListCheckTask UploadLogs");
        whiteListManager.needUploadLogs();
    }
}
