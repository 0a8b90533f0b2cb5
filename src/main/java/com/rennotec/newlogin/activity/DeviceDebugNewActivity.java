/*
 * Drives a device-registration screen in which the user picks an organisation, a device type, a
 * rubbish type for each inner bin, scans or types a board code, and takes one location fix before
 * submitting. Picks come back through onActivityResult (request codes 0, 1 and 1000) or through
 * the DeviceCount callback showChose, and each is stored in fields that onRegis later checks in a
 * fixed order. Network requests go out through taskDataParams, and replies arrive in
 * resolveResultData, which posts a Message whose what code matches a case in handleMessage.
 * Location fixes follow the same Message path with code 4. A successful registration ends in a
 * print prompt that either closes the screen or opens DevicePrint2Activity.
 */
package com.rennotec.newlogin.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.pojos.result.IResult;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.entity.result.result.DeviceRegistResult;
import com.rennotec.newlogin.entity.result.result.DeviceTypeList;
import com.rennotec.newlogin.entity.result.result.bean.Address;
import com.rennotec.newlogin.entity.result.result.bean.DeviceRegistBean;
import com.rennotec.newlogin.entity.result.result.bean.DeviceTypeEntity;
import com.rennotec.newlogin.entity.result.result.bean.DeviceTypeLevelList;
import com.rennotec.newlogin.entity.result.result.bean.DeviceTypeListBean;
import com.rennotec.newlogin.entity.result.result.bean.Location;
import com.rennotec.newlogin.entity.result.result.bean.UnitList;
import com.rennotec.newlogin.inter.DeviceCount;
import com.rennotec.newlogin.params.GetDeviceTypeJetParams;
import com.rennotec.newlogin.params.param.CheckBoardJGet;
import com.rennotec.newlogin.params.param.DeviceRegistParams;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DeviceCount so that commMothod can report the chosen device type through showChose;
 * initView registers this activity with setDeviceCount.
 */
public class DeviceDebugNewActivity extends BaseNmActivity implements View.OnClickListener, OnPermissionCallback, DeviceCount {
    /**
     * Set from the "position" extra of the organisation picker (request 1) and used as the prefix
     * of the generated device name.
     */
    String unitName;
    SharedPrefUtil sharedPrefUtil;
    Context mContext;
    String userId, token;
    /**
     * Unit returned by the organisation picker; when it is non-null, its id becomes qu_id.
     */
    UnitList unitbean;
    CommMothod commMothod;
    TextView org_name, address_gaode;
    ImageView more_org, address_gaode_ref;
    TextView device_type, scanner, inner_name;
    ImageView scanner_ico, more_device_type;
    EditText address_jt;
    /**
     * Index of the inner-bin row that was last updated from a rubbish-type result.
     */
    int viewPosition;
    /**
     * 机构ID
     */
    private int org_id_num = 0;
    public ImageView capture_imageview_back;
    private TextView title;
    private LinearLayout linearLayout;
    Button regist;
    /**
     * Stays empty until the type-list reply is handled as message 1000; while it is empty, the
     * device type picker only shows a toast.
     */
    List<DeviceTypeLevelList> deviceTypeLevelLists = new ArrayList<>();
    List<DeviceTypeEntity> retrieveTypeList = new ArrayList<>();
    /**
     * 定位
     */
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;

    /**
     * 定位经纬度
     */
    String ll_wei;
    /**
     * 扫码
     */
    ImageView commint_ok;
    TextView dialog_cancel, dialog_set_scann, dialog_phone_scann;
    /**
     * Inner-bin count of the chosen device type; onRegis requires map.size() to equal it.
     */
    private int count;
    /**
     * Stays null if the organisation picker returns no unit bean, in which case onRegis stops at
     * "请选择小区".
     */
    String qu_id;
    EditText ed_code_dialog;
    ButtomDialogView buttomDialogView;
    /**
     * Maps inner-bin position (0 to count-1) to the chosen rubbish id as a string; choosing a bin
     * again overwrites its entry, so size counts distinct bins. Example: count 3 with bins 0 and 2
     * chosen gives size 2, and registration is refused.
     */
    Map<Integer, String> map = new HashMap<>();

    private static final String[] MULTI_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private PermissionHelper mPermissionHelper;
    ScannerUtils scannerUtils = new ScannerUtils();

