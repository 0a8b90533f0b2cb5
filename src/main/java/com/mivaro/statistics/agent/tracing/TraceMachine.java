/*
 * Collects method timings and frame reports into two static lists. When sampling allows,
 * startTracing binds an ActivityTrace carrying a key and a name to the calling thread. enterMethod
 * builds a Trace stamped with the start time and that key, and the three-argument overload stores
 * it in the thread's context. exitMethod stamps the end time and appends the Trace to mTraceList
 * only when its duration exceeds the slow-method threshold, and unloadTraceContext clears the
 * thread's context. syncAdrData builds an AdrData with all thread stacks and page info, appends it
 * to mAdrList, and signals the service handler once more than ten entries exist.
 */
package com.mivaro.statistics.agent.tracing;

import android.text.TextUtils;

import com.mivaro.statistics.beans.AdrData;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.StatisticsService;
import com.mivaro.statistics.tools.StatisticsUtils;
import com.mivaro.statistics.tools.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建TraceData：通过ThreadLocal保存ActivityTrace上下文，记录方法调用的耗时
 * <p>
 * exitMethod()生成的Trace对象数据会加入到 {@link #mTraceList} 下
 */
public class TraceMachine {

    /**
     * Public static list shared by all threads; both exitMethod overloads append to it under the
     * TraceMachine class lock.
     */
    public static List<Trace> mTraceList = new ArrayList<Trace>();
    /**
     * syncAdrData appends to this list while holding both the class lock and the
     * SNInstrumentation.mHttpInfoList lock.
     */
    public static List<AdrData> mAdrList = new ArrayList<AdrData>();

    /*
     * Activty Trace ThreadLocal上下文
     */
    private static ThreadLocal<ActivityTrace> traceThreadLocal = new ThreadLocal<ActivityTrace>();

    /**
     * The constructor ignores its argument and sets no state.
     */
    protected TraceMachine(Trace endActivityTrace) {

    }

    public static Trace enterMethod(final String methodNameWithClassName) {
        return enterMethod(methodNameWithClassName, null);
    }

    /**
     * 获取方法执行的Trace : 其中参数methodName的组成格式： <font color='#FF00FF'>类名#方法名</font>
     *
     * 记录方法调用开始的时间戳
     *
     * @param methodNameWithClassName
     * @param extractKeyList 未使用
     * @return 当前线程没有ActivityTrace时返回null
     */
    @Deprecated
    public static Trace enterMethod(final String methodNameWithClassName, final ArrayList<String> extractKeyList) {
        Logger2.info("[enterMethod] method = " +methodNameWithClassName);
        // A context exists only after startTracing has run on this same thread, so any other
        // thread gets null here.
        ActivityTrace activtyTrace = traceThreadLocal.get();
        if (activtyTrace == null) {
            Logger2.warn("[enterMethod] activtyTrace is null");
            return null;
        }

        final Trace trace = new Trace();
        // Splitting on '#' turns "Foo#bar" into class Foo and method bar, and "A#b#c" keeps A and
        // b. A name such as "Foo" becomes the class name and leaves the method name empty.
        final String[] mName = methodNameWithClassName.split("#");

        // The start time is stamped before the name is parsed, so parsing time counts toward the
        // measured duration.
        trace.setStartTime(System.currentTimeMillis());
        if (mName == null || mName.length < 2) {
            trace.setClzName(methodNameWithClassName);
        } else {
            trace.setClzName(mName[0]);
            trace.setMethodName(mName[1]);
        }

        // The key comes from the thread's context, which startTracing fills with the encrypted
        // device id.
        trace.setKey(activtyTrace.key);

        return trace;
    }

    /**
     * 记录方法调用开始的时间戳，并将生成的Trace保存到当前线程的ActivityTrace中
     *
     * @param trace 未使用
     * @param methodNameWithClassName
     * @param extractKeyList 未使用
     */
    public static synchronized void enterMethod(final Trace trace, final String methodNameWithClassName, final ArrayList<String> extractKeyList) {
        final Trace methodTrace = TraceMachine.enterMethod(methodNameWithClassName, extractKeyList);
        if (methodTrace != null && traceThreadLocal.get() != null) {
            // Replaces any earlier trace in the context, so with nested calls only the most
            // recently entered method is ended by exitMethod().
            traceThreadLocal.get().trace = methodTrace;
        }
    }


    /**
     * 方法调用的结束时间，耗时超过阈值时将当前线程ActivityTrace中的Trace加入mTraceList
     */
    public static synchronized void exitMethod() {
        final ActivityTrace activtyTrace = traceThreadLocal.get();
        if (activtyTrace == null) {
            Logger2.warn("[exitMethod] activtyTrace is null");
            return;
        }

        Trace trace = activtyTrace.trace;
        if (trace == null) {
            Logger2.warn("[exitMethod] trace is null");
            return;
        }

        // Without settings there is no threshold, so the method returns before setting an end time
        // and the trace stays open for a later call.
        if (StatisticsService.getInstance().getSettings() == null) {
            return;
        }

        // A second exit for the same trace finds the end time already set and stops, so this
        // overload adds each trace at most once.
        if (trace.isFinish()) {
            Logger2.warn("trace 数据已脏，忽略后续处理");
            return;
        }
        // The end time is set before the threshold test, so a trace that is too fast is still
        // marked finished and is never reconsidered.
        trace.setEndTime(System.currentTimeMillis());

        // The duration must be strictly greater than the threshold: with 300, a 250 ms call is
        // dropped and a 301 ms call is added.
        if (trace.buildSpendTime() <= StatisticsService.getInstance().getSettings().getSlowPerfLatency()) { // 不满足生成一个Trace的条件
            Logger2.warn("[exitMethod] invalid spend time");
            return;
        }

        Logger2.warn(" add trace -> " + trace);
        mTraceList.add(trace);
    }


    /**
     * 方法调用的结束时间，耗时超过阈值时将trace加入mTraceList
     *
     * @param trace
     *
     */
    @Deprecated
    public static synchronized void exitMethod(final Trace trace) {
        ActivityTrace activityTrace = traceThreadLocal.get();
        if (activityTrace == null) {
            Logger2.warn("[exitMethod] activtyTrace is null");
            return;
        }
        if (trace == null) {
            Logger2.warn("[exitMethod] trace is null");
            return;
        }
        // A trace with a zero start time cannot yield a duration and is ignored.
        if (trace.getStartTime() == 0) {
            Logger2.warn("[exitMethod] loss start time, no need to trace");
            return;
        }

        if (StatisticsService.getInstance().getSettings() == null) {
            return;
        }

        // There is no isFinish check here, so each call that passes the threshold appends the
        // trace again with its newer end time.
        trace.setEndTime(System.currentTimeMillis());

        if (trace.buildSpendTime() <= StatisticsService.getInstance().getSettings().getSlowPerfLatency()) { // 不满足生成一个Trace的条件
            Logger2.warn("[exitMethod] invalid spend time");
            return;
        }

        Logger2.warn(" add trace -> " + trace);
        mTraceList.add(trace);
    }


    /**
     * 开始采集，初始化 activtyTrace
     *
     * @param name
     */
    public static void startTracing(String name) {
        // Every overload ends up calling the three-argument version with both flags set to false.
        startTracing(name, false, false);
    }

    /**
     * 开始采集，初始化 activtyTrace
     * @param name
     * @param isMarkInvoked 未使用
     */
    public static void startTracing(String name, boolean isMarkInvoked) {
        startTracing(name, false, false);
    }

    /**
     * 开始采集，初始化 activtyTrace
     * @param name
     * @param isMarkInvoked 未使用
     * @param isFromAct     未使用
     */
    public static void startTracing(String name, boolean isMarkInvoked, boolean isFromAct) {
        try {
            // When sampling rules out collection, no context is set, so later enterMethod calls on
            // this thread return null.
            if (!StatisticsUtils.needCollectSlowPerfData()) {
                Logger2.debug("[sxm][startTracing] 采样设置为空或者不在采集范围内，不采集");
                return;
            } else {
                Logger2.debug("[sxm][startTracing] name " + name + "可以采集");
            }

            // 初始化ActivityTrace 数据上下文(ThreadLocal模式)
            final ActivityTrace activityTrace = new ActivityTrace();
            activityTrace.enterTime = System.currentTimeMillis();
            activityTrace.key = StatisticsUtils.getEncryptedDeviceId();

            activityTrace.name = name;

            // Overwrites any earlier context on this thread, discarding whatever trace it held.
            traceThreadLocal.set(activityTrace);
        } catch (Exception e) {
            Logger2.error("[sxm][startTracing] occur exception, " + e);
        }
    }


    /**
     * 添加卡顿数据到 mAdrList 中，超过10条时向Handler发送消息
     *  @param checkSpendTime 执行耗时
     *
     * @param stackTraceList
     * @param topPageName 栈顶页面名称
     * @param samplingMark 帧计数
     */
    public static synchronized void syncAdrData(long checkSpendTime, String stackTraceList, String topPageName, long samplingMark) {

        try {
            final AdrData d = new AdrData();
            d.setCheckSpendTime(checkSpendTime);
            // Captures the stacks of all threads at the moment of the call, which may run on the
            // service's worker rather than the UI thread.
            d.setStackInfo(StatisticsUtils.getAllThreadStackTraces());
            d.setPageTrace(stackTraceList);
            // Keeps the part after the first '@', so "x@Main" becomes "Main" and "a@b@c" becomes
            // "b"; a name without '@' is kept unchanged.
            if (!TextUtils.isEmpty(topPageName) && topPageName.indexOf("@") != -1) {
                String[] mName = topPageName.split("@");
                if (mName.length > 1) {
                    topPageName = mName[1];
                }
            }
            d.setTopPageName(topPageName);
            d.setSamplingMark(samplingMark);

            // refresh current data list size
            int size = mAdrList.size();
            synchronized (SNInstrumentation.mHttpInfoList) {
                mAdrList.add(d);
                size = size + 1;
            }

            // From the eleventh entry on, every call sends empty message 13 to the service
            // handler.
            if (size > 10) {
                // publish event
                StatisticsService.getInstance().getHandler().sendEmptyMessage(13);
            }
        } catch (Exception e) {
            // Any exception, such as a missing handler, is logged and swallowed, so a failure
            // never reaches the frame task.
            Logger2.error("[syncAdrData] occur exception, " + e);
        }

    }

    /**
     * The activity argument is only logged; the context is cleared only if one exists.
     */
    public static void unloadTraceContext(Object activity) {
        final ActivityTrace activtyTrace = traceThreadLocal.get();
        if (activtyTrace == null) {
            return;
        }

        Logger2.info("[unloadTraceContext] ..."+activity);
        traceThreadLocal.set(null);
    }
}
