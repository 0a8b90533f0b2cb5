/*
 * Drives a round countdown button. The constructor saves the view's current text, and each tick
 * disables clicks and shows the remaining whole seconds on a gray circle. onFinish restores the
 * saved text, re-enables clicks and sets the circle background.
 */
package com.rennotec.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;

/**
 * 圆形按钮的倒计时（喷淋）：计时中灰色不可点、显示剩余秒数，结束后恢复
 */
public class CircleCountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    /**
     * 1：显示"N秒"，2：显示"Ns"
     */
    private int type;
    private CharSequence text;

    public CircleCountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.type = type;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division rounds down, so 2999 ms left shows 2.
        long second = millisUntilFinished / 1000;
        mTextView.setText(type == 1 ? second + "秒" : second + "s");
        mTextView.setBackgroundResource(R.drawable.gray_circle);
    }

    @Override
    public void onFinish() {
        mTextView.setText(text);
        mTextView.setClickable(true);
        // This sets the fixed circle drawable rather than whatever background the view had before.
        mTextView.setBackgroundResource(R.drawable.circle);
    }
}
