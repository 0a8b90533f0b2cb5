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
 * 不通过原因的底部弹出框（选图、填原因），内容为调用方传入的 view；点击外部不关闭，由按钮关闭
 */
public class NoPassBottomDialog extends Dialog {
    private View view;

    public NoPassBottomDialog(Context context, View view) {
        super(context, R.style.MyDialog);
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }
}
