/*
 * Fills each bound-package row with its garbage type name, QR code and creation time, and hands
 * that row's bean to a DeleteData callback when the status view is tapped.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.BindPackagBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BindPackageAdapter extends BaseRvCommonAdapter<BindPackagBean> {
    public BindPackageAdapter(Context mContext, int layoutId, List<BindPackagBean> mData) {
        super(mContext, layoutId, mData);
    }


    @Override
    protected void convert(ViewHolder holder, BindPackagBean bindPackagBean, int position) {
        holder.setText(R.id.reb_title, bindPackagBean.garbageTypeName);
        holder.setText(R.id.rb_num, bindPackagBean.qrCode);
        holder.setText(com.mivaro.R.id.time, bindPackagBean.createTime);
        // The status TextView is the delete trigger; its listener is replaced on every bind, so a
        // recycled row reports the bean it now shows.
        TextView daoh = (TextView) holder.getView(R.id.status);
        daoh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData.setDelete(bindPackagBean);
            }
        });
    }

    /**
     * Must be called before any status tap, since the click calls deleteData directly.
     */
    public void setDeleteData(DeleteData deleteData) {
        this.deleteData = deleteData;
    }

    public DeleteData deleteData;

    /**
     * Receives the bean whose status view was tapped.
     */
    public interface DeleteData {
        void setDelete(BindPackagBean bindPackagBean);
    }
}
