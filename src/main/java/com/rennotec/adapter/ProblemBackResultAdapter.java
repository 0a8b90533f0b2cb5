/*
 * Binds problem reports to RecyclerView rows through BaseRvCommonAdapter. Each row shows title,
 * type label, submit time, device name, description, submitter and reply status. Clicking a row
 * opens ProBackResultDetailActivity with the report and the adapter's tag as extras.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.ProBackResultDetailActivity;
import com.rennotec.newlogin.entity.bean.ProDeviceListData;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//问题回复适配器
public class ProblemBackResultAdapter extends BaseRvCommonAdapter<ProDeviceListData> {
    /**
     * Set once by the constructor and only forwarded to the detail screen under the key "tag"; the
     * row display does not depend on it.
     */
    int tag;

    public ProblemBackResultAdapter(Context context, int layoutId, List<ProDeviceListData> datas, int tag) {
        super(context, layoutId, datas);
        this.tag = tag;
    }

    @Override
    protected void convert(ViewHolder holder, ProDeviceListData problemDeviceBean, final int i) {
        holder.setText(R.id.pro_title, problemDeviceBean.title);

        if (!TextUtils.isEmpty(problemDeviceBean.type)) {
            holder.setVisible(R.id.pro_type, true);
            // Type codes "1" to "4" map to the device, after-sales, platform and other problem
            // labels; any other non-empty code leaves the label visible with the text it already
            // had.
            if (problemDeviceBean.type.equals("1")) {
                holder.setText(R.id.pro_type, "设备问题");
            } else if (problemDeviceBean.type.equals("2")) {
                holder.setText(R.id.pro_type, "售后问题");
            } else if (problemDeviceBean.type.equals("3")) {
                holder.setText(R.id.pro_type, "平台问题");
            } else if (problemDeviceBean.type.equals("4")) {
                holder.setText(R.id.pro_type, "其他问题");
            }
        } else {
            // Hidden here; shown again above for later items that do have a type.
            holder.setVisible(R.id.pro_type, false);
        }


        holder.setText(R.id.pro_time, problemDeviceBean.submitDate);
        holder.setText(R.id.dev_name, problemDeviceBean.deviceName);
        holder.setText(R.id.pro_dev, problemDeviceBean.describe);
        holder.setText(R.id.commint_per, problemDeviceBean.submitName);

        //treatmentPlan  0待回复   1、2已回复
        if (problemDeviceBean.treatmentPlan.equals("0")) {
            holder.setText(R.id.status, "待回复");
        } else if (problemDeviceBean.treatmentPlan.equals("1")||problemDeviceBean.treatmentPlan.equals("2")) {
            holder.setText(R.id.status, "已回复");
        }

        LinearLayout ll = holder.getView(R.id.pro_list);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean itself travels under the key "problemDeviceBean", so the detail screen
                // must read it back with that key.
                Intent it = new Intent();
                it.setClass(mContext, ProBackResultDetailActivity.class);
                it.putExtra("problemDeviceBean", problemDeviceBean);
                it.putExtra("tag", tag);
                mContext.startActivity(it);
            }
        });
    }
}
