/*
 * Builds a dialog with the given theme, sets the given layout as its content at construction, and
 * keeps it open when touched outside.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 先在style。xml里添加dialog 样式
 */
public class BaseDialog extends Dialog {

    private int res;

    public BaseDialog(Context context, int themeResId,int res) {
        super(context, themeResId);
        setContentView(res);
        this.res=res;
        setCanceledOnTouchOutside(false);
    }
}
