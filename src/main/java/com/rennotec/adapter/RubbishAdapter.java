/*
 * Lists the inner bins of a device, labelled by 1-based position with each bean's retrieveTitle as
 * its waste type. setDataList swaps in a new list and redraws; row taps are left to the list
 * view's own item listener.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.DeviceInsBean;

import java.util.List;

/**
 * 激活设备时的内筒列表：每行“内筒N”和它的废弃物种类；点击由页面的 OnItemClickListener 处理
 */
public class RubbishAdapter extends BaseAdapter {
    Context mContext;
    List<DeviceInsBean> dataList;
    LayoutInflater layoutInflater;

    public RubbishAdapter(Context mContext, List<DeviceInsBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 换成新的数据并刷新
     */
    public void setDataList(List<DeviceInsBean> dataList) {
        this.dataList = dataList;
        // Without this notify the list view keeps showing the old rows and counts until something
        // else makes it redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // dataList must not be null here or in the constructor, because size is called on it
        // directly.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.list_item_device_inner_type, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tong_num = (TextView) view.findViewById(R.id.tong_num);
            viewHolder.status = (TextView) view.findViewById(R.id.status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The label uses the 1-based position, not any field of the bean: position 0 shows 内筒1 and
        // position 2 shows 内筒3.
        viewHolder.tong_num.setText("内筒" + (position + 1));
        viewHolder.status.setText(dataList.get(position).retrieveTitle);
        return view;
    }

    /**
     * Keeps the two TextViews of a row so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView tong_num, status;
    }
}
