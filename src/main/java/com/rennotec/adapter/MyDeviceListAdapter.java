/*
 * Binds DeviceCheckInfoBeanEntity records to RecyclerView rows through the convert hook of
 * BaseRvCommonAdapter, which supplies the row holder, the item and the position. Each row shows
 * the sender, type, score, time and an amount with a unit suffix, plus a pair of before and after
 * images. Its two buttons send the record's check_id and position to an IPassOrNo for reject or
 * pass. The IPassOrNo must be set through setiPassOrNo before a button is tapped.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.DeviceCheckInfoBeanEntity;
import com.rennotec.newlogin.inter.IPassOrNo;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyDeviceListAdapter extends BaseRvCommonAdapter<DeviceCheckInfoBeanEntity> {


    public IPassOrNo iPassOrNo;


    public MyDeviceListAdapter(Context context, int layoutId, List<DeviceCheckInfoBeanEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final DeviceCheckInfoBeanEntity weiXinBean, final int position) {
        holder.setText(R.id.send_user_name, weiXinBean.username);
        holder.setText(R.id.send_type, weiXinBean.title);
        holder.setText(R.id.get_bi, weiXinBean.get_score + "");
        holder.setText(R.id.send_time, weiXinBean.cast_time);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.delivery_ll);
        // The image strip is shown only when both URLs are non-null; if either is missing it is
        // hidden. Setting visibility in both branches keeps recycled rows right, and Glide shows
        // defaultgoodsbg_img when a load fails.
        if (weiXinBean.imgUrl != null && weiXinBean.previousImgUrl != null) {
            linearLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(weiXinBean.previousImgUrl).error(R.drawable.defaultgoodsbg_img).into((ImageView) holder.getView(R.id.toudi_img_up));
            Glide.with(mContext).load(weiXinBean.imgUrl).error(R.drawable.defaultgoodsbg_img).into((ImageView) holder.getView(R.id.toudi_img));

        } else {
            linearLayout.setVisibility(View.GONE);
        }
        // The suffix follows unit: "times", "weight" and "counter" map to 次, 克 and 个, and a null
        // or empty unit gives "g". For example, weight 500 with unit "weight" shows "500克". Any
        // other unit value sets no weight text in this bind.
        if (!TextUtils.isEmpty(weiXinBean.unit)) {
            if (weiXinBean.unit.equals("times")) {
                holder.setText(R.id.weight, weiXinBean.weight + "次");
            } else if (weiXinBean.unit.equals("weight")) {
                holder.setText(R.id.weight, weiXinBean.weight + "克");
            } else if (weiXinBean.unit.equals("counter")) {
                holder.setText(R.id.weight, weiXinBean.weight + "个");
            }
        } else {
            holder.setText(R.id.weight, weiXinBean.weight + "g");
        }

        final Button noButton = (Button) holder.getView(R.id.no_commint);
        final Button passButton = (Button) holder.getView(R.id.commint);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // check_id goes out as a string, together with the position captured when this row
                // was bound.
                iPassOrNo.INoPassNum(String.valueOf(weiXinBean.check_id), position);
            }
        });

        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPassOrNo.IPassNum(String.valueOf(weiXinBean.check_id), position);
            }
        });


    }

    public void setiPassOrNo(IPassOrNo iPassOrNo) {
        this.iPassOrNo = iPassOrNo;
    }
}
