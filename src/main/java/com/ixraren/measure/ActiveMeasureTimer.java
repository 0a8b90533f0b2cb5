/*
 * Logs an error line and sends empty message code 8 to the handler given at construction each time
 * the TimerTask fires.
 */
package com.ixraren.measure;

import android.os.Handler;

import com.ixraren.measure.util.MSLogUtils;

import java.util.TimerTask;

public class ActiveMeasureTimer extends TimerTask {
    private Handler mHandler;
    public ActiveMeasureTimer(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        MSLogUtils.error("measure speed active timeout timer run");
        mHandler.sendEmptyMessage(8);
    }
}
