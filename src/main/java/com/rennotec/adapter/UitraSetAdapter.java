/*
 * Binds UItrBean items to rows whose menu_name view is both the label and a RadioButton. A tap
 * rewrites isChecked on every bean in the adapter's list, then redraws all rows, so the checked
 * state always comes from the data and not from the recycled button.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.UItrBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Renders each UItrBean as a RadioButton row; one row is chosen at a time, recorded in
 * UItrBean.isChecked.
 */
public class UitraSetAdapter extends BaseRvCommonAdapter<UItrBean> {

    public UitraSetAdapter(Context context, int layoutId, List<UItrBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final UItrBean uItrBean, int position) {
        holder.setText(R.id.menu_name, uItrBean.name);
        final RadioButton radioButton = holder.getView(R.id.menu_name);
        // Set from the bean on every bind so a recycled button does not keep the check mark of the
        // row it showed before.
        radioButton.setChecked(uItrBean.isChecked);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 单选：只有点到的一项勾选，其余取消，再按 isChecked 重绘每行
                for (UItrBean bean : mDatas) {
                    // Uses identity (==), so only the exact tapped object stays checked, even if
                    // another bean looks equal. For example, tapping the second of three rows
                    // leaves the flags as false, true, false.
                    bean.isChecked = bean == uItrBean;
                }
                // A full redraw is needed because the previously checked row's button would
                // otherwise stay checked on screen.
                notifyDataSetChanged();
            }
        });
    }

}
