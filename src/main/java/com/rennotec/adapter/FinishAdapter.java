/*
 * Adds nothing to CancelAdapter beyond a constructor that passes the context, layout and data
 * straight through.
 */
package com.rennotec.adapter;

import android.content.Context;

import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;

import java.util.List;

/**
 * 已完成的回收单：行与待回收（CancelAdapter）相同，点击查看详情交给 IDetail
 */
public class FinishAdapter extends CancelAdapter {

    public FinishAdapter(Context mContext, int layoutId, List<WaitForReBackEntity> mData) {
        super(mContext, layoutId, mData);
    }
}
