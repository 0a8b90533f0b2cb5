/*
 * Shows a list of time strings in a popup ListView, one per row. Recycled rows keep their TextView
 * directly in the view tag. Each bind attaches a fresh row click listener that passes the row's
 * string to ItemClick.timeClick when a callback has been set.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.inter.ItemClick;

import java.util.List;

/**
 * 上门时间段的弹窗列表：点一行把该时间交给 ItemClick.timeClick
 */
public class MyAdapter extends BaseAdapter {
    Context mContext;
    List<String> list;
    LayoutInflater layoutInflater;
    ItemClick itemClick;

    public MyAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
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
        TextView time;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_time, parent, false);
            time = (TextView) view.findViewById(R.id.time_value);
            // The tag holds the TextView itself, so reused views must come from this same
            // inflation for the cast in the else branch to hold.
            view.setTag(time);
        } else {
            time = (TextView) view.getTag();
        }
        final String text = list.get(position);
        time.setText(text);
        // The string is captured at bind time, so a recycled row reports the time it now shows.
        // The callback is looked up at click time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.timeClick(text);
                }
            }
        });
        return view;
    }
}
