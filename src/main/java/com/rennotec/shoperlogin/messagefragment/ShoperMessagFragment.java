/*
 * Shows a paged list of merchant messages. mPageNum holds the page, pull-down resets it to 1 and
 * pull-up advances it, and resolveResultData hands each non-empty page to the base class. Tapping
 * an item opens the order detail screen with request code 10, and a RESULT_OK return reloads the
 * list. updataData lets MessageMainFragment reload this list after a mark-all-read.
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
import com.rennotec.adapter.ShopMessageAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.shoperlogin.activity.OrderManagerDetailActivity;
import com.rennotec.shoperlogin.inter.IShopMessage;
import com.rennotec.shoperlogin.result.bean.ShopMessageBean;
import com.rennotec.shoperlogin.result.params.ShopMessageParams;
import com.rennotec.shoperlogin.result.result.ShopMessageResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

/**
 * 商家消息
 */
public class ShoperMessagFragment extends BaseRvLazyFragment implements IShopMessage {
    Context mContext;
    String sellerId;
    String token;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Page number starting at 1. Pull-up raises it, pull-down resets it, and any failed request
     * steps it back.
     */
    int mPageNum = 1;

    /**
     * @return fragment
     * fragment初始化
     */
    public static ShoperMessagFragment newInstance() {
        Bundle b = new Bundle();
        ShoperMessagFragment fragment = new ShoperMessagFragment();
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * @param pageNum 获取连接参数
     */
    private void getData(int pageNum) {
        ShopMessageParams extraParams = new ShopMessageParams(sellerId, pageNum, token);
        taskData(extraParams, false);
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    //页面交互
    @Override
    protected void initView(View v) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Seller id and token are read once here and reused for every page request.
        sellerId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
        mPullLayout = (PtrClassicFrameLayout) v.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.general_rv);
        // The adapter works over the base class's mData and reports taps back through
        // setShopMessage.
        mDataAdapter = new ShopMessageAdapter(getActivity(), R.layout.fragment_shop_message_item, mData);
        ((ShopMessageAdapter) mDataAdapter).setShopMessage(this);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }


    // 上拉加载
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // Raised before the request, so after the first load a pull-up asks for page 2.
        mPageNum++;
        getData(mPageNum);
    }

    // 下拉加载
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        mPageNum = 1;
        getData(mPageNum);
    }

    // 处理返回结果
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof ShopMessageResult) {
                ShopMessageResult messageResult = (ShopMessageResult) result;
                if (messageResult.errcode == 0) {
                    if (messageResult.data != null) {
                        // An empty page past page 1 means no more data. An empty first page shows
                        // the empty view.
                        if (!CommUtil.isEmpty(messageResult.data.list)) {
                            requestBackOperate(messageResult.data.list);
                        } else {
                            if (mPageNum > 1) {
                                mPullLayout.setNoMoreData();
                            } else {
                                setEmptyView();
                            }
                        }
                    }
                } else if (messageResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, messageResult.errmsg);
                }
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Steps back on any failed request, with no tag check. For example, a failed page 3
        // returns to 2 so the next pull-up retries page 3.
        if (mPageNum > 1) {
            mPageNum--;
        }
        // The status code is carried in getTag2. Only 404 and 500 show a toast.
        int code = Integer.valueOf((Integer) error.getTag2());
        if (code == 404) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (code == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }
    }

    //点击进入订单详情
    @Override
    public void OnItemClick(ShopMessageBean itemData) {
        Intent intent = new Intent(mContext, OrderManagerDetailActivity.class);
        intent.putExtra("order_id", itemData.id);
        intent.putExtra("status", -4);//通过商家消息列表进入详情页面
        intent.putExtra("type", 1);//商家消息
        // Request code 10 must match the check in onActivityResult.
        startActivityForResult(intent, 10);
    }

    // 详情回来哦后刷新页面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen reloads the list. Other returns leave it
        // as it is.
        if (requestCode == 10) {//详情页面返回
            if (resultCode == Activity.RESULT_OK) {
                autoToRefresh();
            }
        }
    }

    /**
     * 全部已读的时候刷新页面
     */
    public void updataData() {
        // Called from MessageMainFragment's handler after all messages are marked read.
        autoToRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads each time this tab becomes visible, in addition to the load started in
            // initExtra.
            autoToRefresh();
        }
    }

}
