/*
 * Shows saved login accounts and reports taps to the page through a Handler instead of a listener
 * interface. Tapping a name sends what=1 and tapping the delete icon sends what=2, each with the
 * row position in the message Bundle. The page reads that position back and acts on its own copy
 * of the list.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotec.loveclassapp.R;
import com.rennotec.utils.DBLoginInfoObj;

import java.util.List;

/**
 * 已保存的登录账号列表。点账号发消息 1（"sel_id" 为位置），点删除发消息 2（"del_id" 为位置），
 * 由登录页的 Handler 处理。
 */
public class UOptionsAdapter extends BaseAdapter {
    Context mContext;
    List<DBLoginInfoObj> list;
    Handler handler;
    LayoutInflater layoutInflater;

    public UOptionsAdapter(Context mContext, List<DBLoginInfoObj> list, Handler handler) {
        this.mContext = mContext;
        this.list = list;
        this.handler = handler;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // list must not be null, because size is called on it directly.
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.login_option_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.user_name = (TextView) view.findViewById(R.id.user_name);
            viewHolder.delete = (ImageView) view.findViewById(R.id.delete);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.user_name.setText(list.get(position).getUserName());
        viewHolder.user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(1, "sel_id", position);
            }
        });
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(2, "del_id", position);
            }
        });
        return view;
    }

    /**
     * Gets the Message from the handler itself, so sendMessage delivers it to that handler. The
     * position goes into a Bundle under key, so the receiver reads it with getInt on sel_id or
     * del_id. handler must not be null, or the first tap throws.
     */
    private void send(int what, String key, int position) {
        Message msg = handler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putInt(key, position);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Keeps the name text and delete icon of a row so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView user_name;
        ImageView delete;
    }
}
