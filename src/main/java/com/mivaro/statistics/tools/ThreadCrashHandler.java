/*
 * Uncaught-exception handler that logs only the thread name and exception text through
 * Logger2.error. Nothing is printed while logging is disabled.
 */
package com.mivaro.statistics.tools;

/**
 * SDK后台线程的未捕获异常只记录日志，不影响应用
 */
final class ThreadCrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        Logger2.error(thread.getName() + " crashed: " + e);
    }
}
