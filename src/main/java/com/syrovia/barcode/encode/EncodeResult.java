package com.syrovia.barcode.encode;

import com.syrovia.codec.common.BitMatrix;

/**
 * 编码结果：编码请求，条码在矩阵中的位置和大小，以及条码矩阵（编码失败时为 null）
 */
public class EncodeResult {
    public final BaseEncoder.EncodeRequest request;
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final BitMatrix matrix;

    public EncodeResult(BaseEncoder.EncodeRequest request, int left, int top, int width, int height, BitMatrix matrix) {
        this.request = request;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.matrix = matrix;
    }
}
