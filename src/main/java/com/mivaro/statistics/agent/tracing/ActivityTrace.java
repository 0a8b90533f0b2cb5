package com.mivaro.statistics.agent.tracing;

/**
 * 当前线程的采集上下文，由TraceMachine保存在ThreadLocal中
 */
class ActivityTrace {
    /**
     * 开始采集的时间
     */
    long enterTime;
    /**
     * 本线程各Trace使用的关键字
     */
    String key;
    /**
     * 采集名称
     */
    String name;
    /**
     * 当前进行中的Trace
     */
    Trace trace;
}
