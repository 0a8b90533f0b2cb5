/*
 * Draws the view's image clipped to a circle, first filling an offscreen layer with a shared
 * placeholder avatar so that views without an image show it. onDraw replaces ImageView drawing:
 * the scale type is ignored and the bitmap is stretched to the full bounds. When a bitmap can be
 * taken from a Glide or plain BitmapDrawable, the placeholder is erased. An opaque circle is then
 * drawn in a fresh layer, and the bitmap is composited with SRC_IN so only pixels inside the
 * circle remain. Drawables without a bitmap are drawn unclipped over the placeholder.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.mivaro.sports.modulepublic.R;

/**
 * 圆形图片
 */

public class CircleImageView extends AppCompatImageView {
    /**
     * Static, so every instance shares one placeholder, loaded by the first instance constructed.
     */
    private static Bitmap mBmpDefault;

    private Paint mPaint;

    private PaintFlagsDrawFilter mPfd;

    private PorterDuffXfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);

        mPfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        if (mBmpDefault == null) {
            // The cast requires icon_toux to resolve to a BitmapDrawable.
            mBmpDefault = ((BitmapDrawable) getResources().getDrawable(
                    R.mipmap.icon_toux)).getBitmap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(mPfd);

        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // The placeholder is inset 2 px at the left and top but 4 px at the right and bottom. In a
        // 100 px square it spans 2 to 96.
        canvas.drawBitmap(mBmpDefault, new Rect(0, 0, mBmpDefault.getWidth(),
                mBmpDefault.getHeight()), new Rect(2, 2, getWidth() - 4,
                getHeight() - 4), mPaint);

        if (getDrawable() == null) {
            canvas.restoreToCount(sc);
        } else {

            RectF f = new RectF(0, 0, getWidth(), getHeight());

            Bitmap bitmap = null;
            if (getDrawable() instanceof GlideBitmapDrawable) {
                GlideBitmapDrawable glideBitmapDrawable = (GlideBitmapDrawable) getDrawable();
                bitmap = glideBitmapDrawable.getBitmap();
            } else if (getDrawable() instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
                bitmap = bitmapDrawable.getBitmap();
            }

            if (bitmap == null) {
                canvas.restoreToCount(sc);
                getDrawable().draw(canvas);
                return;
            }

            // Drawing transparent paint with SRC_IN over the whole layer clears it, which removes
            // the placeholder before the real image is drawn.
            mPaint.setXfermode(mXfermode);
            mPaint.setColor(0x00000000);
            mPaint.setStyle(Paint.Style.FILL);

            canvas.drawRect(f, mPaint);
            canvas.restoreToCount(sc);

            sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                    Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                            | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            mPaint.setXfermode(null);
            mPaint.setColor(0xFF000000);
            mPaint.setStyle(Paint.Style.FILL);

            // The radius is half the width, so a non-square view gets a circle sized by its width.
            canvas.drawCircle(f.centerX(), f.centerY(), f.width() / 2, mPaint);
            mPaint.setXfermode(mXfermode);

            // Any exception from drawBitmap is printed and swallowed, and the black circle is left
            // as drawn.
            try {
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        f, mPaint);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // mPaint is reused next frame for the placeholder, so its xfermode must be cleared
            // here.
            mPaint.setXfermode(null);
            canvas.restoreToCount(sc);
        }
    }
}
