/*
 * Shows one tab of a seller's product list, page by page, inside a parent screen. newInstance
 * stores the parent and child tab indices, and initView turns them into the state and auditType
 * filters sent with every list request. Pull-down and pull-up both call getData for the page held
 * in mPageNum, and results come back through resolveResultData or onRequestError. The adapter's
 * item buttons call editShop or deleteShop. A delete first stores the product id in pro_id, then
 * waits for the confirm dialog before the request is sent, and a successful AddEditProResult
 * reloads the list.
 */
package com.rennotec.shoperlogin.homefragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.rennotec.shoperlogin.activity.EditShopManagerActivity;
import com.rennotec.shoperlogin.adapter.ShopManagerAdapter;
import com.rennotec.shoperlogin.inter.IShopManager;
import com.rennotec.shoperlogin.result.bean.ShopManagerBean;
import com.rennotec.shoperlogin.result.bean.data.ShopManagerListData;
import com.rennotec.shoperlogin.result.params.DeleteProInfoParams;
import com.rennotec.shoperlogin.result.params.ShopManagerParams;
import com.rennotec.shoperlogin.result.result.AddEditProResult;
import com.rennotec.shoperlogin.result.result.ShopManagerListResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.view.DeleteExceDialog;

/**
 * 商品管理list
 */
public class ShopManagerListFragment extends BaseRvLazyFragment implements View.OnClickListener, IShopManager, DeleteExceDialog.onDeleteButtonClick {

    Context mContext;
    /**
     * State filter sent with each list request: the child tab index when father_tab is 0,
     * otherwise forced to 0.
     */
    int state;
    String sellerId;
    String token;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Page number starting at 1. Pull-up raises it, pull-down resets it, and a failed list request
     * steps it back.
     */
    int mPageNum = 1;
    /**
     * Set by deleteShop and read later by onDeleteYestClick, so the id survives while the dialog
     * is open.
     */
    int pro_id;
    DeleteExceDialog deleteExceDialog;
    /**
     * Parent tab index from the arguments. It picks auditType and whether state comes from the
     * child tab.
     */
    int father_tab;
    int auditType;

    /**
     * @param tag
     * @return fragment
     * fragment初始化
     */
    public static ShopManagerListFragment newInstance(int tag, int father_tab) {
        // These keys must match the ones initView reads back with getInt.
        Bundle b = new Bundle();
        ShopManagerListFragment fragment = new ShopManagerListFragment();
        b.putInt("childer_tab", tag);
        b.putInt("father_tab", father_tab);
        fragment.setArguments(b);
        return fragment;
    }


    private void deleteDialog() {
        // A new dialog is built on every delete and replaces the field, so later dismiss calls
        // reach only the latest one.
        deleteExceDialog = new DeleteExceDialog(mContext);
        deleteExceDialog.setSetOnButtonClick(this);
        deleteExceDialog.show();
    }


    /**
     * 获取数据
     */
    private void getData(String sellerId, int pageNum, int state, String token, int auditType) {
        ShopManagerParams params = new ShopManagerParams(sellerId, pageNum, state, token, "", auditType);
        // The request goes through the base class. Its outcome returns through resolveResultData
        // or onRequestError.
        taskDataParam(params, true);
    }

    /**
     * 删除商品
     */
    private void setDeletePro(String sellerId, String token, int pro_id) {
        // Uses the id captured in pro_id, not a value from the dialog.
        DeleteProInfoParams params = new DeleteProInfoParams(sellerId, token, pro_id);
        taskDataParam(params, true);
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initView(View v) {
        mContext = getActivity();
        mPullLayout = (PtrClassicFrameLayout) v.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.general_rv);
        father_tab = getArguments().getInt("father_tab", 0);
        // Maps the parent tab to filters. For example, newInstance(3, 0) gives state 3 and
        // auditType 1, while father_tab 2 gives state 0 and auditType 2. Any other father_tab
        // leaves both at 0.
        if (father_tab == 0) {
            state = getArguments().getInt("childer_tab", 0);
            Log.e("yemian", state + "通过");
            auditType = 1;
        } else if (father_tab == 1) {
            auditType = 0;
            state = 0;
            Log.e("yemian", state + "带审核");
        } else if (father_tab == 2) {
            auditType = 2;
            state = 0;
            Log.e("yemian", state + "不通过");
        }
        // Seller id and token are read once here and reused for every list and delete request.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        sellerId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
        // The adapter is built over mData, the list the base class fills in requestBackOperate.
        mDataAdapter = new ShopManagerAdapter(getActivity(), R.layout.fragment_shop_manager_item, mData);
        ((ShopManagerAdapter) mDataAdapter).setShopManager(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // First load when the view is set up. setUserVisibleHint also reloads each time the tab
        // becomes visible.
        autoToRefresh();//刷新
    }


    @Override
    public void onClick(View v) {

    }

    // 上拉加载
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // Raised before the request, so after the first load a pull-up asks for page 2.
        mPageNum++;
        getData(sellerId, mPageNum, state, token, auditType);
    }

