/*
 * Shows a ListView of menu groups, where each row holds a title and a MyGridView filled by a new
 * MenuItemAdapter over that group's children. A tap on a grid cell goes up through the ItemClick
 * field as the cell index plus the whole children list, so the receiver picks the child itself.
 * The click field must be set before any cell is tapped, because the grid listener calls it
 * directly.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.ChildrenBean;
import com.rennotec.newlogin.entity.result.result.bean.MenuListBean;
import com.rennotec.view.MyGridView;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    Context mContext;

    List<MenuListBean> dataList;

    private LayoutInflater inflater;

    public MenuAdapter(Context mContext, List<MenuListBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_home_item, viewGroup, false);
            holder = new ViewHolder();
            holder.myGridView = (MyGridView) convertView.findViewById(R.id.my_gridview);
            // The title view id comes from the com.mivaro R class, so the inflated layout must
            // contain that id.
            holder.title = (TextView) convertView.findViewById(com.mivaro.R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // children is final so that the grid click listener below can capture this row's own group
        // list.
        final List<ChildrenBean> children = dataList.get(position).children;
        holder.title.setText(dataList.get(position).name);
        // A fresh MenuItemAdapter is built on every bind, so a recycled row's grid never keeps the
        // previous group's cells.
        MenuItemAdapter itemAdapter = new MenuItemAdapter(mContext,children);
        holder.myGridView.setAdapter(itemAdapter);

        holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int item, long l) {
                click.itemClickA(item,children);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView title;
        public MyGridView myGridView;
    }

    public void setClick(ItemClick click) {
        this.click = click;
    }

    /**
     * This field is public and is read only when a cell is tapped, so setting it after the rows
     * are bound still takes effect.
     */
    public ItemClick click;


    public interface ItemClick {


        void itemClickA(int positon1,List<ChildrenBean> children);
    }

}
