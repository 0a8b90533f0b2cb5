/*
 * Reads the device model name and the Android API level from Build.
 */
package com.renbenix.sdk.util;

import android.os.Build;

public class DeviceUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
