/*
 * Dialog that shows a view supplied by the caller, pinned to the bottom of the screen at full
 * width, with separate switches for Back-key and outside-touch cancelling.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rennotec.loveclassapp.R;

/**
 *      底部弹出框，内容为调用方传入的 view      先在style。xml里添加dialog 样式
 */
public class ButtomDialogView extends Dialog {
    private View view;      //DialogView
    private boolean isBackCancelable; //表示点击外部是个取消的弹出框

    /**
     * @param iscancelable     返回键是否可以关闭
     * @param isBackCancelable 点击外部是否可以关闭
     */
    public ButtomDialogView(Context context, View view, boolean iscancelable, boolean isBackCancelable) {
        // The MyDialog style must exist in the app's resources.
        super(context, R.style.MyDialog);
        this.view = view;
        this.isBackCancelable = isBackCancelable;
        setCancelable(iscancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached when the dialog is first created, so it must not already have a
        // parent.
        setContentView(view);
        setCanceledOnTouchOutside(isBackCancelable);      //设置点击 Dialog 外部任意区域关闭 Dialog

        // Window attributes are applied here, when the dialog is created, not in the constructor.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width, with height taken from the content.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }
}
