/*
 * Dialog with a RatingBar and two buttons that pass the selected star count, or a No event, to an
 * optional listener; neither button closes the dialog.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import com.rennotec.loveclassapp.R;

/**
 * 打分（扣分）框：确定时把选中的星数交给 onButtonClick
 */
public class CommRatingDialog extends Dialog {
    private RatingBar ratingBar;
    private onButtonClick setOnButtonClick;

    public CommRatingDialog(Context context) {
        super(context, R.style.MySelfDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_rating_dialog);
        setCanceledOnTouchOutside(true);
        // Found in onCreate, so the rating is read only after the dialog has been shown.
        ratingBar = (RatingBar) findViewById(R.id.rb_bar);
        Button yes = (Button) findViewById(R.id.yes);
        Button no = (Button) findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    // The cast truncates: 3.5 stars reports 3, and 0.5 reports 0.
                    setOnButtonClick.onYestClick((int) ratingBar.getRating());
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No does not dismiss either; the caller must close the dialog.
                if (setOnButtonClick != null) {
                    setOnButtonClick.onNoClick();
                }
            }
        });
    }

    public interface onButtonClick {
        void onYestClick(int number);

        void onNoClick();
    }

    public void setSetOnButtonClick(onButtonClick setOnButtonClick) {
        this.setOnButtonClick = setOnButtonClick;
    }
}
