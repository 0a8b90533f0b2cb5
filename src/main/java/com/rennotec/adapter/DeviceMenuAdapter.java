/*
 * A RecyclerView adapter that shows each DataEntity's typeName as a menu row and reports row
 * clicks to an IDeviceMenu callback, if one has been set.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.DataEntity;
import com.rennotec.newlogin.inter.IDeviceMenu;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 设备参数菜单：每行显示菜单名，点击交给 IDeviceMenu.onItemClic
 */
public class DeviceMenuAdapter extends BaseRvCommonAdapter<DataEntity> {

    /**
     * May be null; clicks that happen before a callback is set are ignored.
     */
    public IDeviceMenu iDeviceMenu;

    public DeviceMenuAdapter(Context context, int layoutId, List<DataEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final DataEntity dataEntity, int position) {
        holder.setText(R.id.menu_name, dataEntity.typeName);
        // The click listener is replaced on every bind and captures the current item, so a
        // recycled row reports the entity it now shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDeviceMenu != null) {
                    iDeviceMenu.onItemClic(dataEntity);
                }
            }
        });
    }

    public void setiDeviceMenu(IDeviceMenu iDeviceMenu) {
        this.iDeviceMenu = iDeviceMenu;
    }
}
