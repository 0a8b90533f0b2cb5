/*
 * A ListView adapter showing one row per DakaStatus with its time text. Rows are inflated from
 * daka_item, and recycled rows reuse a ViewHolder kept in the view's tag.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.DakaStatus;

import java.util.List;

/**
 * 打卡统计展开后的打卡时间列表
 */
public class DakaAdapter extends BaseAdapter {
    Context mContext;
    List<DakaStatus> ls;
    LayoutInflater layoutInflater;

    public DakaAdapter(Context mContext, List<DakaStatus> ls) {
        this.mContext = mContext;
        this.ls = ls;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty instead of failing.
        return ls == null ? 0 : ls.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes position is below getCount, since the list is indexed directly.
        return ls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a new row only when there is no recycled view; otherwise the holder from the
        // tag spares repeated findViewById calls.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.daka_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The text is set on every bind, so a recycled row never shows its previous item.
        viewHolder.time.setText(ls.get(position).time);
        return view;
    }

    private class ViewHolder {
        TextView time;
    }
}
