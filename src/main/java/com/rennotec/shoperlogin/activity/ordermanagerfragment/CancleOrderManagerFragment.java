/*
 * Shows the order list for the tab position passed to newInstance, using the same paging and
 * status mapping as the all-orders tab. Pull-down reloads page 1 and pull-up asks for the next
 * page. resolveResultData then fills the adapter or shows the end or empty state. Rows can open
 * the order detail screen. The code-entry and product-detail dialogs here close without sending an
 * exchange request, and a scan tap only records the row's exchangeId.
 */
package com.rennotec.shoperlogin.activity.ordermanagerfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.shoperlogin.activity.OrderManagerDetailActivity;
import com.rennotec.shoperlogin.adapter.OrderManagerAdapter;
import com.rennotec.shoperlogin.inter.IOrderManager;
import com.rennotec.shoperlogin.result.bean.InputExceCodeBean;
import com.rennotec.shoperlogin.result.bean.data.OrderManagerData;
import com.rennotec.shoperlogin.result.params.ExceCodeParasm;
import com.rennotec.shoperlogin.result.params.OrderManagerParam;
import com.rennotec.shoperlogin.result.result.InputExceCodeResult;
import com.rennotec.shoperlogin.result.result.OrderManagerListResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.CommEditDialog;
import com.rennotec.view.CommProDetalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IOrderManager so the adapter's row callbacks land here, along with the callbacks of
 * both dialogs.
 */
public class CancleOrderManagerFragment extends BaseRvLazyFragment implements IOrderManager, CommEditDialog.onButtonClick,CommProDetalDialog.onButtonClick {
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    /**
     * userId and token are read once in initView and sent with every list request.
     */
    String userId;
    String token;


    CommEditDialog commEditDialog;
    CommProDetalDialog cuss;

    //权限 请求码
    int reCode = -1000;

    /**
     * Tab position from the "status" argument, 0 when the argument is missing.
     */
    int page_status = 0;
    /**
     * Filter last produced by setStatus. It starts at -1 and keeps its value for positions outside
     * 0 to 3.
     */
    int status = -1;

    int exchangeId;
    String exchangeNo;
    /**
     * Current page, starting at 1. Pull-down sets it to 1 and pull-up raises it before the request
     * goes out.
     */
    private int mPageNum = 1;
    String keyWord = "";
    List<OrderManagerData> list = new ArrayList<>();

    /**
     * initView reads the "status" argument back. Without this factory, getArguments() there would
     * return null.
     */
    public static CancleOrderManagerFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        CancleOrderManagerFragment fragment = new CancleOrderManagerFragment();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取列表
     *
     * @param userId
     * @param pageNum
     * @param type
     * @param keyWord
     * @param auth_token
     */
    private void getData(String userId, int pageNum, int type, String keyWord, String auth_token) {
        // Results come back as an OrderManagerListResult in resolveResultData, and failures go to
        // onRequestError.
        OrderManagerParam orderManagerParam = new OrderManagerParam(userId, pageNum, type, keyWord, auth_token);
        taskData(orderManagerParam, false);
    }



    /**
     * 确认兑换
     *
     * @param user_id
     * @param exchangeNo
     * @param authToken
     * @param exchangeId
     */
    private void InputExchange(String user_id, String exchangeNo, String authToken, String exchangeId) {
        taskDataParam(new ExceCodeParasm(user_id, exchangeNo, authToken, exchangeId), true);
    }


    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    /**
     * 将标签位置转换为订单状态
     */
    private int setStatus(int tabPosition) {
        // Same mapping as the all-orders tab: 0 to -1, 1 to 0, 2 to 1, 3 to 2. For example,
        // page_status 3 sends status 2.
        switch (tabPosition) {
            //全部订单
            case 0:
                status = -1;
                break;
            //待使用
            case 1:
                status = 0;
                break;
            //已使用
            case 2:
                status = 1;
                break;
            //已取消
            case 3:
                status = 2;
                break;
            default:
                break;
        }
        return status;
    }

    @Override
    public void onYestClick(String content) {
        // Only closes the dialog; the typed content is not used.
        if (commEditDialog != null) {
          commEditDialog.dismiss();
        }
    }

