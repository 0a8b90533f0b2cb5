/*
 * Shows the inspection report with the same structure as the delivery report: a pull-to-refresh
 * list on BaseRvLazyFragment. initView gives the base class the pull layout, the recycler view and
 * an XunJDataAdapter over mData. initData loads user, organization and token from shared
 * preferences, and initExtra calls autoToRefresh. Each refresh sends XunJDataParams;
 * resolveResultData shows checkCount and passes the list on, opens login on errcode -100, or shows
 * the empty view.
 */
package com.rennotec.newlogin.fragment.newdata;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.XunJDataAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.result.bean.XunJDataEntity;
import com.rennotec.newlogin.entity.result.result.XunJDataResult;
import com.rennotec.newlogin.params.XunJDataParams;
import com.rennotec.utils.ShopCommData;

/**
 * 数据报表--巡检报表：巡检次数和各类垃圾的巡检重量
 */
public class XunJDataTestFragment extends BaseRvLazyFragment<XunJDataEntity> {

    public Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String orgId;
    String token;
    TextView total;

    public static XunJDataTestFragment newInstance() {
        // No arguments are stored; the request values come from shared preferences in initData.
        Bundle args = new Bundle();
        XunJDataTestFragment fragment = new XunJDataTestFragment();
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
        // Rows are bound from mData, the list held by the base class, through the data_type_item
        // layout.
        mDataAdapter = new XunJDataAdapter(getActivity(), R.layout.data_type_item, mData);
    }

    @Override
    protected void initData() {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        // Read once; every later refresh sends the same organization, user and token.
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        taskData(new XunJDataParams(orgId, userId, token), false);
    }

    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        if (iResult instanceof XunJDataResult) {
            XunJDataResult xunJDataResult = (XunJDataResult) iResult;
            // errcode 0 fills the count and list; -100 opens login, and any other code shows the
            // empty view while the count text keeps its old value.
            if (xunJDataResult.errcode == 0) {
                total.setText("巡检次数：" + xunJDataResult.data.checkCount);
                requestBackOperate(xunJDataResult.data.list);
            } else if (xunJDataResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                setEmptyView();
            }
        }
    }
}
