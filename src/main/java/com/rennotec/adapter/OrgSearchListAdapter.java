/*
 * Shows a list of organisations, each row a header with the organisation's title above an embedded
 * MyListView of its units, which OrgSearchListItemAdapter fills. A click on a unit in a nested
 * list reports three things through the ItemClick callback: the unit, the organisation's id and
 * its title. setItemClick must have supplied that callback before any such click. Clicking a
 * header hides or shows that row's nested list and swaps the arrow icon. The expanded or collapsed
 * state lives in the single tag field, which every row's header click shares.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.newlogin.entity.bean.OrginBeanLis;
import com.rennotec.newlogin.entity.result.result.bean.UnitList;
import com.rennotec.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class OrgSearchListAdapter extends BaseAdapter {
    /**
     * getCount and getView read this list directly, so the constructor must be given a non-null
     * list.
     */
    private List<OrginBeanLis> openDoorListBeans = new ArrayList<>();
    private Context mContext;

    public ItemClick itemClick;
    public interface ItemClick {
        void setClickItem(UnitList unitList, int id, String name);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public OrgSearchListAdapter(Context context, List<OrginBeanLis> openDoorListBeans) {
        mContext = context;
        this.openDoorListBeans = openDoorListBeans;
    }

    @Override
    public int getCount() {
        return openDoorListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return openDoorListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 1:子列表展开    2：子列表收起
     */
    int tag = 1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The nested adapter is rebuilt on every bind, so a recycled row shows the units of the
        // organisation at this position, not those of the one it was first inflated for.
        OrginBeanLis orgid_bean = openDoorListBeans.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.org_item, null);
            holder = new ViewHolder();
            holder.org_name = (TextView) convertView.findViewById(R.id.org_name);
            holder.my_listView = (MyListView) convertView.findViewById(R.id.my_listView);
            holder.down = (ImageView) convertView.findViewById(R.id.down);
            holder.ll_org = (LinearLayout) convertView.findViewById(R.id.ll_org);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.org_name.setText(orgid_bean.title);
        OrgSearchListItemAdapter orgSearchListItemAdapter = new OrgSearchListItemAdapter(this.mContext, orgid_bean.unitList);
        holder.my_listView.setAdapter(orgSearchListItemAdapter);
        // The arrow is hidden when the organisation has no units, since there is nothing to expand
        // or collapse.
        if (CommUtil.isEmpty(orgid_bean.unitList)) {
            holder.down.setVisibility(View.GONE);
        } else {
            holder.down.setVisibility(View.VISIBLE);
        }
        // The listener closes over this position's bean, so index i in the nested list maps back
        // into this organisation's unitList.
        holder.my_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                itemClick.setClickItem(orgid_bean.unitList.get(i),orgid_bean.id,orgid_bean.title);
            }
        });
        holder.ll_org.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tag 1 means expanded, so the click collapses the list, shows the down arrow and
                // stores 2; the next header click reads 2 and reverses it.
                if (tag == 1) {
                    // Context.getDrawable(int) exists only from API 21, so older devices change
                    // the list's visibility but keep the previous icon.
                    if (Build.VERSION.SDK_INT >= 21) {
                        holder.down.setImageDrawable(mContext.getDrawable(R.drawable.icon_downarrow));
                    }
                    holder.my_listView.setVisibility(View.GONE);
                    tag = 2;
                } else {
                    if (Build.VERSION.SDK_INT >= 21) {
                        holder.down.setImageDrawable(mContext.getDrawable(R.drawable.icon_uparrow));
                    }
                    holder.my_listView.setVisibility(View.VISIBLE);
                    tag = 1;
                }

            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView org_name;
        MyListView my_listView;
        LinearLayout ll_org;
        ImageView down;
    }
}
