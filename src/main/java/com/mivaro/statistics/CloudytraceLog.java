/*
 * Keeps one process-wide queue of recent user log lines, created with capacity 50 and shared
 * through getUserLog.
 */
package com.mivaro.statistics;

import com.mivaro.statistics.tools.BoundedQueue;

/**
 * 用户日志：最近的日志行随崩溃数据一起上报
 */
public final class CloudytraceLog {
    private static final BoundedQueue<String> userLog = new BoundedQueue<String>(50);

    public static BoundedQueue<String> getUserLog() {
        return userLog;
    }
}
