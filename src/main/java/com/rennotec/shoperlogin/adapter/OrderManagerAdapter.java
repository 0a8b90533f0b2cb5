/*
 * Renders each exchange order as a row with its number, image, goods name, score, buyer phone and
 * a status label, then styles and wires the manual-input and scan buttons by the order's state
 * code. The state values 0, 1 and 2 choose the status text, the button look and what a tap does.
 * Only state 0 forwards a button tap to the IOrderManager as an input or scan request, while
 * states 1 and 2 show a toast instead. A tap on the row itself always goes to orderManagerDetail,
 * whatever the state.
 */
package com.rennotec.shoperlogin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.inter.IOrderManager;
import com.rennotec.shoperlogin.result.bean.data.OrderManagerData;
import com.rennotec.utils.GlideRoundTransform;
import com.rennotec.utils.ToastU;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OrderManagerAdapter extends BaseRvCommonAdapter<OrderManagerData>{

    /**
     * Receives every row action and stays null until setiOrderManager is called.
     */
    private IOrderManager iOrderManager;

    public OrderManagerAdapter(Context mContext, int layoutId, List<OrderManagerData> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final OrderManagerData orderManagerBean, final int i) {

        viewHolder.setText(R.id.order_num,orderManagerBean.orderNo);

        ImageView imageView=viewHolder.getView(R.id.order_image);
        // The image is center-cropped first and then given rounded corners of 16, and default_icon
        // covers both the loading and the failed state.
        Glide.with(mContext).load(orderManagerBean.imgUrl)
                .transform(new CenterCrop(mContext),new GlideRoundTransform(mContext,16))
                .error(R.drawable.default_icon).placeholder(R.drawable.default_icon)
                .into(imageView);

        // Only states 0, 1 and 2 set the status text; any other code leaves whatever text the
        // label already held.
        if (orderManagerBean.state==0){
            viewHolder.setText(R.id.order_status,"待兑换");
        }else if (orderManagerBean.state==1) {
            viewHolder.setText(R.id.order_status,"已兑换");
        }else if (orderManagerBean.state==2) {
            viewHolder.setText(R.id.order_status,"已取消");
        }

        viewHolder.setText(R.id.order_title,orderManagerBean.goodsName);
        viewHolder.setText(R.id.order_score,""+orderManagerBean.score);

        //兑换人手机号
        viewHolder.setText(R.id.person_phone,orderManagerBean.userMobile);

        //覆盖xml
        LinearLayout ll_input=viewHolder.getView(R.id.ll_input);
        ImageView input_src=viewHolder.getView(R.id.input_src);
        TextView input_ex=viewHolder.getView(R.id.input_ex);
        LinearLayout ll_scanner=viewHolder.getView(R.id.ll_scanner);
        ImageView scanner_src=viewHolder.getView(R.id.scanner_src);
        TextView scanner_ex=viewHolder.getView(R.id.scanner_ex);
        // State 0 gives the two buttons their active colours, while states 1 and 2 share one muted
        // style, matching the handlers below that act only on state 0.
        if (orderManagerBean.state==0){
            ll_input.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_kong_16));
            input_src.setImageResource(R.drawable.icon_qrcode1_green);
            input_ex.setTextColor(mContext.getResources().getColor(R.color.yellow_home_2));

            ll_scanner.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_16));
            scanner_src.setImageResource(R.drawable.icon_qrcode1_white);
            scanner_ex.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if (orderManagerBean.state==1) {
            ll_input.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_white_kong_24));
            input_src.setImageResource(R.drawable.icon_qrcode1_green3);
            input_ex.setTextColor(mContext.getResources().getColor(R.color.green_b5edd0));

            ll_scanner.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_16_2));
            scanner_src.setImageResource(R.drawable.icon_qrcode1_white);
            scanner_ex.setTextColor(mContext.getResources().getColor(R.color.white));
        }else if (orderManagerBean.state==2){
            ll_input.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_white_kong_24));
            input_src.setImageResource(R.drawable.icon_qrcode1_green3);
            input_ex.setTextColor(mContext.getResources().getColor(R.color.green_b5edd0));

            ll_scanner.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_16_2));
            scanner_src.setImageResource(R.drawable.icon_qrcode1_white);
            scanner_ex.setTextColor(mContext.getResources().getColor(R.color.white));
        }


        LinearLayout order=viewHolder.getView(R.id.order);
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the adapter position and the order id, for every state.
                iOrderManager.orderManagerDetail(i,orderManagerBean.id);
            }
        });
        //手动
        ll_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a pending order (state 0) reaches orderInput; for states 1 and 2 the user
                // gets a toast and no callback runs, and any other state does nothing.
                if (orderManagerBean.state==0){
                    iOrderManager.orderInput(i,orderManagerBean.id);
                }else if (orderManagerBean.state==1){
                    ToastU.showShort(mContext,"此订单已兑换,无法再次兑换");
                }else if (orderManagerBean.state==2){
                    ToastU.showShort(mContext,"此订单已取消,兑换码失效");
                }
            }
        });
        //扫码
        ll_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same state gate as the manual button, but a pending order goes to orderScanner
                // instead.
                if (orderManagerBean.state==0){
                    iOrderManager.orderScanner(i,orderManagerBean.id);
                }else if (orderManagerBean.state==1){
                    ToastU.showShort(mContext,"此订单已兑换,无法再次兑换");
                }else if (orderManagerBean.state==2){
                    ToastU.showShort(mContext,"此订单已取消,兑换码失效");
                }
            }
        });
    }

    /**
     * Must run before the list is tapped, because the click handlers call the stored IOrderManager
     * without a null check.
     */
    public void setiOrderManager(IOrderManager iOrderManager) {
        this.iOrderManager = iOrderManager;
    }
}