    @Override
    protected int bindLayout() {
        return R.layout.layout_device_debug_new;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        // The type list is requested here, so the device type picker works only after that reply
        // is handled; the location check follows the permission request.
        super.initView();
        mContext = this;
        commMothod = new CommMothod();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        org_name = (TextView) findViewById(R.id.org_name);

        address_gaode = (TextView) findViewById(R.id.address_gaode);
        address_gaode_ref = (ImageView) findViewById(R.id.address_gaode_ref);
        scanner_ico = (ImageView) findViewById(R.id.scanner_ico);
        address_jt = (EditText) findViewById(R.id.address_jt);
        scanner = (TextView) findViewById(R.id.scanner_tv);
        device_type = (TextView) findViewById(R.id.device_type);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        linearLayout = findViewById(R.id.lin);
        regist = findViewById(R.id.regist);
        title.setText("设备注册");

        more_org = (ImageView) findViewById(R.id.more_org);
        more_device_type = (ImageView) findViewById(R.id.more_device_type);

        more_org.setOnClickListener(this);
        more_device_type.setOnClickListener(this);
        org_name.setOnClickListener(this);
        address_gaode.setOnClickListener(this);
        address_gaode_ref.setOnClickListener(this);
        scanner_ico.setOnClickListener(this);
        scanner.setOnClickListener(this);
        device_type.setOnClickListener(this);
        capture_imageview_back.setOnClickListener(this);
        regist.setOnClickListener(this);
        getDeviceType(userId, token);
        checkPermissions();
        openGPSSettings();
        // Without this registration, picking a device type would never reach showChose, and
        // dev_id_num and the bin rows would stay unset.
        commMothod.setDeviceCount(this);
    }

    /**
     * 申请定位权限
     */
    private void checkPermissions() {
        mPermissionHelper = PermissionHelper.getInstance(this);
        mPermissionHelper.request(MULTI_PERMISSIONS);
    }

    /**
     * 获取设备分类
     */
    private void getDeviceType(String userId, String token) {
        GetDeviceTypeJetParams params = new GetDeviceTypeJetParams(token, userId);
        taskDataParams(params, false);
    }

    /**
     * @param unit_device_name 机构名称+设备类型+时间戳
     */
    private void onRegis(String str, String unit_device_name, String id, int org_id_num, int id2, String ll_wei, int tip_type, String quId) {
        // Checks run in this order, and the first failure shows its toast and returns:
        // organisation, device type, board code, generated name, inner bins, location, then qu_id.
        // Example: with organisation, type and code set but one of two bins unchosen, the user
        // sees "有未选择的内筒垃圾类型".
        if (org_id_num <= 0) {
            ToastU.showShort(this, "请选择机构名称");
            return;
        } else {
            if (id2 <= 0) {
                ToastU.showShort(this, "请选择设备类型名称");
                return;
            }
        }
        // Rejects the prompt text "请扫描主板二维码" as well as an empty value, so an unscanned label
        // never counts as a board code.
        if (TextUtils.isEmpty(str) || str.equals("请扫描主板二维码")) {
            ToastU.showShort(this, "请扫描主板二维码");
            return;
        }
        if (TextUtils.isEmpty(unit_device_name)) {
            ToastU.showShort(this, "请查看机构名称，或，垃圾类型是否已选择");
            return;
        }
        if (count != map.size()) {
            ToastU.showShort(this, "有未选择的内筒垃圾类型");
            return;
        }
        if (TextUtils.isEmpty(ll_wei)) {
            ToastU.showShort(this, "请定位当前位置");
            return;
        }

        if (TextUtils.isEmpty(quId)) {
            ToastU.showShort(this, "请选择小区");
            return;
        }
        // The address sent is the AMap address followed directly by the typed detail, with no
        // separator between them.
        onRegistModth(str, unit_device_name, id, org_id_num, id2, ll_wei, tip_type, quId, address_gaode.getText().toString().trim() + address_jt.getText().toString().trim());
    }

    private void onRegistModth(String str, String unit_device_name, String id, int org_id_num, int id2, String ll_wei, int tip_type, String quId, String trim) {
        DeviceRegistParams registParams = new DeviceRegistParams(str, unit_device_name, id, org_id_num,
                id2, ll_wei, tip_type, userId, quId, token, trim);
        taskDataParams(registParams, false);
    }

