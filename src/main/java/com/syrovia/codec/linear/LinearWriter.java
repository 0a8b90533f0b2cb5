package com.syrovia.codec.linear;

import com.google.zxing.oned.OneDimensionalCodeWriter;
import com.syrovia.barcode.encode.BaseEncoder.EncodeRequest;
import com.syrovia.codec.BarcodeFormat;

/**
 * 线性条码写入器：把编码内容转为逐模块的黑白数据（true 为条）
 */
public abstract class LinearWriter {
    private final BarcodeFormat format;
    private final OneDimensionalCodeWriter writer;

    protected LinearWriter(BarcodeFormat format, OneDimensionalCodeWriter writer) {
        this.format = format;
        this.writer = writer;
    }

    /**
     * 构造本格式的编码请求
     */
    public EncodeRequest createRequest(String contents) {
        return new EncodeRequest(format, contents);
    }

    /**
     * 编码，内容不符合本格式时抛出 IllegalArgumentException
     */
    public boolean[] encode(String contents) {
        return writer.encode(contents);
    }
}
