/*
 * Holds the app Context and the latest server time in a singleton built on first getInstance
 * through a holder class, whose JVM class initialization makes creation thread-safe.
 */
package com.rennotec.manager.modulepublic.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public class SystemContext {

    private Context appContext;
    /**
     * Milliseconds; 0 until setCurrentServerTime is called.
     */
    private long currentServerTime;

    // 静态内部类,缓冲机制,无需加锁。
    private static class SingletonInstance {
        private static final SystemContext INSTANCE = new SystemContext();
    }

    private SystemContext() {
    }

    public static SystemContext getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public long getCurrentServerTime() {
        return currentServerTime;
    }

    public void setAppContext(@NonNull Context appContext) {
        this.appContext = appContext;
    }

    public void setCurrentServerTime(long currentServerTime) {
        // Takes seconds and stores milliseconds, so 1700 becomes 1700000.
        this.currentServerTime = TimeUnit.SECONDS.toMillis(currentServerTime);
    }
}
