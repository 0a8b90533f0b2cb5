/*
 * A ListView adapter showing one row per garbage type with its type, weight and capacity text.
 * Rows are inflated from device_detail_item, and recycled rows reuse a ViewHolder kept in the
 * view's tag.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.DeviceWeightEqDetaiData;

import java.util.List;

/**
 * 设备实时重量：每种垃圾一行，显示类型、重量和容量
 */
public class DeviceDetailAdapter extends BaseAdapter {
    Context mContext;
    List<DeviceWeightEqDetaiData.GetList> list;
    LayoutInflater layoutInflater;

    public DeviceDetailAdapter(Context mContext, List<DeviceWeightEqDetaiData.GetList> list) {
        this.mContext = mContext;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Calls size() directly, so the list passed to the constructor must not be null.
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
            // Passing the parent with attach false gives the row the parent's layout params
            // without adding it, since the ListView adds rows itself.
            view = layoutInflater.inflate(R.layout.device_detail_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rubbish_type = (TextView) view.findViewById(R.id.rubbish_type);
            viewHolder.rubbish_weight = (TextView) view.findViewById(R.id.rubbish_weight);
            viewHolder.capacity = (TextView) view.findViewById(R.id.capacity);
            // Storing the holder in the tag lets recycled rows skip looking up their three
            // TextViews again.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // All three fields are set on every bind, so a recycled row shows only the current item's
        // values.
        DeviceWeightEqDetaiData.GetList item = list.get(position);
        viewHolder.rubbish_type.setText(item.garbageType);
        viewHolder.rubbish_weight.setText(item.weight);
        viewHolder.capacity.setText(item.capacity);
        return view;
    }

    private class ViewHolder {
        TextView rubbish_type, rubbish_weight, capacity;
    }
}
