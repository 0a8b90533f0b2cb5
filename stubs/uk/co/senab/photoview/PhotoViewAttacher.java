// Stand-in for the PhotoView library's PhotoViewAttacher (uk.co.senab.photoview): watches taps
// on an ImageView and reports them to an OnPhotoTapListener, as a fraction of the shown picture
// when they hit it. Zooming is not done.
package uk.co.senab.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private OnPhotoTapListener mPhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    private void onTap(float x, float y) {
        if (mPhotoTapListener == null) {
            return;
        }
        Drawable drawable = mImageView.getDrawable();
        RectF rect = null;
        if (drawable != null) {
            rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Maps taps through the view's own image matrix, which follows its scale type; the
            // library's attacher instead switches the view to a matrix scale type and maps taps
            // through its own zoom matrix.
            mImageView.getImageMatrix().mapRect(rect);
            rect.offset(mImageView.getPaddingLeft(), mImageView.getPaddingTop());
        }
        if (rect != null && rect.contains(x, y)) {
            mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        } else {
            mPhotoTapListener.onOutsidePhotoTap();
        }
    }
}
