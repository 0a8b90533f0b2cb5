/*
 * Tests the barcode encoders: QrEncoder for QR and LinearEncoder for each linear format, all
 * returning an EncodeResult that holds the request, the module matrix and its size. The matrix
 * holds one cell per module whatever width and height are asked for; a linear result is one row
 * high, read with the row helper. Contents a linear format rejects fall back to Code 128, and a
 * failure returns the request with width 0 and no matrix. BaseEncoder.toBitmap turns a matrix into
 * pixels, and EncodeRequest.parseEnum reads a format from a constant, a name or a number.
 */
package com.syrovia.barcode.encode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.syrovia.codec.BarcodeFormat;
import com.syrovia.common.ValueEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncodeTest {

    /** Encodes with the given format and returns the single row of modules as '1'/'0'. */
    private static String row(EncodeResult r) {
        StringBuilder sb = new StringBuilder();
        // Reads only row 0, which is the whole symbol for linear results.
        for (int x = 0; x < r.width; x++) {
            sb.append(r.matrix.get(x, 0) ? '1' : '0');
        }
        return sb.toString();
    }

    @Test
    public void encodesTextAsQrAndAsEachLinearFormat() {
        // Zero width and height still give the symbol's own module count, as the 300 by 100
        // requests below also do.
        EncodeResult qr = new QrEncoder().encode("hello", 0, 0);
        assertEquals("hello", qr.request.contents);
        // version 1 symbol, no quiet zone: 21 x 21 modules with the finder pattern in the corner
        assertEquals(21, qr.width);
        assertEquals(21, qr.height);
        // Finder pattern: dark outer ring at (0,0), light ring at (1,1), dark centre at (2,2).
        assertTrue(qr.matrix.get(0, 0));
        assertFalse(qr.matrix.get(1, 1));
        assertTrue(qr.matrix.get(2, 2));

        // Codes with a check digit get their contents without it, for example twelve digits for
        // EAN-13: 3 + 42 + 5 + 42 + 3 = 95 modules. Code 128 "ABC" is start, three symbols and
        // check at 11 each plus a 13-module stop, 68 in all.
        Object[][] cases = {
                // format, contents, modules in the symbol
                {BarcodeFormat.EAN_13, "690123456789", 95},
                {BarcodeFormat.ISBN, "978711111111", 95},
                {BarcodeFormat.UPC_A, "01234567890", 95},
                {BarcodeFormat.EAN_8, "1234567", 67},
                {BarcodeFormat.UPC_E, "0123456", 51},
                {BarcodeFormat.ITF, "1234", 4 + 4 * 9 + 5},
                {BarcodeFormat.ITF_14, "12345678901231", 4 + 14 * 9 + 5},
                {BarcodeFormat.INDUSTRIAL_25, "1234", 10 + 4 * 14 + 9},
                {BarcodeFormat.MATRIX_25, "1234", 9 + 4 * 10 + 8},
                {BarcodeFormat.CHINA_POST, "1234", 4 + 4 * 10 + 5},
                {BarcodeFormat.CODE_39, "ABC", 13 * 5 - 1},
                {BarcodeFormat.ECODE_39, "abc", 13 * 8 - 1},
                {BarcodeFormat.CODE_93, "ABC", 9 * 7 + 1},
                {BarcodeFormat.CODE_128, "ABC", 11 * 5 + 13},
                {BarcodeFormat.CODABAR, "A123B", 10 + 3 * 9 + 10 + 4},
        };
        for (Object[] c : cases) {
            EncodeResult r = new LinearEncoder((BarcodeFormat) c[0]).encode((String) c[1], 300, 100);
            assertEquals(c[0] + " contents", c[1], r.request.contents);
            assertEquals(c[0] + " width", c[2], r.width);
            // Every linear result is one module row high, whatever height was asked.
            assertEquals(c[0] + " height", 1, r.height);
        }

        EncodeResult ean = new LinearEncoder(BarcodeFormat.EAN_13).encode("690123456789", 0, 0);
        // Guard bars 101 at both ends of an EAN-13 symbol.
        assertTrue(row(ean).startsWith("101"));
        assertTrue(row(ean).endsWith("101"));
        // Matrix 2 of 5 "0": start 4 bar + 5 narrow, then NNWWN over bar/space/bar/space/bar, narrow space, stop
        EncodeResult m25 = new LinearEncoder(BarcodeFormat.MATRIX_25).encode("0", 0, 0);
        assertEquals("111101010" + "1011100010" + "11110101", row(m25));
    }

    @Test
    public void contentsTheFormatRejectsAreEncodedAsCode128() {
        // EAN-13 takes digits only, so "AB-12" gives exactly the Code 128 modules while the
        // request keeps the original text.
        EncodeResult r = new LinearEncoder(BarcodeFormat.EAN_13).encode("AB-12", 0, 0);
        EncodeResult code128 = new LinearEncoder(BarcodeFormat.CODE_128).encode("AB-12", 0, 0);
        assertEquals("AB-12", r.request.contents);
        assertEquals(row(code128), row(r));
    }

    @Test
    public void failedEncodingGivesAnEmptyResultWithTheRequest() {
        // neither EAN-8 nor Code 128 can encode Chinese text
        EncodeResult linear = new LinearEncoder(BarcodeFormat.EAN_8).encode("中文", 0, 0);
        assertEquals("中文", linear.request.contents);
        assertEquals(0, linear.width);
        assertNull(linear.matrix);

        // more bytes than the largest QR symbol holds
        StringBuilder big = new StringBuilder();
        // 3000 bytes exceed the 2953 bytes that the largest QR symbol holds at low error
        // correction.
        for (int i = 0; i < 3000; i++) {
            big.append('x');
        }
        EncodeResult qr = new QrEncoder().encode(big.toString(), 0, 0);
        assertEquals(0, qr.width);
        assertNull(qr.matrix);

        // empty QR contents are encoded as one space
        EncodeResult blank = new QrEncoder().encode("", 0, 0);
        assertEquals(" ", blank.request.contents);
        // A single space fits a version 1 symbol, 21 modules wide.
        assertEquals(21, blank.width);
    }

    @Test
    public void toBitmapDrawsSetModulesBlackAndClearOnesWhite() {
        EncodeResult r = new LinearEncoder(BarcodeFormat.EAN_13).encode("690123456789", 0, 0);
        // One pixel per module: 95 by 1 for EAN-13, opaque black for a set module and opaque white
        // for a clear one.
        Bitmap b = BaseEncoder.toBitmap(r.matrix);
        assertEquals(95, b.getWidth());
        assertEquals(1, b.getHeight());
        assertEquals(0xff000000, b.getPixel(0, 0));
        assertEquals(0xffffffff, b.getPixel(1, 0));
    }

    /**
     * Values 10 and 20 differ from indexes 0 and 1, so parseEnum can be seen to match by value.
     */
    enum Coded implements ValueEnum {
        A(10), B(20);
        private final int value;

        Coded(int value) {
            this.value = value;
        }

        @Override
        public int value() {
            return value;
        }
    }

    @Test
    public void parseEnumByValueNameOrIndex() {
        BarcodeFormat[] all = BarcodeFormat.values();
        BarcodeFormat def = BarcodeFormat.CODE_128;
        // A constant passed as itself comes back unchanged.
        assertSame(BarcodeFormat.ITF, BaseEncoder.EncodeRequest.parseEnum(all, BarcodeFormat.ITF, def));
        // Names are trimmed and matched without case, but must match exactly otherwise: "EAN13"
        // gives the default.
        assertSame(BarcodeFormat.EAN_13, BaseEncoder.EncodeRequest.parseEnum(all, "  ean_13 ", def));
        assertSame(def, BaseEncoder.EncodeRequest.parseEnum(all, "EAN13", def));
        // A plain number is an index; all.length is one past the end and null also give the
        // default.
        assertSame(all[2], BaseEncoder.EncodeRequest.parseEnum(all, "2", def));
        assertSame(def, BaseEncoder.EncodeRequest.parseEnum(all, String.valueOf(all.length), def));
        assertSame(def, BaseEncoder.EncodeRequest.parseEnum(all, null, def));
        // numbers of a ValueEnum are its values, not its indexes
        assertSame(Coded.B, BaseEncoder.EncodeRequest.parseEnum(Coded.values(), 20, null));
        // "1" matches neither value 10 nor 20, and the index is not tried, so the default null
        // comes back.
        assertNull(BaseEncoder.EncodeRequest.parseEnum(Coded.values(), "1", null));
    }
}
