/*
 * Backs a grid with a list of GetMonthLisReportEntity items. getCount sizes the grid, and getView
 * inflates item_week only for new cells and keeps their two TextViews in a ViewHolder tag. It then
 * writes the title and the month range into those views. The adapter keeps the list reference it
 * was given, so later changes to that list show after notifyDataSetChanged.
 */
package com.rennotec.shoperlogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.result.result.GetMonthLisReportEntity;

import java.util.List;

/**
 * Grid adapter for one year's months, showing the title and the start-to-end month range; taps are
 * handled by the grid's listener in MonthListAdapter.
 */
public class MonthListWeekAdapter extends BaseAdapter {

    public Context mContext;
    List<GetMonthLisReportEntity> ls;
    LayoutInflater layoutInflater;

    public MonthListWeekAdapter(Context mContext, List<GetMonthLisReportEntity> ls) {
        this.mContext = mContext;
        this.ls = ls;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return ls == null ? 0 : ls.size();
    }

    @Override
    public Object getItem(int position) {
        return ls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GetMonthLisReportEntity entity = ls.get(i);
        ViewHolder viewHolder;
        // Only a fresh view is inflated and tagged. A recycled view reuses the ViewHolder stored
        // in its tag, which avoids findViewById on every bind.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_week, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.week = (TextView) view.findViewById(R.id.week);
            viewHolder.day = (TextView) view.findViewById(R.id.day);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.week.setText(entity.title);
        // With startMonth 1 and endMonth 3 the cell reads "1-3".
        viewHolder.day.setText(entity.startMonth + "-" + entity.endMonth);
        return view;
    }

    /**
     * Holds the two TextViews of one cell: week shows the title and day shows the range.
     */
    private class ViewHolder {
        TextView week, day;
    }
}
