/*
 * Abstract bottom dialog with two actions and a cancel button; a subclass supplies photo() and
 * amble(). The dialog is its own click listener: any of the three buttons closes it and then runs
 * the matching action.
 */
package com.rennotec.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rennotec.loveclassapp.R;

/**
 * 选择图片来源的底部框：拍照、相册、取消。调用方实现 photo() 和 amble()
 */
public abstract class DialogGetHeadPicture extends Dialog implements View.OnClickListener {

    public DialogGetHeadPicture(Activity activity) {
        super(activity, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_head_picture);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.btn_01).setOnClickListener(this);
        findViewById(R.id.btn_02).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        // Pinned to the bottom edge at full width; the height is left to the style and layout.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the action, so the dialog is already closed when photo() or amble()
        // runs; the cancel id matches neither branch and only closes it.
        dismiss();
        if (v.getId() == R.id.btn_01) {
            photo();
        } else if (v.getId() == R.id.btn_02) {
            amble();
        }
    }

    /**
     * 拍照
     */
    public abstract void photo();

    /**
     * 相册
     */
    public abstract void amble();
}