    private void openGPSSettings() {
        // Only the GPS provider is checked. If it is off, the dialog's settings button opens
        // location settings with request 111, and onActivityResult calls this method again on
        // return, so the dialog comes back until GPS is on or the user cancels.
        if (checkGPSIsOpen()) {
            getPositioning();
        } else {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("当前应用缺少必要权限。请点击设置-权限-打开所需权限。")
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 111);
                        }
                    }).setCancelable(false).show();
        }
    }

    /**
     * Builds a fresh dialog on each call and rebinds the dialog fields; onClick handles the
     * dialog's buttons through their ids.
     */
    private void showBottomDialog() {
        View bottomView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(this, bottomView, true, true);
        dialog_phone_scann = bottomView.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = bottomView.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = bottomView.findViewById(R.id.dialog_cancel);
        LinearLayout is_input = bottomView.findViewById(R.id.is_input);
        is_input.setVisibility(View.VISIBLE);
        ed_code_dialog = bottomView.findViewById(R.id.ed_code);
        commint_ok = bottomView.findViewById(R.id.commint_ok);
        // The hardware-scanner option is shown only when ISDevice.getDeviceType() returns true.
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
        // Shows the confirm button only while the typed code is non-empty, so an empty field
        // offers no submit.
        ed_code_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The NFC row is always hidden here.
        LinearLayout linearLayout = bottomView.findViewById(R.id.ll_nfc);
        linearLayout.setVisibility(View.GONE);
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);
    }

    /**
     * 验证主板号
     *
     * @param scanner_txt_check_code 主板号
     */

    private void checkBoard(String scanner_txt_check_code) {
        // An empty code only shows a toast; otherwise a CheckBoardJGet request goes out, and its
        // reply comes back through resolveResultData.
        if (TextUtils.isEmpty(scanner_txt_check_code)) {
            ToastU.showShort(mContext, "请扫描/输入主板号");
        } else {
            CheckBoardJGet checkBoardJGet = new CheckBoardJGet(scanner_txt_check_code);
            taskDataParams(checkBoardJGet, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to the permission helper first, before the request code
        // is examined.
        mPermissionHelper.onActivityForResult(requestCode);

        // Request 0 is shared by the phone scanner and all three device scanner activities, so
        // each of them must return the code in the "codedContent" extra.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            String scanResult = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(scanResult)) {
                Log.e("设备巡检", "解码结果： " + "\n" + scanResult);
                scanner.setText(scanResult);
                checkBoard(scanner.getText().toString().trim());
            }
        }
        if (requestCode == 111) {
            openGPSSettings();
        }
        // Result code 3 from the organisation picker (request 1) carries the unit bean, the
        // organisation id under "ORGID" and the display name under "position".
        if (requestCode == 1 && resultCode == 3) {
            unitbean = (UnitList) data.getSerializableExtra("unitName");
            org_id_num = data.getIntExtra("ORGID", 0);
            unitName = data.getStringExtra("position");
            // Without a unit bean, qu_id keeps its previous value and only the name is shown.
            if (unitbean != null) {
                qu_id = String.valueOf(unitbean.id);
                org_name.setText(unitName + "-" + unitbean.unit_name);
            } else {
                org_name.setText(unitName);
            }
        }
        // Request 1000 comes from RubblishActivity; its "position" extra echoes the bin index that
        // showChose put into the intent.
        if (requestCode == 1000 && resultCode == 3) {
            String rubb_name = data.getStringExtra("rubb_name");
            String rubb_id = data.getIntExtra("rubb_id", 0) + "";
            int position = data.getIntExtra("position", 0);

            // The child's parent is linearLayout itself, so indexOfChild returns position again
            // and viewPosition ends up equal to position.
            ViewGroup p = (ViewGroup) linearLayout.getChildAt(position).getParent();
            viewPosition = p.indexOfChild(linearLayout.getChildAt(position));
            View statusItemView = linearLayout.getChildAt(viewPosition);
            inner_name = statusItemView.findViewById(R.id.status);
            inner_name.setText(rubb_name);
            // Recording the choice here is what lets map.size() reach count in onRegis.
            map.put(position, rubb_id);
        }

    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks on any of these views are dropped before the id switch.
        if (FastClickLimitUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.org_name:
            case R.id.more_org:
                startActivityForResult(new Intent(DeviceDebugNewActivity.this, OrginSearchActivity.class), 1);
                break;
            case R.id.device_type:
            case R.id.more_device_type:
                if (!CommUtil.isEmpty(deviceTypeLevelLists)) {
                    commMothod.initDevPicker(deviceTypeLevelLists, mContext, device_type);
                } else {
                    ToastU.showShort(this, "没有获取到设备");
                }
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.regist:
                // Repeats the placeholder check that onRegis also makes, so this toast appears
                // before any other validation runs.
                String scannerTv = scanner.getText().toString().trim();
                if (TextUtils.isEmpty(scannerTv) || scannerTv.equals("请扫描主板二维码")) {
                    ToastU.showShort(mContext, "请扫描主板二维码");

                } else {
                    // The name is unitName, then the type text, then the current milliseconds; for
                    // example "A" + "B" + 123 gives "AB123". dev_id_num comes from showChose, and
                    // tip_type is fixed at 1.
                    onRegis(scannerTv, unitName + device_type.getText().toString().trim() + System.currentTimeMillis(), CommMothod.chuli(map), org_id_num, dev_id_num, ll_wei, 1, qu_id);
                }
                break;
            case R.id.dialog_phone_scanner:
                // Request code 0 sends the scan result to the same branch of onActivityResult that
                // the device scanners use.
                scannerUtils.startQrCode(mContext, 0);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_scanner:
                // The scanner activity is picked by the system model string, and every branch uses
                // request 0; models that match no branch only get a toast.
                String systemModel = SystemUtil.getSystemModel();
                if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent intent1 = new Intent(mContext, ScannerActivity.class);
                    startActivityForResult(intent1, 0);
                    buttomDialogView.dismiss();
                } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) || systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ScanActivity.class);
                    startActivityForResult(intent, 0);
                    buttomDialogView.dismiss();
                } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(intent, 0);
                    buttomDialogView.dismiss();
                } else {
                    ToastU.showShort(DeviceDebugNewActivity.this, "该终端机不支持扫描功能");
                    buttomDialogView.dismiss();
                }
                break;
            case R.id.commint_ok:
                buttomDialogView.dismiss();
                String sn = ed_code_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(sn)) {
                    scanner.setText(sn);
                } else {
                    ToastU.showShort(mContext, "请重新输入或扫描主板二维码");
                }
                // An empty entry produces two toasts, this one and then the one from checkBoard.
                checkBoard(sn);
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
            case R.id.scanner_tv:
            case R.id.scanner_ico:
                showBottomDialog();
                break;
            case R.id.address_gaode:
            case R.id.address_gaode_ref:
                openGPSSettings();
                break;
        }
    }


    /**
     * 定位
     */

    //获取高德定位的经纬度
    public void getPositioning() {
        // A new client is created on each call and set for a single fix; the result reaches
        // handleMessage as message 4 through the listener.
        AMapLocationClient mapLocationClient = new AMapLocationClient(mContext);
        mapLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setOnceLocation(true);//单次定位
        mLocationOption.setOnceLocationLatest(true);//等待wifi刷新
        mLocationOption.setNeedAddress(true);//返回逆地理地址信息
        mLocationOption.setMockEnable(true);//允许模拟位置
        mapLocationClient.setLocationOption(mLocationOption);


        // 设置定位模式为 AMapLocationMode.Hight_Accuracy, 高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //启动定位
        mapLocationClient.startLocation();

    }

    /**
     * Passes the fix to mHandler as what 4, so the UI is updated in handleMessage rather than
     * inside the callback.
     */
    class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Message message = new Message();
            message.what = 4;
            message.obj = aMapLocation;
            mHandler.sendMessage(message);
        }
    }

    private boolean checkGPSIsOpen() {
        boolean isOpen;
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    @Override
    public void resolveResultData(IResult result) {
        // The type checks run in this order, so a result that matches an earlier type never
        // reaches the BaseResult branch.
        super.resolveResultData(result);
        if (result instanceof DeviceTypeList) {
            DeviceTypeList deviceTypeList = (DeviceTypeList) result;
            // Code 0 posts the list, -100 opens the login prompt, and any other code shows errmsg
            // as a toast.
            if (deviceTypeList.errcode == 0) {//请求成功。
                Message msg = new Message();
                msg.what = 1000;
                msg.obj = deviceTypeList.data.deviceTypeLevelList;
                mHandler.sendMessage(msg);
            } else if (deviceTypeList.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, deviceTypeList.errmsg);
            }
        } else if (result instanceof DeviceRegistResult) {
            DeviceRegistResult deviceTypeList = (DeviceRegistResult) result;
            if (deviceTypeList.errcode == 0) {//请求成功。
                Message msg = new Message();
                msg.what = 10;
                msg.obj = deviceTypeList.data;
                mHandler.sendMessage(msg);
            } else if (deviceTypeList.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, deviceTypeList.errmsg);
            }
        } else if (result instanceof BaseResult) {
            BaseResult deviceTypeList = (BaseResult) result;
            // Only errcode -1 is acted on, by posting its message as 200 for the retry dialog; any
            // other code in this branch is ignored.
            if (deviceTypeList.errcode == -1) {
                Message msg = new Message();
                msg.what = 200;
                msg.obj = deviceTypeList.errmsg;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void handleMessage(BaseNmActivity mActivity, Message msg) {

        switch (msg.what) {
            case 1000:
                // Replaces the list held in the field, which turns on the device type picker.
                deviceTypeLevelLists = (List<DeviceTypeLevelList>) msg.obj;
                break;
            case 10:
                DeviceRegistBean bean = (DeviceRegistBean) msg.obj;
                // The bean has its own errcode, checked again after the outer reply has already
                // reported success.
                if (bean.errcode == 0) {
                    upDataUi(bean);
                } else {
                    ToastU.showShort(mContext, bean.errmsg);
                }
                break;

            case 200:
                // The second button of this dialog calls onRegis again with the current field
                // values.
                showRe((String) msg.obj, "提示", "取消", "注册");
                break;
            case 4:
                // Copies the AMap fields into a Location, turns it into JSON with Gson and reads
                // it back as an Address, so the shown text and coordinates come from whatever
                // Address fields match the JSON names.
                AMapLocation aMapLocation = (AMapLocation) msg.obj;
                Location location = new Location();
                location.setLatitude(aMapLocation.getLatitude());
                location.setLongitude(aMapLocation.getLongitude());
                location.setAddress(aMapLocation.getAddress());
                location.setCountry(aMapLocation.getCountry());
                location.setCity(aMapLocation.getCity());
                location.setDistrict(aMapLocation.getDistrict());
                location.setStreet(aMapLocation.getStreet());
                location.setStreetNum(aMapLocation.getStreetNum());
                location.setCityCode(aMapLocation.getCityCode());
                location.setAdCode(aMapLocation.getAdCode());
                location.setPoiName(aMapLocation.getPoiName());
                location.setAoiName(aMapLocation.getAoiName());
                location.setErrorCode(aMapLocation.getErrorCode());
                String string = new Gson().toJson(location);
                Log.e("经纬度", string);
                Address address = new Gson().fromJson(string, Address.class);
                Log.e("经纬度----->", address.address);
                address_gaode.setText(address.address);
                // A fix is accepted if either coordinate is non-zero; for example, longitude 116.4
                // and latitude 39.9 give ll_wei "116.4,39.9". When both are zero, a toast is shown
                // and ll_wei keeps its earlier value.
                if (address.latitude.doubleValue() != 0.000000 || address.longitude.doubleValue() != 0.000000) {
                    ll_wei = address.longitude + "," + address.latitude;
                } else {
                    address.errorCode.equals("13");
                    ToastU.showShort(this, "没有获取到,有效的经纬度");
                }
                break;
        }
    }

    /**
     * 打印提示弹框
     */
    private void showDeviceDialog(String s, String s1, String s2, String s3) {
        // Button 1 closes the screen; button 2 opens DevicePrint2Activity and then closes the
        // screen.
        final NiftyDialogBuilder dialog_Builder = NiftyDialogBuilder.getInstance(mContext);
        dialog_Builder
                .withTitle(s1)
                .withTitleColor("#FFFFFFFF")
                .withDividerColor("#11000000")
                .withMessage(s)
                .withMessageColor("#FFFFFFFF")
                .withDialogColor(Color.parseColor("#52a92d"))
                .isCancelableOnTouchOutside(true)
                .withDuration(500)
                .withEffect(Effectstype.Slit)
                .withButton1Text(s2)
                .withButton2Text(s3)
                .setCustomView(R.layout.custom_view_test_view, mContext)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_Builder.dismiss();
                        finish();
                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_Builder.dismiss();
                Intent intent = new Intent();
                intent.setClass(mContext, DevicePrint2Activity.class);
                startActivity(intent);
                finish();
            }
        }).show();
    }

    /**
     * Same styling as showDeviceDialog but with no custom view; button 1 closes the screen, and
     * button 2 runs the onRegis validation again.
     */
    private void showRe(String s, String s1, String s2, String s3) {
        final NiftyDialogBuilder dialog_Builder = NiftyDialogBuilder.getInstance(mContext);
        dialog_Builder
                .withTitle(s1)
                .withTitleColor("#FFFFFFFF")
                .withDividerColor("#11000000")
                .withMessage(s)
                .withMessageColor("#FFFFFFFF")
                .withDialogColor(Color.parseColor("#52a92d"))
                .isCancelableOnTouchOutside(true)
                .withDuration(500)
                .withEffect(Effectstype.Slit)
                .withButton1Text(s2)
                .withButton2Text(s3)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_Builder.dismiss();
                        finish();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_Builder.dismiss();
                        onRegis(scanner.getText().toString().trim(), unitName + device_type.getText().toString().trim() + System.currentTimeMillis(), CommMothod.chuli(map), org_id_num, dev_id_num, ll_wei, 1, qu_id);
                    }
                })
                .show();
    }

    /**
     * All permission callbacks are empty, so the location flow does not wait for the permission
     * outcome.
     */
    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {

    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {

    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {

    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {

    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {

    }

    @Override
    public void onNoPermissionNeeded() {

    }

    @Override
    public void showXiaoQId(int xiaoQId) {
    }

    /**
     * Type id from showChose; it stays 0 until a type is chosen, which onRegis rejects.
     */
    private int dev_id_num = 0;

    @Override
    public void showChose(DeviceTypeListBean errmsg) {
        // A null choice changes nothing. Otherwise it resets map and count, then adds one row per
        // inner bin labelled 内筒1 to 内筒n, and each row opens RubblishActivity with its own index.
        // With zero bins the container is only hidden, and count 0 with an empty map passes the
        // bin check.
        if (errmsg != null) {
            dev_id_num = Integer.valueOf("" + errmsg.id);
            map.clear();
            count = errmsg.inner_count;
            if (errmsg.inner_count > 0) {
                linearLayout.removeAllViews();
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < errmsg.inner_count; i++) {
                    final View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_device_inner_type, null);
                    linearLayout.addView(view);
                    linearLayout.setVisibility(View.VISIBLE);
                    TextView viewById = view.findViewById(R.id.tong_num);
                    viewById.setText("内筒" + (i + 1));
                    // Gives each row listener its own fixed copy of the loop index.
                    final int position = i;
                    RelativeLayout rl_mission = view.findViewById(R.id.rl_mission);
                    rl_mission.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DeviceDebugNewActivity.this, RubblishActivity.class);
                            intent.putExtra("position", position);
                            startActivityForResult(intent, 1000);
                        }
                    });
                }
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showOrgId(int orgId) {

    }

    @Override
    public void showQuId(String quId) {

    }

    /**
     * Print type 2 prompts a reprint, 1 prompts a first print, and any other value shows no
     * dialog; in every success case the print list is saved.
     */
    private void upDataUi(DeviceRegistBean data) {
        if (data.errcode == 0) {
            if (data.printingType == 2) {
                showDeviceDialog("重新打印:设备巡检码和设备编码？", data.errmsg, "暂不打印", "立即打印");
            } else if (data.printingType == 1) {
                showDeviceDialog("打印:设备巡检码和设备编码？", data.errmsg, "暂不打印", "立即打印");
            }
            SharedPrefUtil.getInstance(mContext).saveList(CommonParam.PRINT_LIST, data.printing);
        } else {
            ToastU.showShort(this, data.errmsg);
        }
    }
}
