/*
 * Native crash capture setup. The crash directory lives under the app's files dir and is created
 * if missing, and its absolute path is passed to the native registration.
 */
package com.mivaro.statistics.funtion;

import android.content.Context;

import java.io.File;

/**
 * native崩溃捕获：本地库CloudytraceNativeCrash把崩溃日志写入getNativeDirectoryName目录，
 * 下次启动时由NativeCrashReporter上报
 */
public final class NativeCrashHandler {

    public static String getNativeDirectoryName(Context context) {
        // Example: a files dir of /data/x/files gives /data/x/files/cloudytrace_native_crash.
        return context.getFilesDir().getAbsolutePath() + File.separator + "cloudytrace_native_crash";
    }

    /**
     * 须在加载本地库之后调用
     */
    public final void registerForNativeCrash(Context context) {
        File directory = new File(getNativeDirectoryName(context));
        // mkdirs returns false when the directory already exists; the path is registered either
        // way.
        directory.mkdirs();
        nativeRegister(directory.getAbsolutePath());
    }

    private native void nativeRegister(String directory);
}
