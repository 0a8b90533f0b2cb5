/*
 * Binds BuckfuEntity rows with title, content and time, shows the v_line1 top line only for
 * position 0, and keeps red_point visible only while look_up is 0.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.BuckfuEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 满桶
 */
public class BucketfulAdapter  extends BaseRvCommonAdapter<BuckfuEntity> {

    public BucketfulAdapter(Context mContext, int layoutId, List<BuckfuEntity> mData) {
        super(mContext, layoutId, mData);
    }


    @Override
    protected void convert(ViewHolder holder, BuckfuEntity breakDown, int position) {
        // Setting true or false on every bind keeps a reused row from carrying over the first
        // row's line.
        if (position == 0) {
            holder.setVisible(R.id.v_line1, true);
        } else {
            holder.setVisible(R.id.v_line1, false);
        }
        holder.setText(com.mivaro.R.id.title, breakDown.title);
        ImageView red_point = (ImageView) holder.getView(R.id.red_point);
        // GONE rather than INVISIBLE removes the marker's space; for example, look_up 2 hides it
        // and only 0 shows it.
        if (breakDown.look_up == 0) {
            red_point.setVisibility(View.VISIBLE);
        } else {
            red_point.setVisibility(View.GONE);
        }

        holder.setText(R.id.content, breakDown.content);
        holder.setText(com.mivaro.R.id.time, breakDown.create_time);
    }
}
