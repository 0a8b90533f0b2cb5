package com.syrovia.common;

import android.util.Log;

/**
 * 按名称输出到 android.util.Log 的日志
 */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public boolean isDebugEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    /**
     * 有参数时 format 按 String.format 格式化
     */
    public void info(String format, Object... args) {
        Log.i(tag, args.length > 0 ? String.format(format, args) : format);
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }
}
