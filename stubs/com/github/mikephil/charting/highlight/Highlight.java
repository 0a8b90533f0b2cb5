// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight): which entry
// (by index) of which data set was tapped.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float mX;
    private final int mDataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
