package com.syrovia.common;

/**
 * 带数值的枚举，解析数字时按 value() 匹配
 */
public interface ValueEnum {
    int value();
}
