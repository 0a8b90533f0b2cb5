// Stand-in for the sign-in service's app check that PushJumpUtil.loginForResult asks (the
// outside shopping app whose account signs the user in). That app can't be had here: it counts as
// not installed, so the in-app login screen is chosen.
package com.rennotec.manager.modulepublic.utils;

import android.content.Context;

public class EBuyUtils {

    public static boolean isEBuyInstalled(Context context) {
        return false;
    }

    public static boolean isVersionSatisfy(Context context) {
        return false;
    }
}
