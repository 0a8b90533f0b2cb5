/*
 * Binds TestBean items into RecyclerView rows through BaseRvCommonAdapter's convert hook, filling
 * three text views per row. A tap on the row's ll layout passes that bean to the IProblem
 * callback. That callback must be set with setiProblem before the first tap.
 */
package com.rennotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.adapter.BaseRvCommonAdapter;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.entity.TestBean;
import com.rennotec.newlogin.inter.IProblem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchProblemAdapter extends BaseRvCommonAdapter<TestBean> {

    /**
     * The raw List is expected to hold TestBean items, because convert receives each item typed as
     * TestBean.
     */
    public SearchProblemAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    public IProblem iProblem;

    @Override
    protected void convert(ViewHolder holder, final TestBean testBean, int i) {

        holder.setText(R.id.dev_num, testBean.num);
        holder.setText(R.id.dev_name, testBean.dev_name);
        holder.setText(R.id.dev_board, testBean.board_num);

        LinearLayout linearLayout = holder.getView(R.id.ll);
        //热点发出
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iProblem.sendPro(testBean);
            }
        });
    }

    public void setiProblem(IProblem iProblem) {
        this.iProblem = iProblem;
    }
}
