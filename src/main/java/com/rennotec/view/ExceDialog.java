package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;

/**
 * 兑换确认框，显示调用方给的提示文字
 */
public class ExceDialog extends Dialog {
    private String message;
    private onDeleteButtonClick setOnButtonClick;

    public ExceDialog(Context context, String message) {
        super(context, R.style.MySelfDialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exce_dilaog);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.srcor)).setText(message);
        Button yes = (Button) findViewById(R.id.yes);
        Button no = (Button) findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    setOnButtonClick.onDeleteYestClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    setOnButtonClick.onDeleteNoClick();
                }
            }
        });
    }

    public interface onDeleteButtonClick {
        void onDeleteYestClick();

        void onDeleteNoClick();
    }

    public void setSetOnButtonClick(onDeleteButtonClick setOnButtonClick) {
        this.setOnButtonClick = setOnButtonClick;
    }
}
