package com.syrovia.common;

public final class HexUtils {
    /**
     * 两位大写十六进制，withPrefix 时带 "0x"
     */
    public static String toHexString(byte b, boolean withPrefix) {
        return (withPrefix ? "0x" : "") + String.format("%02X", b & 0xFF);
    }
}
