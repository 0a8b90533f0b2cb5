/*
 * Seven phase markers: start/end pairs for the request, JSON parsing and view rendering, plus
 * moduleEnd closing the module.
 */
package com.mivaro.statistics.agent.outenum;

/**
 * 模块采集的阶段：请求、解析、渲染的开始与结束，以及模块结束
 */
public enum ModuleDataType {
    httpStart, httpEnd, jsonStart, jsonEnd, viewStart, viewEnd, moduleEnd
}
