/*
 * Runs the device activation screen. On start it reads the token, organization id and user id from
 * shared preferences, asks for location permission, gets a single location fix, and requests the
 * rubbish types and the list of communities. The user picks a community, enters or scans a board
 * ID (which loads that device's details), may edit each waste row, and then taps activate. Network
 * replies come back to resolveResultData, which posts Messages with fixed `what` codes to
 * mHandler. handleMessage applies them to the shared fields qu_id, ll_wei, lists, deviceInsBeans
 * and the views that getJh later reads.
 */
package com.rennotec.newlogin.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.google.gson.Gson;
import com.rennotec.adapter.RubbishAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.DeviceInsBean;
import com.rennotec.newlogin.entity.result.NewDeviceActionResult;
import com.rennotec.newlogin.entity.result.result.DeviceActionResult;
import com.rennotec.newlogin.entity.result.result.DeviceBean;
import com.rennotec.newlogin.entity.result.result.DeviceInfoResult;
import com.rennotec.newlogin.entity.result.result.GetAreResult;
import com.rennotec.newlogin.entity.result.result.bean.Address;
import com.rennotec.newlogin.entity.result.result.bean.Location;
import com.rennotec.newlogin.entity.result.result.bean.UnitList;
import com.rennotec.newlogin.params.GetDeviceParams;
import com.rennotec.newlogin.params.GetRbType;
import com.rennotec.newlogin.params.NewDeviceActionParams;
import com.rennotec.newlogin.params.GetAreParams;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.MyAMapLocationListener;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;
import com.rennotec.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the page and for the bottom dialog, so every tap goes
 * through onClick and is dispatched by view id. It also receives the callbacks for the permission
 * request made in checkPermissions.
 */
public class DeviceActionActivity extends BaseNmActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, OnPermissionCallback {
    /**
     * Comma-joined type_id values of the device's waste rows, built by chuli and sent with the
     * activation. It stays null when the device has no rows.
     */
    String relative_string;
    /**
     * Waste rows of the scanned device, filled by message 400. Rows are edited in place at
     * click_position after RubblishActivity returns.
     */
    List<DeviceInsBean> deviceInsBeans;
    private Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String token;
    String org_id;
    private TextView tv_location;
    public AMapLocationListener mLocationListener;
    public AMapLocationClientOption mLocationOption = null;
    TextView address;
    String device_name;
    private EditText ETDeviceName;

    RubbishAdapter rubbishAdapter;
    private LinearLayout LLDeviceName;
    /**
     * "longitude,latitude" text from the last fix that was not 0,0. getJh refuses to activate
     * while it is empty.
     */
    private String ll_wei;
    /**
     * Community id returned by QuSearchActivity under request code 1. A value of 0 means no
     * community is chosen yet, and getJh blocks on it.
     */
    private int qu_id;
    /**
     * One request code is shared by every scan path (phone camera, ScannerActivity, ScanActivity,
     * NewDeviceScannerActivity). Because of that, onActivityResult reads the "codedContent" extra
     * the same way whatever the source.
     */
    private static final int REQUEST_CODE_SCAN_JH = 3;
    private TextView org_name;//选取的组织名称
    private TextView re_code;//激活码
    private TextView device_type;//设备类型
    private Button action;//立即激活
    private LinearLayout location;
    private ImageView capture_imageview_back;
    private TextView title;
    MyListView myListView;
    TextView inn_device;
    ButtomDialogView buttomDialogView;
    View inflate;
    LayoutInflater layoutInflater;
    TextView dialog_phone_scann;
    TextView dialog_set_scann;
    TextView dialog_cancel;

    DeviceBean deviceBean;
    LinearLayout device_type_Q;
    /**
     * Communities from the GetAreResult reply, passed to QuSearchActivity as a Serializable extra.
     * It stays null until the server returns a non-empty list.
     */
    private List<UnitList> lists;
    private String uid;
    EditText ed_code_dialog;
    ImageView commint_ok;
    int id = -1;
    /**
     * Index of the waste row opened in RubblishActivity, kept so the request-1000 result can write
     * back to the same entry.
     */
    int click_position = -1;

    /**
     * Every OnPermissionCallback hook in this class is empty. A grant or denial from
     * checkPermissions therefore starts no action here, and locating is driven only by
     * openGPSSettings.
     */
    @Override
    public void onNoPermissionNeeded() {

    }

    @Override
    public void onPermissionPreGranted(@NonNull String s) {

    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String s) {

    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String s) {

    }

