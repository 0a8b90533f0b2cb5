/*
 * Encodes text as a one-dimensional barcode. The configured format selects a LinearWriter, and
 * that writer's createRequest prepares the request. A second writer encodes the request contents
 * into a boolean module array, and Code 128 is tried when that fails. The array is copied into a
 * BitMatrix one row high and wrapped in an EncodeResult. A zero-sized result is returned when no
 * encoding succeeds.
 */
package com.syrovia.barcode.encode;

import android.text.TextUtils;

import com.syrovia.codec.BarcodeFormat;
import com.syrovia.codec.common.BitMatrix;
import com.syrovia.codec.linear.CodabarWriter;
import com.syrovia.codec.linear.Code128Writer;
import com.syrovia.codec.linear.Code39Writer;
import com.syrovia.codec.linear.Ean13Writer;
import com.syrovia.codec.linear.Ean8Writer;
import com.syrovia.codec.linear.ItfWriter;
import com.syrovia.codec.linear.LinearWriter;
import com.syrovia.codec.linear.UpcAWriter;
import com.syrovia.codec.linear.UpcEanWriter;

/**
 * 线性条码编码器
 */
public final class LinearEncoder extends BaseEncoder {

    private BarcodeFormat format;

    /**
     * 构造线性条码编码器
     */
    public LinearEncoder() {
        this(null);
    }

    /**
     * 构造线性条码编码器
     *
     * @param format 指定的条形码类型，如果为空则使用默认类型CODE_128
     */
    public LinearEncoder(BarcodeFormat format) {
        // A null format falls back to CODE_128, so format is never null when createWriter switches
        // on it.
        this.format = (format != null) ? format : BarcodeFormat.CODE_128;
    }

    /**
     * 根据条码类型构造条码写入器的实例
     */
    private LinearWriter createWriter() {
        // Returns a new writer on every call; any format not listed here, CODE_128 included, gets
        // a Code128Writer.
        switch (format) {
            case CODABAR:
                return new CodabarWriter();
            case CODE_39:
                return new Code39Writer();
            case CODE_93:
                return new Code39Writer.Code93Writer();
            case EAN_8:
                return new Ean8Writer();
            case EAN_13:
                return new Ean13Writer();
            case ITF:
                return new ItfWriter();
            case UPC_A:
                return new UpcAWriter();
            case UPC_E:
                return new UpcEanWriter.UpcEWriter();
            case ISBN:
                return new Ean13Writer.IsbnWriter();
            case ECODE_39:
                return new Code39Writer.ExtendedCode39Writer();
            case ITF_14:
                return new ItfWriter.Itf14Writer();
            case CHINA_POST:
                return new ItfWriter.ChinaPostWriter();
            case MATRIX_25:
                return new ItfWriter.Matrix25Writer();
            case INDUSTRIAL_25:
                return new ItfWriter.Industrial25Writer();
            case CODE_128:
            default:
                return new Code128Writer();
        }
    }

    @Override
    public final EncodeResult encode(String contents, int width, int height) {
        //计算原始条码内容
        EncodeRequest request = createWriter().createRequest(TextUtils.isEmpty(contents) ? "" : contents);

        // 获取编码结果二进制数据
        LinearWriter writer = createWriter();
        // The encoded text is whatever the writer's createRequest put in the request, not the raw
        // argument; null or empty input was passed on as "".
        String encodeContents = request.contents;
        boolean[] data = null;
        try {
            // Any failure of the format-specific writer leads to a retry with Code 128 on the same
            // text; if that also fails, data stays null and the empty result below is returned.
            data = writer.encode(encodeContents);
        } catch (Throwable e) {
            try {
                data = new Code128Writer().encode(encodeContents);
            } catch (Throwable e1) {
                e1.printStackTrace();
                data = null;
            }
        }
        if (data != null) {
            try {
                // 获取条码操作实例
                int w = data.length;
                // Each array element becomes one column of a single row, so data {true, false,
                // true} sets columns 0 and 2 and gives a 3x1 matrix.
                int h = 1;
                BitMatrix matrix = new BitMatrix(w, h);
                //通过0/1数据设置条码的打印模式
                for (int i = 0, x = 0, y = 0; i < w; i++, x++) {
                    if (data[i]) {
                        matrix.setRegion(x, y, 1, 1);
                    }
                }

                //创建编码内容的条码数据
                return new EncodeResult(request, 0, 0, w, h, matrix);
            } catch (Exception e) {
                e.printStackTrace();
                // catch exception to prevent unhandled exception exit.
            }
        }
        // The failure result still carries the request but has zero size and a null matrix.
        return new EncodeResult(request, 0, 0, 0, 0, null);
    }

}
