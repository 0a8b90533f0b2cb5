/*
 * Formats log text; with no arguments the message is returned unformatted, so a lone % in it
 * raises no error.
 */
package com.mivaro.baseui.log;

/**
 * 日志内容格式化
 */
public class PLogger {

    /**
     * 按 String.format 拼出日志内容；格式不符时原样返回 msg
     */
    public static String buildMessage(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }
}
