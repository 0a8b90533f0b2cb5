/*
 * Shows the delivery report as a pull-to-refresh list built on BaseRvLazyFragment. initView hands
 * the base class its pull layout, recycler view and an adapter over mData. initData loads user,
 * organization and token from shared preferences, and initExtra calls autoToRefresh. Each refresh
 * requests ReDataParams; resolveResultData then shows the delivery count and passes the list on,
 * opens login on errcode -100, or shows the empty view.
 */
package com.rennotec.newlogin.fragment.newdata;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.ReDataAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.result.ReDataEntity;
import com.rennotec.newlogin.entity.result.result.ReDataResult;
import com.rennotec.newlogin.params.ReDataParams;
import com.rennotec.utils.ShopCommData;

/**
 * 数据报表--投递报表：投递次数和各类垃圾的投递重量
 */
public class ReDataTestFragment extends BaseRvLazyFragment<ReDataEntity> {

    public Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String orgId;
    String token;
    TextView total;

    public static ReDataTestFragment newInstance() {
        // Arguments are empty; the fragment reads everything it needs from shared preferences
        // instead.
        Bundle args = new Bundle();
        ReDataTestFragment fragment = new ReDataTestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_data_list;
    }

    @Override
    protected void initView(View view) {
        total = (TextView) view.findViewById(R.id.total);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The adapter is given mData, the base class's list, rather than a list of its own.
        mDataAdapter = new ReDataAdapter(getActivity(), R.layout.data_type_item, mData);
    }

    @Override
    protected void initData() {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        // These three values are read once here and sent unchanged on every refresh.
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        taskData(new ReDataParams(orgId, userId, token), false);
    }

    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        if (iResult instanceof ReDataResult) {
            ReDataResult reDataResult = (ReDataResult) iResult;
            // Only errcode 0 updates the count and list; -100 sends the user to log in, and any
            // other code shows the empty view, leaving the count text as it was.
            if (reDataResult.errcode == 0) {
                total.setText("投递次数：" + reDataResult.data.countCast);
                requestBackOperate(reDataResult.data.list);
            } else if (reDataResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                setEmptyView();
            }
        }
    }
}
