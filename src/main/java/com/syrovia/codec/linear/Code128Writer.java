package com.syrovia.codec.linear;

import com.syrovia.codec.BarcodeFormat;

public final class Code128Writer extends LinearWriter {
    public Code128Writer() {
        super(BarcodeFormat.CODE_128, new com.google.zxing.oned.Code128Writer());
    }
}
