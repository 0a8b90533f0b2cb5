/*
 * Binds OpenDoorListBean goods into ListView rows with a rounded image, a name, a price and a
 * volume/capacity figure. Rows are recycled through a ViewHolder kept in the view tag. No
 * listeners are attached, so item taps are left to the list's own item click handling.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.common.ImageLoader;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.OpenDoorListBean;

import java.util.List;

/**
 * 兑换机商品列表：图片、名称、价格和库存/容量；点击由页面的 OnItemClickListener 处理
 */
public class DuiHuanJiAdapter extends BaseAdapter {
    Context mContext;
    List<OpenDoorListBean> list;
    LayoutInflater layoutInflater;

    public DuiHuanJiAdapter(Context mContext, List<OpenDoorListBean> list) {
        this.mContext = mContext;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(mContext);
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
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.duihuanji_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_goodsicon = (ImageView) view.findViewById(R.id.iv_goodsicon);
            viewHolder.tv_goodsname = (TextView) view.findViewById(R.id.tv_goodsname);
            viewHolder.tv_goodsprice = (TextView) view.findViewById(R.id.tv_goodsprice);
            viewHolder.tv_goodsnum = (TextView) view.findViewById(R.id.tv_goodsnum);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        OpenDoorListBean bean = list.get(position);
        viewHolder.tv_goodsname.setText(bean.getGoodsName());
        // Concatenating with an empty string produces text, so setText takes the CharSequence
        // overload.
        viewHolder.tv_goodsprice.setText(bean.getGoodsPrice() + "");
        // Shows volume before capacity, separated by a slash, so volume 3 and capacity 10 display
        // "3/10".
        viewHolder.tv_goodsnum.setText(bean.getGoodsVolume() + "/" + bean.getGoodsCapacity());
        ImageLoader.showRoundedImage(mContext, viewHolder.iv_goodsicon, bean.getGoodsImage(), R.drawable.shape_gree_light);
        return view;
    }

    /**
     * Caches the four widgets that are found once per inflated row, so a recycled row only rebinds
     * values.
     */
    private class ViewHolder {
        ImageView iv_goodsicon;
        TextView tv_goodsname, tv_goodsprice, tv_goodsnum;
    }
}
