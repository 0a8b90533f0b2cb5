package com.syrovia.codec.linear;

import com.google.zxing.oned.EAN13Writer;
import com.syrovia.codec.BarcodeFormat;

/**
 * UPC-A 即首位为 0 的 EAN-13
 */
public final class UpcAWriter extends UpcEanWriter {
    public UpcAWriter() {
        super(BarcodeFormat.UPC_A, new EAN13Writer());
    }

    @Override
    public boolean[] encode(String contents) {
        return super.encode("0" + contents);
    }
}
