/*
 * Binds each ReBackEntity to a RecyclerView row through BaseRvCommonAdapter, using the layout
 * given by the constructor's layoutId. typeName goes into the type view, and count, turned into
 * text, goes into the weight view.
 */
package com.rennotec.adapter;

import android.content.Context;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.ReBackEntity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ReBackDataApter extends BaseRvCommonAdapter<ReBackEntity> {
      public ReBackDataApter(Context context, int layoutId, List<ReBackEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ReBackEntity redataentity, int i) {
        holder.setText(R.id.type, redataentity.typeName);
        holder.setText(R.id.weight,String.valueOf(redataentity.count));
    }
}
