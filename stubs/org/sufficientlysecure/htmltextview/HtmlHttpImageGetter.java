// Stand-in for the html-textview library's HtmlHttpImageGetter (org.sufficientlysecure.htmltextview):
// gives an <img> of the HTML an empty picture at once, downloads the picture in the background and
// puts it in place, scaled to the TextView's width, when it arrives.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    private final TextView mTextView;

    public HtmlHttpImageGetter(TextView textView) {
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final UrlDrawable drawable = new UrlDrawable();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(source).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        return;
                    }
                    mTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            int width = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                            // Pictures wider than the text shrink to fit, so 600x400 in a 300 wide
                            // view gives 300x200; the library's default keeps full size.
                            float scale = width > 0 && bitmap.getWidth() > width ? (float) width / bitmap.getWidth() : 1f;
                            drawable.mPicture = new BitmapDrawable(mTextView.getResources(), bitmap);
                            drawable.mPicture.setBounds(0, 0, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale));
                            drawable.setBounds(drawable.mPicture.getBounds());
                            // setting the text again lays it out with the picture's size
                            mTextView.setText(mTextView.getText());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return drawable;
    }

    /** Stands for the picture in the text until it is downloaded. */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable mPicture;

        @Override
        public void draw(Canvas canvas) {
            if (mPicture != null) {
                mPicture.draw(canvas);
            }
        }
    }
}
