/*
 * Shows a paged, searchable list of devices for the signed-in user, which can be narrowed to one
 * unit picked from a popup. initView reads the user id and token from shared preferences and
 * requests the unit list. initExtra then starts the first refresh. The pull-down and pull-up
 * callbacks each send a GetDeviceListParams built from mPageNum, the search text in seatch_data
 * and unitId. Replies arrive in resolveResultData, which either fills the unit list used by the
 * picker or passes device rows to requestBackOperate. A scan, by phone camera or by a built-in
 * device scanner, puts the decoded text into the search box and restarts the list from page one.
 */
package com.rennotec.newlogin.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.DeviceWeightEquMentAdapter;
import com.rennotec.adapter.IvPopupWindowAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.EqumentListResult;
import com.rennotec.newlogin.entity.result.GetAreUserResult;
import com.rennotec.newlogin.entity.result.result.bean.UnitUserList;
import com.rennotec.newlogin.params.GetAreUserParams;
import com.rennotec.newlogin.params.GetDeviceListParams;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceWeightEquMentListActivity extends BaseRvActivity implements View.OnClickListener, IvPopupWindowAdapter.IdVOListZ {
    TextView all_org;
    EditText search_data;
    LinearLayout my_ll, bt_ceshi;
    ImageView capture_imageview_back, search;
    TextView title;
    /**
     * Holds the unit picker popup; showPopuIdVOList replaces it on each opening and idV dismisses
     * it after a choice.
     */
    PopupWindow popupWindow2 = null;
    ScannerUtils scannerUtils = new ScannerUtils();
    /**
     * One request code is used for the phone camera and for every device scanner activity, so
     * onActivityResult handles all scan results the same way.
     */
    private static final int REQUEST_CODE_SCAN = 6;
    ImageView scanner;
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 100;
    ButtomDialogView buttomDialogView;
    TextView dialog_phone_scann, dialog_cancel, dialog_set_scann;
    Intent intent;
    Context mContext;
    String userId, token;
    SharedPrefUtil sharedPrefUtil;
    List<UnitUserList> unit;
    /**
     * Search text sent with each list request; it is re-read from the box before each pull-down,
     * pull-up or unit change.
     */
    String seatch_data;
    /**
     * Unit filter sent with each list request; it stays 0 until a unit is chosen in idV.
     */
    int unitId = 0;
    /**
     * Page number starting at 1; every new query resets it to 1 and pull-up increments it.
     */
    int mPageNum = 1;

    @Override
    protected int bindLayout() {
        return R.layout.layout_device_weight_equment;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    /**
     * 将要下拉刷新时调用
     */
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frameLayout) {
        // Pull-down always restarts at page 1 with the current search text, so the list matches
        // the latest filter.
        mPageNum = 1;
        seatch_data = search_data.getText().toString().trim();
        getDataList(mPageNum, unitId);
    }

    /**
     * 将要上拉加载时调用
     */
    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frameLayout) {
        // Pull-up asks for the next page with the same unit, e.g. after pages 1 and 2 the next
        // call sends 3; an empty reply for a page above 1 ends paging in resolveResultData.
        mPageNum++;
        seatch_data = search_data.getText().toString().trim();
        getDataList(mPageNum, unitId);
    }

    //RV数据获取
    private void getDataList(int mPageNum, int unitId) {
        // Sends the user id and token with every page request, so initView must have read them
        // before any refresh runs.
        taskData(new GetDeviceListParams(userId, token, mPageNum, seatch_data, unitId), false);
    }

    public void getAreData() {
        // Loads the units shown in the picker; it is called once from initView.
        taskData(new GetAreUserParams(userId, token), false);
    }

    /**
     * Called by IvPopupWindowAdapter when a unit row is tapped. It closes the popup, shows the
     * unit name, stores its id as the filter and restarts at page 1.
     */
    @Override
    public void idV(UnitUserList idVList) {
        if (popupWindow2 != null && popupWindow2.isShowing()) {
            popupWindow2.dismiss();
        }
        unitId = idVList.id;
        all_org.setText(idVList.unitName);
        mPageNum = 1;
        seatch_data = search_data.getText().toString().trim();
        autoToRefresh();
    }

    /**
     * 请求结果处理
     */
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof GetAreUserResult) {
            GetAreUserResult result1 = (GetAreUserResult) result;
            if (result1.errcode == 0) {
                if (result1.data != null) {
                    // The unit list is rebuilt on each successful reply. While it stays null or
                    // empty, the picker button shows a toast instead of opening the popup.
                    unit = new ArrayList<>();
                    if (!CommUtil.isEmpty(result1.data.unit)) {
                        unit.addAll(result1.data.unit);
                    } else {
                        setEmptyView();
                        ToastU.showShort(mContext, "小区获取失败");
                    }
                }
            } else if (result1.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, result1.errmsg);
            }
        }
        if (result instanceof EqumentListResult) {
            EqumentListResult result1 = (EqumentListResult) result;
            if (result1.errcode == 0) {
                if (result1.data != null) {
                    if (!CommUtil.isEmpty(result1.data.eList)) {
                        requestBackOperate(result1.data.eList);
                    } else {
                        // An empty page above page 1 means the end of the data was reached and the
                        // rows already shown stay. An empty first page means nothing matched, so
                        // the empty view is shown.
                        if (mPageNum > 1) {
                            mPullLayout.setNoMoreData();
                        } else {
                            setEmptyView();
                        }
                    }
                }
            } else if (result1.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                // Stops the refresh indicator on a server error so the list can be pulled again.
                mPullLayout.refreshComplete();
                setEmptyView();
                ToastU.showShort(mContext, result1.errmsg);
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // A non-null tag is read as an HTTP status. Only 404 and 500 get their own toast; other
        // statuses return with no message. Without a tag, the generic no_re message is shown.
        Object tag = error.getTag2();
        if (tag != null) {
            int errorCode = Integer.valueOf((int) error.getTag2());
            if (errorCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (errorCode == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
            return;
        }
        ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
    }

    //初始化后自动刷新
    @Override
    protected void initExtra() {
        super.initExtra();
        // Runs after initView, so search_data already exists when its text is read here for the
        // first refresh.
        mPageNum = 1;
        seatch_data = search_data.getText().toString().trim();
        autoToRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        intent = getIntent();
        // The user id and token must be read before getAreData below, because its params carry
        // both.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        getAreData();
        all_org = findViewById(R.id.all_org);
        search_data = findViewById(R.id.search_data);
        scanner = findViewById(R.id.scanner);
        search = findViewById(R.id.search);
        bt_ceshi = findViewById(R.id.bt_ceshi);
        my_ll = findViewById(R.id.my_ll);
        capture_imageview_back = findViewById(R.id.capture_imageview_back);
        // The title view id comes from the com.mivaro R class, not this app's R.
        title = findViewById(com.mivaro.R.id.title);
        bt_ceshi.setOnClickListener(this);
        search.setOnClickListener(this);
        scanner.setOnClickListener(this);
        my_ll.setOnClickListener(this);
        capture_imageview_back.setOnClickListener(this);
        title.setText(intent.getStringExtra(CommonParam.TITLE));
        // These fields belong to the base class. They are set here so the base class can drive
        // refresh, paging and the adapter.
        mPullLayout = findViewById(R.id.pull_lo);
        mRecyclerView = findViewById(R.id.general_rv);
        mDataAdapter = new DeviceWeightEquMentAdapter(mContext, R.layout.layout_device_weight_equ_item, mData, 2);
    }

    //底部弹窗
    private void showBottomDialog() {
        // Builds a new dialog on each call. Its three buttons route to onClick, which tells them
        // apart by view id.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(this, view, true, true);
        dialog_phone_scann = view.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = view.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = view.findViewById(R.id.dialog_cancel);
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        LinearLayout ll_nfc = view.findViewById(R.id.ll_nfc);
        // The NFC row is always hidden on this screen.
        ll_nfc.setVisibility(View.GONE);
        // The device-scanner option is offered only when ISDevice reports a scanner-capable
        // device.
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps for every button handled below.
        if (FastClickLimitUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.scanner:
                showBottomDialog();
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.search:
                //搜索
                mPageNum = 1;
                String trim = search_data.getText().toString().trim();
                autoToRefresh();
                break;
            case R.id.dialog_phone_scanner:
                //手机扫码
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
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
            case R.id.dialog_set_scanner:
                //设备扫码
                String systemModel = SystemUtil.getSystemModel();
                if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent intent1 = new Intent(mContext, ScannerActivity.class);
                    startActivityForResult(intent1, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();
                } else if (systemModel.contains(CommonParam.OLD_DEVICE) ||
                        systemModel.equals(CommonParam.OLD_DEVICE_A) ||
                        systemModel.contains(CommonParam.VERSION) ||
                        systemModel.contains(CommonParam.N7)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();
                } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();
                } else {
                    ToastU.showShort(this, "该终端机不支持扫描功能");
                    buttomDialogView.dismiss();
                }
                break;
            case R.id.dialog_cancel:
                //取消
                buttomDialogView.dismiss();
                break;
            case R.id.bt_ceshi:
                //选择
                if (!CommUtil.isEmpty(unit)) {
                    showPopuIdVOList(unit);
                } else {
                    ToastU.showShort(mContext, "小区获取失败");
                }
                break;
        }
    }

    private void showPopuIdVOList(List<UnitUserList> idVOListZest) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_insurance_list_pop_up, null);
        ListView lv = view.findViewById(R.id.lv);
        // Registers this activity as the adapter's callback, so a row tap reaches idV.
        IvPopupWindowAdapter iivPopupWindowAdapter = new IvPopupWindowAdapter(mContext, idVOListZest);
        lv.setAdapter(iivPopupWindowAdapter);
        iivPopupWindowAdapter.setIdVOListZ(this);
        if (popupWindow2 != null) {
            popupWindow2 = null;
        }
        popupWindow2 = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow2.setFocusable(true);
        popupWindow2.setTouchable(true);
        // The transparent background, together with the outside-touchable flag, lets a tap outside
        // the popup close it.
        popupWindow2.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.update();
        if (!popupWindow2.isShowing()) {
            // The array is never filled, so both offsets are 0 and the popup drops straight below
            // my_ll.
            int[] location = new int[2];
            showAsDropDown(popupWindow2, my_ll, location[0], location[1]);
        }
    }

    /**
     * 第二个参数为某个控件对象view，showAsDropDown()意思是将弹出窗口显示在某个控件对象的下方
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor,
                                      int xoff, int yoff) {
        // Below API 24 the popup keeps its wrap-content height. From API 24 its height is set to
        // the space between the anchor's bottom and the screen bottom, e.g. a 1920 px screen with
        // the anchor ending at 400 px gives 1520.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            // Every scanner returns its text under the "codedContent" extra; empty or missing text
            // is ignored.
            String result = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(result)) {
                Log.e("设备巡检", "解码结果： " + "\n" + result);
                search_data.setText(result);
                // Moves the cursor to the end of the scanned text.
                search_data.setSelection(result.length());
                mPageNum = 1;
                // Restarts the list at page 1 so the scanned code becomes the new search.
                autoToRefresh();
            }
        }
    }
}
