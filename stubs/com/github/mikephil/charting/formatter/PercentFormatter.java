// Stand-in for MPAndroidChart's PercentFormatter (com.github.mikephil.charting.formatter): shows a
// value as a percentage with one decimal, e.g. "25.0 %".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public class PercentFormatter implements IAxisValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) + " %";
    }
}
