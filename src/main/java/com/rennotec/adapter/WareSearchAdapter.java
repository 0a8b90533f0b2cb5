/*
 * Shows warehouse names in a search dropdown and narrows them through a Filter. The adapter keeps
 * two list references: openDoorListBeans is what getCount, getItem and getView read, and
 * openDoorListBeans_new is the unfiltered source. MyFilter reads only the source, builds a match
 * list off the UI thread, then swaps it into openDoorListBeans and notifies the view. Row taps go
 * to the clickAA listener, which must be set with setClickaa before a tap.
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
import com.rennotec.newlogin.entity.bean.WarehouseList;

import java.util.ArrayList;
import java.util.List;

public class WareSearchAdapter extends BaseAdapter implements Filterable {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据集合
     */
    private List<WarehouseList> openDoorListBeans;
    /**
     * Starts as the same list object as openDoorListBeans. Only the filter reads it, so narrowing
     * the shown list never drops entries from the source.
     */
    private List<WarehouseList> openDoorListBeans_new;
    private MyFilter mFilter;

    public WareSearchAdapter(Context mContext, List<WarehouseList> openDoorListBeans) {
        this.mContext = mContext;
        this.openDoorListBeans = openDoorListBeans;
        this.openDoorListBeans_new = openDoorListBeans;
    }

    @Override
    public int getCount() {
        // Counts the currently shown list, which publishResults replaces after each filter pass.
        return openDoorListBeans.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily once and reused for every later filter request.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Positions index into the filtered list, not the source.
        final WarehouseList openDoorListBean = openDoorListBeans.get(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.car_andr_ware_search, null);
            viewHolder = new ViewHolder();
            viewHolder.test = (TextView) convertView.findViewById(R.id.txt_result);
            viewHolder.ll_click = (LinearLayout) convertView.findViewById(R.id.ll_click);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.test.setText(openDoorListBean.warehouseName);
        // Reassigned on every bind, so a reused row reports its current warehouse. clickaa is
        // dereferenced without a check.
        viewHolder.ll_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickaa.itemClick(openDoorListBean);
            }
        });
        return convertView;
    }


    /**
     * ViewHold类，将item中的控件实例化
     */
    private class ViewHolder {
        TextView test;
        LinearLayout ll_click;
    }
    public interface clickAA {
        void itemClick(WarehouseList openDoorListBean);
    }

    public clickAA clickaa;

    public void setClickaa(clickAA clickaa) {
        this.clickaa = clickaa;
    }



    /**
     * 基本列表先要搜索内容的类
     *
     */
    class MyFilter extends Filter {

        /**
         * Runs on a worker thread and touches no views. Matching uses case-sensitive
         * String.contains, so "East" matches "East Yard" but not "east yard". An empty constraint
         * returns the source list object itself rather than a copy.
         */
        @Override
        // 该方法的并没有更新UI，仅返回了一个装饰有过滤好了的一个FilterResults类型的结果
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<WarehouseList> mList = null;
            // 如果在限定条件中没有过滤条件，直接返回原始数据
            if (TextUtils.isEmpty(constraint)) {
                mList = openDoorListBeans_new;
            } else {
                // 否则在原始数据中进行过滤
                List<WarehouseList> filterList = new ArrayList<WarehouseList>();
                for (WarehouseList openDoorListBean : openDoorListBeans_new) {
                    if (openDoorListBean.warehouseName.contains(constraint)) {
                        filterList.add(openDoorListBean);
                    }
                }
                mList = filterList;
            }
            // 设置结果并返回到publishResults方法中
            results.values = mList;
            // For an empty constraint, the count equals the full source size.
            results.count = mList.size();
            return results;
        }

        @Override
        // 该方法才对UI做操作，其中results是此方法的形参，是performFilter(CharSequence
        // constraint) 返回的结果
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // 这里需将Adapter中的数据集合每次都更新为搜索好的数据，因为getCount（）方法中是返回的是list的长度
            openDoorListBeans = (List<WarehouseList>) results.values;
            // With zero matches, the view is told the data is invalidated rather than just
            // changed.
            if (results.count > 0) {
                notifyDataSetChanged();

            } else {
                notifyDataSetInvalidated();

            }
        }
    }
}
