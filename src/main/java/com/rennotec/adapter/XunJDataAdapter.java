/*
 * Binds each XunJDataEntity to a RecyclerView row through the shared base adapter. One text view
 * gets its title, the other its orgRtypeWeight followed by its measure.
 */
package com.rennotec.adapter;

import android.content.Context;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.XunJDataEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 巡检data
 */

public class XunJDataAdapter extends BaseRvCommonAdapter<XunJDataEntity>{

    public XunJDataAdapter(Context context, int layoutId, List<XunJDataEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, XunJDataEntity xunJDataEntity, int position) {
        holder.setText(R.id.type, xunJDataEntity.title);
        // Joined with no separator, so weight 12 with measure "g" shows as "12g".
        holder.setText(R.id.weight, String.valueOf(xunJDataEntity.orgRtypeWeight) + xunJDataEntity.measure);
    }
}
