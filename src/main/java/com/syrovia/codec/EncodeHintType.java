package com.syrovia.codec;

/**
 * 编码参数类型，与 zxing 的同名参数一一对应
 */
public enum EncodeHintType {
    MARGIN, CHARACTER_SET
}
