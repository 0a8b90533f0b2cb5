/*
 * Wheel adapter over a list of strings, rendering each entry into the time_value view of
 * item_time. Text size depends on the index given at construction: that row is drawn at 22 and
 * every other row at 14. Later changes in selection are not tracked here.
 */
package com.rennotec.manager.modulepublic.widget.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

import java.util.List;

public class ScheduleRoundWheelAdapter extends AbstractWheelTextAdapter {
    private int index;

    private List<String> list;
    public ScheduleRoundWheelAdapter(Context context,List<String> list,int currIndex,
        int width,int height) {
        super(context, R.layout.item_time, 0, currIndex, width,height);
        this.list = list;
        this.index = currIndex;
        setItemTextResource(R.id.time_value);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        TextView textView = (TextView) view.findViewById(R.id.time_value);
        if (this.index != index){
            textView.setTextSize(14);
        } else{
            textView.setTextSize(22);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
        }
        return view;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Concatenating with an empty string yields "null" for a null element instead of throwing.
        return ""+list.get(index);
    }

    @Override
    public int getItemsCount() {
        // The count follows the list, so an empty list gives an empty wheel.
        return list.size();
    }
}
