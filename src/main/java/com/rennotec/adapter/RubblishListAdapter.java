/*
 * Lists GetRbTypeListBean entries by title, one org_item_item row each. Clicking a row's text view
 * reports that entry's title and code through the ItemClick callback. setItemClick must run before
 * the first click, since the handler calls itemClick without a null check.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.GetRbTypeListBean;

import java.util.ArrayList;
import java.util.List;

public class RubblishListAdapter extends BaseAdapter {
    private List<GetRbTypeListBean> openDoorListBeans = new ArrayList<>();
    private Context mContext;

    public RubblishListAdapter(Context context, List<GetRbTypeListBean> openDoorListBeans) {
        mContext = context;
        // The list is used as given; getCount and getView read it directly, so it must not be
        // null.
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
        final GetRbTypeListBean getRbTypeListBean = openDoorListBeans.get(position);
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
        // The listener sits on the TextView rather than the row. It is replaced on each bind, so a
        // recycled row reports the entry it now shows.
        holder.org_name_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.setClickItem(getRbTypeListBean.title,getRbTypeListBean.code);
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
        void setClickItem(String name,int code);
    }
}
