/*
 * Shows UnitUserList entries as a single-text ListView in a popup, one unitName per row. Recycled
 * rows keep their TextView directly in the view tag instead of a holder class. Each bind sets a
 * new row click listener that captures the current entry. That entry is handed to IdVOListZ.idV
 * when a callback has been set.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.result.result.bean.UnitUserList;

import java.util.List;

/**
 * 选择小区（单位）的弹窗列表：点一行交给 IdVOListZ.idV
 */
public class IvPopupWindowAdapter extends BaseAdapter {
    Context mContext;
    List<UnitUserList> list;
    LayoutInflater layoutInflater;
    IdVOListZ idVOListZ;

    public interface IdVOListZ {
        void idV(UnitUserList idVList);
    }

    public IvPopupWindowAdapter(Context mContext, List<UnitUserList> list) {
        this.mContext = mContext;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    public void setIdVOListZ(IdVOListZ idVOListZ) {
        this.idVOListZ = idVOListZ;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView name;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.iv_popup_item, parent, false);
            name = (TextView) view.findViewById(R.id.name);
            // The tag is the TextView itself, so the cast in the else branch depends on every row
            // coming from this inflation.
            view.setTag(name);
        } else {
            name = (TextView) view.getTag();
        }
        final UnitUserList unit = list.get(position);
        name.setText(unit.unitName);
        // Replacing the listener on each bind makes a recycled row report the entry now at its
        // position, not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (idVOListZ != null) {
                    idVOListZ.idV(unit);
                }
            }
        });
        return view;
    }
}
