package com.syrovia.codec.qrcode.encoder;

import com.google.zxing.WriterException;
import com.syrovia.codec.EncodeHintType;
import com.syrovia.codec.qrcode.common.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码编码器，由 zxing 的二维码编码器实现
 */
public final class Encoder {

    public static QRCode encode(String content, ErrorCorrectionLevel ecLevel, Map<EncodeHintType, ?> hints) throws WriterException {
        Map<com.google.zxing.EncodeHintType, Object> zxingHints = new HashMap<com.google.zxing.EncodeHintType, Object>();
        if (hints != null) {
            for (Map.Entry<EncodeHintType, ?> hint : hints.entrySet()) {
                zxingHints.put(com.google.zxing.EncodeHintType.valueOf(hint.getKey().name()), hint.getValue());
            }
        }
        return new QRCode(com.google.zxing.qrcode.encoder.Encoder.encode(content,
                com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.valueOf(ecLevel.name()), zxingHints));
    }
}
