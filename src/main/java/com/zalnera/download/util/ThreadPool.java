/*
 * Runs submitted Runnables on one shared fixed pool of ten threads, created when the class loads.
 * add queues work and logs any submit failure. shutdown interrupts running tasks and ends the pool
 * for good, so later add calls are rejected and only logged.
 */
package com.zalnera.download.util;

import com.zalnera.videoplayer.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool{

    private static final String CLASSTAG = ThreadPool.class.getSimpleName();
    private static final int POOL_SIZE = 10;

    private static ExecutorService executorService = Executors.newFixedThreadPool(POOL_SIZE);

    private ThreadPool(){

    }

    public static void add(Runnable task){
        try{
            executorService.submit(task);
        }catch(Exception e){
        	LogUtils.error(CLASSTAG + e.getMessage());
        }
    }

    public static void shutdown(){
        executorService.shutdownNow();
    }
}
