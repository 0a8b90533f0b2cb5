/*
 * Shows a yes/no dialog from the cancle_dilaog layout and reports the choice through the
 * onCancleButtonClick callback. The layout is inflated in onCreate, when the dialog is first
 * shown. initView then looks up the yes and no buttons and attaches click handlers that forward to
 * the callback. Touching outside cancels the dialog, but neither button dismisses it on its own.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.rennotec.loveclassapp.R;

public class CancleExceDialog extends Dialog {
    private Button yes_button, no_button;
    /**
     * Checked on each click, so it can be set after show; a null value makes both buttons do
     * nothing.
     */
    private onCancleButtonClick setOnButtonClick;

    public CancleExceDialog(@NonNull Context context) {
        super(context, R.style.MySelfDialog);
    }

    public CancleExceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CancleExceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The layout must contain Button views with ids yes and no, or the casts or listener calls
     * fail.
     */
    private void initView() {
        yes_button = (Button) findViewById(R.id.yes);
        no_button = (Button) findViewById(R.id.no);

        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    setOnButtonClick.onCancleYestClick();
                }

            }
        });

        no_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    setOnButtonClick.onCancleNoClick();
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancle_dilaog);
        setCanceledOnTouchOutside(true);
        initView();

    }

    public interface onCancleButtonClick {
        void onCancleYestClick();

        void onCancleNoClick();

    }


    public void setSetOnButtonClick(onCancleButtonClick setOnButtonClick) {
        this.setOnButtonClick = setOnButtonClick;
    }
}
