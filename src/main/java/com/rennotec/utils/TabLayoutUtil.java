/*
 * Posts a pass over a TabLayout's tabs that gives each tab a 40dp left and right margin.
 */
package com.rennotec.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 标签两边各留 40dp，指示线随之变短
 */
public class TabLayoutUtil {

    public static void reflex(final TabLayout tabLayout) {
        // Posted so it runs on the UI thread after the pending layout pass, when the tab views
        // exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The first child is expected to be the tab strip; if it is anything else, the
                // layout is left unchanged.
                if (!(tabLayout.getChildAt(0) instanceof ViewGroup)) {
                    return;
                }
                ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                // Converts dp to px; at density 2 this is 80px on each side.
                int margin = (int) (40 * tabLayout.getResources().getDisplayMetrics().density);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    // The cast assumes the strip lays its tabs out in a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }
}