    @Override
    public void onNoClick() {

    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);

        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        //得到传递过来的id 参数
        page_status = getArguments().getInt("status", 0);
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        //设置adapter
        mDataAdapter = new OrderManagerAdapter(getActivity(), R.layout.fragment_order_manager_item, mData);
        ((OrderManagerAdapter) mDataAdapter).setiOrderManager(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        // Loads the first page after setup. setUserVisibleHint loads again whenever the tab is
        // shown.
        super.initExtra();
        //开始自动刷新
        autoToRefresh();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        // Page 1, with the filter recomputed from page_status.
        mPageNum = 1;
        getData(userId,mPageNum, setStatus(page_status), keyWord, token);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // Advanced before the request is sent; onRequestError steps it back if the request fails.
        mPageNum++;
        getData(userId,mPageNum, setStatus(page_status), keyWord, token);
    }

    @Override
    public void onRequestError(VolleyError e) {
        super.onRequestError(e);
        // A failed pull-up load gives its page back so the next pull-up asks for it again.
        if (mPageNum > 1) {
            mPageNum--;
        }
        // Only codes 404 and 500 in tag2 produce a toast.
        int code = (int) e.getTag2();
        if (code == 404) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (code == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }
    }



    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // errcode 0 is success, -100 opens the login prompt through ShopCommData.showLogin, and
        // any other code shows errmsg.
        if (result != null) {
            if (result instanceof OrderManagerListResult) {
                //订单列表
                OrderManagerListResult orderManagerListResult = (OrderManagerListResult) result;
                if (orderManagerListResult.errcode == 0) {

                    if (orderManagerListResult.data != null) {
                        // Non-empty pages go to requestBackOperate. An empty page means no more
                        // data after page 1, or shows the empty view on page 1. A null data block
                        // shows nothing.
                        if (!CommUtil.isEmpty(orderManagerListResult.data.list)) {
                            list.addAll(orderManagerListResult.data.list);
                            requestBackOperate(orderManagerListResult.data.list);
                        } else {
                            if (mPageNum > 1) {
                                mPullLayout.setNoMoreData();
                            } else {
                                setEmptyView();
                            }
                        }
                    }
                } else if(orderManagerListResult.errcode==-100){
                    // Unlike the all-orders tab, the list is not switched to the empty view on
                    // -100.
                    ShopCommData.showLogin(mContext,sharedPrefUtil);
                }else {
                    ToastU.showShort(mContext, orderManagerListResult.errmsg);
                }
            }

            if (result instanceof InputExceCodeResult) {
                InputExceCodeResult inputExceCodeResult = (InputExceCodeResult) result;
                if (inputExceCodeResult.errcode == 0) {
                    // exchangeNo is stored and the detail dialog opens whatever state is returned.
                    InputExceCodeBean data = inputExceCodeResult.data;
                    this.exchangeNo = data.exchangeNo;
                    getProDetail(data);
                } else if(inputExceCodeResult.errcode==-100){
                    ShopCommData.showLogin(mContext,sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, inputExceCodeResult.errmsg);
                }
            }
        }
    }

    /**
     * 商品信息详情
     *
     * @param data
     */
    private void getProDetail(InputExceCodeBean data) {
        // Each call builds a new dialog, which replaces the one held in cuss.
        cuss = new CommProDetalDialog(mContext, data);
        cuss.setSetOnButtonClick(this);
        cuss.show();
    }
    /**
     *显示输入兑换码的 dialog
     */
    private void showInputCode() {
        commEditDialog = new CommEditDialog(mContext);
        commEditDialog.setSetOnButtonClick(this);
        commEditDialog.show();
    }



    @Override
    public void orderManagerDetail(int position, int orderId) {
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        // Opens the detail screen with status 3, where the all-orders tab passes 0, and finishes
        // the host activity.
        intent.putExtra("status", 3);
        intent.setClass(getActivity(), OrderManagerDetailActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void orderInput(int position, int exchangeId) {
        // Stores the row's exchangeId and opens the code dialog, whose confirm only closes it.
        this.exchangeId = exchangeId;
        //显示输入兑换码
        showInputCode();
    }

    @Override
    public void orderScanner(int position, int exchangeId) {
        // Only records exchangeId; this tab shows no scan dialog.
        this.exchangeId = exchangeId;

    }

    @Override
    public void onCommProYestClick() {
        // Closing the dialog is all the confirm does here; no exchange request is sent.
        if (cuss != null) {
            cuss.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list refreshes each time the tab becomes visible, in addition to the load from
        // initExtra.
        if (isVisibleToUser) {
            //开始自动刷新
            autoToRefresh();
        }
    }


}
