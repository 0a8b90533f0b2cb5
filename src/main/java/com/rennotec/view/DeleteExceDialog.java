/*
 * Yes/No confirmation dialog that forwards both buttons to an optional listener. On its own it
 * closes only on an outside tap or Back; otherwise the caller must dismiss it.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rennotec.loveclassapp.R;

/**
 * 删除商品的确认框
 */
public class DeleteExceDialog extends Dialog {
    /**
     * Read on each click, so the listener may be set after show.
     */
    private onDeleteButtonClick setOnButtonClick;

    public DeleteExceDialog(Context context) {
        super(context, R.style.MySelfDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_exce_dilaog);
        setCanceledOnTouchOutside(true);
        Button yes = (Button) findViewById(R.id.yes);
        Button no = (Button) findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    // No dismiss here; the caller closes the dialog, e.g. once the deletion is
                    // handled.
                    setOnButtonClick.onDeleteYestClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    // The same holds for No; without a listener the tap does nothing.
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
