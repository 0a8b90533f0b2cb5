/*
 * Binds ChildrenBean menu entries into grid cells with a name and an icon loaded by Glide. Cells
 * are recycled through a ViewHolder kept in the view tag. No click listeners are set, so taps are
 * handled by the grid itself.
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
import com.rennotec.newlogin.entity.result.result.bean.ChildrenBean;

import java.util.List;

/**
 * 工作菜单的宫格：每格显示图标和名称，点击由宫格的 OnItemClickListener 处理
 */
public class MenuItemAdapter extends BaseAdapter {
    Context mContext;
    List<ChildrenBean> children;
    LayoutInflater layoutInflater;

    public MenuItemAdapter(Context mContext, List<ChildrenBean> children) {
        this.mContext = mContext;
        this.children = children;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells. getItem and getView index the
        // list directly and are only asked for positions below this count.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getItem(int position) {
        return children.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.menu_grid_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) view.findViewById(R.id.image);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ChildrenBean bean = children.get(position);
        viewHolder.name.setText(bean.name);
        // default_icon shows while the icon loads and also stands in when loading fails, so a
        // recycled cell does not keep the previous entry's icon on screen.
        Glide.with(mContext).load(bean.icon).placeholder(R.drawable.default_icon)
                .error(R.drawable.default_icon).into(viewHolder.image);
        return view;
    }

    /**
     * Static, unlike the holders in the other adapters, so it keeps no reference to the adapter
     * instance.
     */
    static class ViewHolder {
        ImageView image;
        TextView name;
    }
}
