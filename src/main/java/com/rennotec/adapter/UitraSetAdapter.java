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
 * Renders each UItrBean as a RadioButton row.
 */
public class UitraSetAdapter extends BaseRvCommonAdapter<UItrBean> {

    public UitraSetAdapter(Context context, int layoutId, List<UItrBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, UItrBean uItrBean, int position) {
        holder.setText(R.id.menu_name, uItrBean.name);
        // menu_name must be a RadioButton, since the same id is both the text target and the
        // clickable button.
        final RadioButton radioButton = holder.getView(R.id.menu_name);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only ever checks the tapped button. Unchecking the others is not done here,
                // and there is no record of which row is selected.
                radioButton.setChecked(true);
            }
        });
    }

}
