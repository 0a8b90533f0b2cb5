/*
 * A ListView adapter with text filtering for picking a vehicle, collector or driver from a BCar
 * list. The tag passed in chooses which field is shown and searched: carNumber, carrieriName or
 * driverName. Filtering searches the list given to the constructor and swaps the displayed list in
 * publishResults. getCount, getItem and getView read the displayed list. A tap on a row hands its
 * BCar to the clickAA callback.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.BCar;

import java.util.ArrayList;
import java.util.List;

public class CarSearchAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /**
     * The list currently shown; it starts as the constructor list and is replaced by each filter
     * result.
     */
    private List<BCar> openDoorListBeans;
    /**
     * The full list that every filter pass searches; it is the same object the constructor
     * received and is not reassigned here.
     */
    private List<BCar> openDoorListBeans_new;
    private MyFilter mFilter;
    public clickAA clickaa;

    public CarSearchAdapter(Context mContext, List<BCar> openDoorListBeans, String tag) {
        this.mContext = mContext;
        this.openDoorListBeans = openDoorListBeans;
        this.openDoorListBeans_new = openDoorListBeans;
        this.tag = tag;
    }

    /**
     * Expected to be "选择车辆", "选择收运人" or "选择司机"; any other value leaves row text unset, and every
     * non-empty filter then returns nothing.
     */
    String tag;

    @Override
    public int getCount() {
        return openDoorListBeans.size();
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused for all later filter calls.
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        final BCar openDoorListBean = openDoorListBeans.get(position);
        ViewHolder holder;
        // A new row inflates car_andr_ware_search and caches its views in the tag; a recycled row
        // reads them back and skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.car_andr_ware_search, null);
            holder = new ViewHolder();
            holder.test = (TextView) convertView.findViewById(R.id.txt_result);
            holder.ll_clickll_click = (LinearLayout) convertView.findViewById(R.id.ll_click);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (tag.equals("选择车辆")) {
            holder.test.setText(openDoorListBean.carNumber);
        } else if (tag.equals("选择收运人")) {
            holder.test.setText(openDoorListBean.carrieriName);
        } else if (tag.equals("选择司机")) {
            holder.test.setText(openDoorListBean.driverName);
        }

        // Rebound on each call, so the click reports the bean at this position in the displayed
        // list; setClickaa must have been called first.
        holder.ll_clickll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickaa.itemClick(openDoorListBean);

            }
        });

        return convertView;

    }

    public void setClickaa(clickAA clickaa) {
        this.clickaa = clickaa;
    }

    class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            List<BCar> list;
            // Empty or null text restores the whole list, so clearing the search box brings back
            // every entry.
            if (TextUtils.isEmpty(constraint)) {
                list = openDoorListBeans_new;
            } else {
                list = new ArrayList<>();
                // Matching is a case-sensitive substring test over the list passed to the
                // constructor. Each bean's tag-selected field is expected to be non-null.
                for (BCar openDoorListBean : openDoorListBeans_new) {
                    // For example, constraint "A1" against carNumbers "A12" and "B34" keeps only
                    // "A12", and the count of 1 then refreshes the list.
                    if (tag.equals("选择车辆")) {
                        if (openDoorListBean.carNumber.contains(constraint)) {
                            list.add(openDoorListBean);
                        }
                    } else if (tag.equals("选择收运人")) {
                        if (openDoorListBean.carrieriName.contains(constraint)) {
                            list.add(openDoorListBean);
                        }
                    } else if (tag.equals("选择司机")) {
                        if (openDoorListBean.driverName.contains(constraint)) {
                            list.add(openDoorListBean);
                        }
                    }

                }
            }
            filterResults.values = list;
            filterResults.count = list.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls publishResults on the UI thread after performFiltering has run off it,
            // so the swap here is what getCount and getView see next.
            openDoorListBeans = (List<BCar>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    private class ViewHolder {
        TextView test;
        LinearLayout ll_clickll_click;

    }

    public interface clickAA {
        void itemClick(BCar bCar);

    }

}
