/*
 * Process-wide holder for the system location service, created on the first getInstances call.
 */
package com.rennotec.utils.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

/**
 * GPS 定位管理（系统 LocationManager），单例
 */
public class GPSLocationManager {
    private static GPSLocationManager gpsLocationManager;
    private LocationManager locationManager;

    private GPSLocationManager(Activity context) {
        // Goes through the application context, so the Activity passed in is not kept; later calls
        // ignore their argument.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GPSLocationManager getInstances(Activity context) {
        if (gpsLocationManager == null) {
            gpsLocationManager = new GPSLocationManager(context);
        }
        return gpsLocationManager;
    }
}
