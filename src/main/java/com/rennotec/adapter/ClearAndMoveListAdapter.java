/*
 * Fills each row with a garbage type name, a code count and the total, passed and not-passed
 * amounts, and chooses the labels by unitType. The three known units show the same numbers and
 * differ only in the unit words attached.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.test.ClearAndMoveList;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ClearAndMoveListAdapter extends BaseRvCommonAdapter<ClearAndMoveList> {
    public ClearAndMoveListAdapter(Context mContext, int layoutId, List<ClearAndMoveList> mData) {
        super(mContext, layoutId, mData);
    }

    @Override
    protected void convert(ViewHolder holder, ClearAndMoveList arrayListBeans, int position) {
        holder.setText(R.id.rb_type, arrayListBeans.gtypeName);
        // countGcode goes through String.valueOf so setText receives text and not a resource id.
        holder.setText(R.id.rb_times, String.valueOf(arrayListBeans.countGcode));
        // If unitType is null, empty or any other value, the total and pass/fail views are not
        // written and only rb_type and rb_times are set.
        if (!TextUtils.isEmpty(arrayListBeans.unitType)) {
            // "times" is a count of deliveries and "weight" means grams. For example, sumWeight 1500
            // of "weight" shows "1500" under "投递重量(g)".
            if (arrayListBeans.unitType.equals("times")) {
                // For example, "times" with sumWeight 12 shows "12" labelled "投递次数", and the pass
                // label becomes passStatusName followed by "次数".
                holder.setText(R.id.rb_weight, String.valueOf(arrayListBeans.sumWeight));
                holder.setText(R.id.rb_weight_danwei, "投递次数");
                holder.setText(R.id.through_num, String.valueOf(arrayListBeans.passWeight));
                holder.setText(R.id.through_un_num, String.valueOf(arrayListBeans.nopassWeight));
                holder.setText(R.id.through, arrayListBeans.passStatusName + "次数");
                holder.setText(R.id.through_un, arrayListBeans.noStatusName + "次数");

            } else if (arrayListBeans.unitType.equals("weight")) {
                holder.setText(R.id.rb_weight, String.valueOf(arrayListBeans.sumWeight));
                holder.setText(R.id.rb_weight_danwei, "投递重量(g)");
                holder.setText(R.id.through_num, String.valueOf(arrayListBeans.passWeight));
                holder.setText(R.id.through_un_num, String.valueOf(arrayListBeans.nopassWeight));
                holder.setText(R.id.through, arrayListBeans.passStatusName + "(g)");
                holder.setText(R.id.through_un, arrayListBeans.noStatusName + "(g)");
            } else if (arrayListBeans.unitType.equals("count")) {
                holder.setText(R.id.rb_weight, String.valueOf(arrayListBeans.sumWeight));
                holder.setText(R.id.rb_weight_danwei, "投递个数");
                holder.setText(R.id.through_num, String.valueOf(arrayListBeans.passWeight));
                holder.setText(R.id.through_un_num, String.valueOf(arrayListBeans.nopassWeight));
                holder.setText(R.id.through, arrayListBeans.passStatusName + "个数");
                holder.setText(R.id.through_un, arrayListBeans.noStatusName + "个数");
            }
        }

    }
}