    @Override
    public void onPermissionDeclined(@NonNull String[] strings) {

    }

    @Override
    public void onPermissionGranted(@NonNull String[] strings) {

    }

    /**
     * 定位所需权限
     */
    private static final String[] MULTI_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    };
    private PermissionHelper mPermissionHelper;

    /**
     * 请求定位权限
     */

    private void checkPermissions() {
        // A helper is fetched for this activity and asked for coarse and fine location together.
        mPermissionHelper = PermissionHelper.getInstance(this);
        mPermissionHelper.request(MULTI_PERMISSIONS);
    }

    /**
     * Besides returning the layout, this sets pan mode so the focused field, such as the device
     * name, stays visible above the keyboard.
     */
    @Override
    protected int bindLayout() {
        //加上这句话，输入法随键盘调起
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_device_action;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        // The order matters here. The token and uid are read before getRuT and getAre because both
        // send them. mLocationListener is created before openGPSSettings because getPositioning
        // attaches it to the client.
        super.initView();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        org_id = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        uid = sharedPrefUtil.getString(CommonParam.USER_ID);
        // Location fixes are delivered through mHandler, so results land in handleMessage on the
        // handler's thread instead of in a local callback.
        mLocationListener = new MyAMapLocationListener(mHandler);
        layoutInflater = LayoutInflater.from(mContext);
        myListView = (MyListView) findViewById(R.id.my_listView);
        inn_device = (TextView) findViewById(R.id.inn_device);
        inn_device.setVisibility(View.GONE);
        checkPermissions();
        openGPSSettings();
        org_name = (TextView) findViewById(R.id.org_name);
        tv_location = (TextView) findViewById(R.id.tv_location);
        re_code = (TextView) findViewById(R.id.re_code);
        device_type = (TextView) findViewById(R.id.device_type);
        action = (Button) findViewById(R.id.action);
        device_type_Q = (LinearLayout) findViewById(R.id.device_type_Q);
        device_type_Q.setVisibility(View.GONE);
        location = (LinearLayout) findViewById(R.id.location);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        // The title view id comes from the com.mivaro R class, not the app's own R.
        title = (TextView) findViewById(com.mivaro.R.id.title);
        LLDeviceName = findViewById(R.id.ll_device_name);
        ETDeviceName = findViewById(R.id.et_device_name);
        title.setText("设备激活");

        LLDeviceName.setOnClickListener(this);
        capture_imageview_back.setOnClickListener(this);
        org_name.setOnClickListener(this);
        location.setOnClickListener(this);
        re_code.setOnClickListener(this);
        action.setOnClickListener(this);
        device_type.setOnClickListener(this);
        address = (TextView) findViewById(R.id.address);

        getRuT();
        getAre(org_id, uid);
        // Tapping a waste row opens RubblishActivity with request code 1000. The reply is applied
        // in onActivityResult only when its result code is 3.
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                click_position = i;
                //点击具体的废弃物种类：编辑废弃物
                Intent intent = new Intent(DeviceActionActivity.this, RubblishActivity.class);
                intent.putExtra("position", i);
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * 定位
     */
    public void getPositioning() {
        //初始化定位
        AMapLocationClient mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //单次定位
        mLocationOption.setOnceLocation(true);
        //单次返回的最近的pid---是获取到的最精确的location，含有pid信息
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位精确度
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 判断是否开启了GPS
     *
     * @return
     */
    private boolean checkGPSIsOpen() {
        boolean isOpen;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        isOpen = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        return isOpen;
    }

    /**
     * 开启GPS的对话框
     */
    private void openGPSSettings() {
        // When GPS is on, positioning starts at once. Otherwise a non-cancelable dialog offers the
        // location settings screen. Returning from it with request code 111 calls this method
        // again, so the dialog reappears until GPS is on or the user taps cancel.
        if (checkGPSIsOpen()) {
            getPositioning();
        } else {

            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("当前应用缺少必要权限。请点击设置-权限-打开所需权限。")

                    //  取消选项
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })

                    // 确认选项
                    .setPositiveButton("设置",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 111);

                                }
                            })
                    .setCancelable(false)
                    .show();

        }

    }

    @Override
    public void handleMessage(BaseNmActivity context, Message msg) {
        // Each code comes from resolveResultData, except 4, which expects an AMapLocation. Each
        // case updates views on the handler's thread.
        switch (msg.what) {
            case 100:
                List<UnitList> data = (List<UnitList>) msg.obj;
                // An empty or missing list leaves lists unchanged, so tapping the community name
                // then shows "小区获取失败".
                if (!CommUtil.isEmpty(data)) {
                    lists = new ArrayList<>();
                    lists.addAll(data);
                }
                break;
            case 4:
                //地址和经纬度
                AMapLocation data1 = (AMapLocation) msg.obj;
                Location location = new Location();
                location.setLatitude(data1.getLatitude());
                location.setLongitude(data1.getLongitude());
                location.setAddress(data1.getAddress());
                location.setCountry(data1.getCountry());
                location.setCity(data1.getCity());
                location.setDistrict(data1.getDistrict());
                location.setStreet(data1.getStreet());
                location.setStreetNum(data1.getStreetNum());
                location.setCityCode(data1.getCityCode());
                location.setAdCode(data1.getAdCode());
                location.setPoiName(data1.getPoiName());
                location.setAoiName(data1.getAoiName());
                location.setErrorCode(data1.getErrorCode());
                //地址跟经纬度
                String point = new Gson().toJson(location);
                Log.e("经纬度", point);
                //转化成本地地址对象
                Address address2 = new Gson().fromJson(point, Address.class);
                Log.e("经纬度----->", address2.address);
                //设置显示经纬度
                if (address2.latitude == 0 && address2.longitude == 0) {
                    ToastU.showShort(this, "没有获取到,有效的经纬度");
                } else {
                    ll_wei = address2.longitude + "," + address2.latitude;
                }
                tv_location.setText(address2.address);
                break;
            case 300:
                // Code 300 is a DeviceActionResult that failed without a login error; its message
                // is shown and the page stays open.
                DeviceActionResult msg1 = (DeviceActionResult) msg.obj;
                ToastU.showShort(this, msg1.data.errmsg);
                break;
            case 600:
                ToastU.showShort(mContext, (String) msg.obj);
                // Code 600 is a successful NewDeviceActionResult. Its errmsg is shown as the
                // notice and the page closes.
                finish();
                break;
            case 200://激活成功-关闭这个页面
                DeviceActionResult msg2 = (DeviceActionResult) msg.obj;
                ToastU.showShort(this, msg2.data.errmsg);
                finish();
                break;
            case 400://设备信息
                // Code 400 carries the device from a board ID lookup. It reveals the type block,
                // fills the name field, and rebuilds the waste list and adapter from a fresh copy
                // of deviceIns.
                device_type_Q.setVisibility(View.VISIBLE);
                deviceBean = (DeviceBean) msg.obj;
                device_type.setText(deviceBean.device_type);
                device_name = deviceBean.deviceName;
                ETDeviceName.setText(device_name);
                // Puts the cursor after the name shown in the field.
                ETDeviceName.setSelection(ETDeviceName.getText().length());
                deviceInsBeans = new ArrayList<>();
                deviceInsBeans.addAll(deviceBean.deviceIns);
                // The "inn_device" heading is shown only when the device has at least one waste
                // row.
                if (!CommUtil.isEmpty(deviceInsBeans)) {
                    inn_device.setVisibility(View.VISIBLE);
                } else {
                    inn_device.setVisibility(View.GONE);
                }
                rubbishAdapter = new RubbishAdapter(mContext, deviceInsBeans);
                myListView.setAdapter(rubbishAdapter);
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order: board ID, user id, location, community, then device name. The first
     * failure shows a toast and stops. The name is reread from the field here, so edits made after
     * the lookup are sent.
     */
    private void getJh() {
        device_name = ETDeviceName.getText().toString();
        if (TextUtils.isEmpty(re_code.getText().toString().trim())) {
            ToastU.showShort(this, "主板ID不能为空!");
            return;
        } else if (TextUtils.isEmpty(uid)) {
            ToastU.showShort(this, "获取用户信息失败，请重新登录!");
            return;
        } else if (TextUtils.isEmpty(ll_wei)) {
            ToastU.showShort(this, "没有获取到，有效的经纬度!");
            return;
        } else if (qu_id == 0) {
            ToastU.showShort(this, "没有获取到，有效的小区!");
            return;
        } else if (TextUtils.isEmpty(device_name)) {
            ToastU.showShort(this, "设备名称不能为空");
            return;
        } else if (!CommUtil.isEmpty(deviceInsBeans)) {
            for (int i = 0; i < deviceInsBeans.size(); i++) {
                relative_string = chuli(deviceInsBeans);
            }
        }
        // The address sent is the located address text followed directly by the typed address
        // detail, with no separator. uid is parsed with Integer.valueOf, so it must be a numeric
        // string.
        taskDataParams(new NewDeviceActionParams(tv_location.getText().toString().trim() + address.getText().toString().trim(), re_code.getText().toString().trim(), ll_wei, qu_id + "", org_id, device_name, relative_string, token, Integer.valueOf(uid)), true);
    }

    /**
     * Joins each row's type_id with commas and no trailing comma. Ids 3, 7 and 9 give "3,7,9", a
     * single id 5 gives "5", and an empty list gives "".
     */
    private String chuli(List<DeviceInsBean> deviceInsBeans1) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < deviceInsBeans1.size(); i++) {
            String originalStr = String.valueOf(deviceInsBeans1.get(i).type_id);
            if (i < deviceInsBeans1.size() - 1) {
                sb.append(originalStr).append(",");
            } else {
                sb.append(originalStr).append("");
            }
        }
        return sb.toString();
    }

    /**
     * Called after a board ID is scanned or typed. The DeviceInfoResult reply becomes message 400.
     */
    private void getDeviceInfo(String qr_code) {
        taskDataParam(new GetDeviceParams(qr_code, token, uid));
    }

    /**
     * Loads the communities for the organization. A successful reply becomes message 100 and fills
     * lists.
     */
    private void getAre(String org_id, String uid) {
        taskDataParams(new GetAreParams(org_id, uid, token), true);
    }

    private void getRuT() {
        taskDataParam(new GetRbType(token, uid));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scans are accepted only with RESULT_OK. A non-empty code fills the board ID and triggers
        // the device lookup, while an empty code is ignored.
        if (requestCode == REQUEST_CODE_SCAN_JH && resultCode == RESULT_OK) { //主板二维码回调
            String qr_code = data.getStringExtra("codedContent");
            Log.e("立即激活", "解码结果： \n" + qr_code);
            if (!TextUtils.isEmpty(qr_code)) {
                re_code.setText(qr_code);
                getDeviceInfo(qr_code);
            }
        }

        // Request 111 is the location settings screen. Its result code is not checked; GPS state
        // is simply checked again.
        if (requestCode == 111) {
            openGPSSettings();
        }

        // The community result is applied whenever data is present, whatever the result code. A
        // missing "qu_id" extra sets qu_id back to 0.
        if (requestCode == 1) {//组织 id
            if (data != null) {
                qu_id = data.getIntExtra("qu_id", 0);
                org_name.setText(data.getStringExtra("qu_name"));
            }
        }

        // Writes the chosen waste name and id into the row that was tapped, then refreshes the
        // adapter. A missing "rubb_id" becomes 0, which is then joined into relative_string.
        if (requestCode == 1000 && resultCode == 3) { //废弃物种类回调
            String rubb_name = data.getStringExtra("rubb_name");
            int rubb_id = data.getIntExtra("rubb_id", 0);
            deviceInsBeans.get(click_position).retrieveTitle = rubb_name;
            deviceInsBeans.get(click_position).type_id = rubb_id;
            rubbishAdapter.setDataList(deviceInsBeans);
        }
    }

    @Override
    public void onClick(View view) {
        // FastClickLimitUtil.isFastClick returning true drops the tap entirely, including dialog
        // buttons.
        if (FastClickLimitUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.action://激活
                getJh();
                break;

            case R.id.org_name:
                Intent intent1 = new Intent(this, QuSearchActivity.class);
                // The community picker opens only when the list arrived. Otherwise the user gets a
                // toast and no screen opens.
                if (!CommUtil.isEmpty(lists)) {
                    intent1.putExtra("list", (Serializable) lists);
                    startActivityForResult(intent1, 1);
                } else {
                    ToastU.showShort(mContext, "小区获取失败");
                }
                break;
            case R.id.location://获取地址
                getPositioning();
                break;
            case R.id.re_code://选择主板ID输入方式
                showBottomDialog();
                break;

            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.dialog_phone_scanner:
                new ScannerUtils().startQrCode(mContext, REQUEST_CODE_SCAN_JH);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_scanner:
                // The scanner screen is chosen from the system model string matched against
                // CommonParam constants. Models that match none of them get a toast saying
                // scanning is not supported. Every branch dismisses the bottom dialog.
                String system_model1 = SystemUtil.getSystemModel();
                if (system_model1.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent intent2 = new Intent(mContext, ScannerActivity.class);
                    startActivityForResult(intent2, REQUEST_CODE_SCAN_JH);
                    buttomDialogView.dismiss();
                } else if (system_model1.contains(CommonParam.OLD_DEVICE)
                        || system_model1.equals(CommonParam.OLD_DEVICE_A)
                        || system_model1.contains(CommonParam.VERSION)
                        || system_model1.contains(CommonParam.N7)) {
                    Intent intent = new Intent();
                    intent.setClass(this, ScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN_JH);
                    buttomDialogView.dismiss();
                } else if (system_model1.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN_JH);
                    buttomDialogView.dismiss();
                } else {
                    ToastU.showShort(this, "该终端机不支持扫描功能");
                    buttomDialogView.dismiss();
                }
                break;
            // Manual entry: the dialog closes first, then a non-empty typed code is treated like a
            // scanned one and looked up.
            case R.id.commint_ok:
                buttomDialogView.dismiss();
                String code = ed_code_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    re_code.setText(code);
                    getDeviceInfo(re_code.getText().toString());
                } else {
                    ToastU.showShort(mContext, "请重新输入或扫描主板二维码");
                }
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // tag2 holds an HTTP status. Only 404 and 500 show a message; other statuses show nothing.
        // A missing tag shows the generic no_re text.
        if (error.getTag2() != null) {
            int code = Integer.valueOf((int) error.getTag2());
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }

        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Replies are matched by result class. An errcode of 0 means success and -100 sends the
        // user to login through ShopCommData.showLogin. Any other code either shows errmsg or, for
        // DeviceActionResult, is posted as message 300.
        if (result != null) {
            if (result instanceof GetAreResult) {
                GetAreResult result1 = (GetAreResult) result;
                if (result1.errcode == 0) {
                    // A successful area reply with null data posts nothing, so lists stays as it
                    // was.
                    if (result1.data != null) {
                        Message msg = new Message();
                        msg.what = 100;
                        msg.obj = result1.data.unitList;
                        mHandler.sendMessage(msg);
                    }
                } else if (result1.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, result1.errmsg);
                }
            } else if (result instanceof DeviceActionResult) {
                DeviceActionResult result1 = (DeviceActionResult) result;
                if (result1.errcode == 0) {
                    Message msg = new Message();
                    msg.what = 200;
                    msg.obj = result1;
                    mHandler.sendMessage(msg);
                } else if (result1.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    Message msg = new Message();
                    msg.what = 300;
                    msg.obj = result1;
                    mHandler.sendMessage(msg);
                }
            } else if (result instanceof DeviceInfoResult) {
                DeviceInfoResult result1 = (DeviceInfoResult) result;
                if (result1.errcode == 0) {
                    Message msg = new Message();
                    msg.what = 400;
                    // Only the device object is posted, and handleMessage casts it back to
                    // DeviceBean for code 400.
                    msg.obj = result1.data.device;
                    mHandler.sendMessage(msg);
                } else if (result1.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, result1.errmsg);
                }
            } else if (result instanceof NewDeviceActionResult) {
                NewDeviceActionResult result3 = (NewDeviceActionResult) result;
                if (result3.errcode == 0) {
                    Message msg = new Message();
                    msg.what = 600;
                    msg.obj = result3.errmsg;
                    mHandler.sendMessage(msg);
                } else if (result3.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, result3.errmsg);
                }
            }
        }
    }


    /**
     * The dialog view is inflated again on each call, and the shared fields now point to the new
     * views. The NFC row is hidden and the manual input row is always shown.
     */
    private void showBottomDialog() {
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        LinearLayout ll_nfc = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        ll_nfc.setVisibility(View.GONE);
        LinearLayout ll_is_input = (LinearLayout) inflate.findViewById(R.id.is_input);
        ll_is_input.setVisibility(View.VISIBLE);
        ed_code_dialog = (EditText) inflate.findViewById(R.id.ed_code);
        commint_ok = (ImageView) inflate.findViewById(R.id.commint_ok);

        ed_code_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence message, int start, int before, int count) {
                // Both text callbacks apply the same rule: the confirm icon is visible only while
                // the field holds text, so an empty code cannot be submitted by the icon.
                if (!TextUtils.isEmpty(message)) {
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
        //展示设置扫码是UPOS方式展示还是其他方式展示
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
        buttomDialogView.show();

        // The click targets are routed to this activity, so their ids are handled by the cases in
        // onClick.
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);
    }
}
