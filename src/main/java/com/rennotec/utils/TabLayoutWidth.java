/*
 * Posts a pass over a TabLayout's tabs. For each tab it clears the padding, sets the width to the
 * measured width of the tab's text and adds 10dp margins. textWidth finds that text by searching
 * the tab's views depth-first.
 */
package com.rennotec.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 让每个标签（和下面的指示线）与文字同宽，标签两边各留 10dp
 */
public class TabLayoutWidth {

    public static void reflex(final TabLayout tabLayout) {
        // 标签在布局之后才有宽度，放到 post 里做
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!(tabLayout.getChildAt(0) instanceof ViewGroup)) {
                    return;
                }
                ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                // At density 3 this is 30px on each side.
                int margin = (int) (10 * tabLayout.getResources().getDisplayMetrics().density);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    // Padding is removed so a tab sized to its text has no extra inner space.
                    tabView.setPadding(0, 0, 0, 0);
                    int width = textWidth(tabView);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // Weight 0 stops the LinearLayout from stretching the tab past its fixed
                    // width; a tab with no text found keeps its old width and weight.
                    if (width > 0) {
                        params.width = width;
                        params.weight = 0;
                    }
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    /**
     * If the view is a TextView, returns its text width. Otherwise returns the width of the first
     * descendant with non-zero text width, searched depth-first in child order, or 0 if there is
     * none.
     */
    private static int textWidth(View tabView) {
        if (tabView instanceof TextView) {
            TextView textView = (TextView) tabView;
            // Measures the drawn width of the text with the view's paint, not the view's laid-out
            // width.
            return (int) textView.getPaint().measureText(textView.getText().toString());
        }
        if (tabView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tabView;
            for (int i = 0; i < group.getChildCount(); i++) {
                int width = textWidth(group.getChildAt(i));
                if (width > 0) {
                    return width;
                }
            }
        }
        return 0;
    }
}
