/*
 * Binds a list of DeviceInsBean entries into ListView rows, each showing retrieveTitle and two
 * buttons. Rows are recycled through a ViewHolder kept in the view tag. Every bind replaces both
 * click listeners so that they capture the bean at the current position. The up button calls
 * openDoorUp and the down button calls openDoorDown on the callback registered through
 * setOpenDoor.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.DeviceInsBean;

import java.util.List;

/**
 * 设备内筒列表：每个内筒可开上投口或下柜门，点击交给 openDoor 回调
 */
public class DeviceRubbInnerAdapter extends BaseAdapter {
    Context mContext;
    List<DeviceInsBean> list;
    LayoutInflater layoutInflater;
    /**
     * 由 setOpenDoor 设置；未设置时点击不做任何事
     */
    openDoor openDoor;

    /**
     * Callback for the two door buttons; both methods receive the bean of the row that was tapped.
     */
    public interface openDoor {
        void openDoorDown(DeviceInsBean bean);

        void openDoorUp(DeviceInsBean bean);
    }

    public DeviceRubbInnerAdapter(Context mContext, List<DeviceInsBean> list) {
        this.mContext = mContext;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    public void setOpenDoor(openDoor openDoor) {
        this.openDoor = openDoor;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.device_rubb_inner_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tong_num = (TextView) view.findViewById(R.id.tong_num);
            viewHolder.up = (Button) view.findViewById(R.id.btn_01);
            viewHolder.down = (Button) view.findViewById(R.id.btn_02);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final DeviceInsBean bean = list.get(position);
        viewHolder.tong_num.setText(bean.retrieveTitle);
        // The callback field is read at click time rather than bind time, so a callback set after
        // the list is shown still receives the clicks.
        viewHolder.up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openDoor != null) {
                    openDoor.openDoorUp(bean);
                }
            }
        });
        viewHolder.down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openDoor != null) {
                    openDoor.openDoorDown(bean);
                }
            }
        });
        return view;
    }

    /**
     * Caches the three widgets that are found once per inflated row, so rebinding a recycled row
     * skips findViewById.
     */
    private class ViewHolder {
        TextView tong_num;
        Button up, down;
    }
}
