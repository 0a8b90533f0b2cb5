package com.syrovia.codec.common;

/**
 * 二维位矩阵，由 zxing 的 BitMatrix 实现
 */
public final class BitMatrix {
    private final com.google.zxing.common.BitMatrix matrix;

    public BitMatrix(int width, int height) {
        this.matrix = new com.google.zxing.common.BitMatrix(width, height);
    }

    public int getWidth() {
        return matrix.getWidth();
    }

    public int getHeight() {
        return matrix.getHeight();
    }

    public boolean get(int x, int y) {
        return matrix.get(x, y);
    }

    public void setRegion(int left, int top, int width, int height) {
        matrix.setRegion(left, top, width, height);
    }
}
