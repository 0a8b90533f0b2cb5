/*
 * Dialog whose whole content is a LoadingView. It shows no title and uses a transparent window
 * background so that only the view is visible, and touches outside it do not dismiss it.
 */
package com.rennotec.manager.modulepublic.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 加载中对话框，内容为转圈的 LoadingView 和提示文字
 */
public class LoadingDialog extends Dialog {
    private LoadingView mLoadingView;

    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, otherwise Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingView = new LoadingView(context);
        setContentView(mLoadingView);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingMsg(String msg) {
        mLoadingView.setTitle(msg);
    }
}
