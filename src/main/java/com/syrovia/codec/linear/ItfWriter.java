package com.syrovia.codec.linear;

import com.google.zxing.oned.ITFWriter;
import com.syrovia.codec.BarcodeFormat;

/**
 * 交叉二五码（ITF）及其它二五码：每个数字由五个单元表示，其中两个为宽单元。
 */
public class ItfWriter extends LinearWriter {
    /**
     * 数字 0-9 的五个单元宽度，1 为窄，3 为宽
     */
    private static final String[] PATTERNS = {
            "11331", "31113", "13113", "33111", "11313", "31311", "13311", "11133", "31131", "13131"};

    public ItfWriter() {
        this(BarcodeFormat.ITF);
    }

    ItfWriter(BarcodeFormat format) {
        super(format, new ITFWriter());
    }

    /**
     * 按宽度序列生成条码数据，序列从条开始，条空交替。
     *
     * @param barsOnly true 时五个单元都是条（条后跟窄空），false 时条空交替并在字符后加窄空
     */
    static boolean[] encode25(String contents, String start, String stop, boolean barsOnly) {
        StringBuilder widths = new StringBuilder(start);
        for (int i = 0; i < contents.length(); i++) {
            char c = contents.charAt(i);
            if (c < '0' || c > '9') {
                throw new IllegalArgumentException("Input should only contain digits 0-9");
            }
            String pattern = PATTERNS[c - '0'];
            if (barsOnly) {
                for (int j = 0; j < pattern.length(); j++) {
                    widths.append(pattern.charAt(j)).append('1');
                }
            } else {
                widths.append(pattern).append('1');
            }
        }
        widths.append(stop);

        int length = 0;
        for (int i = 0; i < widths.length(); i++) {
            length += widths.charAt(i) - '0';
        }
        boolean[] result = new boolean[length];
        for (int i = 0, pos = 0; i < widths.length(); i++) {
            for (int w = widths.charAt(i) - '0'; w > 0; w--) {
                result[pos++] = (i & 0x01) == 0;
            }
        }
        return result;
    }

    /**
     * ITF-14：14 位数字的交叉二五码
     */
    public static final class Itf14Writer extends ItfWriter {
        public Itf14Writer() {
            super(BarcodeFormat.ITF_14);
        }

        @Override
        public boolean[] encode(String contents) {
            if (contents.length() != 14) {
                throw new IllegalArgumentException("ITF-14 needs 14 digits");
            }
            return super.encode(contents);
        }
    }

    /**
     * 工业二五码：只用条表示数字
     */
    public static final class Industrial25Writer extends ItfWriter {
        public Industrial25Writer() {
            super(BarcodeFormat.INDUSTRIAL_25);
        }

        @Override
        public boolean[] encode(String contents) {
            return encode25(contents, "313111", "31113", true);
        }
    }

    /**
     * 矩阵二五码：三条两空表示一个数字
     */
    public static final class Matrix25Writer extends ItfWriter {
        public Matrix25Writer() {
            super(BarcodeFormat.MATRIX_25);
        }

        @Override
        public boolean[] encode(String contents) {
            return encode25(contents, "411111", "41111", false);
        }
    }

    /**
     * 中国邮政码：字符同矩阵二五码，起止符不同
     */
    public static final class ChinaPostWriter extends ItfWriter {
        public ChinaPostWriter() {
            super(BarcodeFormat.CHINA_POST);
        }

        @Override
        public boolean[] encode(String contents) {
            return encode25(contents, "1111", "311", false);
        }
    }
}
