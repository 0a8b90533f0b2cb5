/*
 * Shows a list of fail reasons, one text row per GetNoPassBean title, and forwards the tapped bean
 * to an optional NoPassResItemClick. A null list gives an empty list view, and clicks are ignored
 * until setItemClick supplies a listener.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.GetNoPassBean;
import com.rennotec.newlogin.inter.NoPassResItemClick;

import java.util.List;

/**
 * 不合格原因列表：点中一行把该原因交给 NoPassResItemClick.setResId
 */
public class NoPassResAdapter extends BaseAdapter {
    Context mContext;
    List<GetNoPassBean> list;
    LayoutInflater layoutInflater;
    NoPassResItemClick itemClick;

    public NoPassResAdapter(Context mContext, List<GetNoPassBean> list) {
        this.mContext = mContext;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    public void setItemClick(NoPassResItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked for a position.
        return list == null ? 0 : list.size();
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
        TextView title;
        // Only a new row looks up its TextView; the view is stored as the row's tag so a recycled
        // row reuses it without calling findViewById again.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.no_pass_res_item, parent, false);
            title = (TextView) view.findViewById(R.id.title);
            view.setTag(title);
        } else {
            title = (TextView) view.getTag();
        }
        final GetNoPassBean bean = list.get(position);
        title.setText(bean.title);
        // The listener is set again on every bind so a recycled row reports the bean now shown in
        // it, not the one it first held.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.setResId(bean);
                }
            }
        });
        return view;
    }
}
