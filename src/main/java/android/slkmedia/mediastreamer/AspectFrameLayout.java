/*
 * FrameLayout that fits the largest box of the set ratio inside the space it is offered.
 */
package android.slkmedia.mediastreamer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that keeps its width / height at the aspect ratio given by setAspectRatio, shrinking
 * one side inside the space it is given.
 */
public class AspectFrameLayout extends FrameLayout {
    /**
     * Negative means unset, and onMeasure then measures normally; 0 is accepted by setAspectRatio
     * but also leaves measuring unchanged.
     */
    private double mTargetAspect = -1.0;

    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double aspectRatio) {
        // Negative ratios are rejected; an unchanged ratio skips the relayout.
        if (aspectRatio < 0) {
            throw new IllegalArgumentException();
        }
        if (mTargetAspect != aspectRatio) {
            mTargetAspect = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mTargetAspect > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
            // A zero or negative inner size skips the adjustment, and the specs pass through as
            // given.
            if (width > 0 && height > 0) {
                double viewAspect = (double) width / height;
                // Wider than the target: height is kept and width is cut, so 2000x1000 at 1.5
                // gives 1500x1000. Otherwise width is kept, so 1080x1920 at 16/9 gives height
                // (int) 607.5 = 607.
                if (viewAspect > mTargetAspect) {
                    width = (int) (height * mTargetAspect);
                } else {
                    height = (int) (width / mTargetAspect);
                }
                // Padding is added back and both specs become EXACTLY, so the children get the
                // trimmed box.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
