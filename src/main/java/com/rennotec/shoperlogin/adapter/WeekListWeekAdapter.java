/*
 * Backs each month's week grid: every cell shows the week title and its start-end range reduced to
 * month and day. The title is grayed out when the week's state is "0". Cells are reused through a
 * holder stored in the view's tag, and the list is kept as the same reference that was passed in.
 */
package com.rennotec.shoperlogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.shoperlogin.result.result.ListAllWeekData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeekListWeekAdapter extends BaseAdapter {

    public Context mContext;
    List<ListAllWeekData> ls;
    LayoutInflater layoutInflater;

    public WeekListWeekAdapter(Context mContext,List<ListAllWeekData> ls){
        this.mContext=mContext;
        this.ls=ls;
        this.layoutInflater= LayoutInflater.from(mContext);
    }

    /**
     * Turns a "yyyy-MM-dd" string into "MM-dd" using the default locale; if parsing fails, the
     * exception is printed and null is returned.
     */
    private String getData(String s){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        String s1 = null;
        try {
            date = sdf.parse(s);
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
            s1 = sdf2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s1;
    }

    @Override
    public int getCount() {
        return ls.size();
    }

    @Override
    public Object getItem(int position) {
        return ls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ListAllWeekData listDataBean = ls.get(i);

        ViewHolder viewHolder;
        // Views are found only on first inflation; later calls reuse the holder from the tag.
        if (view==null){
            view=layoutInflater.inflate(R.layout.item_week,null);
            viewHolder=new ViewHolder();
            viewHolder.week= (TextView) view.findViewById(R.id.week);
            viewHolder.day= (TextView) view.findViewById(R.id.day);
            viewHolder.item_week= (LinearLayout) view.findViewById(R.id.item_week);

            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        viewHolder.week.setText(listDataBean.title);
        String s1=getData(listDataBean.startTime);
        String s2=getData(listDataBean.endTime);
        // Joins the two shortened dates with a hyphen to form the range label.
        viewHolder.day.setText(s1+"-"+s2);

        // Both branches set a colour, so a recycled cell never keeps the previous week's colour;
        // "0" is the same state that WeekListAdapter refuses to open.
        if (listDataBean.state.equals("0")){
            viewHolder.week.setTextColor(mContext.getResources().getColor(R.color.gray));
        }else {
            viewHolder.week.setTextColor(mContext.getResources().getColor(R.color.black));
        }



        return view;
    }

    private class ViewHolder{
        TextView week,day;
        LinearLayout item_week;
    }
}
