/*
 * Base RecyclerView adapter over a list: the item count is the list's current size, and subclasses
 * supply view creation and binding.
 */
package com.mivaro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 数据源 Adapter：持有调用方传入的列表（同一引用），clear/addAll 直接改这个列表，
 * 刷新由外层 Adapter 负责。
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;

    public BaseRvAdapter(Context context, List<T> datas) {
        mContext = context;
        // A null list is replaced by a new empty one, so the methods below need no null check.
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void clear() {
        mDatas.clear();
    }

    public void addAll(List<T> datas) {
        if (datas != null) {
            // A null argument is ignored; the list is changed in place without notifying the view.
            mDatas.addAll(datas);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
