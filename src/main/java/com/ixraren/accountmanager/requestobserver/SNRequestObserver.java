/*
 * Single-method callback through which an account request task reports its outcome.
 */
package com.ixraren.accountmanager.requestobserver;

import org.json.JSONObject;

/**
 * 账号请求的结果；json为null表示请求失败，errorCode为操作类型或错误码
 */
public interface SNRequestObserver {

	void dealWithRequestResult(JSONObject json, int errorCode);
}
