/*
 * Binds each score-detail group to a row showing its time and an embedded list whose entries come
 * from a ScoreItemAdapter built over the group's details.
 */
package com.rennotec.shoperlogin.adapter;

import android.content.Context;

import com.mivaro.R;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.shoperlogin.result.bean.data.ScoreDetailBean;
import com.rennotec.view.MyListView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ScoreDatailAdapter extends BaseRvCommonAdapter<ScoreDetailBean> {
    int type;
    public ScoreDatailAdapter(Context mContext, int layoutId, List mDatas) {
        super(mContext, layoutId, mDatas);
        this.type=type;
    }

    @Override
    protected void convert(ViewHolder viewHolder, ScoreDetailBean scoreBean, int i) {

        viewHolder.setText(R.id.time,scoreBean.time);
        // R here is com.mivaro.R, so the list id is qualified with the app's own R.
        MyListView myListView = (MyListView) viewHolder.getView(com.rennotec.loveclassapp.R.id.my_listView);
        // A new inner adapter on each bind keeps a recycled row from showing the previous group's
        // items.
        ScoreItemAdapter scoreItemAdapter=new ScoreItemAdapter(mContext,scoreBean.details);
        myListView.setAdapter(scoreItemAdapter);
    }

}
