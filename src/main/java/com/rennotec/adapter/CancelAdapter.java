/*
 * Fills each row of orders waiting for collection with resource name, order state, contact name,
 * phone, address and remark, and reports the tapped entity to an IDetail listener. Only the first
 * row shows the v_line1 divider.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;
import com.rennotec.newlogin.inter.IDetail;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 待回收
 */
public class CancelAdapter extends BaseRvCommonAdapter<WaitForReBackEntity> {

    public CancelAdapter(Context mContext, int layoutId, List<WaitForReBackEntity> mData) {
        super(mContext, layoutId, mData);
    }

    @Override
    protected void convert(ViewHolder holder, final WaitForReBackEntity buckfuEntity, int position) {
        if (position == 0) {
            holder.setVisible(R.id.v_line1, true);
        } else {
            holder.setVisible(R.id.v_line1, false);
        }
        holder.setText(com.mivaro.R.id.title, buckfuEntity.res_name);
        holder.setText(R.id.status, buckfuEntity.orderStateName);

        holder.setText(R.id.user_name, buckfuEntity.nick);
        holder.setText(R.id.user_phone, buckfuEntity.mobile);
        holder.setText(R.id.user_adress, buckfuEntity.address);
        // TextUtils.isEmpty treats null and "" alike, so both show "无" instead of a blank remark.
        if (TextUtils.isEmpty(buckfuEntity.remark)) {
            holder.setText(R.id.beizhu, "无");
        } else {
            holder.setText(R.id.beizhu, buckfuEntity.remark);
        }
        // A tap anywhere in cancel_ll passes this row's entity to watchDetail; the listener is
        // rebound for each item, so recycled rows report the right order.
        LinearLayout cancel_ll = (LinearLayout) holder.getView(R.id.cancel_ll);
        cancel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDetail.watchDetail(buckfuEntity);
            }
        });
    }

    /**
     * Must be called before the first tap on cancel_ll, since the listener uses iDetail directly.
     */
    public void setiDetail(IDetail iDetail) {
        this.iDetail = iDetail;
    }

    public IDetail iDetail;
}
