/*
 * Lists goods-exchange records with goods name, receive time, a status label that is clickable
 * only for "卡货" records, and a clear button. Both actions report the record id as a string to a
 * clearAction callback.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.bean.ExchangeRecordList;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @Description: 卡货记录
 */
public class ClearPackageLsitAdapter extends BaseRvCommonAdapter<ExchangeRecordList> {


    public ClearPackageLsitAdapter(Context mContext, int layoutId, List<ExchangeRecordList> mData) {
        super(mContext, layoutId, mData);
    }


    @Override
    protected void convert(ViewHolder holder, final ExchangeRecordList exchangeRecordList, int position) {
        holder.setText(R.id.rubblis_type, exchangeRecordList.goodsName);
        holder.setText(R.id.rubblis_time, exchangeRecordList.receiveTime);
        TextView condition = (TextView) holder.getView(R.id.isboolean);
        // Status 0 shows "正常" and is made non-clickable, which also stops a listener left over
        // from a recycled "卡货" row from firing on touch. Any status other than 0 or 1 leaves the
        // label untouched.
        if (exchangeRecordList.status == 0) {
            condition.setText("正常");
            condition.setClickable(false);
        } else if (exchangeRecordList.status == 1) {
            condition.setText("卡货");
            condition.setClickable(true);
            condition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is passed as text; for example, id 42 becomes "42".
                    clearActiona.itmeClickKaHuo(String.valueOf(exchangeRecordList.id));
                }
            });
        }

        // The clear button is bound for every status and always reports this record's id.
        Button clear_btn = (Button) holder.getView(R.id.clear_btn);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearActiona.itemClickAxtion(String.valueOf(exchangeRecordList.id));
            }
        });
    }

    /**
     * Must be set before any tap, since both listeners call clearActiona directly.
     */
    public void setClearActiona(clearAction clearActiona) {
        this.clearActiona = clearActiona;
    }

    public clearAction clearActiona;

    public interface clearAction {
        void itemClickAxtion(String id);

        void itmeClickKaHuo(String id);
    }

}
