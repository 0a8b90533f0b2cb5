/*
 * Feeds the nested list of one organisation row, showing each unit's unit_name in an org_item_item
 * row. It has no click handling of its own; OrgSearchListAdapter attaches the item-click listener
 * to the list that hosts this adapter.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.UnitList;

import java.util.ArrayList;
import java.util.List;

public class OrgSearchListItemAdapter extends BaseAdapter {
    private List<UnitList> openDoorListBeans = new ArrayList<>();
    private Context mContext;



    public OrgSearchListItemAdapter(Context context, List<UnitList> openDoorListBeans) {
        mContext = context;
        this.openDoorListBeans = openDoorListBeans;
    }

    @Override
    public int getCount() {
        // A null unit list counts as empty, so an organisation without units renders an empty
        // nested list instead of failing.
        if (openDoorListBeans != null) {
            return openDoorListBeans.size();
        } else {
            return 0;
        }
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
        // getView is only called for positions below getCount, so a null list never reaches this
        // line.
        UnitList orgid_bean = openDoorListBeans.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.org_item_item, null);
            holder = new ViewHolder();
            holder.org_name = (TextView) convertView.findViewById(R.id.org_name_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.org_name.setText(orgid_bean.unit_name);

        return convertView;
    }

    private class ViewHolder {
        TextView org_name;
    }
}
