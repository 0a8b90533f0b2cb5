/*
 * Lists DeviceUserTimeListData devices in a ListView with a checkbox on each row. The checked
 * state is kept in a map keyed by position, not on the data or on the recycled views. The
 * constructor fills the map with false for every current position, initCheck sets all positions to
 * one value, and getMap exposes the live map to the caller. Each user toggle writes the map and
 * then calls the isAllCheck callback, so the page can refresh its select-all state.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.DeviceUserTimeListData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量设置使用时间时的设备列表：每行可勾选，勾选状态按位置记在 map 中，变化后通知 isAllCheck
 */
public class DeviceUserTimeAdapter extends BaseAdapter {
    Context mContext;
    List<DeviceUserTimeListData> list;
    LayoutInflater layoutInflater;
    /** 位置 -> 是否勾选，键为 0..size-1 */
    private Map<Integer, Boolean> map = new HashMap<>();
    private isAllCheck isAllcheck;

    /**
     * Called after every user toggle of a row checkbox. It takes no arguments, so the receiver
     * reads getMap to see the new state.
     */
    public interface isAllCheck {
        void check();
    }

    public DeviceUserTimeAdapter(Context mContext, List<DeviceUserTimeListData> list) {
        this.mContext = mContext;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(mContext);
        initCheck(false);
    }

    public void setIsAllcheck(isAllCheck isAllcheck) {
        this.isAllcheck = isAllcheck;
    }

    /**
     * 全选或全不选
     */
    public void initCheck(boolean isChecked) {
        for (int i = 0; i < list.size(); i++) {
            map.put(i, isChecked);
        }
    }

    /**
     * Returns the map itself, so changes made through it show on the next bind.
     */
    public Map<Integer, Boolean> getMap() {
        return map;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.device_user_time_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            viewHolder.device_name = (TextView) view.findViewById(R.id.device_name);
            viewHolder.address = (TextView) view.findViewById(R.id.address);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DeviceUserTimeListData data = list.get(position);
        viewHolder.device_name.setText(data.deviceName);
        viewHolder.address.setText(data.address);
        // The listener is cleared before setChecked because a recycled checkbox still holds the
        // listener of its previous position. Without this, setting the state would write into the
        // old key and fire check().
        viewHolder.checkbox.setOnCheckedChangeListener(null);
        // A missing key yields null, which Boolean.TRUE.equals treats as unchecked.
        viewHolder.checkbox.setChecked(Boolean.TRUE.equals(map.get(position)));
        viewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                map.put(position, isChecked);
                if (isAllcheck != null) {
                    isAllcheck.check();
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        CheckBox checkbox;
        TextView device_name, address;
    }
}
