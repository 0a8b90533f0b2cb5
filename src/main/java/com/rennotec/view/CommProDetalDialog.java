/*
 * Dialog that fills its layout from the InputExceCodeBean given to the constructor: name, score
 * with the points suffix, exchange number, user phone, state name and an image loaded with Glide.
 * Yes calls the listener and leaves the dialog open; No only closes it.
 */
package com.rennotec.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.result.bean.InputExceCodeBean;

/**
 * 兑换码查到的商品详情，确定兑换时回调 onCommProYestClick
 */
public class CommProDetalDialog extends Dialog {
    /**
     * Read in onCreate, so it must be non-null by the first show; the text is set once there.
     */
    private InputExceCodeBean bean;
    private onButtonClick setOnButtonClick;

    public CommProDetalDialog(Context context, InputExceCodeBean bean) {
        super(context, R.style.MySelfDialog);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_pro_detal_dialog);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.pro_name)).setText(bean.goodsName);
        ((TextView) findViewById(R.id.score)).setText(bean.score + "积分");
        ((TextView) findViewById(R.id.order_no)).setText(bean.exchangeNo);
        ((TextView) findViewById(R.id.user_phone)).setText(bean.userMobile);
        ((TextView) findViewById(R.id.order_status)).setText(bean.stateName);
        // Glide loads the image asynchronously, tied to the dialog's context.
        Glide.with(getContext()).load(bean.imgUrl).into((ImageView) findViewById(R.id.image));
        Button yes = (Button) findViewById(R.id.yes);
        Button no = (Button) findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnButtonClick != null) {
                    // The dialog stays open; the caller decides when to dismiss it.
                    setOnButtonClick.onCommProYestClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No makes no listener call; cancelling is only a dismiss.
                dismiss();
            }
        });
    }

    public interface onButtonClick {
        void onCommProYestClick();
    }

    public void setSetOnButtonClick(onButtonClick setOnButtonClick) {
        this.setOnButtonClick = setOnButtonClick;
    }
}
