/*
 * Shows a searchable, paged list of devices, and can fill the search box from a scanned code.
 * initView reads the "tagg", "type" and "isVideo" extras and the stored user id and token, binds
 * the views and builds the list adapter. Pull-down and pull-up call getDataList with mPageNum
 * reset to 1 or advanced by one, and resolveResultData handles the DeviceListAResult reply.
 * Scanning starts from a bottom dialog and returns through onActivityResult under
 * REQUEST_CODE_SCAN. When isVideo is 1 this activity is registered as the adapter's callback;
 * deviceInfo asks for a signature, and a SignBaseResult reply opens VideoCallingActivity.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.DeviceWeightEquMentAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.SignBaseResult;
import com.rennotec.newlogin.entity.result.DeviceListAResult;
import com.rennotec.newlogin.params.DeviceListParams;
import com.rennotec.newlogin.params.GetSignJGet;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

/**
 * 设备分配这里单独设备列表
 */
public class DeviceListActivity extends BaseRvActivity implements View.OnClickListener, DeviceWeightEquMentAdapter.deviceCamera {

    SharedPrefUtil sharedPrefUtil;
    TextView title;
    View title_line;
    String userId, token;
    ImageView capture_imageview_back, scanner;
    ImageButton search;
    TextView dialog_cancel;
    TextView dialog_phone_scann;
    TextView dialog_set_scann;
    ButtomDialogView buttomDialogView;
    Context mContext;
    String tagg;
    TextView shuoming;
    Intent intent;
    EditText search_data;
    String seatch_data_ss;
    ScannerUtils scannerUtils = new ScannerUtils();
    /**
     * Current list page, counted from 1. A new search, a scan result and pull-down reset it to 1,
     * and pull-up adds one before each request.
     */
    int mPageNum = 1;
    /**
     * type stays -1 when the extra is missing. getDataList rewrites 2 to 0 before sending it.
     */
    int type = -1, isVideo = 0;
    /**
     * Set by deviceInfo and read later by startEnterRoom, once the signature reply has arrived.
     */
    String room, mId, personuserId;

    /**
     * The phone camera and every device scanner use this one request code, so onActivityResult
     * treats all their results the same way.
     */
    private static final int REQUEST_CODE_SCAN = 0X06;
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 100;

    @Override
    public void deviceInfo(String mId, int room) {
        this.room = String.valueOf(room);
        this.mId = mId;
        String timrStr = String.valueOf(System.currentTimeMillis());
        // Keeps the last 8 digits of the current millisecond time. For example, "1700000012345"
        // has length 13, so substring(5) gives "00012345".
        personuserId = timrStr.substring(timrStr.length() - 8);
        // The reply comes back through resolveResultData as a SignBaseResult, which then calls
        // startEnterRoom.
        taskDataParam(new GetSignJGet(personuserId));
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        mPageNum = 1;
        // search_data is assigned in initView, so this line needs initView to have run first.
        seatch_data_ss = search_data.getText().toString().trim();
        autoToRefresh();
    }

