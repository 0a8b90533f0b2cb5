// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts): a view that holds
// its PieData and draws it plainly — the slices in their colours (as percentages or values), the
// centre text, description and legend — and reports a tapped slice to its
// OnChartValueSelectedListener. Settings for looks it doesn't draw (transparent circle, friction,
// rotation by touch, animation) are taken and have no effect.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {
    private PieData mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mListener;
    private boolean mUsePercentValues;
    private boolean mHighlightPerTapEnabled = true;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private String mCenterText = "";
    private float mRotationAngle = 270f;
    /** Extra room around the pie, in dp: left, top, right, bottom. */
    private final float[] mExtraOffsets = new float[4];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mHolePaint.setColor(0xFFFFFFFF);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint.setColor(0xFFFFFFFF);
        mEntryLabelPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void setUsePercentValues(boolean usePercentValues) {
        mUsePercentValues = usePercentValues;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraOffsets[0] = offset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraOffsets[1] = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraOffsets[2] = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraOffsets[3] = offset;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(size));
    }

    public void setDrawCenterText(boolean draw) {
        mDrawCenterText = draw;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHolePaint.setColor(color);
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelPaint.setColor(color);
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelPaint.setTextSize(Utils.convertDpToPixel(size));
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    /** Clears (null) the highlighted slice; the plain drawing marks none. */
    public void highlightValues(Highlight[] highlights) {
        // Non-null highlights are dropped too, where the library draws those slices enlarged by a
        // selection shift.
        invalidate();
    }

    /** Draws the pie at once instead of animating it in. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : mData.getDataSet().getEntries()) {
            total += entry.getY();
        }
        return total;
    }

    /** Places mOval: the largest circle inside the view less the extra offsets and the legend. */
    private void placeOval() {
        float left = Utils.convertDpToPixel(mExtraOffsets[0]);
        float top = Utils.convertDpToPixel(mExtraOffsets[1]);
        float right = getWidth() - Utils.convertDpToPixel(mExtraOffsets[2]);
        float bottom = getHeight() - Utils.convertDpToPixel(mExtraOffsets[3]) - mLegend.getHeight();
        float radius = Math.max(0, Math.min(right - left, bottom - top) / 2);
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        PieDataSet dataSet = mData.getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        float total = total();
        placeOval();
        float radius = mOval.width() / 2;
        Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(Utils.convertDpToPixel(mData.getValueTextSize()));
        valuePaint.setColor(mData.getValueTextColor());
        // Outside values go just past the rim with no connecting lines; the library draws value
        // lines from the slice out to the text.
        float labelRadius = radius * (dataSet.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE ? 1.15f : 0.65f);
        float angle = mRotationAngle;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < entries.size() && total > 0; i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getY() / total * 360f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(dataSet.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            // Slice space is a white stroke over each slice's outline, so gaps show white rather
            // than the background the library leaves between its shrunken slices.
            if (dataSet.getSliceSpace() > 0) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getSliceSpace()));
                mPaint.setColor(0xFFFFFFFF);
                canvas.drawArc(mOval, angle, sweep, true, mPaint);
            }
            double middle = Math.toRadians(angle + sweep / 2);
            float x = mOval.centerX() + (float) Math.cos(middle) * labelRadius;
            float y = mOval.centerY() + (float) Math.sin(middle) * labelRadius;
            canvas.drawText(mData.formatValue(mUsePercentValues ? entry.getY() / total * 100f : entry.getY()), x, y, valuePaint);
            if (entry.getLabel() != null) {
                canvas.drawText(entry.getLabel(), x, y + mEntryLabelPaint.getTextSize(), mEntryLabelPaint);
            }
            labels.add(entry.getLabel() == null ? "" : entry.getLabel());
            colors.add(dataSet.getColor(i));
            angle += sweep;
        }
        if (mDrawHole) {
            // The hole radius is fixed at half the pie, the library's default for its settable
            // hole radius.
            canvas.drawCircle(mOval.centerX(), mOval.centerY(), radius / 2, mHolePaint);
        }
        if (mDrawCenterText && mCenterText != null && !mCenterText.isEmpty()) {
            // The text is one line whose baseline sits on the centre, so it rides above it; the
            // library wraps the centre text and centres it vertically in the hole.
            canvas.drawText(mCenterText, mOval.centerX(), mOval.centerY(), mCenterTextPaint);
        }
        mDescription.draw(canvas, getWidth(), getHeight());
        mLegend.draw(canvas, labels, colors, getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mHighlightPerTapEnabled || mListener == null || mData == null) {
            return super.onTouchEvent(event);
        }
        // Each tap on a slice reports it again; in the library a tap on the slice already
        // highlighted clears the highlight and reports nothing selected.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = sliceAt(event.getX(), event.getY());
            if (index >= 0) {
                mListener.onValueSelected(mData.getDataSet().getEntries().get(index), new Highlight(index, 0));
            } else {
                mListener.onNothingSelected();
            }
        }
        return true;
    }

    /** Index of the slice under the point, or -1. */
    private int sliceAt(float x, float y) {
        placeOval();
        float dx = x - mOval.centerX();
        float dy = y - mOval.centerY();
        float total = total();
        if (total <= 0 || Math.hypot(dx, dy) > mOval.width() / 2) {
            return -1;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - mRotationAngle;
        angle = ((angle % 360f) + 360f) % 360f;
        List<PieEntry> entries = mData.getDataSet().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            angle -= entries.get(i).getY() / total * 360f;
            if (angle < 0) {
                return i;
            }
        }
        return -1;
    }
}
