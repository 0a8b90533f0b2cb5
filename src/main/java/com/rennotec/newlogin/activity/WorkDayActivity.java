/*
 * Runs a daily attendance screen where the user picks a day, views that day's clock-in and
 * clock-out records, gets a one-shot AMap location and submits a clock-in or clock-out. Network
 * replies arrive in resolveResultData, location fixes in MyAMapLocationListener, and clock ticks
 * from TimeThread; each is posted to mHandler as a numbered message, and handleMessage applies it
 * to the views and fields. Shared fields tie the steps together: jwd and location_tv gate
 * submission, type_click and ll_card's clickability gate taps, the tv_am_pm label picks clock-in
 * or clock-out, and sys_time, start_time and end_time bound the date picker. A status reply must
 * arrive before the picker opens, and a valid fix must arrive before a clock request is sent.
 */
package com.rennotec.newlogin.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.google.gson.Gson;
import com.rennotec.common.CommonParam;
import com.rennotec.datepicker.MonthDateView;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.WorkStatusData;
import com.rennotec.newlogin.entity.result.WorkDakaResult;
import com.rennotec.newlogin.entity.result.WorkStatusResult;
import com.rennotec.newlogin.entity.result.result.bean.Address;
import com.rennotec.newlogin.entity.result.result.bean.Location;
import com.rennotec.newlogin.params.WorkDakaGetParams;
import com.rennotec.newlogin.params.WorkDayStatusGetParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.utils.location.GPSLocationManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Message codes used with mHandler: 1 is a clock tick, 3 carries status data to show, 4 carries a
 * location fix, and 45 clears the day's status views.
 */
public class WorkDayActivity extends BaseNmActivity implements View.OnClickListener, OnPermissionCallback {
    /**
     * token and userId are read from SharedPrefUtil in initView and sent with every status and
     * clock request.
     */
    String token;
    String userId;
    String user_name;
    String user_phone;
    TextView tv_user_name;
    TextView tv_user_phone;
    TextView time;
    TextView tv_work_time;
    TextView tv_daka_am_time;
    TextView tv_daka_am_location;
    TextView tv_daka_am_status;
    ImageView ib_search;
    RelativeLayout qiehuan;
    TextView tv_am_pm_state;
    TextView tv_am_pm;
    TextView tv_time;
    TextView location_tv;
    TextView location_img;
    TextView tv_rushtime;
    TextView tv_rushtime_work_time;
    TextView tv_rushtime_work_location;
    TextView tv_rushtime_work_status;

    LinearLayout is_today;
    TextView tv_data;
    ImageView back;
    TextView title;
    Intent intent;
    private Context mContext;
    String currentDay;
    //定位所需权限
    private static final String[] MULTI_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Created in checkPermissions during initView; onActivityResult and onRequestPermissionsResult
     * dereference it, so they rely on initView having run first.
     */
    private PermissionHelper mPermissionHelper;
    private GPSLocationManager gpsLocationManager;
    /**
     * Built with the activity and started once in initView; a Thread cannot be started a second
     * time.
     */
    private TimeThread timeThread = new TimeThread();
    /**
     * start_time, end_time and sys_time are set only from status data in handleMessage case 3, and
     * choseTime parses them as yyyy-MM-dd; until a status reply arrives, choseTime stops with a
     * toast.
     */
    String end_time;
    String start_time;
    String sys_time;
    /**
     * Holds longitude then latitude joined by a comma, e.g. longitude 10.5 and latitude 20.25 give
     * "10.5,20.25". Only a fix with non-zero coordinates sets it, and Click sends it as the
     * position.
     */
    String jwd;
    private LinearLayout ll_card;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    SharedPrefUtil sharedPrefUtil;

    /**
     * Sends a clock request for the current mode: "1" when the label reads clock-in (上班打卡), "0"
     * for clock-out (下班打卡), and nothing for any other label. The reply comes back to
     * resolveResultData as a WorkDakaResult.
     */
    private void Click() {
        // Both checks are needed: a zero-coordinate fix clears location_tv but leaves any earlier
        // jwd in place.
        if (TextUtils.isEmpty(jwd) || TextUtils.isEmpty(location_tv.getText().toString().trim())) {
            ToastU.showShort(mContext, "位置获取失败,请检查是否获取了权限");
        } else {
            if (tv_am_pm.getText().toString().trim().equals("上班打卡")) {
                taskDataParam(new WorkDakaGetParams(userId, "1", jwd, location_tv.getText().toString().trim(), token));
            } else if (tv_am_pm.getText().toString().trim().equals("下班打卡")) {
                taskDataParam(new WorkDakaGetParams(userId, "0", jwd, location_tv.getText().toString().trim(), token));
            }
        }
    }


