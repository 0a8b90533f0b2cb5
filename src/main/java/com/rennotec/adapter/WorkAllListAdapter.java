package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.DakaTongJ;
import com.rennotec.view.MyListView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class WorkAllListAdapter extends BaseRvCommonAdapter<DakaTongJ> {

    /**
     * A single flag shared by all rows: expanding one row and then tapping another row collapses
     * it, whatever that row's state.
     */
    public int is_show = 0;

    public WorkAllListAdapter(Context context, int layoutId, List<DakaTongJ> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, DakaTongJ item, int position) {
        holder.setText(R.id.tite, item.title);
        // Number and unit are joined directly, e.g. 3 and "天" give "3天".
        holder.setText(R.id.num, item.num + item.type);
        LinearLayout click = (LinearLayout) holder.getView(R.id.click);
        final MyListView list = (MyListView) holder.getView(R.id.list);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(is_show == 0){
                    list.setVisibility(View.VISIBLE);
                    is_show = 1;
                }else if(is_show == 1){
                    list.setVisibility(View.GONE);
                    is_show = 0;
                }
            }
        });
        // A fresh inner adapter is set on every bind so a reused row shows this item's list.
        list.setAdapter(new DakaAdapter(mContext, item.ls));
    }
}
