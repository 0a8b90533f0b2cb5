/*
 * Shows a prompt with content, an optional title and cancel/confirm buttons, and tells
 * OnCloseListener which one was tapped. Cancel dismisses the dialog after notifying; confirm only
 * notifies, so the listener gets the dialog to dismiss it itself.
 */
package com.rennotec.newlogin.commonData;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;

/**
 * 通用提示框：标题、内容、取消/确定，点击结果交给 OnCloseListener
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;

    private String content;
    private OnCloseListener listener;
    private String title;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Must be called before the dialog is first shown, because the title is applied only in
     * initView during onCreate; returns this for chaining.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touching outside does not close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.tv_title);
        submitTxt = (TextView) findViewById(R.id.tv_confirm);
        cancelTxt = (TextView) findViewById(R.id.tv_cancel);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(content);
        // Without a title, the layout's own text stays.
        if (title != null) {
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    public interface OnCloseListener {
        /**
         * confirm is true for the confirm button and false for cancel.
         */
        void onClick(Dialog dialog, boolean confirm);
    }
}
