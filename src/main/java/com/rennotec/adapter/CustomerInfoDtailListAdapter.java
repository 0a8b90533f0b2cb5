/*
 * Fills each delivery-record row with type, time, an amount with its unit, score, device name and
 * check status. The amount's suffix and label are picked from unitType.
 */
package com.rennotec.adapter;

import android.content.Context;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.CustomerInfoListBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CustomerInfoDtailListAdapter extends BaseRvCommonAdapter<CustomerInfoListBean> {
    public CustomerInfoDtailListAdapter(Context mContext, int layoutId, List<CustomerInfoListBean> mData) {
        super(mContext, layoutId, mData);
    }

    @Override

    protected void convert(ViewHolder holder, CustomerInfoListBean personal_infoBean, int position) {

        holder.setText(R.id.reb_title, personal_infoBean.typeName);
        holder.setText(R.id.send_time, personal_infoBean.castTime);

        // A null unitType shows the bare weight under "投递个数"; a non-null value other than "times",
        // "weight" or "counter" leaves weight and tag untouched.
        if (personal_infoBean.unitType != null) {
            // "times" is a count of deliveries and "weight" means grams. For example, weight 250 shows "250克".
            if (personal_infoBean.unitType.equals("times")) {
                // For example, weight 3 with "times" shows "3次" labelled "投递次数".
                holder.setText(R.id.weight, personal_infoBean.weight + "次");
                holder.setText(R.id.tag, "投递次数");
            } else if (personal_infoBean.unitType.equals("weight")) {
                holder.setText(R.id.weight, personal_infoBean.weight + "克");
                holder.setText(R.id.tag, "投递重量");
            } else if (personal_infoBean.unitType.equals("counter")) {
                // Matches the exact string "counter"; for example, weight 5 shows "5个".
                holder.setText(R.id.weight, personal_infoBean.weight + "个");
                holder.setText(R.id.tag, "投递个数");
            }
        } else {
            // Concatenating with "" turns the weight into text, with no unit attached.
            holder.setText(R.id.weight, "" + personal_infoBean.weight);
            holder.setText(R.id.tag, "投递个数");
        }

        // String.valueOf keeps setText from treating score as a resource id.
        holder.setText(R.id.get_goadle, String.valueOf(personal_infoBean.score));
        holder.setText(R.id.device_name, personal_infoBean.deviceName);
        holder.setText(R.id.status, personal_infoBean.checkStatusName);

    }

}
