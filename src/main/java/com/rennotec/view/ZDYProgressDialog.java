/*
 * Shows a blocking progress dialog with a custom layout whose label text is chosen by type; values
 * other than 1 and 2 keep the layout's default text. init runs from onCreate after the base setup,
 * so the custom content replaces the standard ProgressDialog view and the window is sized to that
 * content.
 */
package com.rennotec.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;

public class ZDYProgressDialog extends ProgressDialog {
    TextView tv_load_dialog;
    int type;//// 1是人脸对比  2 人脸更新

    public ZDYProgressDialog(Context context,int type) {
        super(context);
        this.type=type;
    }

    public ZDYProgressDialog(Context context, int theme,int type) {
        super(context, theme);
        this.type=type;
    }

    private void init(Context context) {
        // Neither the back key nor an outside touch can dismiss it, so the caller must dismiss it
        // in code.
        setCancelable(false);// 设置是否可以通过点击Back键取消
        setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条

        //设置对话框显示内容
        setContentView(R.layout.layout_load_dialog);
        tv_load_dialog=findViewById(R.id.tv_load_dialog);
        if (type==1){
            tv_load_dialog.setText("人脸对比中");
        }else   if (type==2){
            tv_load_dialog.setText("人脸更新中");
        }


        //设置对话框显示长宽属性
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // WRAP_CONTENT shrinks the window to fit the layout instead of the default dialog width.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; //宽高自适应内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    /**
     * Adds nothing to the base show. The content is built in onCreate, which the base show runs
     * the first time the dialog is shown.
     */
    @Override
    public void show() {
        super.show();
    }
}
