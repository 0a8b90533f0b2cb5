/*
 * Shows one tab of a merchant's order list and lets the user redeem an order by exchange code. The
 * tab position passed to newInstance becomes a status filter. Pull-down and pull-up request pages
 * of orders, and the results come back through resolveResultData. Redeeming takes two requests: a
 * code is first looked up, whether it was typed into an edit dialog or returned by the camera or a
 * scanner-gun activity through onActivityResult. Only after the user confirms the product-detail
 * dialog is the exchange submitted, with the stored exchangeNo and exchangeId, and a successful
 * exchange refreshes the list.
 */
package com.rennotec.shoperlogin.activity.ordermanagerfragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.rennotec.common.CommonParam;
import com.rennotec.common.CommonParams;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.ScannerActivity;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.shoperlogin.activity.OrderManagerDetailActivity;
import com.rennotec.shoperlogin.adapter.OrderManagerAdapter;
import com.rennotec.shoperlogin.inter.IOrderManager;
import com.rennotec.shoperlogin.result.bean.InputExceCodeBean;
import com.rennotec.shoperlogin.result.params.ExceCodeParasm;
import com.rennotec.shoperlogin.result.params.InputExceCodeParasm;
import com.rennotec.shoperlogin.result.params.OrderManagerParam;
import com.rennotec.shoperlogin.result.result.ExceCodeResult;
import com.rennotec.shoperlogin.result.result.InputExceCodeResult;
import com.rennotec.shoperlogin.result.result.OrderManagerListResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.CommEditDialog;
import com.rennotec.view.CommProDetalDialog;
import com.zbar.lib.CaptureActivity;

import java.util.List;

/**
 * 类描述:订单管理之全部
 */

public class AllOrderManagerFragment extends BaseRvLazyFragment implements IOrderManager, View.OnClickListener, CommEditDialog.onButtonClick, CommProDetalDialog.onButtonClick {
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    /**
     * userId and token are read from shared preferences once in initView and sent with every
     * request. They are not read again if the stored values change later.
     */
    String userId;
    String token;
    View inflate;
    CommEditDialog commEditDialog;
    /**
     * Product-detail dialog from the last successful code lookup. Confirming it or a successful
     * exchange dismisses it.
     */
    CommProDetalDialog cuss;
    ButtomDialogView buttomDialogView;
    LayoutInflater layoutInflater;
    TextView dialog_phone_scann;
    TextView dialog_set_scann;
    TextView dialog_cancel;
    //权限 请求码
    int reCode = -1000;

    /**
     * Tab position from the "status" argument, 0 when the argument is absent. setStatus turns it
     * into the status filter on each list request.
     */
    int page_status = 0;
    /**
     * Status filter last computed by setStatus. It is -1 until set and keeps its previous value
     * for a tab position outside 0 to 3.
     */
    int status = -1;
    /**
     * Set by orderInput or orderScanner from the tapped row and sent with the exchange request
     * when the detail dialog is confirmed, so the latest tap wins.
     */
    int exchangeId;
    /**
     * Filled from the code lookup response, even when the returned state means the product cannot
     * be redeemed.
     */
    String exchangeNo;
    /**
     * Current page, starting at 1. Pull-down resets it to 1 and pull-up increments it before the
     * request goes out. It is passed in the pageNum slot of OrderManagerParam.
     */
    private int mPageNum = 1;
    /**
     * Search keyword sent with each list request. It stays empty, since nothing in this class
     * changes it.
     */
    String keyWord = "";

