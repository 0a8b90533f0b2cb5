/*
 * Forwards each location update from the AMap SDK to the given Handler as a Message with what 4
 * and the AMapLocation in obj, so the handler's thread receives it.
 */
package com.rennotec.utils;

import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

public class MyAMapLocationListener implements AMapLocationListener{
    public Handler handler;

    public MyAMapLocationListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = aMapLocation;
        handler.sendMessage(msg);
    }
}
