/*
 * Lists records requested with WaitForReBackParams under status "3" in a paged, pull-to-refresh
 * RecyclerView provided by BaseRvLazyFragment. The organization id, user id and token come from
 * SharedPrefUtil in initView, and a FinishAdapter sends row taps back to watchDetail. getData
 * builds the request for the current pageNum and hands it to taskData. resolveResultData and
 * onRequestError receive the outcome, and the error path also takes back a page advance.
 */
package com.rennotec.newlogin.fragment.re_back;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.FinishAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.ReBackDetailActivity;
import com.rennotec.newlogin.entity.bean.WaitForReBackEntity;
import com.rennotec.newlogin.entity.result.WaitForReBackResult;
import com.rennotec.newlogin.inter.IDetail;
import com.rennotec.newlogin.params.WaitForReBackParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

public class FinishFragment extends BaseRvLazyFragment implements IDetail {
    /**
     * 页数
     */
    int pageNum=1;
    /**
     *上下文
     */
    Context mContext;
    /**
     * 登录对象
     */
    SharedPrefUtil sharedPrefUtil;
    /**
     * 集团号
     */
    String org_id;
    /**
     * 会员号
     */
    String userId;
    /**
     * token
     */
    String token;
    public static FinishFragment newInstance() {
        Bundle args = new Bundle();

        FinishFragment fragment = new FinishFragment();
        // No arguments are put into the Bundle, and none are read anywhere in this class.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mContext=getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        org_id = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        // The stored values are read once per view creation and then used by every request.
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // FinishAdapter reuses the row layout that CancelAdapter is given, and the IDetail
        // registration sends row taps to watchDetail.
        mDataAdapter = new FinishAdapter(mContext,R.layout.fragment_wait_cancelback,mData);
        ((FinishAdapter)mDataAdapter).setiDetail(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        pageNum = 1;
        getData(pageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // The page is bumped before the request and rolled back on error, so a failed
        // load-more is fetched again on the next pull-up.
        pageNum++;
        getData(pageNum);
    }

    private void getData(int pageNum) {
        // Status "3" picks this list, compared with "2" in CancelFragment and "1" in
        // WaitForHomeFragment.
        mParams = new WaitForReBackParams("3",org_id,userId,token,pageNum);
        taskData(mParams, false);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Only pages above 1 are stepped back, so after a failed page-2 load the next pull-up asks
        // for page 2 again.
        if (pageNum > 1) {
            pageNum--;
        }
        // The second tag is cast to int and compared; codes other than 404 or 500 show no toast
        // here.
        int tag = (int) error.getTag2();
        if (tag == 404) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (tag == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }
    }
    @Override
    public void resolveResultData(IResult obj) {
        super.resolveResultData(obj);
        // Result types other than WaitForReBackResult pass through with no effect.
        if (obj!=null&&obj instanceof WaitForReBackResult){
            WaitForReBackResult backResult= (WaitForReBackResult) obj;
            if (backResult.errcode==0){
                if (!CommUtil.isEmpty(backResult.data.list)){
                    requestBackOperate(backResult.data.list);

                }else {
                    // With pageNum above 1, an empty list only sets the pull layout's no-more-data
                    // state; on page 1 the empty view is shown.
                    if (pageNum>1){
                        mPullLayout.setNoMoreData();
                    }else {
                        setEmptyView();
                    }
                }
            }else if (backResult.errcode==-100){
                // errcode -100 asks the user to log in again, and other failing codes show the
                // empty view.
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            }else {setEmptyView();}
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible triggers autoToRefresh each time, on top of the call in initExtra.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }
    @Override
    public void watchDetail(WaitForReBackEntity entity) {
        Intent intent = new Intent(getActivity(), ReBackDetailActivity.class);
        intent.putExtra("res_id",entity.id);
        // The detail screen gets the record id and the tag "finish".
        intent.putExtra("tag","finish");
        startActivity(intent);
    }
}
