// Stand-in for the JPush SDK's StatHelper: the SDK reports message events to the push server;
// here there is none, so the event code is only logged.
package cn.jpush.android.helper;

import android.content.Context;

public class StatHelper {
    public static void report(String messageId, int code, Context context) {
        Logger.d("StatHelper", "report messageId: " + messageId + ", code: " + code);
    }
}
