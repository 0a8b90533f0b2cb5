/*
 * Holds the details of one log file that is waiting to be packaged and sent, and turns them into a
 * JSON string and back so they can be stored as text. A record is usually built with the
 * five-argument constructor. Once packaging is done, its zip path and package info are filled in
 * through setters. It is then written out with toJson and rebuilt later with fromJson. toString
 * writes the same JSON without logZipPath, so only toJson keeps the zip path. Both writers log the
 * full JSON at info level on every call.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志文件相关信息的数据类
 */
public final class LogFileData {
    private String logTime;// 记录时间
    private String logPath;// 日志文件路径
    private String logZipPath;//zip日志文件路径
    private String packageInfo;// 打包后的信息
    private boolean isSendImmediately = false;// 是否立马发送
    private boolean isDeleteLogSourceFile = false;//是否要删除日志源文件
    private boolean isStructured = false;//是否是结构化日志

    public LogFileData() {
        super();
    }

    /**
     * Zip path and package info start as null because they are only known after packaging;
     * setLogZipPath and setPackageInfo fill them in later.
     */
    public LogFileData(String logTime, String logPath, boolean isSendImmediately, boolean isDeleteLogSourceFile, boolean isStructured) {
        this.logTime = logTime;
        this.logPath = logPath;
        this.logZipPath = null;
        this.packageInfo = null;
        this.isSendImmediately = isSendImmediately;
        this.isDeleteLogSourceFile = isDeleteLogSourceFile;
        this.isStructured = isStructured;
    }

    public final String getPackageInfo() {
        return packageInfo;
    }

    /**
     * 设置打包后的信息
     */
    public final void setPackageInfo(String packageInfo) {
        this.packageInfo = packageInfo;
    }

    public final String getLogPath() {
        return logPath;
    }

    public final void setLogZipPath(String logZipPath) {
        this.logZipPath = logZipPath;
    }

    public final boolean isSendImmediately() {
        return isSendImmediately;
    }

    public final boolean isDeleteLogSourceFile() {
        return isDeleteLogSourceFile;
    }

    /**
     * 转化为 json 格式返回
     */
    public final String toJson() {
        // org.json removes a key whose value is put as null, so unset string fields are left out
        // of the output rather than written as JSON null.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("logTime", logTime);
            jobj.put("logPath", logPath);
            jobj.put("packageInfo", packageInfo);
            jobj.put("isSendImmediately", isSendImmediately);
            jobj.put("isDeleteLogSourceFile", isDeleteLogSourceFile);
            jobj.put("isStructured", isStructured);
            jobj.put("logZipPath", logZipPath);
        } catch (JSONException e) {
            Logger2.error("Bean2Json LogFileData error:", e);
        }

        // If a put fails, the error is only logged, and the keys added before the failure are
        // still returned.
        String jsonStr = jobj.toString();
        Logger2.info("Bean2Json LogFileData:" + jsonStr);
        return jsonStr;
    }

    /**
     * 把 json 串转换为对象
     *
     * @return LogFileData
     */
    public  static LogFileData fromJson(String jsonStr) {
        LogFileData logFileData = null;
        // A null or empty input skips parsing and returns null. Malformed JSON makes the
        // JSONObject constructor throw before the object is created, so that case also returns
        // null after logging.
        if (TextUtils.isEmpty(jsonStr)) {
        } else {
            Logger2.info("parser2Bean LogFileData:" + jsonStr);
            try {
                JSONObject jobj = new JSONObject(jsonStr);
                logFileData = new LogFileData();
                // optString and optBoolean fall back to an empty string and false for missing
                // keys. A string field that was null when toJson wrote it therefore comes back as
                // an empty string, not null.
                logFileData.logTime = jobj.optString("logTime");
                logFileData.logPath = jobj.optString("logPath");
                logFileData.setPackageInfo(jobj.optString("packageInfo"));
                logFileData.isSendImmediately = jobj.optBoolean("isSendImmediately");
                logFileData.isDeleteLogSourceFile = jobj.optBoolean("isDeleteLogSourceFile");
                logFileData.isStructured = jobj.optBoolean("isStructured");
                logFileData.logZipPath = jobj.optString("logZipPath");
            } catch (JSONException e) {
                Logger2.error("解析uploadLogInfo json成LogFileData对像出错.", e);
            }
        }
        return logFileData;
    }

    public final String getLogZipPath() {
        return logZipPath;
    }

    @Override
    public final String toString() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("logTime", logTime);
            jobj.put("logPath", logPath);
            jobj.put("packageInfo", packageInfo);
            jobj.put("isSendImmediately", isSendImmediately);
            jobj.put("isDeleteLogSourceFile", isDeleteLogSourceFile);
            jobj.put("isStructured", isStructured);
        } catch (JSONException e) {
            Logger2.error("Bean2Json LogFileData error:", e);
        }

        String jsonStr = jobj.toString();
        Logger2.info("Bean2Json LogFileData:" + jsonStr);
        return jsonStr;
    }
}
