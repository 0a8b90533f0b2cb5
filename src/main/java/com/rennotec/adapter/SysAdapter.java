/*
 * Fills each RecyclerView row from a SysMessageBean. It shows a divider above the first row only,
 * the title and creation time, and a red dot while look_up is 0. The content line shows only when
 * context is non-null. The title and time ids come from com.mivaro.R and the rest from the app R,
 * so the row layout must define both sets. A tap on ll_system passes the bean to the ISysMessage
 * set through setSysMessage.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.inter.ISysMessage;
import com.rennotec.shoperlogin.result.bean.SysMessageBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SysAdapter extends BaseRvCommonAdapter<SysMessageBean> {


    public SysAdapter(Context context, int layoutId, List<SysMessageBean> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, final SysMessageBean sysMessageBean, int position) {
        // Only position 0 shows v_line1. The else branch is still needed because a holder first
        // bound at position 0 can be recycled for a later row.
        if (position==0){
            holder.setVisible(R.id.v_line1,true);
        }else {
            holder.setVisible(R.id.v_line1,false);
        }

        holder.setText(com.mivaro.R.id.title, sysMessageBean.title);
        ImageView imageView = (ImageView) holder.getView(R.id.red_point);
        // look_up of 0 shows the dot and any other value hides it with GONE, so the hidden dot
        // takes no space.
        if (sysMessageBean.look_up==0){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }
        TextView textView = (TextView) holder.getView(R.id.content);
        // Only null hides the content. An empty string keeps the view visible with no text.
        if (sysMessageBean.context!=null){
            holder.setText(R.id.content,sysMessageBean.context);
            // Visibility is set back explicitly because a recycled holder may have been hidden by
            // an earlier null-content row.
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }

       holder.setText(com.mivaro.R.id.time,sysMessageBean.create_time);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_system);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sysMessage.OnItemClick(sysMessageBean);
            }
        });

    }
    /**
     * Read at click time, so it must be set before any row is tapped.
     */
    public ISysMessage sysMessage;

    public void setSysMessage(ISysMessage sysMessage) {
        this.sysMessage = sysMessage;
    }
}
