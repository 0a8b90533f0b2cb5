/*
 * Turns each Y-axis float into text with comma grouping every three digits and exactly one decimal
 * digit, rounding half-even.
 */
package com.rennotec.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * 该类是自定义Y轴坐标显示值的格式
 */

public class YAxisValueFormatter implements IAxisValueFormatter {

    private DecimalFormat mFormat;

    public YAxisValueFormatter () {
        // 格式化输出
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    /**
     * For example, 1234.56f becomes "1,234.6" and 0 becomes "0.0".
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // "value"表示选择的值
        return mFormat.format(value);
    }
}
