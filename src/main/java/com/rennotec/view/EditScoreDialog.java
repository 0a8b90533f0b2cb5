/*
 * Dialog with two text fields, the score change and its reason. It returns both trimmed strings,
 * plus the position given at construction, to an optional listener. Neither button closes the
 * dialog, and the score text is passed on unparsed.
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
 * 修改积分：输入变更积分（可为负数）和变更原因，确定时连同列表位置交给 onButtonClick
 */
public class EditScoreDialog extends Dialog {
    private EditText fix_score, cause;
    /**
     * Passed unchanged to onYestClick so the caller knows which list row the edit belongs to; 0
     * with the one-argument constructor.
     */
    private int position;
    private onButtonClick setOnButtonClick;

    public EditScoreDialog(Context context) {
        // Delegates with position 0.
        this(context, 0);
    }

    public EditScoreDialog(Context context, int position) {
        super(context, R.style.MySelfDialog);
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_score_dialog);
        setCanceledOnTouchOutside(true);
        fix_score = (EditText) findViewById(R.id.fix_score);
        cause = (EditText) findViewById(R.id.cause);
        Button yes = (Button) findViewById(R.id.yes);
        Button no = (Button) findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    // Strings only: empty fields arrive as "", and parsing or checking a value
                    // such as "-5" is left to the listener.
                    setOnButtonClick.onYestClick(fix_score.getText().toString().trim(),
                            cause.getText().toString().trim(), position);
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    // No does not close the dialog; the listener must dismiss it.
                    setOnButtonClick.onNoClick();
                }
            }
        });
    }

    public interface onButtonClick {
        void onYestClick(String score, String cause, int position);

        void onNoClick();
    }

    public void setSetOnButtonClick(onButtonClick setOnButtonClick) {
        this.setOnButtonClick = setOnButtonClick;
    }
}
