/*
 * Shows the logged-in seller's system messages as a paged list in a pull-to-refresh RecyclerView,
 * and opens a detail screen when one is tapped. initView reads the seller id and token from shared
 * preferences and wires the adapter, which reports taps back through OnItemClick. A pull-down
 * resets mPageNum to 1 and a pull-up moves it to the next page; both go through getData.
 * resolveResultData hands non-empty lists to requestBackOperate, and onRequestError steps the page
 * number back so the failed page is asked for again.
 */
package com.rennotec.shoperlogin.messagefragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.SysMessageAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.shoperlogin.activity.MessageDetailActivity;
import com.rennotec.shoperlogin.inter.ISysMessage;
import com.rennotec.shoperlogin.result.bean.SysMessageBean;
import com.rennotec.shoperlogin.result.params.SysMessageParams;
import com.rennotec.shoperlogin.result.result.SysMessageResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

public class SystemMessagFragment extends BaseRvLazyFragment implements ISysMessage{
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String sellerId;
    String token;
    /**
     * Current page number, starting at 1. resolveResultData uses it to decide whether an empty
     * list means "no more data" (page 2 or later) or calls for the empty view (page 1).
     */
    int mPageNum = 1;


    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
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
    protected void initView(View mView) {
        mContext = getActivity();
        // The seller id and token are read once, when the view is built, and are reused by every
        // page request from getData.
        sharedPrefUtil=SharedPrefUtil.getInstance(mContext);
        sellerId= sharedPrefUtil.getString(CommonParam.USER_ID);
        token= sharedPrefUtil.getString(ShopCommParams.TOKEN);
        mPullLayout = (PtrClassicFrameLayout) mView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.general_rv);
        // The adapter gets mData, the same list the base class fills, and registering this
        // fragment routes item taps to OnItemClick.
        mDataAdapter = new SysMessageAdapter(getActivity(), R.layout
                .fragment_shop_message_item, mData);
        ((SysMessageAdapter)mDataAdapter).setSysMessage(this);
    }

    public static SystemMessagFragment newInstance() {
        /**
         * 封装参数的另一种方法
         */
        Bundle args = new Bundle();
        SystemMessagFragment fragment = new SystemMessagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void OnItemClick(SysMessageBean model) {
        Intent intent = new Intent(mContext, MessageDetailActivity.class);
            /**
             * 注意传过去的是系统消息详情
             */
        intent.putExtra("type", 2);
        intent.putExtra("id",model.id);
        // onActivityResult checks for request code 10, so a RESULT_OK from the detail screen
        // reloads the list from the first page.
        startActivityForResult(intent, 10);

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the same page
        // again; page 1 is never stepped below 1.
        if (mPageNum > 1) {
            mPageNum--;
        }
        // tag2 carries a status code; only 404 and 500 show a toast, and any other code stays
        // silent.
        switch (Integer.valueOf((Integer) error.getTag2())) {
            case 404:
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
                break;
            case 500:
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
                break;
            default:
                break;
        }
    }
    /**
     * 做为fragmentViewpager下的子fragment，需执行此方法进行刷新
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads every time the page becomes visible in the pager, not only on the first show.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==10&&resultCode==Activity.RESULT_OK){
            autoToRefresh();
        }
    }
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        this.mPageNum=1;
        getData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // For example, after page 1 has loaded, a pull-up makes mPageNum 2 and requests page 2.
        mPageNum++;
        getData(mPageNum);
    }
    private void getData(int pageNum) {
        SysMessageParams sysMessageParams=new SysMessageParams(sellerId,pageNum,token);
        taskData(sysMessageParams, false);
    }

    public void updataData(){
        autoToRefresh();
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null&&result instanceof SysMessageResult) {
            SysMessageResult data = (SysMessageResult) result;

            // errcode 0 is success, -100 sends the user to the login screen, and any other code
            // shows the server's errmsg.
            if (data.errcode==0){
                if(data.data!=null){
                    if (!CommUtil.isEmpty(data.data.list)) {
                        requestBackOperate(data.data.list);
                    }  else {
                        // An empty list beyond page 1 marks the end of the data; on page 1 it
                        // means there are no messages at all.
                        if (mPageNum > 1) {
                            mPullLayout.setNoMoreData();
                        } else {
                            setEmptyView();
                        }
                    }
                }
            }else if (data.errcode==-100){
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            }else {
                ToastU.showShort(mContext,data.errmsg);
            }
        }
    }


}
