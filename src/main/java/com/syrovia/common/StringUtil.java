package com.syrovia.common;

public final class StringUtil {
    /**
     * "true"/"false"（不分大小写，忽略首尾空白）解析为对应值，其它（包括 null）返回 def
     */
    public static boolean parseBoolean(String s, boolean def) {
        if (s != null) {
            s = s.trim();
            if ("true".equalsIgnoreCase(s)) {
                return true;
            } else if ("false".equalsIgnoreCase(s)) {
                return false;
            }
        }
        return def;
    }
}
