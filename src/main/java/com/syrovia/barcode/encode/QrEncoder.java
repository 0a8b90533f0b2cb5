/*
 * Encodes text as a QR code with error-correction level L, UTF-8 text and no encoder margin. The
 * encoder's module grid is copied into a BitMatrix that has room for a quiet zone and a scale
 * factor; since both resolve to 0 and 1, output cells match modules one to one. Empty input and
 * all failures still return an EncodeResult that carries the request.
 */
package com.syrovia.barcode.encode;

import android.text.TextUtils;

import com.syrovia.codec.BarcodeFormat;
import com.syrovia.codec.EncodeHintType;
import com.syrovia.codec.common.BitMatrix;
import com.syrovia.codec.qrcode.common.ErrorCorrectionLevel;
import com.syrovia.codec.qrcode.encoder.ByteMatrix;
import com.syrovia.codec.qrcode.encoder.Encoder;
import com.syrovia.codec.qrcode.encoder.QRCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码编码器
 */
public final class QrEncoder extends BaseEncoder {

    private int quietZone;
    private ErrorCorrectionLevel errorCorrectionLevel;

    /**
     * 构造二维码编码器
     */
    public QrEncoder() {
        // Defaults to level L, the lowest recovery level, which gives the smallest symbol for a
        // given text.
        this(ErrorCorrectionLevel.L, 0);
    }

    /**
     * 构造二维码编码器
     *
     * @param errorCorrectionLevel 纠错等级
     * @param quietZone            空边宽度的模块数量
     */
    private QrEncoder(ErrorCorrectionLevel errorCorrectionLevel, int quietZone) {
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.quietZone = 0;
    }

    @Override
    public final EncodeResult encode(String contents, int width, int height) {
        //计算原始条码内容
        EncodeRequest request = new EncodeRequest(BarcodeFormat.QR_CODE, TextUtils.isEmpty(contents) ? " " : contents);

        // Null or empty contents were replaced by a single space just above, so the encoder always
        // receives at least one character.
        try {
            // 获取二维码编码结果二进制数据
            ErrorCorrectionLevel writerErrorCorrectionLevel = errorCorrectionLevel;
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // MARGIN 0 asks for no border around the symbol, and CHARACTER_SET makes non-ASCII
            // text encode as UTF-8 bytes.
            hints.put(EncodeHintType.MARGIN, 0);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

            QRCode result
                    = Encoder.encode(request.contents, writerErrorCorrectionLevel, hints);
            // A null QRCode yields the same zero-sized result as the failure path.
            if (result == null) {
                return new EncodeResult(request, 0, 0, 0, 0, null);
            }
            ByteMatrix input = result.getMatrix();
            // 获取条码操作实例
            int inputWidth = input.getWidth();
            int inputHeight = input.getHeight();
            // The quiet zone is added on both sides, so a 21x21 grid with quietZone 2 would become
            // 25x25; with quietZone at 0 the size equals the grid.
            int outputWidth = inputWidth + (quietZone << 1);
            int outputHeight = inputHeight + (quietZone << 1);
            // 0 / outputHeight is 0 for any positive height, so multiple is always 1 and each
            // module maps to exactly one cell.
            int multiple = Math.max(1, 0 / outputHeight);
            //通过0/1数据设置条码的打印模式
            int left = quietZone * multiple;
            int top = quietZone * multiple;
            BitMatrix matrix
                    = new BitMatrix(outputWidth * multiple, outputHeight * multiple);

            // Output coordinates start at the scaled quiet-zone offset and advance by multiple for
            // each module.
            for (int inputY = 0, y = top; inputY < inputHeight; inputY++, y += multiple) {

                for (int inputX = 0, x = left; inputX < inputWidth; inputX++, x += multiple) {
                    // Draw a multiple*multiple pixels black block.
                    if (input.get(inputX, inputY) == 1) {
                        matrix.setRegion(x, y, multiple, multiple);
                    }
                }
            }
            //创建编码内容的二维码数据
            return new EncodeResult(request, 0, 0, outputWidth, outputHeight, matrix);
        } catch (Exception e) {
            e.printStackTrace();
            // catch exception to prevent unhandled exception exit.
        }
        // Reached only when an exception was caught; the result has zero size and a null matrix.
        return new EncodeResult(request, 0, 0, 0, 0, null);
    }
}
