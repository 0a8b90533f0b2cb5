/*
 * Dialog with one text field and two buttons. Yes passes the trimmed input to the listener without
 * closing; No notifies the listener and closes. The listener is read at click time, so it can be
 * set before or after show.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennotec.loveclassapp.R;

/**
 * 录入兑换码的输入框，确定时把输入内容交给 onButtonClick
 */
public class CommEditDialog extends Dialog {
    /**
     * Bound in onCreate; null until the dialog is first shown.
     */
    private EditText et_input;
    private onButtonClick setOnButtonClick;

    public CommEditDialog(Context context) {
        super(context, R.style.MySelfDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_edit_dialog);
        setCanceledOnTouchOutside(true);
        et_input = (EditText) findViewById(R.id.et_input);
        Button yes = (Button) findViewById(R.id.yes);
        Button no = (Button) findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    // Trimmed, so input of only spaces arrives as "". The dialog stays open and
                    // the caller decides when to dismiss it.
                    setOnButtonClick.onYestClick(et_input.getText().toString().trim());
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No closes the dialog even without a listener.
                if (setOnButtonClick != null) {
                    setOnButtonClick.onNoClick();
                }
                dismiss();
            }
        });
    }

    public interface onButtonClick {
        void onYestClick(String code);

        void onNoClick();
    }

    public void setSetOnButtonClick(onButtonClick setOnButtonClick) {
        this.setOnButtonClick = setOnButtonClick;
    }
}
