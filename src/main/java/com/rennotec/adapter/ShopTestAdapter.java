/*
 * Fills a grid of menu cells, each with its name and an icon loaded by Glide from the bean's icon
 * field. Cell views are recycled through a holder stored as the view tag, and taps are handled by
 * the grid's own listener.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.result.bean.MenuListBean;

import java.util.List;

/**
 * 商户首页菜单宫格：每格显示图标和名称，点击由页面处理
 */
public class ShopTestAdapter extends BaseAdapter {
    Context mContext;
    List<MenuListBean> menuList;
    LayoutInflater layoutInflater;

    public ShopTestAdapter(Context mContext, List<MenuListBean> menuList) {
        this.mContext = mContext;
        this.menuList = menuList;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // menuList must not be null, because size is called on it directly.
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses the holder type nested in MenuItemAdapter; its image and name fields are filled
        // once per new cell and read back from the tag on reuse.
        MenuItemAdapter.ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.menu_grid_item, parent, false);
            viewHolder = new MenuItemAdapter.ViewHolder();
            viewHolder.image = (ImageView) view.findViewById(R.id.image);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (MenuItemAdapter.ViewHolder) view.getTag();
        }
        MenuListBean bean = menuList.get(position);
        viewHolder.name.setText(bean.name);
        // default_icon shows while the icon loads and stays if the load fails, so a cell is never
        // left blank.
        Glide.with(mContext).load(bean.icon).placeholder(R.drawable.default_icon)
                .error(R.drawable.default_icon).into(viewHolder.image);
        return view;
    }
}
