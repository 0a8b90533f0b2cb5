/*
 * Binds each ReDataEntity to a RecyclerView row through BaseRvCommonAdapter, showing its title and
 * its weight followed by its measure unit.
 */
package com.rennotec.adapter;

import android.content.Context;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.ReDataEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ReDataAdapter extends BaseRvCommonAdapter<ReDataEntity>  {
    public ReDataAdapter(Context context, int layoutId, List<ReDataEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ReDataEntity redataentity, int i) {
        holder.setText(R.id.type,redataentity.title);
        // The measure is appended with no separator, so the unit text sits directly after the
        // number.
        holder.setText(R.id.weight,String.valueOf(redataentity.orgRtypeWeight)+redataentity.measure);
    }
}
