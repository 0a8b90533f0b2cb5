/*
 * Shows a tip layout with confirm and cancel buttons that forward taps to an optional
 * onButtonClick listener, plus a close image that dismisses the dialog. Views are bound in
 * initView, which onCreate runs after setContentView so that the lookups find the layout's views.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;

public class TipDialog extends Dialog {
    ImageView cancle;
    private TextView yes_button;
    private TextView no_button;
    private onButtonClick setOnButtonClick;

    public TipDialog(@NonNull Context context) {
        super(context, R.style.MySelfDialog);
    }

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TipDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    private void initView() {
        yes_button = findViewById(R.id.yes);
        no_button = findViewById(R.id.no);
       cancle=findViewById(R.id.cancle);
        // Neither forwarding button dismisses the dialog, and taps are ignored while no listener
        // is set.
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
        cancle.setOnClickListener(view -> dismiss());

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tip_dialog);
        // Besides the close image, a touch outside the dialog also cancels it.
        setCanceledOnTouchOutside(true);
        initView();

    }

    /**
     * Can be called before or after show, because the click handlers read the field at tap time.
     */
    public void setSetOnButtonClick(onButtonClick setOnButtonClick) {
        this.setOnButtonClick = setOnButtonClick;
    }

    public interface onButtonClick {
        void onYestClick();

        void onNoClick();
    }
}
