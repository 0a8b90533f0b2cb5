/*
 * Lists RetrieveTypeVoListBean entries by title, one org_item_item row each. Clicking a row's text
 * view passes that entry's title, code and integralDetail to the ItemClick callback. setItemClick
 * must be called before the first click, since the handler calls itemClick without a null check.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.IntegralDetailBean;
import com.rennotec.newlogin.entity.bean.RetrieveTypeVoListBean;

import java.util.ArrayList;
import java.util.List;

public class RubblishScoreListAdapter extends BaseAdapter {
    private List<RetrieveTypeVoListBean> openDoorListBeans = new ArrayList<>();
    private Context mContext;

    public RubblishScoreListAdapter(Context context, List<RetrieveTypeVoListBean> openDoorListBeans) {
        mContext = context;
        // getCount and getView read this list directly, so the constructor must be given a
        // non-null list.
        this.openDoorListBeans = openDoorListBeans;
    }

    @Override
    public int getCount() {
        return openDoorListBeans.size();
    }

    public ItemClick itemClick;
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
        final RetrieveTypeVoListBean getRbTypeListBean = openDoorListBeans.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.org_item_item, null);
            holder = new ViewHolder();
            holder.org_name_item = (TextView) convertView.findViewById(R.id.org_name_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.org_name_item.setText(getRbTypeListBean.title);
        // The listener sits on the TextView and is replaced on each bind, so a recycled row
        // reports the entry it currently shows.
        holder.org_name_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives integralDetail alongside title and code, so the receiver
                // gets the picked entry's detail without reading this adapter's list.
                itemClick.setClickItem(getRbTypeListBean.title,getRbTypeListBean.code,getRbTypeListBean.integralDetail);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView org_name_item;
    }
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
    public interface ItemClick {
        void setClickItem(String name, int code, IntegralDetailBean integralDetailBean);
    }
}
