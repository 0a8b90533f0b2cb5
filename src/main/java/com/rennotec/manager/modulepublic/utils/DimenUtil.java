/*
 * Converts dp to pixels using the display density.
 */
package com.rennotec.manager.modulepublic.utils;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DimenUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds: 3 dp at density 1.5 is 4.5, giving 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
