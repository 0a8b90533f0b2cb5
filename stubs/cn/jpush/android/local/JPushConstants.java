// Stand-in for the JPush SDK's JPushConstants: the application context, set by JPushInterface.init.
package cn.jpush.android.local;

import android.content.Context;

public class JPushConstants {
    public static Context mApplicationContext;
}
