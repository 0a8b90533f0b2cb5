/*
 * Fills each maintenance-record row with title, time and device name, shows the org_ll details
 * block only when maintenanceDetails has text, and hands the tapped record to an ICuringClick
 * listener.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.CuringListBean;
import com.rennotec.shoperlogin.inter.ICuringClick;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 维护记录
 */
public class CuringAdapter extends BaseRvCommonAdapter<CuringListBean> {

    public CuringAdapter(Context mContext, int layoutId, List<CuringListBean> mData) {
        super(mContext, layoutId, mData);
    }

    @Override
    protected void convert(ViewHolder holder, final CuringListBean testBean, int position) {
        holder.setText(R.id.device_name, testBean.maintenanceTitle);
        LinearLayout item_ll = (LinearLayout) holder.getView(R.id.item);
        holder.setText(com.mivaro.R.id.time, testBean.createTime);
        holder.setText(R.id.DEV_NA, testBean.deviceName);
        // Null or "" details hide org_ll; DES is then not rewritten, which does not matter because
        // the block stays hidden.
        if (TextUtils.isEmpty(testBean.maintenanceDetails)) {
            holder.setVisible(R.id.org_ll, false);
        } else {
            holder.setText(R.id.DES, testBean.maintenanceDetails);
            holder.setVisible(R.id.org_ll, true);
        }
        // The whole item is the tap target; rebinding it for each item keeps the reported record
        // current on recycled rows.
        item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iCuringClick.curingClick(testBean);
            }
        });
    }

    /**
     * Must be called before the first tap on an item, as the listener uses iCuringClick directly.
     */
    public void setiCuringClick(ICuringClick iCuringClick) {
        this.iCuringClick = iCuringClick;
    }

    public ICuringClick iCuringClick;

}
