/*
 * One-method listener that receives a SystemInfo sample.
 */
package com.ixraren.measure.system;

/**
 * 系统状态(CPU、内存、电量、信号、流量)每次采集后的回调
 */
public interface Callback {

    void onCall(SystemInfo info);
}
