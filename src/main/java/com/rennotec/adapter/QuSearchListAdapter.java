/*
 * Shows a flat list of units by unit_name, and clicking a row reports that unit's id and name
 * through the ItemClick callback. The LayoutInflater is fetched once in the constructor and reused
 * for every new row, while recycled rows reuse their ViewHolder. setItemClick must be called
 * before the first click, because the click handler calls itemClick without a check.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.UnitList;

import java.util.ArrayList;
import java.util.List;

public class QuSearchListAdapter extends BaseAdapter {
    private List<UnitList> openDoorListBeans = new ArrayList<>();
    private Context mContext;

    public ItemClick itemClick;
    /**
     * Built from the constructor's context, so getView does not look it up on each inflation.
     */
    LayoutInflater layoutInflater;

    public interface ItemClick {
        void setClickItem(int id, String name);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public QuSearchListAdapter(Context context, List<UnitList> openDoorListBeans) {
        mContext = context;
        this.openDoorListBeans = openDoorListBeans;
        layoutInflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return openDoorListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return openDoorListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UnitList orgid_bean = openDoorListBeans.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout_* attributes on the root of
            // qu_tem_item are not applied to the row.
            convertView=layoutInflater.inflate(R.layout.qu_tem_item, null);
            holder = new ViewHolder();
            holder.org_name_item = (TextView) convertView.findViewById(R.id.org_name_item);
            holder.qu_click=(LinearLayout)convertView.findViewById(R.id.qu_click);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.org_name_item.setText(orgid_bean.unit_name);
        // A fresh listener is set on every bind, so a recycled row reports the unit it now shows,
        // not the one it was inflated for.
        holder.qu_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.setClickItem(orgid_bean.id,orgid_bean.unit_name);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView org_name_item;
        LinearLayout qu_click;
    }
}
