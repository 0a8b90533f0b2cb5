/*
 * Shows a yes/no dialog from the clear_manager_dilaog layout and reports the choice through an
 * onButtonClick callback. The layout is inflated in onCreate when the dialog is first shown.
 * initView then finds the two clickable views and attaches handlers that forward to the callback.
 * Touching outside cancels the dialog, but neither choice dismisses it by itself.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;

public class ClearManagerCacheDialog extends Dialog {
    /**
     * Typed as TextView, so the layout's yes and no views can be plain text views or any subclass,
     * including Button.
     */
    private  TextView yes_button, no_button;
    /**
     * Consulted on each click, so it can be set after show; with no callback set, clicks have no
     * effect.
     */
    private onButtonClick setOnButtonClick;

    public ClearManagerCacheDialog(@NonNull Context context) {
        super(context, R.style.MySelfDialog);
    }

    public ClearManagerCacheDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ClearManagerCacheDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        yes_button = (TextView) findViewById(R.id.yes);
        no_button = (TextView) findViewById(R.id.no);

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

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_manager_dilaog);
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
