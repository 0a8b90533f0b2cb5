/*
 * Shows a yes/no dialog from the clear_dilaog layout and passes the choice to an onButtonClick
 * callback. onCreate inflates the layout when the dialog is first shown, then initView finds the
 * two buttons and forwards their clicks. Outside touches cancel the dialog, while the buttons
 * leave closing to the callback.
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

public class ClearCacheDialog extends Dialog {
    private Button yes_button, no_button;
    /**
     * Looked up on every click rather than captured, so the callback can be set or replaced at any
     * time; null means clicks are ignored.
     */
    private onButtonClick setOnButtonClick;

    public ClearCacheDialog(@NonNull Context context) {
        super(context, R.style.MySelfDialog);
    }

    public ClearCacheDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ClearCacheDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Needs Button views with ids yes and no in clear_dilaog, otherwise the casts or
     * setOnClickListener fail.
     */
    private void initView() {
        yes_button = (Button) findViewById(R.id.yes);
        no_button = (Button) findViewById(R.id.no);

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
        setContentView(R.layout.clear_dilaog);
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
