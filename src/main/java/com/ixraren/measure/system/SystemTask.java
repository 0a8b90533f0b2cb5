/*
 * Timer task that refreshes the shared system sample on the timer thread, then sends an empty
 * message so the Handler's thread can fetch the new copy.
 */
package com.ixraren.measure.system;

import android.content.Context;
import android.os.Handler;

import com.ixraren.measure.MeasureSpeedHelper;

import java.util.TimerTask;

/**
 * 定时采集系统状态，采集后向handler发送MESSAGE_SYSTEM_INFO_OBTAIN
 */
public class SystemTask extends TimerTask {

    private Context mContext;
    private Handler mHandler;

    public SystemTask(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void run() {
        // A null context or handler turns every run into a no-op.
        if (mContext == null || mHandler == null) {
            return;
        }
        SystemInfoUtils.getInstance().update(mContext);
        mHandler.sendEmptyMessage(MeasureSpeedHelper.MESSAGE_SYSTEM_INFO_OBTAIN);
    }
}
