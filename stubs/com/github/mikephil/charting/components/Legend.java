// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components): a row of colour
// squares with the slice labels, written at the chart's bottom left. The placement settings are
// taken; that place is the one the screens ask for.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class Legend {

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendVerticalAlignment {
        BOTTOM
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    public enum LegendDirection {
        LEFT_TO_RIGHT
    }

    private boolean mEnabled = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Legend() {
        mPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setDirection(LegendDirection direction) {
    }

    /** Height the legend takes at the bottom, in pixels. */
    public float getHeight() {
        return mEnabled ? mPaint.getTextSize() * 2 : 0;
    }

    public void draw(Canvas canvas, List<String> labels, List<Integer> colors, float bottom) {
        if (!mEnabled) {
            return;
        }
        float size = mPaint.getTextSize();
        float x = size / 2;
        float y = bottom - size / 2;
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(colors.get(i));
            canvas.drawRect(x, y - size, x + size, y, mPaint);
            x += size * 1.5f;
            mPaint.setColor(0xFF000000);
            canvas.drawText(labels.get(i), x, y, mPaint);
            x += mPaint.measureText(labels.get(i)) + size;
        }
    }
}
