/*
 * A TimerTask that sends empty message code 15 to its handler each time it fires, and does nothing
 * when the handler is null.
 */
package com.ixraren.measure;

import android.os.Handler;

import java.util.TimerTask;

public class MeasureSpeedTask extends TimerTask {

    private static final String TAG = MeasureSpeedTask.class.getSimpleName();
    private Handler mHandler;

    public MeasureSpeedTask(Handler handler){
        mHandler = handler;
    }
    /**
     * 测试测速任务调度（每隔制定时间，发送一次测速命令）
     */
    @Override
    public void run() {
        if (mHandler != null){
            mHandler.sendEmptyMessage(15);
        }
    }
}
