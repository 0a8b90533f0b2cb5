/*
 * Holds the Android Application for the app and sets it up at process start. attachBaseContext
 * starts xCrash first; onCreate then returns early in any process other than the main one. In the
 * main process it installs a handler that relaunches the app after an uncaught exception, starts
 * JPush, publishes sharedInstance, and initialises network switching, SystemContext, GlobalCache,
 * the environment config, the print device and Bugly, in that order. getResources keeps the font
 * scale at its default so text ignores the system font size.
 */
package com.rennotec.newlogin.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.rennotec.common.CommonParam;
import com.rennotec.common.NetworkManager;
import com.rennotec.manager.modulepublic.cache.GlobalCache;
import com.rennotec.manager.modulepublic.cache.SystemContext;
import com.rennotec.manager.modulepublic.config.Environment;
import com.rennotec.utils.LocationManager;
import com.rennotec.utils.NetworkSwitchUtil;
import com.rennotec.utils.PrintTools;

import xcrash.XCrash;

public class LoveClassApp extends BaseApp {


    //未捕获异常时重启应用
    private Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
        // Ignores both the thread and the throwable and only calls restart(), which ends the
        // process.
        public void uncaughtException(Thread thread, Throwable ex) {
           restart();
        }
    };
    /**
     * Set only in onCreate of the main process, so it stays null before then and in other
     * processes, and getMyApplication() can return null.
     */
    public static  LoveClassApp sharedInstance=null;
    /**
     * Created by initDevice only when the device model matches CommonParam.NEW_DEVICE; otherwise
     * it stays null.
     */
    public static PrintTools printTools;
    public static String id;
    public static Context getMyApplication() {
        return sharedInstance;
    }

    private void initEnv() {
        Environment.initConfig();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Runs before onCreate, so crashes in the rest of startup are already captured by xCrash.
        XCrash.init(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Resources res = null;
        // Calling getResources() here resets a non-default font scale before the superclass
        // handles the change; the returned value is not needed.
        if (newConfig.fontScale != 1) {//非默认值
            res = getResources();
        }
        super.onConfigurationChanged(newConfig);
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A scale such as 1.3 is replaced by a default Configuration, so text is back at 1.0;
        // setToDefaults resets every field of newConfig, not only fontScale.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认值
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
    private void restart() {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // The alarm is held by AlarmManager, so it outlives the process killed on the next line
        // and relaunches the app about 1000 ms later.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onCreate() {
        super.onCreate();

     // Returns early when BaseApp's isMainProcess is false, so none of the setup below runs there.
     if (!isMainProcess) {
            return;
        }
     // From here on, an uncaught exception on any thread that has no handler of its own leads to
     // restart().
     Thread.setDefaultUncaughtExceptionHandler(handler);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        sharedInstance=this;
        NetworkSwitchUtil.getInstance().init(this);
        SystemContext.getInstance().setAppContext(getApplicationContext());
        GlobalCache.getInstance().init(getApplicationContext());
        initEnv();
        initDevice();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }


    @Override
    protected void initStatistic() {
    }

    /**
     * Override of a BaseApp hook; here it starts NetworkManager and the LocationManager singleton.
     */
    @Override
    protected void initNetworkManager() {
        NetworkManager.initialize(getApplicationContext());
        LocationManager.getInstance().init(this);
    }

    @Override
    protected void initVideoManager() {
    }

    @Override
    protected void initDataBaseManager() {
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public void initDevice() {
        // Matches on a substring, so any model name containing CommonParam.NEW_DEVICE gets a
        // PrintTools instance.
        if (Build.MODEL.contains(CommonParam.NEW_DEVICE)) {
            printTools = new PrintTools();
        }
    }
}