    // 下拉加载
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        mPageNum = 1;
        getData(sellerId, mPageNum, state, token, auditType);
    }

    // 处理商品列表和删除结果
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof ShopManagerListResult) {
                ShopManagerListResult shopListResult = (ShopManagerListResult) result;
                // errcode 0 is success, -100 sends the user to login, and any other code shows
                // errmsg in a toast.
                if (shopListResult.errcode == 0) {
                    if (shopListResult.data != null) {
                        ShopManagerListData data = shopListResult.data;
                        // An empty page past page 1 means no more data. An empty first page shows
                        // the empty view instead.
                        if (!CommUtil.isEmpty(data.list)) {
                            requestBackOperate(data.list);
                        } else {
                            if (mPageNum > 1) {
                                mPullLayout.setNoMoreData();
                            } else {
                                setEmptyView();
                            }
                        }
                    }
                } else if (shopListResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, shopListResult.errmsg);
                }
            }
            // A separate check, not else-if, so each result type is handled on its own.
            if (result instanceof AddEditProResult) {
                AddEditProResult addEditProResult = (AddEditProResult) result;
                if (addEditProResult.errcode == 0) {
                    if (deleteExceDialog != null) {
                        deleteExceDialog.dismiss();
                    }
                    ToastU.showShort(mContext, addEditProResult.errmsg);
                    // A successful delete reloads the list so the removed item is gone.
                    autoToRefresh();
                } else if (addEditProResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, addEditProResult.errmsg);
                }
            }

        }
    }

    //请求错误
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Steps the page back only when the failed request was a list request, tagged with the
        // ShopManagerParams class name. For example, a failed page 3 falls back to 2 so the next
        // pull-up retries 3, while a failed delete leaves the page alone.
        if (mPageNum > 1 && ShopManagerParams.class.getName().equals(error.getTag())) {
            mPageNum--;
        }
        // The status code is carried in getTag2. Only 404 and 500 get a toast here.
        int code = Integer.valueOf((Integer) error.getTag2());
        if (code == 404) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (code == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }
    }

    //编辑
    @Override
    public void editShop(ShopManagerBean shopManagerBean, int detail) {
        Intent intent = new Intent();
        intent.setClass(mContext, EditShopManagerActivity.class);
        intent.putExtra("type", 2);//2为编辑
        // A detail of 1 opens the detail view, and any other value opens edit mode. Both tab
        // indices are passed so the editor knows which list it came from.
        if (detail == 1) {//第一个编辑按钮
            intent.putExtra("isDrtail", 1);//商品详情
        } else {
            intent.putExtra("isDrtail", 2);//编辑
        }
        intent.putExtra("id", shopManagerBean.id);
        intent.putExtra("num", String.valueOf(shopManagerBean.surplus));
        intent.putExtra("score", String.valueOf(shopManagerBean.score));
        intent.putExtra("title", shopManagerBean.goodsName);
        intent.putExtra("pro_type", "");
        intent.putExtra("image", shopManagerBean.imgUrl);
        intent.putExtra("father_tab", father_tab);
        intent.putExtra("childer_tab", state);
        intent.putExtra("shenhe_jieguo", shopManagerBean.auditStatus);
        intent.putExtra("shenhe_notPass", shopManagerBean.notPass);
        intent.putExtra("shenhe_ren", shopManagerBean.auditUserName);
        intent.putExtra("shenhe_time", shopManagerBean.auditCreateTime);
        startActivity(intent);
        // The host activity is closed once the editor starts.
        getActivity().finish();
    }

    //删除
    @Override
    public void deleteShop(ShopManagerBean shopManagerBean) {
        // Only stores the id and opens the dialog. The request waits for onDeleteYestClick.
        pro_id = shopManagerBean.id;
        deleteDialog();
    }

    //dialog 是否删除确认
    @Override
    public void onDeleteYestClick() {
        if (deleteExceDialog != null) {
            // The dialog stays open here and is closed only when a successful result comes back.
            setDeletePro(sellerId, token, pro_id);
        }
    }

    @Override
    public void onDeleteNoClick() {
        if (deleteExceDialog != null) {
            // Cancels without any request. pro_id keeps its old value until the next deleteShop.
            deleteExceDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "ShopManagerListFragment");
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads whenever this tab is shown, on top of the load started in initExtra.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }
}
