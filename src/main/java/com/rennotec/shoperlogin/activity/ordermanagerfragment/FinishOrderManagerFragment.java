/*
 * Shows one tab of the order manager as a paged, pull-to-refresh list of orders, and lets the user
 * open an order's detail. The tab index given to newInstance is kept in the fragment arguments and
 * read in initView. setStatus maps it to a status filter, which is sent with the stored user id,
 * token and page number in an OrderManagerParam through the base class's taskData. Replies reach
 * resolveResultData: a non-empty page goes to requestBackOperate, and an empty page either ends
 * paging or shows the empty view. A failed request rolls the page counter back, and confirming the
 * code dialog here only closes it.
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
import com.rennotec.shoperlogin.result.bean.data.OrderManagerData;
import com.rennotec.shoperlogin.result.params.OrderManagerParam;
import com.rennotec.shoperlogin.result.result.OrderManagerListResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.CommEditDialog;
import com.rennotec.view.CommProDetalDialog;

import java.util.ArrayList;
import java.util.List;

public class FinishOrderManagerFragment extends BaseRvLazyFragment implements IOrderManager,
        CommEditDialog.onButtonClick,
        CommProDetalDialog.onButtonClick {
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String token;

    int reCode = -1000;
    int exchangeId;
    /**
     * Tab index read from the arguments in initView; it is not the status value that gets sent.
     */
    int page_status = 0;
    /**
     * Status filter last produced by setStatus; it starts at -1.
     */
    int status = -1;
    CommEditDialog commEditDialog;
    CommProDetalDialog cuss;

    /**
     * One-based number of the page last requested.
     */
    private int mPageNum = 1;

    String keyWord = "";
    /**
     * Gathers the items of every non-empty page received, from pull-up and pull-down loads alike.
     */
    List<OrderManagerData> list = new ArrayList<>();


    /**
     * The tab index goes into the arguments Bundle rather than a field, so initView can still read
     * it after the fragment is recreated.
     */
    public static FinishOrderManagerFragment newInstance(int page_status) {
        Bundle args = new Bundle();
        FinishOrderManagerFragment fragment = new FinishOrderManagerFragment();
        args.putInt("status", page_status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps tab 0→-1, 1→0, 2→1 and 3→2. For example, tab 2 requests status 1. Any other index
     * leaves this.status unchanged, so it stays -1 unless an earlier call set something else.
     */
    private int setStatus(int status) {
        if (status == 0) {
            this.status = -1;
        } else if (status == 1) {
            this.status = 0;
        } else if (status == 2) {
            this.status = 1;
        } else if (status == 3) {
            this.status = 2;
        }
        return this.status;
    }

    private void getData(String userId, int page, int status, String keyWork, String token) {
        taskData(new OrderManagerParam(userId, page, status, keyWork, token), false);
    }

    private void showInputCode() {
        commEditDialog = new CommEditDialog(mContext);
        commEditDialog.setSetOnButtonClick(this);
        commEditDialog.show();
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts the first load as soon as the base class has finished its extra setup.
        autoToRefresh();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        // getActivity must return the host here; later dialogs and toasts use this context.
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // The user id and token are read once, and every list request reuses them.
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);

        page_status = getArguments().getInt("status", 0);

        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        // The adapter shares the base class's mData list, and registering this fragment routes row
        // taps to orderInput, orderScanner and orderManagerDetail.
        mDataAdapter = new OrderManagerAdapter(getActivity(), R.layout.fragment_order_manager_item, mData);
        ((OrderManagerAdapter) mDataAdapter).setiOrderManager(this);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // The page number is raised before the request goes out, and onRequestError lowers it
        // again if the load fails.
        mPageNum++;
        getData(userId, mPageNum, setStatus(page_status), keyWord, token);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        // A pull-down always restarts at page 1.
        mPageNum = 1;
        getData(userId, mPageNum, setStatus(page_status), keyWord, token);
    }

    @Override
    public void orderInput(int position, int exchangeId) {
        // Keeps the tapped row's exchange id for the code dialog that opens next.
        this.exchangeId = exchangeId;
        showInputCode();
    }

    @Override
    public void orderScanner(int position, int exchangeId) {
        // Only records the id; this tab opens no scanner.
        this.exchangeId = exchangeId;
    }

    @Override
    public void orderManagerDetail(int position, int orderId) {
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        // The detail screen receives status 2 for this tab. The host activity is finished once the
        // detail screen has been started.
        intent.putExtra("status", 2);
        intent.setClass(getActivity(), OrderManagerDetailActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Only order-list replies are handled; any other result type is ignored.
        if (result != null && result instanceof OrderManagerListResult) {
            OrderManagerListResult listResult = (OrderManagerListResult) result;
            if (listResult.errcode == 0) {
                if (listResult.data != null) {
                    if (!CommUtil.isEmpty(listResult.data.list)) {
                        list.addAll(listResult.data.list);
                        requestBackOperate(listResult.data.list);
                    } else {
                        // An empty page after the first one means paging has reached the end,
                        // while an empty first page shows the empty view.
                        if (mPageNum > 1) {
                            mPullLayout.setNoMoreData();
                        } else {
                            setEmptyView();
                        }
                    }
                }
            } else if (listResult.errcode == -100) {
                // Error code -100 prompts the user to log in again.
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, listResult.errmsg);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Lowering the page number lets the next pull-up ask for the same page again. Page 1 is
        // never lowered, so the counter stays at 1 or above.
        if (mPageNum > 1) {
            mPageNum--;
        }
        // tag2 holds the HTTP status code. Only 404 and 500 show a toast.
        int code = (Integer) error.getTag2();
        if (code == 404) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (code == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the list each time this tab becomes visible.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }

    @Override
    public void onYestClick(String code) {
        // The entered code is not used here; the dialog is just closed.
        if (commEditDialog != null) {
            commEditDialog.dismiss();
        }
    }

    @Override
    public void onNoClick() {
    }

    @Override
    public void onCommProYestClick() {
        if (cuss != null) {
            cuss.dismiss();
        }
    }
}
