/*
 * Input filter that builds the text as it would read after the edit and cancels the edit unless
 * that text is a number within the decimal and value limits set by the two setters.
 */
package com.rennotec.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额/重量输入过滤：只能输入数字和一个小数点，小数位数不超过 decimalLength，数值不超过 maxValue
 */
public class MoneyInputFilter implements InputFilter {

    private int decimalLength = 2;
    private double maxValue = Double.MAX_VALUE;

    public void setDecimalLength(int decimalLength) {
        this.decimalLength = decimalLength;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Candidate text is the text before the edit, then the new chars, then the text after the
        // replaced range; deleting everything yields "".
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            // Returning null keeps the edit as typed, and returning "" cancels it.
            return null;
        }
        // 第一位是小数点时按 0. 处理
        if (result.equals(".")) {
            return decimalLength > 0 ? "0." : "";
        }
        // With decimalLength 2, "12.34" is accepted, but typing 5 after it gives "12.345", which
        // is rejected; with 0, no dot is allowed.
        String regex = decimalLength > 0 ? "\\d*(\\.\\d{0," + decimalLength + "})?" : "\\d*";
        if (!result.matches(regex)) {
            return "";
        }
        // The regex already ensures the text parses, including forms such as "5." or ".5".
        if (Double.parseDouble(result) > maxValue) {
            return "";
        }
        return null;
    }
}
