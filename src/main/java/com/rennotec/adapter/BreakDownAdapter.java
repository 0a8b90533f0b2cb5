/*
 * Fills each breakdown row with title, content and creation time, shows v_line1 only above the
 * first row, and shows a red_point marker only while look_up is 0.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.BreakEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BreakDownAdapter extends BaseRvCommonAdapter<BreakEntity> {

    public BreakDownAdapter(Context mContext, int layoutId, List<BreakEntity> mData) {
        super(mContext, layoutId, mData);

    }


    @Override
    protected void convert(ViewHolder holder, BreakEntity breakDown, int position) {
        // Both branches set visibility explicitly because a recycled holder keeps the state of the
        // row it last showed.
        if (position == 0) {
            holder.setVisible(R.id.v_line1, true);
        } else {
            holder.setVisible(R.id.v_line1, false);
        }
        holder.setText(com.mivaro.R.id.title, breakDown.title);
        ImageView red_point = (ImageView) holder.getView(R.id.red_point);
        // look_up 0 shows the marker; any other value, such as 1, hides it with GONE so it takes
        // no space.
        if (breakDown.look_up == 0) {
            red_point.setVisibility(View.VISIBLE);
        } else {
            red_point.setVisibility(View.GONE);
        }

        holder.setText(R.id.content, breakDown.content);
        holder.setText(com.mivaro.R.id.time, breakDown.create_time);
    }
}
