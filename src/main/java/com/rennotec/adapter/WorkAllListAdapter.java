/*
 * Lists DakaTongJ groups, each showing a title, a count with its type appended, and a nested
 * MyListView of the group's entries through DakaAdapter. Tapping a row's click area toggles its
 * nested list. The state is saved per position in expandedRows, so rebinding restores it.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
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
     * Reflects the last toggle made on any row; each row's own state is kept in expandedRows.
     */
    public int is_show = 0;

    /**
     * Keyed by adapter position, not by item. If rows are inserted or removed, saved states stay
     * with the positions.
     */
    private final SparseBooleanArray expandedRows = new SparseBooleanArray();

    public WorkAllListAdapter(Context context, int layoutId, List<DakaTongJ> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, DakaTongJ item, int position) {
        holder.setText(R.id.tite, item.title);
        // String concatenation, so a num of 3 and a type of "days" show as "3days".
        holder.setText(R.id.num, item.num + item.type);
        LinearLayout click = (LinearLayout) holder.getView(R.id.click);
        final MyListView list = (MyListView) holder.getView(R.id.list);
        final int rowPosition = position;
        // Positions never toggled default to true, so every row starts expanded. Position 2 after
        // one tap stores false and rebinds as GONE.
        list.setVisibility(expandedRows.get(rowPosition, true) ? View.VISIBLE : View.GONE);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the list's live visibility, then records the new state so a
                // later bind shows the same thing.
                if(list.getVisibility() != View.VISIBLE){
                    list.setVisibility(View.VISIBLE);
                    expandedRows.put(rowPosition, true);
                    is_show = 1;
                }else{
                    list.setVisibility(View.GONE);
                    expandedRows.put(rowPosition, false);
                    is_show = 0;
                }
            }
        });
        // A fresh DakaAdapter is built on every bind from this item's ls.
        list.setAdapter(new DakaAdapter(mContext, item.ls));
    }
}
