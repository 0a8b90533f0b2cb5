/*
 * Queues network checks for failed requests and runs them one at a time on a single background
 * thread. addTask takes the host from the record's URL and builds an id from the host, the
 * exception code and the current connection type. It rejects ids seen within the repeat window,
 * enqueues a NetCheckTask and starts a TaskThread if none is alive. The thread drains the queue,
 * clears its own reference, and schedules handler message 1 unless one is already pending.
 * setContext must be called before any record is accepted.
 */
package com.mivaro.statistics.tools.netcheck;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.statistics.beans.NetworkRecord;
import com.mivaro.statistics.tools.Logger2;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.upload.StatisticsUploader;

import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class TaskManager {
    /**
     * addTask rejects new records once 100 are waiting; polled tasks no longer count.
     */
    private static final int MAX_LIMIT_QUEUE = 100;
    private static TaskManager instance;

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    private final LinkedBlockingQueue<NetCheckTask> taskQueue = new LinkedBlockingQueue();
    /**
     * Maps each task id to the time it was last queued, stored as a decimal string of epoch
     * milliseconds and read back with Long.valueOf.
     */
    private final HashMap<String, String> recentTasks = new HashMap();
    private Context context;
    private TaskThread taskThread;

    public final void setContext(Context context) {
        this.context = context;
    }

    public final synchronized boolean addTask(NetworkRecord info) {
        // Returns false without queuing when no context is set, the record is null or the queue is
        // full.
        if (this.context != null && info != null && this.taskQueue.size() < MAX_LIMIT_QUEUE) {
            String url = info.getRequestHostUrl();

            String host;
            try {
                // A malformed URL, or one without a protocol, throws here and the record is
                // rejected. An empty host is rejected further down.
                host = (new URL(url)).getHost();
            } catch (Exception e) {
                Logger2.debug("task manager URL Exception..." + e.getMessage());
                return false;
            }

            if (!TextUtils.isEmpty(host)) {
                String taskId = StatisticsUploader.md5(host + info.getExceptionCode() + StatisticsService.getInstance().connectType);
                // the same host, error and network type is checked at most once per 30 minutes
                synchronized (recentTasks) {
                    String temp = (String) this.recentTasks.get(taskId);
                    if (!TextUtils.isEmpty(temp)) {
                        // Example: an id queued at time t is refused until t + 1800000 ms. At
                        // exactly that point it is accepted again and its timestamp is replaced.
                        boolean isValid = System.currentTimeMillis() - Long.valueOf(temp) >= 1800000L;
                        if (!isValid) {
                            Logger2.debug("task taskQueue repeat: " + host + " , net: " + StatisticsService.getInstance().connectType);
                            return false;
                        }
                    }
                }

                NetCheckTask netCheckTask = new NetCheckTask(this.context, info, host);
                netCheckTask.setTaskId(taskId);
                synchronized (taskQueue) {
                    this.taskQueue.add(netCheckTask);
                    this.recentTasks.put(taskId, String.valueOf(System.currentTimeMillis()));
                    Logger2.debug("task addTask size: " + this.taskQueue.size());
                }

                // Starts a worker if none has started or the last one has finished. addTask is
                // synchronized, so two callers cannot both start one here.
                if (this.taskThread == null || !this.taskThread.isAlive()) {
                    Logger2.debug("task manager new thread...");
                    this.taskThread = new TaskThread();
                    this.taskThread.start();
                }

                return true;
            } else {
                Logger2.debug("task manager host isEmpty...");
            }
        }

        return false;
    }

    class TaskThread extends Thread {
        @Override
        public final void run() {
            try {
                NetCheckTask task;
                synchronized (taskQueue) {
                    task = (NetCheckTask) taskQueue.poll();
                }

                // Tasks run sequentially on this thread, and the loop ends at the first empty
                // poll.
                while (task != null) {
                    Logger2.debug("task Thread run size: " + taskQueue.size());
                    task.run();

                    synchronized (taskQueue) {
                        task = (NetCheckTask) taskQueue.poll();
                    }
                }
            } catch (Exception e) {
                Logger2.error("NetCheckService TaskThread run failure, " + e.getMessage());
            }

            // Clearing the reference lets the next addTask start a new thread. Message 1 is sent
            // with a 180000 ms (three minute) delay, and only when none is pending, so finishing
            // threads do not stack messages.
            taskThread = null;
            Logger2.debug("task Thread complete...");
            if (!StatisticsService.getInstance().getHandler().hasMessages(1)) {
                StatisticsService.getInstance().getHandler().sendEmptyMessageDelayed(1, 180000L);
                Logger2.debug("send message to handler...");
            }

        }
    }
}
