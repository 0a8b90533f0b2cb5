/*
 * Reports whether the device declares the NFC system feature, not whether NFC is switched on.
 */
package com.rennotec.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class NFCisAble {
    public static boolean isNfc(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_NFC);
    }
}
