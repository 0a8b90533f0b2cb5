/*
 * Measures how many Choreographer frames arrive in each window of about one second and reports
 * qualifying windows to the statistics service. start() posts a frame callback once, guarded by
 * initFlag. On each frame, CallbackImpl sets initFlag and calls dealFrame, which reposts the
 * callback and counts frames until 1000 ms have passed. At the end of a window, dealFrame checks
 * the count against the configured limit and a 10-second throttle, then submits an AdrAddTask that
 * passes the window length, frame count and page trace to TraceMachine.syncAdrData. stop(), or the
 * service reporting isFirstResume, removes the callback and clears initFlag so a later start() can
 * post again.
 */
package com.mivaro.statistics.agent.fps;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Choreographer;

import com.mivaro.statistics.agent.tracing.TraceMachine;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.Logger2;

/**
 * 基于Android Choreographer报帧机制，检测APP是否卡顿
 *
 */

public final class CloudytraceFpsStateMonitor {
    /**
     * Created lazily on the first getInstance() call and shared by every caller afterwards.
     */
    private static CloudytraceFpsStateMonitor instance = null;

    /**
     * Stays null unless SDK_INT is above JELLY_BEAN, and start() then returns before touching it.
     */
    private Choreographer cgrapher = null;

    /**
     * Wall-clock start of the current counting window, in milliseconds.
     */
    private long lastTime = 0;
    /**
     * Frames seen in the current window; it is reset to 0 whenever a window closes.
     */
    private long curSm = 0;
    /**
     * True while a frame callback is posted, so initChoreographer never posts a second one.
     */
    private boolean initFlag = false;
    private Choreographer.FrameCallback callback = null;
    /**
     * Time of the last submitted task, starting at 0 so the first valid window is never throttled.
     */
    private long lastAddTimeStamp = 0;

    protected CloudytraceFpsStateMonitor() {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
            cgrapher = Choreographer.getInstance();
        }
    }

    public static CloudytraceFpsStateMonitor getInstance() {
        if (instance == null) {
            instance = new CloudytraceFpsStateMonitor();
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initChoreographer() {
        // The sampling check comes first, so nothing is posted when collection is switched off.
        boolean isNeedCollectAdrState = StatisticsUtils.needCollectAdrData();
        if (!isNeedCollectAdrState) {
            Logger2.warn("未获取到采样率，或者服务端下发停用卡顿检测");
            return;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Logger2.warn("手机版本太低 " + android.os.Build.VERSION.SDK_INT + "，无法获取帧信息.");
            return;
        }

        // 初始化Choreographer运行机制
        if (!initFlag) {
            initFlag = true;

            if (callback == null) {
                callback = new CallbackImpl(this);
            }
            // Starts a fresh window at the moment of the first post.
            curSm = 0;
            lastTime = System.currentTimeMillis();
            // Only the first post happens here; every later frame reposts the callback inside
            // dealFrame.
            cgrapher.postFrameCallback(callback);
        }

    }

    /**
     * Static setter that returns the value it was given; used by the callback, stop() and
     * dealFrame.
     */
    public static boolean setInitFlag(CloudytraceFpsStateMonitor monitor, boolean initFlag) {
        monitor.initFlag = initFlag;
        return initFlag;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void dealFrame(long curFrameTimeNanos) {
        // API 16 以上支持
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        // Reposting first keeps a callback on every frame, including the early return that counts
        // frames.
        cgrapher.postFrameCallback(callback);
        if (StatisticsService.getInstance().isFirstResume()) {
            // Removes the callback just posted and clears initFlag, which ends the chain until
            // start() runs again.
            cgrapher.removeFrameCallback(callback);
            setInitFlag(this, false);
            return;
        }

        long nowTime = System.currentTimeMillis();

        // True means the window is still open. For example, with lastTime 5000 a frame at 5400
        // only increments curSm, and a frame at 6010 closes the window.
        boolean spend1s = (nowTime - lastTime) < 1000;
        if (spend1s) {
            curSm++;
            return;
        }

        // 采到值
        int maxSm = StatisticsService.getInstance().getSettings().getAdrFramesLatency();
        // A window is discarded when it has no frames or at least maxSm frames. For example, with
        // maxSm 40 a count of 58 is rejected and a count of 30 is kept.
        boolean illegalSm = !(curSm > 0) || curSm >= maxSm; // 无效值超过maxSm

        if (!illegalSm) {
            Logger2.info("nowTime - lastTime = " + (nowTime - lastTime) + ", curSm = " + curSm);
        }
        // 距上次添加不足10秒则不添加
        boolean overflow = (nowTime - this.lastAddTimeStamp) < 10000;
        if (!illegalSm && !overflow) {
            // 判断是否需要采集卡顿数据
            boolean isNeedCollectAdr = StatisticsUtils.needCollectAdrData();
            if (!isNeedCollectAdr) {
                // Removes the callback dealFrame just reposted and returns without resetting the
                // window.
                stop();
                return;
            }
            // 提交添加任务
            StatisticsService.getInstance().submitTask(new AdrAddTask(nowTime - lastTime, curSm));
            lastAddTimeStamp = nowTime;
        }
        // The window resets whether or not anything was submitted.
        curSm = 0;
        lastTime = System.currentTimeMillis();
    }


    public final void start() {
        try {
            if (cgrapher == null) {
                Logger2.warn("无法获取卡顿信息，应用版本太低");
                return;
            }
            // Any exception raised while posting is logged here rather than thrown to the caller.
            initChoreographer();
        } catch (Exception e) {
            Logger2.error("start adrCheck failure, " + e.getMessage());
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void stop() {
        try {
            if (cgrapher != null) {
                // Also removes a callback that was never posted, in which case callback may still
                // be null.
                cgrapher.removeFrameCallback(callback);
            }
            setInitFlag(this, false);
        } catch (Exception e) {
            Logger2.error("stop adrCheck failure, " + e.getMessage());
        }
    }

    /**
     * Carries one window's elapsed time and frame count to be run by the statistics service.
     */
    class AdrAddTask implements Runnable {

        long spendTime = 0;
        long smValue = 0;

        AdrAddTask(long time, long sm) {
            this.spendTime = time;
            this.smValue = sm;
        }

        @Override
        public void run() {

            try {
                // Expects the first element to be the page trace and the second the top page name;
                // any exception, such as a shorter array, is swallowed.
                final String[] pages = StatisticsService.getInstance().getPageTrace();
                TraceMachine.syncAdrData(spendTime, pages[0], pages[1],smValue);
                Logger2.info("已添加卡顿数据到队列");
            } catch (Exception e) {
                // 忽略异常
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    class CallbackImpl implements Choreographer.FrameCallback {

        final CloudytraceFpsStateMonitor monitor;

        CallbackImpl(CloudytraceFpsStateMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            // Keeps the init flag set on each frame so that a later start() does not post a second
            // callback; dealFrame has already posted the next callback.
            CloudytraceFpsStateMonitor.setInitFlag(monitor, true);
            // The frame time is forwarded, but dealFrame measures windows with
            // System.currentTimeMillis().
            monitor.dealFrame(frameTimeNanos);
        }
    }
}
