/*
 * Six method names that page scripts can send through prompt().
 */
package com.mivaro.statistics.beans;

/**
 * 页面脚本经prompt()调用桥接对象时使用的方法名
 */
public enum JsBridgeMethod {
    onPushPageData, onPushResData, onSaveResult, onCollectJsError, logDebug, onPushAjaxData
}
