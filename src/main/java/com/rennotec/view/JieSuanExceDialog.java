/*
 * Shows a themed dialog whose layout text view displays a string given at construction, with two
 * buttons that only forward their clicks to a caller-supplied listener. The layout is inflated and
 * wired in onCreate, so the views exist only once the dialog is first shown. Neither button
 * dismisses the dialog itself.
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
import android.widget.TextView;

import com.rennotec.loveclassapp.R;

public class JieSuanExceDialog extends Dialog {
    private Button yes_button, no_button;
    private String srcor;
    TextView srcoe;
    private onCancleButtonClick setOnButtonClick;

    public JieSuanExceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor stores the display text and applies the custom dialog style; the
     * others leave the text unset.
     */
    public JieSuanExceDialog(@NonNull Context context, String srcor) {
        super(context, R.style.MySelfDialog);
        this.srcor = srcor;
    }


    protected JieSuanExceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout.
     */
    private void initView() {
        yes_button = (Button) findViewById(R.id.yes);
        no_button = (Button) findViewById(R.id.no);
        srcoe= (TextView) findViewById(R.id.srcor);
        srcoe.setText(srcor);
        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after showing;
                // with none set, clicks do nothing.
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
        setContentView(R.layout.jisuan_manager_dilaog);
        // Tapping outside the dialog cancels it.
        this.setCanceledOnTouchOutside(true);
        initView();
    }


    public interface onCancleButtonClick {
        void onCancleYestClick();

        void onCancleNoClick();
    }

    /**
     * Replaces any earlier listener; passing null disables both button callbacks.
     */
    public void setSetOnButtonClick(onCancleButtonClick setOnButtonClick) {
        this.setOnButtonClick = setOnButtonClick;
    }
}
