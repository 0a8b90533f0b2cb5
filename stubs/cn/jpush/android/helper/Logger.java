// Stand-in for the JPush SDK's Logger: writes to android.util.Log; debug and verbose lines only
// in debug mode.
package cn.jpush.android.helper;

import android.util.Log;

public class Logger {
    public static boolean debug;

    public static void v(String tag, String msg) {
        if (debug) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Warning that is always written. */
    public static void ww(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
