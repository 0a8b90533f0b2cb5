/*
 * Shows a short toast by creating it with no text, then setting the given text before showing it.
 */
package com.rennotec.manager.modulepublic.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastU {
    public ToastU() {
    }

    public static void showShort(Context context, CharSequence text) {
        Toast result = Toast.makeText(context, (CharSequence)null, Toast.LENGTH_SHORT);
        result.setText(text);
        result.show();
    }
}
