/*
 * Two launch kinds, cold and hot.
 */
package com.mivaro.statistics.agent.outenum;

/**
 * 应用启动类型：冷启动、热启动
 */
public enum AppLaunchType {
    COLD, HOT
}
