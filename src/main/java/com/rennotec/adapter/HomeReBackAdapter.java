/*
 * Binds HomeReEntity messages into RecyclerView rows with title, content and creation time. A
 * divider appears above the first row only, and unread messages get a red dot. A tap on the row
 * hands its entity to the IHomeReBack callback, which is read at click time and skipped when null.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.HomeReEntity;
import com.rennotec.newlogin.inter.IHomeReBack;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 上门回收消息：与满桶、故障消息同样的行（首行分隔线、未读红点），点一行交给 IHomeReBack
 */
public class HomeReBackAdapter extends BaseRvCommonAdapter<HomeReEntity> {

    public IHomeReBack iHomeReBack;

    public HomeReBackAdapter(Context mContext, int layoutId, List<HomeReEntity> mData) {
        super(mContext, layoutId, mData);
    }

    @Override
    protected void convert(ViewHolder holder, final HomeReEntity reEntity, int position) {
        holder.setVisible(R.id.v_line1, position == 0);
        holder.setText(R.id.title, reEntity.title);
        // The red dot shows only when look_up is 0; any other value hides it.
        holder.setVisible(R.id.red_point, reEntity.look_up == 0);
        holder.setText(R.id.content, reEntity.content);
        holder.setText(R.id.time, reEntity.create_time);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iHomeReBack != null) {
                    iHomeReBack.onListener(reEntity);
                }
            }
        });
    }

    public void setiHomeReBack(IHomeReBack iHomeReBack) {
        this.iHomeReBack = iHomeReBack;
    }
}
