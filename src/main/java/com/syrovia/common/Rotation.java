package com.syrovia.common;

/**
 * 顺时针旋转角度
 */
public enum Rotation {
    Rotation_0(0), Rotation_90(90), Rotation_180(180), Rotation_270(270);

    private final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }

    public int getDegrees() {
        return degrees;
    }
}
