/*
 * Fills its public fields from the log server's JSON reply and returns itself, so parsing can be
 * chained after construction.
 */
package com.zalnera.log;

import com.zalnera.videoplayer.utils.LogUtils;

import org.json.JSONObject;

/**
 * 日志服务器对上报请求的应答(json)：result 是否受理, updump 是否要上传文件,
 * uptype 上传方式(2 为multipart上传到upurl)
 */
public class CrashUpModel {

	public boolean result;
	public boolean updump;
	public int uptype;
	public String upurl;

	/** 解析失败时result为false */
	public CrashUpModel getCrashUpModel(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			result = obj.optBoolean("result");
			updump = obj.optBoolean("updump");
			uptype = obj.optInt("uptype");
			// The null fallback leaves upurl null, not empty, when the key is absent. Fields set
			// before a parse error keep their values.
			upurl = obj.optString("upurl", null);
		} catch (Exception e) {
			LogUtils.error("crash up model " + e);
			result = false;
		}
		return this;
	}
}
