package com.syrovia.codec.linear;

import com.google.zxing.oned.OneDimensionalCodeWriter;
import com.google.zxing.oned.UPCEWriter;
import com.syrovia.codec.BarcodeFormat;

/**
 * UPC/EAN 系列条码写入器
 */
public abstract class UpcEanWriter extends LinearWriter {
    UpcEanWriter(BarcodeFormat format, OneDimensionalCodeWriter writer) {
        super(format, writer);
    }

    public static final class UpcEWriter extends UpcEanWriter {
        public UpcEWriter() {
            super(BarcodeFormat.UPC_E, new UPCEWriter());
        }
    }
}
