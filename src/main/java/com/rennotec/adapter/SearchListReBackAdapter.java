/*
 * Shows a list of WaitForReBackEntity records as rows in a list view, reusing inflated rows
 * through a ViewHolder kept in each row's tag. getView fills six text fields per row. A tap on the
 * row's cancel_ll area hands that row's entity to the IDetail callback. The callback is assigned
 * with setiDetail and must be set before the first tap, or the click throws a
 * NullPointerException.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;
import com.rennotec.newlogin.inter.IDetail;

import java.util.List;

public class SearchListReBackAdapter extends BaseAdapter {
    Context mContext;
    List<WaitForReBackEntity> dataList;

    private LayoutInflater inflater;

    public IDetail iDetail;

    public SearchListReBackAdapter(Context mContext, List<WaitForReBackEntity> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The row count follows the list that was passed in, so later edits to that list only
        // appear after notifyDataSetChanged.
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // This returns the position itself, not the entity, so callers that need the record must
        // index dataList directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Child views are looked up only when a row is first inflated. Recycled rows get their
        // holder back from the tag, so setTag must run before the row is returned.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_wait_cancelback, viewGroup, false);
            holder = new ViewHolder();

            // The title id comes from the com.mivaro R class, not this app's R.
            holder.title = (TextView) convertView.findViewById(com.mivaro.R.id.title);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.user_phone = (TextView) convertView.findViewById(R.id.user_phone);
            holder.user_adress = (TextView) convertView.findViewById(R.id.user_adress);
            holder.view = (LinearLayout) convertView.findViewById(R.id.cancel_ll);
            holder.beizhu = (TextView) convertView.findViewById(R.id.beizhu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All six fields are set on every call, so a recycled row never keeps text from the
        // position it showed before.
        holder.title.setText(dataList.get(position).res_name);
        holder.status.setText(dataList.get(position).orderStateName);
        holder.user_name.setText(dataList.get(position).nick);
        holder.user_phone.setText(dataList.get(position).mobile);
        holder.user_adress.setText(dataList.get(position).address);
        holder.beizhu.setText(dataList.get(position).remark);
        //热点——》查看详情
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iDetail.watchDetail(dataList.get(position));
            }
        });
        return convertView;
    }

    public void setiDetail(IDetail iDetail) {
        this.iDetail = iDetail;
    }

    static class ViewHolder {
        public TextView title;
        public TextView status;
        public TextView user_name;
        public TextView user_phone;
        public TextView user_adress;
        public TextView beizhu;
        public LinearLayout view;
    }


}
