/*
 * Fills each RecyclerView row from a SysMessageBean with title, creation time, optional content
 * and an unread dot. It uses cLookUp for the dot and hides content that is null or empty. The
 * title and time ids come from com.mivaro.R, while content, red_point and ll_title come from the
 * app R. A tap on ll_title passes the bean to the ISysMessage set through setSysMessage.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.R;
import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.shoperlogin.inter.ISysMessage;
import com.rennotec.shoperlogin.result.bean.SysMessageBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 系统消息
 */
public class SysMessageAdapter extends BaseRvCommonAdapter<SysMessageBean> {


    public SysMessageAdapter(Context context, int layoutId, List<SysMessageBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final SysMessageBean sysMessageBean, int position) {
        holder.setText(R.id.title, sysMessageBean.title);
        holder.setText(R.id.time, sysMessageBean.create_time);
        // TextUtils.isEmpty hides the content for both null and "", unlike a plain null check,
        // which would leave an empty line visible.
        if (!TextUtils.isEmpty(sysMessageBean.context)) {
            holder.setText(com.rennotec.loveclassapp.R.id.content, sysMessageBean.context);
            // Visibility is restored here because a recycled holder may have had content set to
            // GONE by an earlier row.
            holder.setVisible(com.rennotec.loveclassapp.R.id.content, true);
        } else {
            TextView textView = holder.getView(com.rennotec.loveclassapp.R.id.content);
            textView.setVisibility(View.GONE);
        }
        // Here the dot follows cLookUp, not look_up. A value of 0 shows the dot, and any other
        // value hides it.
        if (sysMessageBean.cLookUp == 0) {
            holder.setVisible(com.rennotec.loveclassapp.R.id.red_point, true);
        } else {
            holder.setVisible(com.rennotec.loveclassapp.R.id.red_point, false);
        }

        LinearLayout linearLayout = (LinearLayout) holder.getView(com.rennotec.loveclassapp.R.id.ll_title);
        // Replaced on every bind so the click reports the bean now shown in this row, not the one
        // bound before recycling.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sysMessage.OnItemClick(sysMessageBean);
            }
        });

    }


    /**
     * Read when the row is tapped, so it must be non-null by then.
     */
    public ISysMessage sysMessage;

    public void setSysMessage(ISysMessage sysMessage) {
        this.sysMessage = sysMessage;
    }
}
