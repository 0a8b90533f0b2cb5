// Stand-in for MPAndroidChart's PieData (com.github.mikephil.charting.data): a pie's data set and
// how its values are written (formatter, text size in dp, text colour).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class PieData {
    private final PieDataSet mDataSet;
    private IAxisValueFormatter mValueFormatter;
    private float mValueTextSize = 13f;
    private int mValueTextColor = 0xFF000000;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public String formatValue(float value) {
        // No formatter gives String.valueOf here ("25.0"), unlike MPAndroidChart's default
        // formatter.
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value, null) : String.valueOf(value);
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
