/*
 * A RecyclerView adapter that binds each DataSetBean to a CompoundButton showing its name and
 * checked state, and writes user toggles back into the bean. The bean list therefore always holds
 * the current selections.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.DataSetBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 数据设置菜单：每行一个可勾选项，勾选状态记在 DataSetBean.isChecked
 */
public class DataSetAdapter extends BaseRvCommonAdapter<DataSetBean> {

    public DataSetAdapter(Context context, int layoutId, List<DataSetBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final DataSetBean dataSetBean, int position) {
        CompoundButton button = holder.getView(R.id.menu_name);
        // 先去掉旧监听，避免复用行时 setChecked 改到上一条数据
        button.setOnCheckedChangeListener(null);
        button.setText(dataSetBean.name);
        button.setChecked(dataSetBean.isChecked);
        // Attached after setChecked, so setting the initial state does not write back. The
        // listener captures this row's bean.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataSetBean.isChecked = isChecked;
            }
        });
    }
}
