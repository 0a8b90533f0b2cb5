/*
 * Binds a list of DeviceCheckInfoBean records to ListView rows that are inflated from
 * device_list_item, and reuses recycled rows through a ViewHolder kept in the view tag. Each row
 * shows the phone number, delivery type, expected score, delivery time and weight. Its delete and
 * edit views report the row position to an optional OnClickListenerEditOrDelete. The adapter keeps
 * the caller's list reference, so later changes to that list show on the next refresh.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.DeviceCheckInfoBean;

import java.util.List;

public class ListViewSlideAdapter extends BaseAdapter {

    private Context context;
    private List<DeviceCheckInfoBean> bulbList;
    private OnClickListenerEditOrDelete onClickListenerEditOrDelete;

    public ListViewSlideAdapter(Context context, List<DeviceCheckInfoBean> bulbList) {
        this.bulbList = bulbList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bulbList.size();
    }

    @Override
    public Object getItem(int position) {
        return bulbList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so an id follows the slot, not the record, once items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DeviceCheckInfoBean model = bulbList.get(position);
        ViewHolder viewHolder = null;

        // A null convertView means no recycled row is available, so the seven views are looked up
        // once and cached in the tag; later binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.device_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.msendUserName = (TextView) convertView.findViewById(R.id.send_user_name);
            viewHolder.msendType = (TextView) convertView.findViewById(R.id.send_type);
            viewHolder.mGetMoney = (TextView) convertView.findViewById(R.id.get_bi);
            viewHolder.mSendTime = (TextView) convertView.findViewById(R.id.send_time);
            viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.delete);
            viewHolder.tvEdit = (TextView) convertView.findViewById(R.id.tvEdit);
            viewHolder.weight = (TextView) convertView.findViewById(R.id.weight);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The phone line is hidden when card_number is null, empty or the literal text "null".
        // GONE also drops its space, and the VISIBLE branch is needed because a recycled row may
        // have been hidden before.
        if (!TextUtils.isEmpty(model.card_number) && !model.card_number.equals("null")) {
            viewHolder.msendUserName.setVisibility(View.VISIBLE);
            viewHolder.msendUserName.setText("手机号:" + model.card_number);
        } else {
            viewHolder.msendUserName.setVisibility(View.GONE);
        }
        viewHolder.msendType.setText("投递类型:" + model.title);
        viewHolder.mGetMoney.setText("应获取福币:" + model.get_score);
        viewHolder.mSendTime.setText("投递时间:" + model.cast_time);
        viewHolder.weight.setText(model.weight + "g");
        // Both listeners are replaced on every bind so that the captured position matches the row
        // shown now, not the row the view was first built for. The listener field is read when a
        // click fires, so it may be set after binding.
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListenerEditOrDelete != null) {
                    onClickListenerEditOrDelete.OnClickListenerDelete(position);
                }
            }
        });
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListenerEditOrDelete != null) {
                    onClickListenerEditOrDelete.OnClickListenerEdit(position);
                }
            }
        });
        return convertView;
    }


    public void setOnClickListenerEditOrDelete(OnClickListenerEditOrDelete onClickListenerEditOrDelete) {
        this.onClickListenerEditOrDelete = onClickListenerEditOrDelete;
    }

    private class ViewHolder {
        TextView msendUserName;
        TextView msendType;
        TextView mGetMoney;
        TextView mSendTime;
        TextView tvDelete;
        TextView tvEdit;
        TextView weight;
    }

    public interface OnClickListenerEditOrDelete {
        /**
         * Receives only the adapter position of the tapped edit or delete view; the adapter does
         * not change its own list.
         */
        void OnClickListenerEdit(int position);

        void OnClickListenerDelete(int position);
    }
}
