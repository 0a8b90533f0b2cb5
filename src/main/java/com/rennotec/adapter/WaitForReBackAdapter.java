/*
 * Renders WaitForReBackEntity rows with name, status, contact, address, remark and up to four
 * thumbnails, in the same way as WaitForHomeAdapter but without the reservation fields. Thumbnails
 * open BigImageViewActivity at their index, and the phone field dials the number or shows a toast.
 * Two buttons report the entity to the IReHome listener: re_shangm calls noReBack and sure_shangm
 * calls reBack. The listener has to be installed with setiReHome before a button is pressed. There
 * is no onBindViewHolder override here, so holders are recycled normally and every bind must reset
 * what an earlier entity may have set.
 */
package com.rennotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.common.ImageLoader;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.newlogin.activity.BigImageViewActivity;
import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;
import com.rennotec.newlogin.inter.IReHome;
import com.rennotec.utils.CallUtils;
import com.rennotec.utils.ToastU;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 待回访
 */
public class WaitForReBackAdapter extends BaseRvCommonAdapter<WaitForReBackEntity> {

    /**
     * Stays null until setiReHome is called. Either button handler then throws a
     * NullPointerException if pressed first.
     */
    public IReHome iReHome;

    public WaitForReBackAdapter(Context context, int layoutId, List<WaitForReBackEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final WaitForReBackEntity buckfuEntity, int position) {
        // Only the first row shows the v_line1 divider.
        if (position ==0){
            holder.setVisible(R.id.v_line1,true);
        }else{
            holder.setVisible(R.id.v_line1,false);
        }
        // These resets matter here because recycled holders keep the previous entity's visibility.
        // Without them, a row with one image could keep a second thumbnail from an earlier bind.
        holder.setVisibleIn(R.id.view_01, false);
        holder.setVisibleIn(R.id.view_02, false);
        holder.setVisibleIn(R.id.view_03, false);
        holder.setVisibleIn(R.id.view_04, false);
        holder.setText(com.mivaro.R.id.title, buckfuEntity.res_name);
        holder.setText(R.id.status, buckfuEntity.orderStateName);
        holder.setText(R.id.user_name, buckfuEntity.nick);
        holder.setText(R.id.user_phone, buckfuEntity.mobile);
        holder.setText(R.id.user_adress, buckfuEntity.address);
        holder.setText(R.id.user_beizhu, buckfuEntity.remark);
        final Button re_shangm = (Button) holder.getView(R.id.re_shangm);
        final Button sure_shangm = (Button) holder.getView(R.id.sure_shangm);
        LinearLayout images = (LinearLayout) holder.getConvertView().findViewById(R.id.images);
        // Hidden by default and re-shown only when imgList is non-empty, so a recycled row never
        // shows an empty image strip from the last entity.
        images.setVisibility(View.GONE);
        final ImageView view_01 = (ImageView) holder.getView(R.id.view_01);
        final ImageView view_02 = (ImageView) holder.getView(R.id.view_02);
        final ImageView view_03 = (ImageView) holder.getView(R.id.view_03);
        final ImageView view_04 = (ImageView) holder.getView(R.id.view_04);
        // Held final so the thumbnail listeners send this row's list, not a later one.
        final List<String> imgListUrl = buckfuEntity.imgList;
        if (!CommUtil.isEmpty(imgListUrl)) {
            images.setVisibility(View.VISIBLE);
            // Only indices 0 to 3 map to views; longer lists still reach the viewer in full. For
            // example, a URL list ["", "b"] shows only view_02.
            for (int i = 0; i < imgListUrl.size(); ++i) {
                if (i == 0) {
                    String string = imgListUrl.get(0);
                    if (!TextUtils.isEmpty(string)) {
                        ImageLoader.showRoundedImage(mContext, view_01, string, R.drawable.default_icon);
                        holder.setVisibleIn(R.id.view_01, true);
                    } else {
                        holder.setVisibleIn(R.id.view_01, false);
                    }
                }
                if (i == 1) {
                    String string = imgListUrl.get(1);
                    if (!TextUtils.isEmpty(string)) {
                        ImageLoader.showRoundedImage(mContext, view_02, string, R.drawable.default_icon);
                        holder.setVisibleIn(R.id.view_02, true);
                    } else {
                        holder.setVisibleIn(R.id.view_02, false);
                    }
                }
                if (i == 2) {
                    String string = imgListUrl.get(2);
                    if (!TextUtils.isEmpty(string)) {
                        ImageLoader.showRoundedImage(mContext, view_03, string, R.drawable.default_icon);
                        holder.setVisibleIn(R.id.view_03, true);
                    } else {
                        holder.setVisibleIn(R.id.view_03, false);
                    }
                }
                if (i == 3) {
                    String string = imgListUrl.get(3);
                    if (!TextUtils.isEmpty(string)) {
                        ImageLoader.showRoundedImage(mContext, view_04, string, R.drawable.default_icon);
                        holder.setVisibleIn(R.id.view_04, true);
                    } else {
                        holder.setVisibleIn(R.id.view_04, false);
                    }
                }
            }
        }
        // Listeners are reassigned on every bind, which replaces any listener a recycled row
        // carried. The index sent matches the slot, from 0 to 3.
        view_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires mContext to be an Activity and the list's runtime class to implement
                // Serializable, or the casts throw when clicked.
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 0);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        view_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 1);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // The last two slots use the push_right animations instead of push_left.
        view_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 2);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        view_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImageViewActivity.class);
                intent.putExtra("imageurl", (Serializable) imgListUrl);
                intent.putExtra("index", 3);
                ((Activity) mContext).startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        TextView textView = (TextView) holder.getView(R.id.user_phone);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs on the entity's mobile value at tap time. If it is empty, the
                // user gets a toast instead of a dial attempt.
                if (!TextUtils.isEmpty(buckfuEntity.mobile)) {
                    CallUtils.callPhone(mContext, buckfuEntity.mobile);
                } else {
                    ToastU.showShort(mContext, "没有获取到手机号");
                }
            }
        });

        // re_shangm maps to noReBack and sure_shangm maps to reBack, each receiving the bound
        // entity.
        re_shangm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iReHome.noReBack(buckfuEntity);
            }
        });
        sure_shangm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iReHome.reBack(buckfuEntity);
            }
        });

    }


    /**
     * Install this before the list can be tapped; no null guard exists in the handlers.
     */
    public void setiReHome(IReHome iReHome) {
        this.iReHome = iReHome;
    }
}
