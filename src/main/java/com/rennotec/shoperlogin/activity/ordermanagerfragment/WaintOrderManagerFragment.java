/*
 * Shows one tab of the order manager as a paged, pull-to-refresh order list and redeems exchange
 * codes for its orders. Loading works as in the other list tabs: setStatus maps the tab index from
 * newInstance to a status filter, and resolveResultData routes each reply by its result type. A
 * code can be typed into CommEditDialog, scanned with the phone camera or read by a device
 * scanner, and it is then looked up with InputExceCodeParasm. An unused code opens
 * CommProDetalDialog, and confirming that dialog sends ExceCodeParasm with the saved exchangeNo
 * and exchangeId, after which the list reloads. orderInput or orderScanner must run first, so that
 * exchangeId belongs to the tapped row.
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

public class WaintOrderManagerFragment extends BaseRvLazyFragment implements IOrderManager,
        CommEditDialog.onButtonClick,
        CommProDetalDialog.onButtonClick, View.OnClickListener {
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String token;

    /**
     * Request code of the last phone-camera scan. onRequestPermissionsResult reuses it to restart
     * the capture after a runtime permission grant.
     */
    int reCode = -1000;
    /**
     * Exchange id of the row last tapped for input or scanning; the redemption request sends it.
     */
    int exchangeId;
    int page_status = 0;
    int status = -1;
    CommEditDialog commEditDialog;
    CommProDetalDialog cuss;
    private int mPageNum = 1;
    String keyWord = "";
    /**
     * The bottom sheet and its views are built again on every showBottomDialog call and kept here
     * so that onClick can dismiss the sheet.
     */
    ButtomDialogView buttomDialogView;
    View inflate;
    LayoutInflater layoutInflater;
    TextView dialog_phone_scann;
    TextView dialog_set_scann;
    TextView dialog_cancel;

    /**
     * Exchange number from the latest successful code lookup; confirming the detail dialog sends
     * it back in the redemption request.
     */
    String exchangeNo;

    public static WaintOrderManagerFragment newInstance(int page_status) {
        Bundle args = new Bundle();
        WaintOrderManagerFragment fragment = new WaintOrderManagerFragment();
        args.putInt("status", page_status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps tab 0→-1, 1→0, 2→1 and 3→2. For example, tab 1 requests status 0. Any other index keeps
     * the previous value, which starts at -1.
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

    /**
     * Redeems the looked-up code for the tapped row. The row id is sent as a decimal string; for
     * example, exchangeId 57 goes out as "57".
     */
    private void InputExchange(String userId, String exchangeNo, String token,String exchangeid) {
        taskDataParam(new ExceCodeParasm(userId, exchangeNo, token,exchangeid), true);
    }

    /**
     * The stored user id must be a decimal integer string, because Integer.valueOf throws
     * NumberFormatException for anything else.
     */
    private void inCodeExce(String user_id, String number, String token) {
        taskDataParam(new InputExceCodeParasm(Integer.valueOf(user_id), number, token), true);
    }

    /**
     * Shows the looked-up item. Its confirm button calls back into onCommProYestClick.
     */
    private void getProDetail(InputExceCodeBean dada) {
        cuss = new CommProDetalDialog(mContext, dada);
        cuss.setSetOnButtonClick(this);
        cuss.show();
    }

    @Override
    protected int bindLayout() {
        return R.layout.view_general_rv;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        mContext = getActivity();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        page_status = getArguments().getInt("status", 0);
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
        mPullLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.general_rv);
        mDataAdapter = new OrderManagerAdapter(getActivity(), R.layout.fragment_order_manager_item, mData);
        ((OrderManagerAdapter) mDataAdapter).setiOrderManager(this);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        mPageNum++;
        getData(userId, mPageNum, setStatus(page_status), keyWord, token);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        mPageNum = 1;
        getData(userId, mPageNum, setStatus(page_status), keyWord, token);
    }

    @Override
    public void orderInput(int position, int exchangeId) {
        this.exchangeId = exchangeId;
        showInputCode();
    }

    @Override
    public void orderScanner(int position, int exchangeId) {
        this.exchangeId = exchangeId;
        showBottomDialog();
    }

    @Override
    public void orderManagerDetail(int position, int orderId) {
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        // The detail screen receives status 1 for this tab, and the host activity is finished
        // after it starts.
        intent.putExtra("status", 1);
        intent.setClass(getActivity(), OrderManagerDetailActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Each reply is checked against the three result types one after another. List, lookup and
        // redemption replies all pass through this single callback.
        if (result != null) {
            if (result instanceof OrderManagerListResult) {
                OrderManagerListResult listResult = (OrderManagerListResult) result;
                if (listResult.errcode == 0) {
                    if (listResult.data != null) {
                        if (!CommUtil.isEmpty(listResult.data.list)) {
                            requestBackOperate(listResult.data.list);
                        } else {
                            if (mPageNum > 1) {
                                mPullLayout.setNoMoreData();
                            } else {
                                setEmptyView();
                            }
                        }
                    }
                } else if (listResult.errcode == -100) {
                    // On -100 the list is also emptied from view before the login prompt appears.
                    setEmptyView();
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, listResult.errmsg);
                }
            }
            if (result instanceof InputExceCodeResult) {
                InputExceCodeResult searchExceCodeResult = (InputExceCodeResult) result;
                if (searchExceCodeResult.errcode == 0) {
                    InputExceCodeBean dada = searchExceCodeResult.data;
                    // exchangeNo is saved before the state is checked. Only state 0 leads on to
                    // the confirm step that sends it, and states outside 0–2 do nothing.
                    exchangeNo = dada.exchangeNo;
                    int state = dada.state;
                    //  0、未使用  1、已使用 2、已取消
                    if (state == 0) {
                        getProDetail(dada);
                    } else if (state == 1) {
                        ToastU.showShort(mContext, "该商品已兑换");
                    } else if (state == 2) {
                        ToastU.showShort(mContext, "该商品已取消");
                    }
                } else if (searchExceCodeResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, searchExceCodeResult.errmsg);
                }
            }
            if (result instanceof ExceCodeResult) {
                ExceCodeResult exceCodeResult = (ExceCodeResult) result;
                // The list reloads whatever the error code is, so a redeemed order shows up in its
                // new state right away.
                autoToRefresh();
                if (exceCodeResult.errcode == 0) {
                    // On success the toast shows the server's own message, and the detail dialog
                    // is closed if it is still open.
                    ToastU.showShort(mContext, exceCodeResult.errmsg);
                    if (cuss != null) {
                        cuss.dismiss();
                    }
                } else if (exceCodeResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, exceCodeResult.errmsg);
                }
            }

        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Only a failed list request rolls back the page, and the error tag names the request's
        // param class. For example, if the page-3 list request fails the counter drops to 2, while
        // a failed lookup or redemption leaves the page alone.
        if (mPageNum > 1 && OrderManagerParam.class.getName().equals(error.getTag())) {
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
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }

    @Override
    public void onYestClick(String code) {
        if (commEditDialog != null) {
            // An empty code keeps the dialog open and shows a toast. A non-empty code closes the
            // dialog and starts the lookup.
            if (!TextUtils.isEmpty(code)) {
                commEditDialog.dismiss();
                inCodeExce(userId, code, token);
            } else {
                ToastU.showShort(mContext, "请输入兑换码");
            }
        }
    }

    @Override
    public void onNoClick() {
    }

    @Override
    public void onCommProYestClick() {
        // Needs exchangeNo from the preceding lookup and exchangeId from the tapped row.
        if (cuss != null) {
            cuss.dismiss();
            InputExchange(userId, exchangeNo, token,String.valueOf(exchangeId));
        }
    }

    /**
     * Inflates a fresh bottom sheet with phone-camera, device-scanner and cancel choices. Each
     * choice reports to onClick, and the NFC row is hidden.
     */
    private void showBottomDialog() {
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(getActivity(), inflate, true, true);
        dialog_phone_scann = inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        LinearLayout ll_nfc = inflate.findViewById(R.id.ll_nfc);
        ll_nfc.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_phone_scanner:
                // reCode is recorded before the permission request, so that a later grant can
                // restart the capture with the same request code.
                reCode = CommonParams.ORDER_MANAGER;
                startQrCode(getActivity(), CommonParams.ORDER_MANAGER);
                buttomDialogView.dismiss();
                break;

            case R.id.dialog_set_scanner:
                String systemModel = SystemUtil.getSystemModel();
                // The device model picks the scanner screen, and the first matching branch wins.
                // An exact NEW_PHONE_IS_PRINT match opens ScannerActivity, the old-device matches
                // open ScanActivity and NEW_DEVICE opens NewDeviceScannerActivity. Every scanner
                // is started with request code ORDER_MANAGER; any other model only gets a toast.
                if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    startActivityForResult(new Intent(getActivity(), ScannerActivity.class), CommonParams.ORDER_MANAGER);
                } else if (systemModel.contains(CommonParam.OLD_DEVICE) ||
                        systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                        systemModel.contains(CommonParam.VERSION) ||
                        systemModel.contains(CommonParam.N7)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ScanActivity.class);
                    startActivityForResult(intent, CommonParams.ORDER_MANAGER);
                } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewDeviceScannerActivity.class);
                    startActivityForResult(intent, CommonParams.ORDER_MANAGER);
                } else {
                    ToastU.showShort(getActivity(), getActivity().getResources().getString(R.string.no_scanner));
                }

                // The sheet is dismissed in every case, including for an unsupported model.
                buttomDialogView.dismiss();
                break;

            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code ORDER_MANAGER with RESULT_OK is handled; any other result, including a
        // cancelled scan, shows the failure toast.
        if (requestCode == CommonParams.ORDER_MANAGER && resultCode == Activity.RESULT_OK) {
            // The code comes back in the "codedContent" extra. A missing or empty value shows the
            // failure toast and sends no lookup.
            String result = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(result)) {
                inCodeExce(userId, result, token);
            } else {
                ToastU.showShort(mContext, "兑换码获取失败");
            }
        } else {
            ToastU.showShort(mContext, "兑换码获取失败");
        }
    }


    /**
     * The camera path runs startQrCode, then getPro, then requestPermission, and only once the
     * camera is granted does setPhoneCapter open the capture screen with request code req.
     */
    public void startQrCode(Context context, int req) {
        getPro(context, req);
    }

    /**
     * 获取相机权限
     */
    private void getPro(Context
                                context, int req) {
        requestPermission(context, req);
    }

    public void requestPermission(final Context context, int req) {
        // context is cast to Activity; the caller here passes getActivity().
        XXPermissions.with((Activity) context)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is true only when every requested permission is granted; here
                        // CAMERA is the only one requested.
                        if (isAll) {
                            setPhoneCapter(context, req);
                        } else {
                            ToastU.showShort(context, "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the permission was permanently denied, so the app's
                        // settings page is opened for the user to grant it by hand.
                        if (quick) {
                            ToastU.showShort(context, "被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(context);
                        } else {
                            ToastU.showShort(context, "获取权限失败");
                        }

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both handled request codes restart the capture with reCode when the first permission was
        // granted; they differ only in the denial toast. Any other request code is ignored.
        switch (requestCode) {
            case 11003: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode(getActivity(), reCode);
                } else {
                    ToastU.showShort(getActivity(), "请至权限中心打开本应用的相机访问权限");
                }
                break;
            }
            case 11004: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode(getActivity(), reCode);
                } else {
                    ToastU.showShort(getActivity(), "请至权限中心打开本应用的文件读写权限");
                }
                break;
            }
            default:
                break;
        }
    }

    public void setPhoneCapter(Context context, int req) {
        Intent intent = new Intent(context, CaptureActivity.class);
        // Sends status 1 to the capture screen, which starts with request code ORDER_MANAGER so the
        // result reaches onActivityResult.
        intent.putExtra("status", 1);
        startActivityForResult(intent, req);
    }
}
