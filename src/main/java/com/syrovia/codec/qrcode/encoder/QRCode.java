package com.syrovia.codec.qrcode.encoder;

/**
 * 二维码编码结果
 */
public final class QRCode {
    private final com.google.zxing.qrcode.encoder.QRCode code;

    QRCode(com.google.zxing.qrcode.encoder.QRCode code) {
        this.code = code;
    }

    public ByteMatrix getMatrix() {
        return new ByteMatrix(code.getMatrix());
    }
}
