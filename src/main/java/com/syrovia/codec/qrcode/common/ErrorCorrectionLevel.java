package com.syrovia.codec.qrcode.common;

/**
 * 二维码纠错等级，与 zxing 的同名等级一一对应
 */
public enum ErrorCorrectionLevel {
    L
}
