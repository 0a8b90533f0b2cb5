/*
 * Opens the dialer with the number already filled in; the user still places the call.
 */
package com.rennotec.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨号：打开拨号界面并填好号码
 */
public class CallUtils {

    public static void callPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        // Starting an activity from a non-Activity context needs NEW_TASK, or startActivity
        // throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
