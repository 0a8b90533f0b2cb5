/*
 * Single-layout adapter: every row is inflated from mLayoutId regardless of viewType, and binding
 * hands the row's item and position to convert.
 */
package com.mivaro.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 单一行布局的 RecyclerView Adapter：每行用 layoutId 创建，由子类在 convert 里绑定数据。
 */
public abstract class BaseRvCommonAdapter<T> extends BaseRvAdapter<T> {
    protected int mLayoutId;

    public BaseRvCommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes mDatas directly, so changing the list without a matching notify call
        // can make get() go out of bounds.
        convert(holder, mDatas.get(position), position);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
