package com.syrovia.common;

public final class ByteArrayUtils {
    /**
     * 以空格分隔的十六进制，如 "7F 01 02"
     */
    public static String toHexString(byte[] bytes, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(HexUtils.toHexString(bytes[i], false));
        }
        return sb.toString();
    }
}
