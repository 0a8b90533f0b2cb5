/*
 * Shows each month group of weekly reports as a row with a formatted month heading and a grid of
 * its weeks built by WeekListWeekAdapter. A tapped week is forwarded to the AWeekClick callback
 * unless its state is "0"; in that case a toast is shown instead. That same state is the one the
 * grid draws in gray.
 */
package com.rennotec.shoperlogin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.utils.ToastUtil;
import com.rennotec.shoperlogin.result.result.ListAllWeekBean;
import com.rennotec.shoperlogin.result.result.ListAllWeekData;
import com.rennotec.view.MyGridView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeekListAdapter extends BaseRvCommonAdapter<ListAllWeekBean> {

    public  AWeekClick weekClick;

    public WeekListAdapter(Context mContext, int layoutId, List<ListAllWeekBean> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    /**
     * Parses a year/month string in the "yyyy/MM" pattern and reformats it with year and month
     * markers. A string that does not parse leaves the result null, so the heading is set to null.
     */
    private String getData(String s){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        Date date = null;
        String s1 = null;
        try {
            date = sdf.parse(s);
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy年MM月");
            s1 = simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s1;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final ListAllWeekBean listAllWeekBean, final int i) {

        viewHolder.setText(R.id.month_day,getData(listAllWeekBean.id));
        WeekListWeekAdapter weekListAdapter = new WeekListWeekAdapter(mContext, listAllWeekBean.details);
        MyGridView myGridView= (MyGridView) viewHolder.getView(R.id.my_gridview);
        myGridView.setAdapter(weekListAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // state must be non-null for equals; a "0" week stops here, so weekClick never
                // receives it.
                if (listAllWeekBean.details.get(position).state.equals("0")){
                    ToastUtil.toast("当前周,暂无周报数据");
                    return;
                }

                ListAllWeekData ls=listAllWeekBean.details.get(position);
                weekClick.WeekClick(ls);
            }
        });
    }

    public interface AWeekClick{
        void WeekClick(ListAllWeekData listAllWeekBean);
    }

    public void setWeekClick(AWeekClick a) {
        this.weekClick = a;
    }
}
