package com.syrovia.common;

import android.app.ActivityThread;
import android.content.Context;

/**
 * 应用上下文
 */
public final class AppContext {
    /**
     * 当前应用，进程中尚无应用时为 null
     */
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