    /**
     * initView reads the "status" argument back. A fragment built without this factory has no
     * arguments, and getArguments() there would return null.
     */
    public static AllOrderManagerFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        AllOrderManagerFragment fragment = new AllOrderManagerFragment();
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
        // Page results arrive in resolveResultData as an OrderManagerListResult. onRequestError
        // recognises failures of this request by comparing the error tag with OrderManagerParam's
        // class name.
        OrderManagerParam orderManagerParam = new OrderManagerParam(userId, pageNum, type, keyWord, auth_token);
        taskData(orderManagerParam, false);
    }

    /**
     * 输入兑换码
     */
    private void inCodeExce(String user_id, String exchangeCode, String auth_token) {
        // Looks up an exchange code, and the answer is handled as an InputExceCodeResult. user_id
        // must be a decimal integer string, since Integer.valueOf throws NumberFormatException
        // otherwise.
        taskDataParam(new InputExceCodeParasm(Integer.valueOf(user_id), exchangeCode, auth_token), true);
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
        // Submits the confirmed exchange, and the answer arrives as an ExceCodeResult. The caller
        // passes exchangeId as a string made from the int field.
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
        // Maps tab position to the status filter: 0 to -1, 1 to 0, 2 to 1 and 3 to 2. For example,
        // page_status 3 sends status 2. Any other position leaves the field untouched, so the
        // previous filter (initially -1) is sent.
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
        // Acts only when this fragment opened the edit dialog. An empty entry keeps the dialog
        // open with a toast; otherwise the dialog closes before the lookup goes out.
        if (commEditDialog != null) {
            if (!TextUtils.isEmpty(content)) {
                commEditDialog.dismiss();
                inCodeExce(userId, content, token);
            } else {
                ToastU.showShort(mContext, "请输入兑换码");
            }
        }
    }

    @Override
    public void onNoClick() {

    }

    @Override
    protected void initView(View view) {
        // The host activity serves as the context for dialogs, toasts and the permission request,
        // which casts it to Activity.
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
        // Loads the first page once setup is done. setUserVisibleHint also refreshes, so a tab can
        // load again each time it is shown.
        super.initExtra();
        //开始自动刷新
        autoToRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code ORDER_MANAGER is shared by the camera scan and all three scanner-gun
        // activities. Each must return the code in the "codedContent" extra. Any other request code
        // or result, including a cancelled scan, shows the failure toast.
        if (requestCode == CommonParams.ORDER_MANAGER &&
                resultCode == Activity.RESULT_OK) {
            String exchangeCode = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(exchangeCode)) {
                //兑换码兑换
                inCodeExce(userId, exchangeCode, token);
            } else {
                ToastU.showShort(mContext, "兑换码获取失败");
            }
        } else {
            ToastU.showShort(mContext, "兑换码获取失败");
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Restarts at page 1 and recomputes the filter. For example, tab 1 requests page 1 with
        // status 0.
        super.onPullDownToRefresh(frame);
        mPageNum = 1;
        getData(userId, mPageNum, setStatus(page_status), keyWord, token);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // The page advances before the request is sent. If this list request fails, onRequestError
        // steps it back, so a failed page 3 leaves mPageNum at 2.
        mPageNum++;
        getData(userId, mPageNum, setStatus(page_status), keyWord, token);
    }

    @Override
    public void onRequestError(VolleyError e) {
        super.onRequestError(e);
        // Only list-request errors roll the page back, and never below 1. A failed code lookup or
        // exchange leaves paging as it is.
        if (mPageNum > 1 && OrderManagerParam.class.getName().equals(e.getTag())) {
            mPageNum--;
        }

        // Only codes 404 and 500 in tag2 get a toast; any other code shows nothing here.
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
        // The three instanceof blocks are independent. In each, errcode 0 is success, -100 opens
        // the login prompt through ShopCommData.showLogin, and any other code shows errmsg.
        if (result != null) {
            if (result instanceof OrderManagerListResult) {
                //订单列表
                OrderManagerListResult orderManagerListResult = (OrderManagerListResult) result;
                if (orderManagerListResult.errcode == 0) {

                    // A null data block on success shows nothing. A non-empty list goes to
                    // requestBackOperate. An empty one marks the end after page 1, or shows the
                    // empty view on page 1.
                    if (orderManagerListResult.data != null) {
                        if (!CommUtil.isEmpty(orderManagerListResult.data.list)) {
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
                    // On -100 the list area switches to the empty view as well as prompting login.
                    setEmptyView();
                    ShopCommData.showLogin(mContext,sharedPrefUtil);
                }else {
                    ToastU.showShort(mContext, orderManagerListResult.errmsg);
                }
            }

            if (result instanceof InputExceCodeResult) {
                InputExceCodeResult inputExceCodeResult = (InputExceCodeResult) result;
                if (inputExceCodeResult.errcode == 0) {
                    InputExceCodeBean data = inputExceCodeResult.data;
                    // exchangeNo is stored before the state check, so it is overwritten even when
                    // state is 1 or 2.
                    this.exchangeNo = data.exchangeNo;
                    // State 0 opens the confirmation dialog. State 1 toasts that the product is
                    // already redeemed and state 2 that it is cancelled. Any other state shows
                    // nothing.
                    if (data.state == 0) {
                        //返回0的时候才可以兑换
                        getProDetail(data);
                    } else if (data.state == 1) {
                        ToastU.showShort(mContext, "该商品已兑换");
                    } else if (data.state == 2) {
                        ToastU.showShort(mContext, "该商品已取消");
                    }
                } else if(inputExceCodeResult.errcode==-100){
                    ShopCommData.showLogin(mContext,sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, inputExceCodeResult.errmsg);
                }
            }

            if (result instanceof ExceCodeResult) {
                ExceCodeResult exceCodeResult = (ExceCodeResult) result;
                if (exceCodeResult.errcode == 0) {
                    // On success the server's errmsg is the toast, the list is refreshed and the
                    // detail dialog closes.
                    ToastU.showShort(mContext, exceCodeResult.errmsg);
                    //刷新列表
                    autoToRefresh();
                    if (cuss != null) {
                        cuss.dismiss();
                    }
                } else if(exceCodeResult.errcode==-100){
                    ShopCommData.showLogin(mContext,sharedPrefUtil);
                }else {
                    ToastU.showShort(mContext, exceCodeResult.errmsg);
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
        // A new dialog is built on each lookup and replaces the previous reference in cuss. Its
        // confirm button calls onCommProYestClick.
        cuss = new CommProDetalDialog(mContext, data);
        cuss.setSetOnButtonClick(this);
        cuss.show();
    }
    /**
     *显示输入兑换码的 dialog
     */
    private void showInputCode() {
        // Its confirm button calls onYestClick with the typed text.
        commEditDialog = new CommEditDialog(mContext);
        commEditDialog.setSetOnButtonClick(this);
        commEditDialog.show();
    }
    /**
     * 不依靠底部  自定义一个dialog
     */
    private void showBottomDialog() {
        //扫一扫窗体
        layoutInflater = LayoutInflater.from(mContext);
        // The layout is inflated without a parent. Each call builds a new ButtomDialogView and
        // attaches fresh listeners.
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        //初始化一个 dialog
        buttomDialogView = new ButtomDialogView(getActivity(), inflate, true, true);
        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        //窗体进出
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        // The shared bottom layout has an NFC option, which is hidden here, leaving phone scan,
        // scanner gun and cancel.
        LinearLayout nfcLayout = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        nfcLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_phone_scanner:

                // Kept in the field so onRequestPermissionsResult can retry with the same code. It
                // also matches the ORDER_MANAGER that onActivityResult checks.
                reCode = CommonParams.ORDER_MANAGER;
                //检查权限
                startQrCode(getActivity(), reCode);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_scanner:
                //扫描枪扫描 判断机型
                String systemModel = SystemUtil.getSystemModel();
                // The device model picks the scanner-gun activity. Branches are tried in order and
                // the first match wins. All three use ORDER_MANAGER, so onActivityResult accepts
                // their result. An unknown model only shows the no-scanner toast.
                if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    //安卓6.0的扫码枪
                    Intent intent = new Intent(getActivity(), ScannerActivity.class);
                    startActivityForResult(intent, CommonParams.ORDER_MANAGER);
                } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) || systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                    //旧设备
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ScanActivity.class);
                    startActivityForResult(intent, CommonParams.ORDER_MANAGER);
                } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                    //新设备
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewDeviceScannerActivity.class);
                    startActivityForResult(intent, CommonParams.ORDER_MANAGER);

                } else {
                    ToastU.showShort(getActivity(), getActivity().getResources().getString(R.string.no_scanner));
                }
                // The dialog closes in every branch, including the unknown-model one.
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
        }
    }

    @Override
    public void orderManagerDetail(int position, int orderId) {
        // Opens the detail screen with status 0 and finishes the host activity, so it is not left
        // on the back stack.
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.putExtra("status", 0);
        intent.setClass(getActivity(), OrderManagerDetailActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void orderInput(int position, int exchangeId) {
        // Kept until the exchange is confirmed in onCommProYestClick.
        this.exchangeId = exchangeId;
        //显示输入兑换码
        showInputCode();
    }

    @Override
    public void orderScanner(int position, int exchangeId) {
        // Same as orderInput, but the code comes from a scan instead of typing.
        this.exchangeId = exchangeId;
        //显示扫描窗口
        showBottomDialog();
    }

    @Override
    public void onCommProYestClick() {
        // The exchange is submitted only while a detail dialog exists. exchangeNo comes from the
        // last lookup and exchangeId from the last tapped row.
        if (cuss != null) {
            cuss.dismiss();
            //确认兑换
            InputExchange(userId, exchangeNo, token, String.valueOf(exchangeId));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the tab becomes visible, on top of the load started in initExtra.
        if (isVisibleToUser) {
            //开始自动刷新
            autoToRefresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // When the first permission is granted, both request codes retry startQrCode with the
        // stored reCode. On denial, a toast asks for camera access (11003) or file access (11004)
        // in settings.
        switch (requestCode) {
            case 11003:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode(getActivity(), reCode);
                } else {
                    ToastU.showShort(getActivity(), "请至权限中心打开本应用的相机访问权限");
                }
                break;
            case 11004:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode(getActivity(), reCode);
                } else {
                    ToastU.showShort(getActivity(), "请至权限中心打开本应用的文件读写权限");
                }
                break;
        }
    }

    /**
     * 检查权限后打开扫码
     */
    public void startQrCode(Context mContext, int reCode) {
        // Check for camera permission
        //检查权限
        getPro(mContext, reCode);
    }

    private void getPro(Context mContext, int reCode) {
        requestPermission(mContext, reCode);
    }

    /**
     * 请求权限
     *
     * @param mContext
     * @param reCode
     */
    public void requestPermission(final Context mContext, final int reCode) {
        // mContext must be an Activity, since it is cast for XXPermissions; startQrCode is called
        // with getActivity(). Only the camera permission is requested.
        XXPermissions.with((Activity) mContext)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // The capture screen opens only when every requested permission is
                        // granted; a partial grant just toasts.
                        if (isAll) {
                            setPhoneCapter(mContext, reCode);
                        } else {
                            ToastU.showShort(mContext, "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial, in which case the app's permission
                        // settings page is opened.
                        if (quick) {
                            ToastU.showShort(mContext, "被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(mContext);
                        } else {
                            ToastU.showShort(mContext, "获取权限失败");
                        }
                    }
                });
    }

    /**
     * 进行扫描
     *
     * @param mContext
     * @param reCode
     */
    public void setPhoneCapter(Context mContext, int reCode) {
        // The result returns under reCode, which onClick set to ORDER_MANAGER, so onActivityResult
        // accepts it.
        Intent intent = new Intent(mContext, CaptureActivity.class);
        intent.putExtra("status", 1);
        startActivityForResult(intent, reCode);
    }
}