    @Override
    protected int bindLayout() {
        return R.layout.device_list_manager;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        intent = getIntent();
        tagg = intent.getStringExtra("tagg");
        type = intent.getIntExtra("type", -1);//0设备管理 1选中设备
        isVideo = intent.getIntExtra("isVideo", 0);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        // type 1 gives the select title. type 0 gives the management title, which isVideo 1 then
        // replaces. Any other type keeps the title from the layout.
        if (type == 1) {
            title.setText("选择设备");
        } else if (type == 0) {
            title.setText("设备功能管理");
            if (isVideo == 1) {
                title.setText("设备列表");
            }
        }
        shuoming = (TextView) findViewById(R.id.tv_shuoming);
        shuoming.setVisibility(View.VISIBLE);
        scanner = (ImageView) findViewById(R.id.scanner);
        scanner.setVisibility(View.VISIBLE);
        title_line = findViewById(R.id.title_line);
        title_line.setVisibility(View.GONE);
        search = (ImageButton) findViewById(R.id.search_dddd);
        search.setOnClickListener(this);
        scanner.setOnClickListener(this);
        search_data = (EditText) findViewById(R.id.search_data);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // Only the video case passes isVideo and registers this activity for deviceInfo calls.
        if (isVideo == 1) {
            mDataAdapter = new DeviceWeightEquMentAdapter(mContext, R.layout.layout_device_weight_equ_item, mData, 1, tagg, isVideo);
            ((DeviceWeightEquMentAdapter) mDataAdapter).setIdevice(this);
        } else {
            mDataAdapter = new DeviceWeightEquMentAdapter(mContext, R.layout.layout_device_weight_equ_item, mData, 1, tagg);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_dddd:
                // Going back to page 1 makes the new query load from its first page.
                mPageNum = 1;
                seatch_data_ss = search_data.getText().toString().trim();
                autoToRefresh();
                break;
            case R.id.scanner:
                showBottomDialog();// 扫码底部弹窗
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.dialog_phone_scanner:
                // 6.0及以上需动态申请相机权限
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA_CODE);
                    } else {//有权限直接扫码
                        scannerUtils.startQrCode(mContext, REQUEST_CODE_SCAN);    // 调手机自带摄像头
                        buttomDialogView.dismiss();
                    }
                } else {
                    scannerUtils.startQrCode(mContext, REQUEST_CODE_SCAN);    // 调手机自带摄像头
                    buttomDialogView.dismiss();
                }

                break;
            case R.id.dialog_set_scanner:
                // The model string picks the scanner in this order: an exact print-model match,
                // then the old-device checks, then an exact new-device match. A model that matches
                // several checks takes the first. Every branch closes the dialog, and the last one
                // only shows a toast.
                String system_module = SystemUtil.getSystemModel();//系统 型号 硬件版本号
                if (system_module.equals(CommonParam.NEW_PHONE_IS_PRINT)) {             //移动端打印
                    Intent scannerPrintIntent = new Intent(mContext, ScannerActivity.class);
                    startActivityForResult(scannerPrintIntent, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();
                } else if (system_module.contains(CommonParam.OLD_DEVICE) || system_module.equals(CommonParam.OLD_DEVICE_A)
                        || (system_module.contains(CommonParam.VERSION) || (system_module.contains(CommonParam.N7)))) {       //旧设备
                    Intent oldScannerIntent = new Intent();
                    oldScannerIntent.setClass(mContext, ScanActivity.class);
                    startActivityForResult(oldScannerIntent, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();
                } else if (system_module.equals(CommonParam.NEW_DEVICE)) {
                    Intent newScannerIntent = new Intent();
                    newScannerIntent.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(newScannerIntent, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();
                } else {
                    ToastU.showShort(this, "该终端机不支持扫描功能");
                    buttomDialogView.dismiss();
                }

                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 打开底部弹窗
     */

    private void showBottomDialog() {
        // A new dialog is built on each tap and replaces buttomDialogView, so the dismiss calls in
        // onClick act on the latest dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(this, view, true, true);
        dialog_phone_scann = (TextView) view.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) view.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);

        LinearLayout ll_nfc = (LinearLayout) view.findViewById(R.id.ll_nfc);
        ll_nfc.setVisibility(View.GONE);// 隐藏NFC按钮
        // The device-scanner option is shown only when ISDevice.getDeviceType() returns true.
        if ( ISDevice.getDeviceType() ){
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof DeviceListAResult) {
            DeviceListAResult equmentListAResult = (DeviceListAResult) result;
            // With errcode 0, a non-empty eList goes to requestBackOperate. An empty list on a
            // later page ends paging: for example, if page 3 is empty, setNoMoreData is called and
            // mPageNum stays 3. An empty first page shows the empty view.
            if (equmentListAResult.errcode == 0) {
                if (!CommUtil.isEmpty(equmentListAResult.data.eList)) {
                    //解析成功
                    requestBackOperate(equmentListAResult.data.eList);
                } else {
                    // 如果是最后一页就 setNoMoreData
                    if (mPageNum > 1) {
                        mPullLayout.setNoMoreData();
                    } else {
                        setEmptyView();
                    }
                }
            } else {
                // errcode -100 opens the login prompt. Any other code ends the refresh, shows the
                // empty view and toasts errmsg.
                if (equmentListAResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    mPullLayout.refreshComplete();
                    setEmptyView();

                    ToastU.showShort(this, equmentListAResult.errmsg);
                }
            }
        }
        //sign获取和进入房间
        if (result instanceof SignBaseResult) {
            SignBaseResult result1 = (SignBaseResult) result;
            // If the reply has no data, nothing happens and no room is entered.
            if (result1.data != null)
                startEnterRoom(result1.data.genUserSig);
        }
    }

    //开始请求设备列表
    private void getDataList(int pageNum) {
        // The rewrite is kept in the field, so every later page also sends 0.
        if (type == 2) {
            type = 0;
        }
        taskData(new DeviceListParams(userId, token, pageNum, seatch_data_ss, type), false);
    }

    //进入视频通话房间
    private void startEnterRoom(String sign) {
        // personuserId and room are filled only by deviceInfo, so a signature reply that arrives
        // without that call shows the error toast.
        if (!TextUtils.isEmpty(personuserId)
                && !TextUtils.isEmpty(room)) {
            Intent intentPlay = new Intent(mContext, VideoCallingActivity.class);
            intentPlay.putExtra("", sign);
            intentPlay.putExtra("room_id", room);
            intentPlay.putExtra("user_id", personuserId);
            intentPlay.putExtra("mId", mId);
            intentPlay.putExtra("jumpType", 1);
            startActivity(intentPlay);

        } else {
            ToastU.showShort(mContext, getString(R.string.videocall_room_input_error_tip));
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        mPageNum = 1;
        getDataList(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // The page number is raised before the request, so the reply is read against the new page.
        mPageNum += 1;
        getDataList(mPageNum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            String codedContent = data.getStringExtra("codedContent");      //扫码结果
            if (!TextUtils.isEmpty(codedContent)) {
                Log.e("设备巡检", "解码结果： \n" + codedContent);
                // The cursor is placed after the scanned text. Then the list reloads from page 1
                // with that text, the same as a manual search.
                search_data.setText(codedContent);
                search_data.setSelection(codedContent.length());
                mPageNum = 1;
                seatch_data_ss = search_data.getText().toString().trim();
                autoToRefresh();
            }
        }
    }


}
