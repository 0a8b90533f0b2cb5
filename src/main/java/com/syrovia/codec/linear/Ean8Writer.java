package com.syrovia.codec.linear;

import com.google.zxing.oned.EAN8Writer;
import com.syrovia.codec.BarcodeFormat;

public final class Ean8Writer extends UpcEanWriter {
    public Ean8Writer() {
        super(BarcodeFormat.EAN_8, new EAN8Writer());
    }
}
