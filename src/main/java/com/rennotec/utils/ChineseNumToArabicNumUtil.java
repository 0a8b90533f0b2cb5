/*
 * Spells an int in Chinese numerals. The top-level method handles zero, the sign and the 万 part,
 * recursing for the amount of 万. section spells each four-digit group from 千 down and inserts 零
 * for gaps.
 */
package com.rennotec.utils;

/**
 * 阿拉伯数字转中文数字，如 1 -> 一，10 -> 十，21 -> 二十一，105 -> 一百零五
 */
public class ChineseNumToArabicNumUtil {

    private static final char[] NUMS = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static String arabicNumToChineseNum(int number) {
        if (number == 0) {
            return "零";
        }
        if (number < 0) {
            return "负" + arabicNumToChineseNum(-number);
        }
        StringBuilder sb = new StringBuilder();
        if (number >= 10000) {
            sb.append(arabicNumToChineseNum(number / 10000)).append('万');
            number %= 10000;
            // A remainder below 1000 starts with empty places, so 零 is inserted; for example,
            // 10500 gives 一万零五百.
            if (number > 0 && number < 1000) {
                sb.append('零');
            }
        }
        if (number > 0) {
            sb.append(section(number));
        }
        String s = sb.toString();
        // 10-19 读作 十、十一 … 而不是 一十
        if (s.startsWith("一十")) {
            s = s.substring(1);
        }
        return s;
    }

    /**
     * 0 < n < 10000
     */
    private static String section(int n) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int unit = 3; unit >= 0; unit--) {
            // Math.pow returns a double, and the cast is exact for powers 10^0 to 10^3.
            int pow = (int) Math.pow(10, unit);
            int digit = n / pow % 10;
            if (digit == 0) {
                // A zero is only noted after a nonzero digit, so leading zeros produce nothing, a
                // run of zeros yields one 零, and trailing zeros yield none. For example, 1005
                // gives 一千零五 and 1200 gives 一千二百.
                if (sb.length() > 0) {
                    zero = true;
                }
            } else {
                if (zero) {
                    sb.append('零');
                    zero = false;
                }
                sb.append(NUMS[digit]).append(UNITS[unit]);
            }
        }
        return sb.toString();
    }
}
