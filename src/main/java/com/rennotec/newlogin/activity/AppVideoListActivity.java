/*
 * Lists monitoring devices page by page, filtered by the search box, which can be typed or filled
 * from a scan. A pull-down resets to page 1 and a pull-up asks for the next page. Both re-read the
 * search box into seatch_data before getDataList sends GetDeviceList2Params with the stored user
 * id and token. The scan icon opens a bottom dialog whose buttons are wired back to this onClick,
 * so phone camera, terminal scanner and cancel are all handled in one switch. Scanned text fills
 * the box and restarts from page 1. Replies either fill the list, mark the end of paging or show
 * an empty view.
 */
package com.rennotec.newlogin.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.DeviceWeightEquMentVideoAdapter;
import com.rennotec.adapter.IvPopupWindowAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.EqumentListVideoResult;
import com.rennotec.newlogin.entity.result.result.bean.UnitUserList;
import com.rennotec.newlogin.params.GetDeviceList2Params;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

public class AppVideoListActivity extends BaseRvActivity implements View.OnClickListener, IvPopupWindowAdapter.IdVOListZ {
    ScannerUtils scannerUtils = new ScannerUtils();
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 100;
    /**
     * Used by every scanner launch in this class and checked in onActivityResult, so each
     * scanner's result is read the same way.
     */
    private static final int REQUEST_CODE_SCAN = 6;
    LinearLayout bt_ceshi, my_ll;
    ImageView capture_imageview_back, scanner, search;
    TextView title, dialog_phone_scann, dialog_set_scann, dialog_cancel;
    ButtomDialogView buttomDialogView;
    Intent intent;

    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    // 单位列表选择关键字
    int unitId = 0;
    EditText search_data;
    String userId, token, seatch_data;
    /**
     * mPageNum is the page of the latest list request. resolveResultData uses it to tell an empty
     * list (page 1) from the end of paging (later pages).
     */
    int type, mPageNum = 1;

