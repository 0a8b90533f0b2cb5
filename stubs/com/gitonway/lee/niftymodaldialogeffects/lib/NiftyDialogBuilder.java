// Stand-in for the NiftyDialogEffects library's NiftyDialogBuilder
// (com.gitonway.lee.niftymodaldialogeffects.lib): a framework Dialog, built in code, with a
// coloured panel holding a title, a divider, a message, an optional custom view and up to two
// buttons that run the given click listeners. The entry animation is not played.
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NiftyDialogBuilder extends Dialog {
    private final LinearLayout mPanel;
    private final TextView mTitle;
    private final View mDivider;
    private final TextView mMessage;
    private final FrameLayout mCustomPanel;
    private final Button mButton1;
    private final Button mButton2;

    public NiftyDialogBuilder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setPadding(pad, pad, pad, pad);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mDivider = new View(context);
        mMessage = new TextView(context);
        mMessage.setPadding(0, pad, 0, pad);
        mCustomPanel = new FrameLayout(context);
        mButton1 = new Button(context);
        mButton2 = new Button(context);
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(mButton1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mButton2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mPanel.addView(mTitle);
        mPanel.addView(mDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        mPanel.addView(mMessage);
        mPanel.addView(mCustomPanel);
        mPanel.addView(buttons);
        setContentView(mPanel);
    }

    /**
     * Each call here builds a new dialog, unlike the library, which reuses one instance while the
     * context stays the same. So titles, messages and button listeners from an earlier call do not
     * carry over.
     */
    public static NiftyDialogBuilder getInstance(Context context) {
        return new NiftyDialogBuilder(context);
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public NiftyDialogBuilder withTitleColor(String color) {
        mTitle.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withDividerColor(String color) {
        mDivider.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence message) {
        mMessage.setText(message);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(String color) {
        mMessage.setTextColor(Color.parseColor(color));
        return this;
    }

    public NiftyDialogBuilder withDialogColor(int color) {
        mPanel.setBackgroundColor(color);
        return this;
    }

    public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        mButton1.setVisibility(View.VISIBLE);
        mButton1.setText(text);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        mButton2.setVisibility(View.VISIBLE);
        mButton2.setText(text);
        return this;
    }

    public NiftyDialogBuilder setCustomView(int layoutId, Context context) {
        mCustomPanel.removeAllViews();
        LayoutInflater.from(context).inflate(layoutId, mCustomPanel, true);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener listener) {
        mButton1.setOnClickListener(listener);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener listener) {
        mButton2.setOnClickListener(listener);
        return this;
    }
}
