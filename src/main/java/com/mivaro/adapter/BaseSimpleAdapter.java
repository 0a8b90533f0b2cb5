/*
 * Base adapter for list-style views backed by a caller-supplied list, leaving getView to
 * subclasses.
 */
package com.mivaro.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 数据源 Adapter：持有调用方传入的列表，clear/addAll 后由调用方刷新。
 */
public abstract class BaseSimpleAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;

    public BaseSimpleAdapter(Context context, List<T> datas) {
        mContext = context;
        // Null becomes an empty list; otherwise the caller's own list is kept, so outside changes
        // show up on the next refresh.
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public void clear() {
        mDatas.clear();
    }

    public void addAll(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids do not stay stable when items move.
        return position;
    }
}
