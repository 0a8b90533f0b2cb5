/*
 * Fills each score-summary row with its title, its status and its numbers, each number followed by
 * a fixed unit suffix.
 */
package com.rennotec.shoperlogin.adapter;

import android.content.Context;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.result.bean.ScoreTotal;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ScoreTotalAdapter extends BaseRvCommonAdapter<ScoreTotal> {

    public ScoreTotalAdapter(Context mContext, int layoutId, List mDatas) {
        super(mContext, layoutId, mDatas);
    }
    @Override
    protected void convert(ViewHolder viewHolder, ScoreTotal scoreTotal, int i) {

        // The divider shows only on the first row; it is hidden explicitly for the rest because a
        // recycled holder would otherwise keep it visible.
        if (i == 0) {
            viewHolder.setVisible(R.id.line, true);
        } else {
            viewHolder.setVisible(R.id.line, false);
        }
        viewHolder.setText(R.id.title_a, scoreTotal.title);
        viewHolder.setText(R.id.status, scoreTotal.status);
        viewHolder.setText(R.id.score, scoreTotal.score+"积分");
        viewHolder.setText(R.id.order_id, scoreTotal.order_num+"个");
        viewHolder.setText(R.id.person, scoreTotal.person_num+"人");
        viewHolder.setText(R.id.price, scoreTotal.price+"积分");

    }

}
