/*
 * Base Application that records the application context. Only in the main process does it run the
 * four abstract init steps in a fixed order: statistics, network, video, then database.
 */
package com.rennotec.newlogin.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.util.List;

/**
 * Application 基类：记下 mContext 和是否主进程；主进程里依次调用各模块的初始化
 */
public abstract class BaseApp extends Application {

    protected Context mContext;
    /**
     * 推送等服务的子进程也会创建 Application，只有主进程为 true
     */
    protected boolean isMainProcess;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        String processName = getProcessName(this);
        // A null process name counts as main, so init still runs when the lookup fails; a process
        // whose name differs from the package name, such as one set with android:process, skips
        // it.
        isMainProcess = processName == null || processName.equals(getPackageName());
        if (isMainProcess) {
            initStatistic();
            initNetworkManager();
            initVideoManager();
            initDataBaseManager();
        }
    }

    /**
     * Finds this process's name by matching its pid in the running process list; returns null when
     * the list is null or has no match.
     */
    private static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    protected abstract void initStatistic();

    protected abstract void initNetworkManager();

    protected abstract void initVideoManager();

    protected abstract void initDataBaseManager();
}
