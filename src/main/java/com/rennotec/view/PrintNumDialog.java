package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rennotec.loveclassapp.R;

/**
 * 输入打印次数，确定时把输入内容交给 onButtonClick
 */
public class PrintNumDialog extends Dialog {
    private EditText et_num;
    private onButtonClick setOnButtonClick;

    public PrintNumDialog(Context context) {
        super(context, R.style.MySelfDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_num_dialog);
        setCanceledOnTouchOutside(true);
        et_num = (EditText) findViewById(R.id.et_num);
        Button yes = (Button) findViewById(R.id.yes);
        Button no = (Button) findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    setOnButtonClick.onYestClick(et_num.getText().toString().trim());
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    setOnButtonClick.onNoClick();
                }
            }
        });
    }

    public interface onButtonClick {
        void onYestClick(String print_num);

        void onNoClick();
    }

    public void setSetOnButtonClick(onButtonClick setOnButtonClick) {
        this.setOnButtonClick = setOnButtonClick;
    }
}
