/*
 * Binds each month-report group to a row whose label is the group's id followed by a fixed suffix,
 * and whose embedded grid lists the group's detail entries through a MonthListWeekAdapter. Tapping
 * a grid cell looks up the matching entry in the group's details and hands it to the AMonthClick
 * callback. setaMonthClick therefore has to be called before the list can be tapped.
 */
package com.rennotec.shoperlogin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.result.result.GetMonthLisReportBean;
import com.rennotec.shoperlogin.result.result.GetMonthLisReportEntity;
import com.rennotec.view.MyGridView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MonthListAdapter extends BaseRvCommonAdapter<GetMonthLisReportBean>{

    public  AMonthClick aMonthClick;

    public MonthListAdapter (Context mContext, int layoutId, List<GetMonthLisReportBean> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final GetMonthLisReportBean listAllWeekBean, final int i) {

        viewHolder.setText(R.id.month_day,String.valueOf(listAllWeekBean.id)+"年");
        // A fresh grid adapter is built on every bind, so a recycled row never shows the previous
        // group's entries.
        MonthListWeekAdapter monthListAdapter = new MonthListWeekAdapter(mContext, listAllWeekBean.details);
        MyGridView myGridView= (MyGridView) viewHolder.getView(R.id.my_gridview);
        myGridView.setAdapter(monthListAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetMonthLisReportEntity ls=listAllWeekBean.details.get(position);
                aMonthClick.MonthClick(ls);
            }
        });

    }

    public interface AMonthClick{
        void MonthClick(GetMonthLisReportEntity getMonthLisReportEntity);
    }

    public void setaMonthClick(AMonthClick a) {
        this.aMonthClick = a;
    }
}
