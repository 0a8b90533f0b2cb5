/*
 * Encodes a string as a 300 by 300 QR code with ZXing and turns the resulting bit matrix into a
 * Bitmap through ZXingUtils.
 */
package com.rennotec.uint;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennotec.utils.ZXingUtils;

/**
 * 二维码图片（消息二维码弹框用）
 */
public class QrCodeUtils {

    private static final int QR_SIZE = 300;

    /**
     * Encoding failures reach the caller as WriterException.
     */
    public static Bitmap Create2DCode(String str) throws WriterException {
        return ZXingUtils.toBitmap(new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE));
    }
}
