/*
 * Binds DeviceDateListBean time slots into RecyclerView rows that show a numbered title and the
 * start and end dates. Each bind wires the delete and edit buttons to pass the row's bean to the
 * IDeviceUserTime callback. The callback is read at click time and the tap is ignored while it is
 * null.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.DeviceDateListBean;
import com.rennotec.newlogin.inter.IDeviceUserTime;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 设备可用时间段列表：显示开始、结束时间，删除和编辑交给 IDeviceUserTime
 */
public class DeviceUserListAdapter extends BaseRvCommonAdapter<DeviceDateListBean> {

    public IDeviceUserTime iDeviceUserTime;

    public DeviceUserListAdapter(Context context, int layoutId, List<DeviceDateListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final DeviceDateListBean bean, int position) {
        // Titles are numbered from 1, so position 0 shows 时间段1 and position 2 shows 时间段3. The
        // numbers follow list order, not any field of the bean.
        holder.setText(R.id.title, "时间段" + (position + 1));
        holder.setText(R.id.start_time, bean.startDate);
        holder.setText(R.id.end_time, bean.endDate);
        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDeviceUserTime != null) {
                    iDeviceUserTime.deleteTime(bean);
                }
            }
        });
        holder.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDeviceUserTime != null) {
                    iDeviceUserTime.editTime(bean);
                }
            }
        });
    }

    public void setiDeviceUserTime(IDeviceUserTime iDeviceUserTime) {
        this.iDeviceUserTime = iDeviceUserTime;
    }
}
