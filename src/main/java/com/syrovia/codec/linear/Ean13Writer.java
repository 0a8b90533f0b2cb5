package com.syrovia.codec.linear;

import com.google.zxing.oned.EAN13Writer;
import com.syrovia.codec.BarcodeFormat;

public class Ean13Writer extends UpcEanWriter {
    public Ean13Writer() {
        this(BarcodeFormat.EAN_13);
    }

    Ean13Writer(BarcodeFormat format) {
        super(format, new EAN13Writer());
    }

    /**
     * ISBN 条码即 978/979 开头的 EAN-13
     */
    public static final class IsbnWriter extends Ean13Writer {
        public IsbnWriter() {
            super(BarcodeFormat.ISBN);
        }
    }
}
