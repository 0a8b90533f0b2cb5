/*
 * Lenient parsing of strings to long.
 */
package com.rennotec.manager.modulepublic.utils;

/**
 * 数字转换
 */
public class MathUtils {

    /**
     * 字符串转 long，不是数字时返回 0
     */
    public static long str2long(String str) {
        try {
            // Null input fails at trim and is caught, so it also gives 0.
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
