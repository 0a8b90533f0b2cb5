/*
 * Defines the callback that receives the integer result of a log-file upload attempt, along with a
 * default listener that only logs that integer. The enum pairs each known outcome code with a
 * short message, which getCode and getMsg expose.
 */
package com.mivaro.statistics;

import com.mivaro.statistics.tools.Logger2;

/**
 * 日志文件上传结果回调
 */
public interface CloudytraceLogFileUploadListener {

    void getUploadLogFileResult(int resultCode);

    /**
     * 默认初始化一个日志上传结果回调处理
     */
    class CloudytraceSimpleLogFileUploadListener implements CloudytraceLogFileUploadListener {

        @Override
        public void getUploadLogFileResult(int resultCode) {
            // Logs only the raw integer, without looking up the matching enum message.
            Logger2.logInfo("日志上传结果回调：" + resultCode);
        }
    }

    /**
     * 0 ： 成功
     * 1 ： 压缩文件成功
     * 2 ： 当前环境不符合上传条件
     * 10x ：错误返回
     * 101 ： 目录为空
     * 102 ： 文件不存在
     * 103 ： 文件过大
     * 20x ：错误返回
     * 201 ： 压缩失败
     * 202 ： 压缩文件过大
     * 203 ： pageInfo写入失败
     * 204 ： 删除失败
     */
    enum UploadLogFileResult {
        SUCCESS(0, "上传成功"),
        ZIP_SUCCESS(1, "压缩成功"),
        UPLOAD_IT_LATER(2, "当前环境不符合上传条件"),
        /**
         * The 10x codes report problems with the source directory or file, and the 20x codes
         * report failures in compressing, writing or deleting.
         */
        EMPTY_DIRECTORY(101, "目录为空"),
        FILE_NO_EXIST(102, "文件不存在"),
        LOG_FILE_TOO_LARGE(103, "文件过大"),
        ZIP_FAILED(201, "压缩失败"),
        ZIP_TOO_LARGE(202, "压缩文件过大"),
        PACKAGE_WRITE_FAILED(203, "pageInfo写入失败"),
        DELETE_FAILED(204, "删除失败");

        /**
         * The code is fixed per constant and never changes after construction.
         */
        private int code;
        private String msg;

        UploadLogFileResult(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public final int getCode() {
            return code;
        }

        public final String getMsg() {
            return msg;
        }
    }

}
