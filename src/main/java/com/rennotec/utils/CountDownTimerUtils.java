/*
 * Drives a countdown on a send-code button. The constructor saves the button's text and
 * background, and each tick disables the button and shows the remaining seconds over a gray shape.
 * onFinish restores the saved text and background and re-enables clicks.
 */
package com.rennotec.utils;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;

/**
 * 发送验证码按钮的倒计时：计时中按钮不可点、显示剩余秒数，结束后恢复
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    /**
     * 1：显示"N秒后重新获取"，2：只显示"Ns"
     */
    private int type;
    private CharSequence text;
    private Drawable background;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.type = type;
        this.text = textView.getText();
        // Keeping the original drawable lets onFinish restore any background the button started
        // with.
        this.background = textView.getBackground();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Only whole seconds are shown: with 59500 ms left, type 1 shows "59秒后重新获取".
        long second = millisUntilFinished / 1000;
        if (type == 1) {
            mTextView.setText(second + "秒后重新获取");
        } else {
            mTextView.setText(second + "s");
        }
        mTextView.setBackgroundResource(R.drawable.shape_gray_16);
    }

    @Override
    public void onFinish() {
        mTextView.setText(text);
        mTextView.setClickable(true);
        mTextView.setBackground(background);
    }
}