    /**
     * 将字符串(yyyy-MM-dd)转为日历
     */
    private Calendar StringToCalendar(String s) {
        // A ParseException is only logged, so date stays null. The parse uses the default locale
        // and time zone, so the calendar lands at that day's midnight there.
        Date date = null;
        SimpleDateFormat sdfff = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdfff.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(date);
        return startDate;
    }

    /**
     * 将字符串(yyyy-MM-dd)转为日期
     */
    private Date StringToDate(String s) {
        // Same parse as StringToCalendar without the Calendar wrapper; returns null when s does
        // not parse as yyyy-MM-dd.
        Date date = null;
        SimpleDateFormat sdfff = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdfff.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 动态申请定位权限
     * ACCESS_COARSE_LOCATION,
     * ACCESS_FINE_LOCATION
     */
    private void checkPermissions() {
        // The request is asynchronous; initView calls getPositioning right after this without
        // waiting for the user's answer.
        mPermissionHelper = PermissionHelper.getInstance(this);
        mPermissionHelper.request(MULTI_PERMISSIONS);
        gpsLocationManager = GPSLocationManager.getInstances(this);
    }

    /**
     * Opens a date picker limited to the start_time..end_time range and preselected on sys_time,
     * then reloads status for the picked day. All three strings come from the last status reply,
     * so each empty value aborts with its own toast.
     */
    private void choseTime() {
        if (TextUtils.isEmpty(sys_time)) {
            ToastU.showShort(mContext, "系统时间获取失败");
            return;
        }
        if (TextUtils.isEmpty(start_time)) {
            ToastU.showShort(mContext, "开始时间获取失败");
            return;
        }
        if (TextUtils.isEmpty(end_time)) {
            ToastU.showShort(mContext, "结束时间获取失败");
            return;
        }
        // sys_time becomes the picker's initial selection.
        Calendar selectedDate = StringToCalendar(sys_time);
        Date startDate = StringToDate(start_time);
        Calendar startDate_sj = Calendar.getInstance();
        startDate_sj.setTime(startDate);
        int start_year = startDate_sj.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based: March gives 2, stored here as 3, and Calendar.set takes a
        // zero-based month again, hence the later minus one.
        int start_month = startDate_sj.get(Calendar.MONTH) + 1;
        int start_day = startDate_sj.get(Calendar.DAY_OF_MONTH);
        Date endDate = StringToDate(end_time);
        Calendar endDate_sj = Calendar.getInstance();
        endDate_sj.setTime(endDate);
        int end_year = endDate_sj.get(Calendar.YEAR);
        int end_month = endDate_sj.get(Calendar.MONTH) + 1;
        int end_day = endDate_sj.get(Calendar.DAY_OF_MONTH);
        Log.e("年月日", start_year + "年" + start_month + "月" + start_day + "日");
        Log.e("年月日", end_year + "年" + end_month + "月" + end_day + "日");
        Calendar startDate_zzz = Calendar.getInstance();
        Calendar endDate_zzz = Calendar.getInstance();
        if (start_month != 0) {
            startDate_zzz.set(start_year, start_month - 1, start_day);
        } else {
            startDate_zzz.set(start_year, start_month, start_day);
        }
        endDate_zzz.set(end_year, end_month - 1, end_day);

        // Branches on MonthDateView.TimeCompare of the picked day against sys_time. On -1 the
        // display and query fall back to sys_time with a toast; on 0 the picked day is shown and
        // type_click is set to 1; on 1 the picked day is queried and type_click keeps its value.
        // The status reply then sets ll_card's state.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String date_time = sdf.format(date);
                int compareTime = MonthDateView.TimeCompare(date_time, sys_time);
                if (compareTime == -1) {
                    ToastU.showShort(mContext, "当前日期，不可打卡");
                    time.setText(sys_time);
                    type_click = 1;
                    getStatus(sys_time);
                } else if (compareTime == 0) {
                    time.setText(date_time);
                    type_click = 1;
                    getStatus(time.getText().toString().trim());
                } else if (compareTime == 1) {
                    time.setText(date_time);
                    getStatus(date_time);
                }

            }
        }).setRangDate(startDate_zzz, endDate_zzz).setDate(selectedDate).build();
        pvTime.show();
    }

    /**
     * The reply reaches resolveResultData, which posts message 3 to show the data or 45 to clear
     * the views.
     */
    private void getStatus(String time) {
        taskDataParam(new WorkDayStatusGetParams(time, userId, token));

    }

    /**
     * Takes today's date from the device clock for the initial date labels.
     */
    private void getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        // The pattern puts three spaces between date and time, so splitting on one space and
        // taking index 0 leaves just the yyyy-MM-dd part.
        currentDay = sdf.format(curDate).split(" ")[0];
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_work_day;
    }

    /**
     * Loops until interrupted; onDestroy interrupts it, and an interrupt during the sleep is kept
     * so the loop ends.
     */
    class TimeThread extends Thread {
        @Override
        public void run() {
            // The do-while sends its first tick one second after start, then one each second.
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    interrupt();
                }
            } while (!isInterrupted());
        }
    }

    @Override
    protected void initExtra() {


    }

    /**
     * Requests a single high-accuracy fix with address data. Each call builds a new client, so
     * every tap on location_img starts a fresh one-shot request whose result reaches
     * mLocationListener.
     */
    public void getPositioning() {
        //初始化定位
        AMapLocationClient mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置单次定位
        mLocationOption.setOnceLocation(true);
        //设置是否返回最新的位置在可能的情况下。 默认为false
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //不允许模拟位置：模拟位置的定位失败，经纬度为 (0, 0)，不能打卡
        mLocationOption.setMockEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The result arrives asynchronously through MyAMapLocationListener, not as a return value.
        mLocationClient.startLocation();
    }

    class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = aMapLocation;
            mHandler.sendMessage(msg);

        }

    }

    @Override
    public void handleMessage(BaseNmActivity act, Message msg) {
        switch (msg.what) {
            case 1:
                CharSequence text = DateFormat.format("HH:mm:ss",
                        System.currentTimeMillis());
                if (tv_time != null)
                    tv_time.setText(text);
                break;
            case 4:
                // Copies the fix into a Location, serialises it with Gson and parses the JSON back
                // as an Address to read address, latitude and longitude.
                AMapLocation aMapLocation = (AMapLocation) msg.obj;
                Location finalLocation = new Location();
                finalLocation.setLatitude(aMapLocation.getLatitude());
                finalLocation.setLongitude(aMapLocation.getLongitude());
                finalLocation.setAddress(aMapLocation.getAddress());
                finalLocation.setCountry(aMapLocation.getCountry());
                finalLocation.setCity(aMapLocation.getCity());
                finalLocation.setDistrict(aMapLocation.getDistrict());
                finalLocation.setStreet(aMapLocation.getStreet());
                finalLocation.setStreetNum(aMapLocation.getStreetNum());
                finalLocation.setCityCode(aMapLocation.getCityCode());
                finalLocation.setAdCode(aMapLocation.getAdCode());
                finalLocation.setPoiName(aMapLocation.getPoiName());
                finalLocation.setAoiName(aMapLocation.getAoiName());
                finalLocation.setErrorCode(aMapLocation.getErrorCode());
                Gson gson = new Gson();
                String json = gson.toJson(finalLocation);
                Log.e("经纬度", json);
                //把json数据解析成对象
                Address address = gson.fromJson(json, Address.class);
                Log.e("经纬度----->", address.address);
                location_tv.setText(address.address);
                // Coordinates of exactly (0, 0) count as a failed fix: location_tv is cleared so
                // Click refuses to submit, while jwd keeps any earlier value.
                if (address.latitude == 0 && address.longitude == 0) {
                    location_tv.setText("");
                    ToastU.showShort(this, "没有获取到,有效的经纬度");
                } else {
                    jwd = address.longitude + "," + address.latitude;
                    Log.e("jingweidu", address.longitude + "," + address.latitude);

                }
                break;
            case 3:
                // Shows the day's clock-in and clock-out records and decides whether ll_card
                // accepts taps for the current mode.
                WorkStatusData workStatusData = (WorkStatusData) msg.obj;
                tv_work_time.setText(workStatusData.worktime);
                tv_daka_am_time.setText(workStatusData.worktimeSuccess);
                tv_daka_am_location.setText(workStatusData.workGpsName);
                // In clock-in mode, wortype 1 enables the button and 0 disables it; any other
                // value leaves type_click and ll_card as they were.
                if (workStatusData.wortype == 1 && tv_am_pm.getText().toString().trim().equals("上班打卡")) {
                    type_click = 1;
                    ll_card.setClickable(true);
                    ll_card.setBackground(getContext().getResources().getDrawable(R.drawable.circle));
                } else if (workStatusData.wortype == 0 && tv_am_pm.getText().toString().trim().equals("上班打卡")) {
                    type_click = 0;
                    ll_card.setClickable(false);
                    ll_card.setBackground(getContext().getResources().getDrawable(R.drawable.gray_circle));
                }
                if (TextUtils.isEmpty(workStatusData.workStatusName)) {
                    tv_daka_am_status.setVisibility(View.GONE);
                } else {
                    tv_daka_am_status.setVisibility(View.VISIBLE);
                    tv_daka_am_status.setText(workStatusData.workStatusName);
                }
                // In clock-out mode the sense is opposite to wortype: rushType 1 disables the
                // button and 0 enables it.
                if (workStatusData.rushType == 1 && tv_am_pm.getText().toString().trim().equals("下班打卡")) {
                    type_click = 0;
                    ll_card.setClickable(false);
                    ll_card.setBackground(getContext().getResources().getDrawable(R.drawable.gray_circle));
                } else if (workStatusData.rushType == 0 && tv_am_pm.getText().toString().trim().equals("下班打卡")) {
                    type_click = 1;
                    ll_card.setClickable(true);
                    ll_card.setBackground(getContext().getResources().getDrawable(R.drawable.circle));
                }
                // These three values bound and preselect the picker in choseTime.
                start_time = workStatusData.startMonth;
                end_time = workStatusData.endMonth;
                tv_rushtime.setText(workStatusData.rushtime);
                tv_rushtime_work_time.setText(workStatusData.rushtimeSuccess);
                tv_rushtime_work_location.setText(workStatusData.rushGpsName);
                tv_rushtime_work_status.setText(workStatusData.rushStatusName);
                sys_time = workStatusData.systemTime;
                if (TextUtils.isEmpty(workStatusData.rushStatusName)) {
                    tv_rushtime_work_status.setVisibility(View.GONE);

                } else {
                    tv_rushtime_work_status.setVisibility(View.VISIBLE);
                    tv_rushtime_work_status.setText(workStatusData.rushStatusName);
                }
                break;
            // Sent when a status request fails with errcode -1. Making ll_card unclickable stops
            // taps from reaching onClick, even though type_click is not reset.
            case 45:
                ll_card.setClickable(false);
                ll_card.setBackground(getContext().getResources().getDrawable(R.drawable.gray_circle));
                tv_work_time.setText("");
                tv_daka_am_time.setText("");
                tv_daka_am_location.setText("");
                tv_daka_am_status.setVisibility(View.GONE);
                tv_rushtime.setText("");
                tv_rushtime_work_time.setText("");
                tv_rushtime_work_location.setText("");
                tv_rushtime_work_status.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();


    }

    /**
     * Second gate on ll_card taps: onClick calls Click only when this is 1. Case 3 of
     * handleMessage and choseTime set it.
     */
    int type_click = 1;


    @Override
    protected void initView() {
        // Order matters: mContext, sharedPrefUtil and the views must be set before
        // checkPermissions, getPositioning and getStatus, whose callbacks use them.
        super.initView();
        // currentDay must be set before it fills tv_data and the chose_time label.
        getTime();
        mContext = this;
        tv_data=(TextView) findViewById(R.id.tv_data);
        tv_data.setText(currentDay);

        // The thread posts message 1 every second until onDestroy to refresh the clock; it is started
        // before tv_time is looked up, which is why the handler checks tv_time for null.
        timeThread.start();

        tv_time = (TextView) findViewById(R.id.tv_time);
        ib_search = (ImageView) findViewById(R.id.ib_search);
        ib_search.setOnClickListener(this);

        title = (TextView) findViewById(com.mivaro.R.id.title);

        intent = getIntent();
        title.setText(intent.getStringExtra(CommonParam.TITLE));

        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        // Session values stored in SharedPrefUtil; user_phone reads the TRUE_NAME key and is shown
        // after the 姓名 prefix.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        user_name = sharedPrefUtil.getString(CommonParam.USER_NAME);
        user_phone = sharedPrefUtil.getString(CommonParam.TRUE_NAME);
        tv_user_name = (TextView) findViewById(R.id.user_name);
        tv_user_phone = (TextView) findViewById(R.id.user_phone);
        tv_user_phone.setText("姓名:" + user_phone);
        tv_user_name.setText(user_name);
        time = (TextView) findViewById(R.id.chose_time);
        time.setText(currentDay);
        time.setOnClickListener(this);
        location_tv = (TextView) findViewById(R.id.location_tv);
        location_img = (TextView) findViewById(R.id.location_img);
        location_img.setOnClickListener(this);
        ll_card = (LinearLayout) findViewById(R.id.ll_card);
        ll_card.setOnClickListener(this);
        tv_am_pm_state = (TextView) findViewById(R.id.tv_am_pm_state);
        tv_am_pm = (TextView) findViewById(R.id.tv_am_pm);
        tv_am_pm.setOnClickListener(this);
        // The screen starts in clock-in mode; tv_am_pm_state keeps its layout text, which qiehuan
        // must match for the mode to toggle.
        tv_am_pm.setText("上班打卡");
        tv_work_time = (TextView) findViewById(R.id.tv_work_time);
        tv_daka_am_time = (TextView) findViewById(R.id.tv_daka_am_time);
        tv_daka_am_location = (TextView) findViewById(R.id.tv_daka_am_location);
        tv_daka_am_status = (TextView) findViewById(R.id.tv_daka_am_status);
        tv_rushtime = (TextView) findViewById(R.id.tv_rushtime);
        tv_rushtime_work_time = (TextView) findViewById(R.id.tv_rushtime_work_time);
        tv_rushtime_work_location = (TextView) findViewById(R.id.tv_rushtime_work_location);
        tv_rushtime_work_status = (TextView) findViewById(R.id.tv_rushtime_work_status);
        is_today = (LinearLayout) findViewById(R.id.is_today);
        qiehuan = (RelativeLayout) findViewById(R.id.qiehuan);
        qiehuan.setOnClickListener(this);
        // Asks for location permissions, starts a fix at once, and loads status with an empty date
        // string rather than currentDay.
        checkPermissions();
        getPositioning();
        getStatus("");


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chose_time:
                choseTime();
                break;
            case R.id.location_img:
                getPositioning();
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.ib_search:
                ToastU.showShort(mContext, "开发中,请稍后~");
                break;
            case R.id.ll_card:
                // Taps are ignored unless the last status reply or date choice set type_click to
                // 1.
                if (type_click == 1) {
                    Click();
                }
                break;
            case R.id.qiehuan:
                // Toggles between the clock-in and clock-out labels; if tv_am_pm_state holds
                // neither text, nothing changes.
                if (tv_am_pm_state.getText().toString().trim().equals("切换下班卡")) {
                    tv_am_pm.setText("下班打卡");
                    tv_am_pm_state.setText("切换上班卡");
                } else if (tv_am_pm_state.getText().toString().trim().equals("切换上班卡")) {
                    tv_am_pm.setText("上班打卡");
                    tv_am_pm_state.setText("切换下班卡");
                }
                // Reloads status for the shown date so handleMessage case 3 recomputes ll_card for
                // the new mode.
                getStatus(time.getText().toString().trim());

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends TimeThread's loop so it stops posting clock ticks after the activity is gone.
        timeThread.interrupt();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes results on to the permission helper, which runs the callbacks below.
        mPermissionHelper.onActivityForResult(requestCode);
    }

    //第三方权限申请回调
    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permission) {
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
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the grant results to the helper; its callbacks below are empty, so a grant does
        // not itself start a fix.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onRequestError(VolleyError verror) {
        super.onRequestError(verror);
        if (verror.getTag2() != null) {
            int error = Integer.valueOf((Integer) verror.getTag2());
            if (error == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (error == 500) {
                ToastU.showShort(mContext, getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof WorkStatusResult) {
            WorkStatusResult workStatusResult = (WorkStatusResult) result;
            // A status reply with null data is ignored whatever its errcode.
            if (workStatusResult.data != null) {
                if (workStatusResult.errcode == 0) {
                    WorkStatusData workStatusData = workStatusResult.data;
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = workStatusData;
                    mHandler.sendMessage(msg);
                } else if (workStatusResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);

                } else if (workStatusResult.errcode == -1) {
                    ToastU.showShort(mContext, workStatusResult.errmsg);
                    Message msg = new Message();
                    msg.what = 45;
                    mHandler.sendMessage(msg);
                }

            }
        } else if (result instanceof WorkDakaResult) {
            // A successful clock reply reuses message 3 with its returned data, so the screen
            // refreshes without a new status request.
            WorkDakaResult workDakaResult = (WorkDakaResult) result;
            if (workDakaResult.errcode == 0) {
                WorkStatusData workStatusData = workDakaResult.data;
                Message msg = new Message();
                msg.what = 3;
                msg.obj = workStatusData;
                mHandler.sendMessage(msg);
            } else if (workDakaResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);

            } else if (workDakaResult.errcode == -1) {
                ToastU.showShort(mContext, workDakaResult.errmsg);

            }
        }

    }
}
