/*
 * Sizes an indicator image and slides it sideways under equally wide tabs. The constructor fixes
 * its width and start position, and startAnimation moves it under a tab.
 */
package com.rennotec.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 标签下的指示图片：按标签数平分屏幕宽，指示图片居中在选中的标签下，切换时平移过去
 */
public class ImageViewAnimationHelper {
    private ImageView imageView;
    private float tabWidth;
    private float offset;

    /**
     * @param tabCount  标签个数
     * @param widthDp   指示图片宽度(dp)
     */
    public ImageViewAnimationHelper(Context context, ImageView imageView, float tabCount, float widthDp) {
        this.imageView = imageView;
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float width = context.getResources().getDisplayMetrics().density * widthDp;
        tabWidth = screenWidth / tabCount;
        // Centres the image inside one tab; e.g. a 1080px screen, 3 tabs and 20dp at density 3
        // give tabWidth 360, width 60 and offset 150.
        offset = (tabWidth - width) / 2;
        imageView.getLayoutParams().width = (int) width;
        imageView.setTranslationX(offset);
    }

    public void startAnimation(int position) {
        // The target is the tab's left edge plus the centring offset; in that example position 2
        // gives 150 + 720 = 870px, reached over 300 ms.
        imageView.animate().translationX(offset + tabWidth * position).setDuration(300).start();
    }
}
