/*
 * Shows DeviceCheckInfoBeanEntity records in a ListView with user name, title, score, cast time,
 * weight with unit and an optional pair of images. Rows are recycled through a ViewHolder kept in
 * the view tag. Each bind rewires the fail and pass buttons so that they carry this row's check_id
 * and position. Taps go to the IPassOrNo set with setiPassOrNo or assigned to the public field.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.DeviceCheckInfoBeanEntity;
import com.rennotec.newlogin.inter.IPassOrNo;

import java.util.List;

/**
 * 按重量查到的投放记录（ListView 版，行与 MyDeviceListAdapter 相同）：合格/不合格按钮把
 * check_id 和位置交给 IPassOrNo。
 */
public class DeviceSearchListAdapter extends BaseAdapter {
    Context mContext;
    List<DeviceCheckInfoBeanEntity> list;
    LayoutInflater layoutInflater;
    /**
     * Public as well as settable; the button listeners read it at click time, not when the row is
     * bound.
     */
    public IPassOrNo iPassOrNo;

    public DeviceSearchListAdapter(Context mContext, List<DeviceCheckInfoBeanEntity> list) {
        this.mContext = mContext;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    public void setiPassOrNo(IPassOrNo iPassOrNo) {
        this.iPassOrNo = iPassOrNo;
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.new_device_list_item, parent, false);
            holder = new ViewHolder();
            holder.send_user_name = (TextView) view.findViewById(R.id.send_user_name);
            holder.send_type = (TextView) view.findViewById(R.id.send_type);
            holder.get_bi = (TextView) view.findViewById(R.id.get_bi);
            holder.send_time = (TextView) view.findViewById(R.id.send_time);
            holder.weight = (TextView) view.findViewById(R.id.weight);
            holder.delivery_ll = (LinearLayout) view.findViewById(R.id.delivery_ll);
            holder.toudi_img_up = (ImageView) view.findViewById(R.id.toudi_img_up);
            holder.toudi_img = (ImageView) view.findViewById(R.id.toudi_img);
            holder.no_commint = (Button) view.findViewById(R.id.no_commint);
            holder.commint = (Button) view.findViewById(R.id.commint);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final DeviceCheckInfoBeanEntity bean = list.get(position);
        holder.send_user_name.setText(bean.username);
        holder.send_type.setText(bean.title);
        // Concatenating with an empty string turns get_score into text, so the CharSequence
        // overload of setText is used.
        holder.get_bi.setText(bean.get_score + "");
        holder.send_time.setText(bean.cast_time);
        // The images appear only when both URLs are non-null; if either is null the whole image
        // row is hidden. A failed load shows defaultgoodsbg_img.
        if (bean.imgUrl != null && bean.previousImgUrl != null) {
            holder.delivery_ll.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.previousImgUrl).error(R.drawable.defaultgoodsbg_img).into(holder.toudi_img_up);
            Glide.with(mContext).load(bean.imgUrl).error(R.drawable.defaultgoodsbg_img).into(holder.toudi_img);
        } else {
            holder.delivery_ll.setVisibility(View.GONE);
        }
        // Maps the unit code to its display suffix: "times" becomes 次, "weight" becomes 克 and
        // "counter" becomes 个. An empty, null or unknown code keeps "g". For example, weight 250
        // with unit "counter" displays "250个", and with no unit it displays "250g".
        String unit = "g";
        if (!TextUtils.isEmpty(bean.unit)) {
            if (bean.unit.equals("times")) {
                unit = "次";
            } else if (bean.unit.equals("weight")) {
                unit = "克";
            } else if (bean.unit.equals("counter")) {
                unit = "个";
            }
        }
        holder.weight.setText(bean.weight + unit);
        holder.no_commint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fail button sends check_id as a String from String.valueOf together with the
                // row position. The pass button below does the same through IPassNum.
                iPassOrNo.INoPassNum(String.valueOf(bean.check_id), position);
            }
        });
        holder.commint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPassOrNo.IPassNum(String.valueOf(bean.check_id), position);
            }
        });
        return view;
    }

    /**
     * Holds the ten widgets that are looked up once per inflated row.
     */
    private class ViewHolder {
        TextView send_user_name, send_type, get_bi, send_time, weight;
        LinearLayout delivery_ll;
        ImageView toudi_img_up, toudi_img;
        Button no_commint, commint;
    }
}
