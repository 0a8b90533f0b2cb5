/*
 * Shows an update notice with its detail text rendered as HTML, a confirm button, a close image
 * and a second dismiss option, no_tip, whose visibility depends on type and isUpdate. Each button
 * maps to a method of updatVersiononButtonClick. For the close image and no_tip, that mapping also
 * depends on isUpdate. Only the four-argument constructor sets type, detail and context, and
 * initView calls type.equals, so the dialog has to be built with that constructor.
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

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class UpdataVersionDialog extends Dialog {
    private String string_detail;
    private HtmlTextView detail;
    View line;
    ImageView no;
    private TextView yes_button;
    private TextView no_tip;
    private updatVersiononButtonClick setOnButtonClick;
    Context mContext;
    String type;
    /**
     * Values 1 and 2 select the button behaviour below, and 2 is the default. With any other value
     * the close image and no_tip do nothing.
     */
    int isUpdate=2;
    public UpdataVersionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpdataVersionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public UpdataVersionDialog(@NonNull Context context, String detail, String type, int isUp) {
        super(context, R.style.MySelfDialog);
        this.string_detail=detail;
        mContext=context;
        isUpdate=isUp;
        this.type=type;
    }
    private void initView() {
        yes_button = findViewById(R.id.yes);
        no_tip = findViewById(R.id.no_tip_a);
        detail=findViewById(R.id.detail);
        no=findViewById(R.id.no);
        // Images referenced in the HTML are fetched over HTTP into the same view.
        detail.setHtml(string_detail, new HtmlHttpImageGetter(detail));
        line=findViewById(R.id.line);
        // With type "1", isUpdate 1 hides no_tip and its divider and isUpdate 2 shows them. Type
        // "2" always hides them, and any other type keeps the layout's own visibility.
        if (type.equals("1")){
            if (isUpdate==1){
                no_tip.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }else if (isUpdate==2){
                no_tip.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
        }else if (type.equals("2")){
            no_tip.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    setOnButtonClick.uponYestClick();
                }
            }
        });
        // With isUpdate 1 the close image reports isUp and with 2 it reports uponNoClick. It
        // reports nothing while no listener is set.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    if (isUpdate==1){
                        setOnButtonClick.isUp();
                    }else if (isUpdate==2){
                        setOnButtonClick.uponNoClick();
                    }
                }
            }
        });
        // Unlike the other two handlers, this one reads the listener without a null check, so a
        // listener must be set before no_tip is tapped while isUpdate is 1 or 2.
        no_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUpdate==1){
                        setOnButtonClick.isUp();
                }else if (isUpdate==2){
                    setOnButtonClick.uponDDClick();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updata_dilaog);
        // Outside touches do not close this dialog.
        setCanceledOnTouchOutside(false);
        initView();

    }

    public void setSetOnButtonClick(UpdataVersionDialog.updatVersiononButtonClick setOnButtonClick) {
        this.setOnButtonClick = setOnButtonClick;
    }

    public interface updatVersiononButtonClick {
        void uponYestClick();

        void uponNoClick();

        void uponDDClick();

        void isUp();
    }
}
