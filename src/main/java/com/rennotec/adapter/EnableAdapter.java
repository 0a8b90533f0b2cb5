/*
 * Binds EnableBean entries to checkable rows. Each user toggle is written back into that bean's
 * isChecked, so the data list holds the current selection. setCheck overwrites the selection with
 * a single checked item and refreshes the list.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.widget.CompoundButton;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.EnableBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 使能设置：每行一个可勾选的使能项，勾选状态记在 EnableBean.isChecked
 */
public class EnableAdapter extends BaseRvCommonAdapter<EnableBean> {

    public EnableAdapter(Context context, int layoutId, List<EnableBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final EnableBean enableBean, int position) {
        CompoundButton button = holder.getView(R.id.menu_name);
        // The listener is cleared first so that setChecked on a recycled button does not write
        // into the bean that row showed before.
        button.setOnCheckedChangeListener(null);
        button.setText(enableBean.name);
        button.setChecked(enableBean.isChecked);
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableBean.isChecked = isChecked;
            }
        });
    }

    /**
     * 套用模板：只勾选第 position 项（960 模板为 3，即称重使能），其余取消
     */
    public void setCheck(int position) {
        // An index outside 0..size-1, such as -1, leaves every item unchecked. With 5 items,
        // setCheck(3) leaves only index 3 checked.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).isChecked = i == position;
        }
        notifyDataSetChanged();
    }
}
