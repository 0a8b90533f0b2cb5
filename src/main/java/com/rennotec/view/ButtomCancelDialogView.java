/*
 * Presents a caller-built view as a dialog pinned to the bottom of the screen, full width and as
 * tall as its content, using the MyDialog style. The four-argument constructor stores the view.
 * onCreate, run when the dialog is first shown, sets it as content and then resizes the window.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rennotec.loveclassapp.R;

/**
 *      底部添加cancel模式      先在style。xml里添加dialog 样式
 */
public class ButtomCancelDialogView extends Dialog {
    private View view;      //DialogView
    private boolean isBackCancelable; //表示点击外部是个取消的弹出框

    private Context context;
    private boolean iscancelable;

    public ButtomCancelDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * view must be supplied here, since onCreate installs it as the dialog's whole content.
     */
    public ButtomCancelDialogView(Context ctx, View view, boolean iscancelable, boolean iscanclocale) {
        super(ctx, R.style.MyDialog);
        this.context = ctx;
        this.view = view;
        this.iscancelable = iscancelable;
        if (iscanclocale) {
            dismiss();
        }
    }

    protected ButtomCancelDialogView(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCanceledOnTouchOutside(isBackCancelable);      //设置点击 Dialog 外部任意区域关闭 Dialog

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        // The attributes are edited in place and only take effect once passed back through
        // setAttributes below.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attributes);
    }
}
