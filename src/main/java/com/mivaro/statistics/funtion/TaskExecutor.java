/*
 * Thread pool with no resident threads: all workers are created on demand and end once they have
 * been idle for keepAlive.
 */
package com.mivaro.statistics.funtion;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SDK任务线程池：没有常驻线程，最多maxThreads个线程，空闲keepAlive后结束
 */
public final class TaskExecutor extends ThreadPoolExecutor {

    public TaskExecutor(int maxThreads, long keepAlive, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        // With zero core threads, ThreadPoolExecutor adds workers beyond the first only when
        // workQueue refuses a task, never above maxThreads.
        super(0, maxThreads, keepAlive, unit, workQueue);
    }
}
