package com.syrovia.codec.linear;

import com.google.zxing.oned.CodaBarWriter;
import com.syrovia.codec.BarcodeFormat;

public final class CodabarWriter extends LinearWriter {
    public CodabarWriter() {
        super(BarcodeFormat.CODABAR, new CodaBarWriter());
    }
}
