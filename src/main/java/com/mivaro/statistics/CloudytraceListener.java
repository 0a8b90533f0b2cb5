/*
 * Defines the callback that reports the outcome of fetching custom sampling rates, along with an
 * enum of result codes. It also supplies a default listener that only writes the outcome to the
 * debug log.
 */
package com.mivaro.statistics;

import com.mivaro.statistics.tools.Logger2;

/**
 * 获取自定义采样率结果回调
 */
public interface CloudytraceListener {

    void getCustomSamplineRule(int resultCode, String method, boolean samplineRule, boolean urgent);

    enum CloudytraceListenerResult {
        /**
         * 服务端请求
         */
        SUCCESS(0),
        /**
         * 本地之前保存
         */
        FAILED(1);

        private int code;

        CloudytraceListenerResult(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }

    /**
     * 默认初始化一个采样率获取回调处理
     */
    class CloudytraceSimpleListener implements CloudytraceListener {

        @Override
        public void getCustomSamplineRule(int resultCode, String method, boolean samplineRule, boolean urgent) {
            // Code 1 (FAILED) is reported as locally saved values, and any other code is treated
            // as a server request, so SUCCESS(0) logs as a server request.
            Logger2.logDebug("采样率获取回调结果： resultCode " + resultCode + " ---->" + (resultCode == 1 ? "本地之前保存" : "服务端请求") + " 日志急时采样率:" + urgent + " 非急时采样率：" + samplineRule);
        }
    }

}
