/*
 * Shows a short toast with the given message on the given context.
 */
package com.rennotec.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastU {
    public static void showShort(Context mContext,CharSequence message){
        Toast toast = Toast.makeText(mContext,message,Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.show();
    }

}
