package com.syrovia.codec.qrcode.encoder;

/**
 * 二维码模块矩阵，1 为黑色模块
 */
public final class ByteMatrix {
    private final com.google.zxing.qrcode.encoder.ByteMatrix matrix;

    ByteMatrix(com.google.zxing.qrcode.encoder.ByteMatrix matrix) {
        this.matrix = matrix;
    }

    public int getWidth() {
        return matrix.getWidth();
    }

    public int getHeight() {
        return matrix.getHeight();
    }

    public byte get(int x, int y) {
        return matrix.get(x, y);
    }
}