    @Override
    protected int bindLayout() {
        return R.layout.layout_device_weight_equment;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        intent=getIntent();
        type=intent.getIntExtra("type",1);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        search_data = findViewById(R.id.search_data);
        search_data.setHint("请输入设备名称/主板号");
        scanner = findViewById(R.id.scanner);
        search = findViewById(R.id.search);
        bt_ceshi = findViewById(R.id.bt_ceshi);
        bt_ceshi.setVisibility(View.GONE);
        my_ll = findViewById(R.id.my_ll);
        capture_imageview_back = findViewById(R.id.capture_imageview_back);
        title = findViewById(com.mivaro.R.id.title);
        search.setOnClickListener(this);
        scanner.setOnClickListener(this);
        my_ll.setOnClickListener(this);
        capture_imageview_back.setOnClickListener(this);
        title.setText("监控设备列表");
        mPullLayout = findViewById(R.id.pull_lo);
        mRecyclerView = findViewById(R.id.general_rv);
        // These list fields are filled here, and the adapter is built over mData.
        mDataAdapter = new DeviceWeightEquMentVideoAdapter(mContext, R.layout.layout_device_weight_equ_item, mData);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        mPageNum = 1;
        // Captures the box text before the first automatic refresh, which starts at page 1.
        seatch_data = search_data.getText().toString().trim();
        autoToRefresh();
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies to REQUEST_CODE_SCAN are used. The decoded text replaces the
        // search box, the cursor moves to its end and paging restarts from 1. An empty result
        // leaves the box and the list unchanged.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            String result = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(result)) {
                Log.e("设备巡检", "解码结果： \n" + result);
                search_data.setText(result);
                search_data.setSelection(result.length());
                mPageNum = 1;
                autoToRefresh();
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.scanner://点击扫一扫按钮
                showBottomDialog();
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.search://点击搜索按钮
                // Resets paging only; seatch_data is copied from the box by the pull handlers and
                // idV, not here.
                mPageNum = 1;
                autoToRefresh();
                break;
            case R.id.dialog_phone_scanner:
                // From API 23 the camera permission is checked at run time. When it is granted,
                // the phone scanner opens and the dialog closes; otherwise the permission is
                // requested with REQUEST_PERMISSION_CAMERA_CODE, and the dialog stays open without
                // a scan starting. Below API 23 the scanner opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                        scannerUtils.startQrCode(mContext, REQUEST_CODE_SCAN);
                        buttomDialogView.dismiss();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA_CODE);
                    }
                } else {
                    scannerUtils.startQrCode(mContext, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();

                }
                break;
            case R.id.dialog_set_scanner://点击扫一扫按钮
                // The device model picks the scanner, and the first matching branch wins. A model
                // equal to NEW_PHONE_IS_PRINT opens ScannerActivity. One containing OLD_DEVICE,
                // VERSION or N7, or equal to OLD_DEVICE_A, opens ScanActivity. One equal to
                // NEW_DEVICE opens NewDeviceScannerActivity, so a model equal to NEW_DEVICE that
                // also contains OLD_DEVICE still gets ScanActivity. Any other model gets a
                // not-supported toast, and the dialog is dismissed in every case.
                String model = SystemUtil.getSystemModel();
                if (model.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent intent2 = new Intent(mContext, ScannerActivity.class);
                    startActivityForResult(intent2, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();
                } else if (model.contains(CommonParam.OLD_DEVICE) || model.equals(CommonParam.OLD_DEVICE_A) || model.contains(CommonParam.VERSION) || model.contains(CommonParam.N7)) {
                    Intent intent2 = new Intent();
                    intent2.setClass(mContext, ScanActivity.class);
                    startActivityForResult(intent2, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();
                } else if (model.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent2 = new Intent();
                    intent2.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(intent2, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();
                } else {
                    ToastU.showShort(this, "该终端机不支持扫描功能");
                    buttomDialogView.dismiss();
                }
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
        }
    }


    /**
     * Builds a new dialog on each tap and keeps it in buttomDialogView, which the dialog-button
     * cases dismiss. The NFC row is hidden, and the terminal-scanner option shows only when
     * ISDevice.getDeviceType() returns true.
     */
    private void showBottomDialog() {
        View view3 = LayoutInflater.from(this).inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(this, view3, true, true);
        dialog_phone_scann = view3.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = view3.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = view3.findViewById(R.id.dialog_cancel);
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        LinearLayout ll_nfc = view3.findViewById(R.id.ll_nfc);
        ll_nfc.setVisibility(View.GONE);
        //设置最下面扫一扫的模式
        Boolean aBoolean1 = ISDevice.getDeviceType();
        if (aBoolean1 == true) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
    }

    /*
     *接收子项被选中
     * */
    @Override
    public void idV(UnitUserList unitUserList) {
        mPageNum = 1;
        seatch_data = search_data.getText().toString().trim();
        autoToRefresh();
    }


    //下拉刷新
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        mPageNum = 1;
        seatch_data = search_data.getText().toString().trim();
        getDataList(mPageNum);
    }

    //上拉加拉刷新
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // The page number rises before the request, so page 2 is requested after page 1. An empty
        // reply then counts as the end of paging rather than an empty list.
        mPageNum += 1;
        seatch_data = search_data.getText().toString().trim();
        getDataList(mPageNum);
    }

    //列表请求
    private void getDataList(int page) {
        taskData(new GetDeviceList2Params(userId, token, page, seatch_data), false);
    }

    @Override
    public void onRequestError(VolleyError error) {
        // getTag2 carries an Integer status code. 404 and 500 show the tip_404 and tip_500 texts,
        // and other codes show nothing. When the tag is null, the no_re text is shown.
        super.onRequestError(error);
        if (error.getTag2() != null) {
            Integer errorCode = Integer.valueOf((Integer) error.getTag2());
            if (errorCode == 404)
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            else if (errorCode == 500)
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        EqumentListVideoResult baseResult;

        if (result instanceof EqumentListVideoResult) {
            baseResult = (EqumentListVideoResult) result;
            if (baseResult.errcode == 0) {
                if (baseResult.data != null) {
                    if (!CommUtil.isEmpty(((EqumentListVideoResult) result).data.deviceVideoVOList)) {
                        requestBackOperate(((EqumentListVideoResult) result).data.deviceVideoVOList);
                    } else {
                        if (mPageNum > 1) {
                            mPullLayout.setNoMoreData();
                        } else {
                            setEmptyView();
                        }
                    }
                }
            } else if (baseResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                mPullLayout.refreshComplete();
                setEmptyView();
                ToastU.showShort(mContext, baseResult.errmsg);
            }
        }
    }

}
