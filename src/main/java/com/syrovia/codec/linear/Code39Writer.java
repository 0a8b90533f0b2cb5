package com.syrovia.codec.linear;

import com.syrovia.codec.BarcodeFormat;

/**
 * Code 39；zxing 的写入器遇到基本字符集以外的字符时自动使用全 ASCII（扩展）编码。
 */
public class Code39Writer extends LinearWriter {
    public Code39Writer() {
        this(BarcodeFormat.CODE_39);
    }

    Code39Writer(BarcodeFormat format) {
        super(format, new com.google.zxing.oned.Code39Writer());
    }

    public static final class ExtendedCode39Writer extends Code39Writer {
        public ExtendedCode39Writer() {
            super(BarcodeFormat.ECODE_39);
        }
    }

    public static final class Code93Writer extends LinearWriter {
        public Code93Writer() {
            super(BarcodeFormat.CODE_93, new com.google.zxing.oned.Code93Writer());
        }
    }
}
