/*
 * Shows a two-button confirmation dialog from the sure_biaoji_dilaog layout, with optional tip
 * text, yes-button color and text alignment chosen at construction. Constructors only store these
 * values. The layout is inflated and styled in onCreate, which the platform runs when the dialog
 * is first shown. initView then wires both buttons to the optional onButtonClick callback. Neither
 * button dismisses the dialog, so the callback must do so if needed.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;

/**
 *      先在style。xml里添加dialog 样式
 */
public class BiaoJDialog extends Dialog {
    private Button yes_button, no_button;
    /**
     * Read at click time, so it may be set before or after show; when null, clicks do nothing.
     */
    private onButtonClick setOnButtonClick;
    String setTip, color_code;
    TextView biaozhu;
    int type;      //  1 表示左对齐

    public BiaoJDialog(@NonNull Context context) {
        super(context, R.style.MySelfDialog);
    }

    public BiaoJDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * cancle becomes the tip text and color the yes-button text color; either may be null or empty
     * to keep the layout's own value.
     */
    public BiaoJDialog(@NonNull Context context, String cancle, String color, int type) {
        super(context, R.style.MySelfDialog);
        this.setTip = cancle;
        this.color_code = color;
        this.type = type;
    }

    protected BiaoJDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        yes_button = (Button) findViewById(R.id.yes);
        no_button = (Button) findViewById(R.id.no);
        // The layout must contain views with ids yes, no and biaozhu, or the casts or later calls
        // fail.
        biaozhu = (TextView) findViewById(R.id.biaozhu);

        // Any value other than 1, including the default 0 left by the other constructors, centers
        // the text.
        if (type == 1) {
            biaozhu.setGravity(Gravity.LEFT);
        } else {
            biaozhu.setGravity(Gravity.CENTER);
        }

        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    setOnButtonClick.onYestClick();
                }

            }
        });

        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    setOnButtonClick.onNoClick();
                }

            }
        });

        if (!TextUtils.isEmpty(setTip)) {
            biaozhu.setText(setTip);
        }


        // Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException on
        // an unrecognised string.
        if (!TextUtils.isEmpty(color_code)) {
            yes_button.setTextColor(Color.parseColor(color_code));
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sure_biaoji_dilaog);
        setCanceledOnTouchOutside(true);
        initView();

    }

    public interface onButtonClick {
        void onYestClick();

        void onNoClick();

    }

    public void setSetOnButtonClick(onButtonClick setOnButtonClick) {
        this.setOnButtonClick = setOnButtonClick;
    }
}
