// Stand-in for the JPush SDK's JPushInterface: there is no push service here, so init only keeps
// the application context for the SDK's helpers and alias calls are logged.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.helper.Logger;
import cn.jpush.android.local.JPushConstants;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static void setDebugMode(boolean debug) {
        Logger.debug = debug;
    }

    public static void init(Context context) {
        JPushConstants.mApplicationContext = context.getApplicationContext();
        Logger.d(TAG, "init");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        // Only logged; no result callback follows, unlike the SDK.
        Logger.d(TAG, "setAlias sequence: " + sequence + ", alias: " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        Logger.d(TAG, "deleteAlias sequence: " + sequence);
    }
}
