/*
 * Collects a collection point, a collector, a receiver, a vehicle, a rubbish type and an end time
 * on one screen, then submits them and opens SureShouYunActivity with the server's answer. Each
 * scan entry sets requestCode (1 point, 2 collector, 3 car) and shows a bottom dialog. A phone
 * scan, a device scanner activity or a typed code then reaches selectJGet, which sends the
 * matching request. Replies come back through resolveResultData, which dispatches on the result
 * class and fills shared fields such as collectionId, shoujiId, shouyunId, carNum and
 * rubblist_code. The confirm button checks these in a fixed order before calling sure(). The
 * confirmation screen is started with code 1000, and an OK result from it closes this screen.
 */
package com.rennotec.newlogin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mivaro.R;
import com.rennotec.common.CommonParam;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.bean.RubbishTypeBean;
import com.rennotec.newlogin.entity.result.JiZhonResult;
import com.rennotec.newlogin.entity.result.JiZhongDianResult;
import com.rennotec.newlogin.entity.result.result.CarInfoResult;
import com.rennotec.newlogin.entity.result.result.ShouJiPersonResult;
import com.rennotec.newlogin.entity.result.result.SureTimeResult;
import com.rennotec.newlogin.params.CarInfoJGet;
import com.rennotec.newlogin.params.JiZhongGetJGet;
import com.rennotec.newlogin.params.JiZhongJGet;
import com.rennotec.newlogin.params.ShouJiPersonJGet;
import com.rennotec.newlogin.params.SureTimeJGet;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.DateTimeHelper;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 收运界面(扫集中点 )
 */
public class CenterShouYunActivity extends BaseNmActivity implements View.OnClickListener {

    Intent intent;
    Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String token;
    String user_id;
    String user_name;
    TextView title, start_time, end_time, scanner_jizhon, sacnner_shouji, car_tv, user_nick, rubbish_type;
    ImageView capture_imageview_back;
    Button sure;
    /**
     * Holds which scan target the next scan result belongs to: 1 is the collection point, 2 the
     * collector and 3 the car. It stays -1 until a scan entry is tapped. selectJGet ignores -1, so
     * a result arriving with it sends no request.
     */
    int requestCode = -1;

    @Override
    protected int bindLayout() {
        // The layout comes from the com.rennotec.loveclassapp resources, while the title view
        // below is looked up through com.mivaro.R, so both resource sets must define the ids used
        // here.
        return com.rennotec.loveclassapp.R.layout.activity_center_shouyun;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        // The order below matters. getSaveData must run before setData, which shows user_name, and
        // before getData, which needs user_id and token. finView must run before anything touches
        // a view.
        super.initView();
        intent = getIntent();
        mContext = this;
        getSaveData();
        finView();
        setData();
        setClic();
        getData();
    }

    /**
     * 请求集中点信息
     */
    private void getData() {
        // Asks for data using only the stored user id and token, before anything is scanned. The
        // reply is handled in resolveResultData.
        taskDataParams(new JiZhongGetJGet(user_id, token));
    }

    /**
     * 读取保存的用户数据
     */
    private void getSaveData() {
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // Missing keys give whatever SharedPrefUtil returns for an absent value. panDuan only
        // shows a toast about an empty id or token.
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        user_name = sharedPrefUtil.getString(CommonParam.TRUE_NAME);
        user_id = sharedPrefUtil.getString(CommonParam.USER_ID);
    }

    /**
     * 控件的初始化
     */
    private void finView() {
        title = (TextView) findViewById(R.id.title);
        start_time = (TextView) findViewById(com.rennotec.loveclassapp.R.id.start_time);
        end_time = (TextView) findViewById(com.rennotec.loveclassapp.R.id.end_time);
        capture_imageview_back = (ImageView) findViewById(com.rennotec.loveclassapp.R.id.capture_imageview_back);
        scanner_jizhon = (TextView) findViewById(com.rennotec.loveclassapp.R.id.scanner_jizhon);
        sacnner_shouji = (TextView) findViewById(com.rennotec.loveclassapp.R.id.sacnner_shouji);
        car_tv = (TextView) findViewById(com.rennotec.loveclassapp.R.id.car_tv);
        user_nick = (TextView) findViewById(com.rennotec.loveclassapp.R.id.user_nick);
        rubbish_type = (TextView) findViewById(com.rennotec.loveclassapp.R.id.rubbish_type);
        sure = (Button) findViewById(com.rennotec.loveclassapp.R.id.sure);
        // isDevice is created here because showBottomDialog and the phone-scan branch of onClick
        // both use it.
        isDevice = new ISDevice();
    }

    /**
     * 设置数据
     */
    private void setData() {
        user_nick.setText(user_name);
        // The screen title is supplied by the caller through the CommonParam.TITLE extra.
        title.setText(intent.getStringExtra(CommonParam.TITLE));
    }

    /**
     * 设置点击事件
     */
    private void setClic() {
        // start_time gets no listener: it is filled only from the chosen rubbish type and is never
        // picked by hand.
        capture_imageview_back.setOnClickListener(this);
        end_time.setOnClickListener(this);
        scanner_jizhon.setOnClickListener(this);
        sacnner_shouji.setOnClickListener(this);
        car_tv.setOnClickListener(this);
        rubbish_type.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onClick(View v) {
        //判断用户是否快速点击(指定时间内)
        if (FastClickLimitUtil.isFastClick()) return;
        switch (v.getId()) {
            //返回
            case com.rennotec.loveclassapp.R.id.capture_imageview_back:
                finish();
                break;
            //结束时间
            case com.rennotec.loveclassapp.R.id.end_time:
                // The current start_time text becomes the lower bound of the picker. If it still
                // shows the placeholder, the picker refuses to open.
                initStartTimePicker(mContext, end_time, "结束时间", start_time.getText().toString().trim());
                break;
            //扫描集中点
            case com.rennotec.loveclassapp.R.id.scanner_jizhon:
                // requestCode must be set before the dialog opens, because the phone scan, the
                // device scan and the typed code all read it afterwards.
                requestCode = 1;
                showBottomDialog();
                break;
            //扫描收集人
            case com.rennotec.loveclassapp.R.id.sacnner_shouji:
                requestCode = 2;
                showBottomDialog();
                break;
            //扫描收运车辆的二维码
            case com.rennotec.loveclassapp.R.id.car_tv:
                requestCode = 3;
                showBottomDialog();
                break;
            //垃圾类型
            case com.rennotec.loveclassapp.R.id.rubbish_type:
                // retrieveTypeList is filled only by a successful collection-point reply, so with
                // no scanned point, or a point with no types, only the toast is shown.
                if (!CommUtil.isEmpty(retrieveTypeList)) {
                    initProType(retrieveTypeList, mContext, rubbish_type, start_time);
                } else {
                    ToastU.showShort(mContext, "请扫描集中点二维码");
                }
                break;
            //确定
            case com.rennotec.loveclassapp.R.id.sure:

                //判断集中点
                if (!TextUtils.isEmpty(scanner_jizhon.getText().toString().trim()) && !scanner_jizhon.getText().toString().trim().equals("") && !scanner_jizhon.getText().toString().trim().equals("扫集集中点")) {
                    //判断收集人
                    if (!sacnner_shouji.getText().toString().trim().equals("扫收集人码") && !TextUtils.isEmpty(sacnner_shouji.getText().toString().trim()) && !sacnner_shouji.getText().toString().trim().equals("")) {
                        //判断收运人
                        if (!TextUtils.isEmpty(user_nick.getText().toString().trim()) && !user_nick.getText().toString().trim().equals("") && !user_nick.getText().toString().trim().equals("扫收运人码")) {
                            // The receiver (user_nick) and the collector are compared by displayed
                            // name, not by id.
                            if (user_nick.getText().toString().trim().equals(sacnner_shouji.getText().toString().trim())) {
                                ToastU.showShort(mContext, "收运人和收集人不能是同一个人");
                                return;
                            }
                            String car_no = car_tv.getText().toString().trim();
                            if (!TextUtils.isEmpty(car_no) && !car_no.equals("") && !car_no.equals("扫收运车码")) {
                                // rubblist_code 0 means no type has been picked. It is reset to 0
                                // whenever a new collection point is loaded.
                                if (rubblist_code == 0) {
                                    ToastU.showShort(mContext, "请选择垃圾类型");
                                    return;
                                }
                                if (TextUtils.isEmpty(end_time.getText().toString().trim())) {
                                    ToastU.showShort(mContext, "请选择开始时间");
                                    return;
                                }
                                if (start_time.getText().toString().equals("选择垃圾类型后自动填入")) {
                                    ToastU.showShort(mContext, "请选择垃圾类型");
                                    return;
                                }
                                if (end_time.getText().toString().equals("选择结束时间")) {
                                    ToastU.showShort(mContext, "请选择结束时间");
                                    return;
                                }
                                // timeCompare returns 1 only when the end is earlier than the
                                // start. For a start of 08:00:00 and an end of 07:30:00 on the
                                // same day it returns 1, and the request is not sent.
                                if (timeCompare(start_time.getText().toString().trim(), end_time.getText().toString().trim()) == 1) {
                                    ToastU.showShort(mContext, "结束时间不能小于开始时间");
                                    return;
                                }
                                // start_time is passed untrimmed, while end_time is trimmed.
                                sure(rubblist_code, collectionId, start_time.getText().toString(), end_time.getText().toString().trim(), user_id, token);
                            } else {
                                ToastU.showShort(mContext, "请扫描收运车");
                                return;
                            }
                        } else {
                            ToastU.showShort(mContext, "请扫描收集人码");
                            return;
                        }
                    } else {
                        ToastU.showShort(mContext, "请扫描收集人");
                        return;
                    }
                } else {
                    ToastU.showShort(mContext, "请扫描集中点信息");
                    return;
                }
                break;
            //手机扫描
            case com.rennotec.loveclassapp.R.id.dialog_phone_scanner:
                // The dialog buttons share this listener, because showBottomDialog registers the
                // activity itself on them.
                buttomDialogView.dismiss();
                // The phone scan is started with requestCode, so its result comes back to
                // onActivityResult tagged with the pending target.
                isDevice.scannerPhone(mContext, requestCode);
                break;
            //设备扫描
            case com.rennotec.loveclassapp.R.id.dialog_set_scanner:
                buttomDialogView.dismiss();
                scannerSelect(requestCode);
                break;
            //提交输入的信息
            case com.rennotec.loveclassapp.R.id.commint_ok:
                buttomDialogView.dismiss();
                // ed_code_dialog belongs to the most recently inflated dialog, which is the one
                // just dismissed.
                String edCode = ed_code_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(edCode)) {
                    // A typed code takes the same path as a scanned one, so server-side lookup is
                    // identical for both.
                    selectJGet(requestCode, edCode);
                } else {
                    ToastU.showShort(mContext, "请输入或扫描值");
                }
                break;
            //取消扫描
            case com.rennotec.loveclassapp.R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
        }
    }

    private void sure(int rubbishCode, int collectionId, String start, String end, String user_id, String token) {
        // The true argument is passed to taskDataParams for every user-triggered request in this
        // class, but not for the initial getData call. The reply arrives as a SureTimeResult in
        // resolveResultData.
        taskDataParams(new SureTimeJGet(rubbishCode, collectionId, user_id, token, start, end), true);
    }

    ISDevice isDevice;
    ButtomDialogView buttomDialogView;
    LinearLayout is_input;
    ImageView commint_ok;
    EditText ed_code_dialog;
    View inflate;
    LayoutInflater layoutInflater;
    TextView dialog_phone_scann, dialog_set_scann, dialog_cancel;

    /**
     * 弹出底部问框
     */
    private void showBottomDialog() {
        // A new dialog and new view references are created on every call, replacing those from the
        // previous dialog.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(com.rennotec.loveclassapp.R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = (TextView) inflate.findViewById(com.rennotec.loveclassapp.R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(com.rennotec.loveclassapp.R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(com.rennotec.loveclassapp.R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(com.rennotec.loveclassapp.R.id.dialog_cancel);
        is_input = (LinearLayout) inflate.findViewById(com.rennotec.loveclassapp.R.id.is_input);
        is_input.setVisibility(View.VISIBLE);
        ed_code_dialog = (EditText) inflate.findViewById(com.rennotec.loveclassapp.R.id.ed_code);
        commint_ok = (ImageView) inflate.findViewById(com.rennotec.loveclassapp.R.id.commint_ok);
        buttomDialogView.show();

        // The submit icon's visibility follows the field: shown when there is text, hidden when
        // empty. onTextChanged and afterTextChanged apply the same rule.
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

        //判断设备类型
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
            dialog_set_scann.setOnClickListener(this);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
        LinearLayout ll_nfc = (LinearLayout) inflate.findViewById(com.rennotec.loveclassapp.R.id.ll_nfc);
        // The NFC row of the shared dialog layout is always hidden on this screen.
        ll_nfc.setVisibility(View.GONE);
        //设置点击事件
        dialog_phone_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        // commint_ok gets its listener even while hidden. It becomes visible only once
        // ed_code_dialog has text.
        commint_ok.setOnClickListener(this);
    }


    /**
     * 设备扫描
     */
    private void scannerSelect(int requestCode) {
        // Picks a scanner activity by matching the system model against the CommonParam constants.
        // An exact match with NEW_PHONE_IS_PRINT is checked first, then the old-device family,
        // then NEW_DEVICE. Any other model only shows the no-scanner toast.
        String deviceVersion = SystemUtil.getSystemModel();
        if (deviceVersion.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
            Intent intent = new Intent(mContext, ScannerActivity.class);
            // Every branch starts its scanner with the same requestCode, so onActivityResult can
            // tell point, collector and car scans apart.
            startActivityForResult(intent, requestCode);
        } else if (deviceVersion.contains(CommonParam.OLD_DEVICE) || deviceVersion.equals(CommonParam.OLD_DEVICE_A) || deviceVersion.contains(CommonParam.VERSION)
                || deviceVersion.contains(CommonParam.N7)) {
            Intent intent = new Intent();
            intent.setClass(mContext, ScanActivity.class);
            startActivityForResult(intent, requestCode);
        } else if (deviceVersion.equals(CommonParam.NEW_DEVICE)) {
            Intent intent = new Intent();
            intent.setClass(mContext, NewDeviceScannerActivity.class);
            startActivityForResult(intent, requestCode);
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(com.rennotec.loveclassapp.R.string.no_scanner));
        }
    }

    /**
     * 根据扫描类型请求对应的数据
     */
    private void selectJGet(int requestCode, String scanCode) {
        // Each case calls panDuan, which only shows a toast for an empty id, token or code, and
        // then sends the request matching the target. Any other requestCode sends nothing.
        switch (requestCode) {
            //扫描集中点
            case 1:
                panDuan(user_id, token, scanCode);
                taskDataParams(new JiZhongJGet(user_id, token, scanCode), true);
                break;
            //扫描收集人
            case 2:
                panDuan(user_id, token, scanCode);
                // The collector lookup sends a fixed extra argument of 1 alongside the scanned
                // code.
                taskDataParams(new ShouJiPersonJGet(user_id, token, scanCode, 1), true);
                break;
            //扫描收运车
            case 3:
                panDuan(user_id, token, scanCode);
                taskDataParams(new CarInfoJGet(user_id, token, scanCode), true);
                break;
        }
    }

    //扫描回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1000 is the code used when SureShouYunActivity is started from the SureTimeResult
            // branch. Its OK result closes this screen as well.
            if (requestCode == 1000) {
                finish();
            } else {
                //扫描结果返回
                String result_code = data.getStringExtra("codedContent");
                //扫描结果不为空时请求数据
                if (!TextUtils.isEmpty(result_code)) {
                    selectJGet(requestCode, result_code);

                } else {
                    ToastU.showShort(getContext(), "扫描失败");
                }
            }
        }

    }

    /**
     * 判断扫描者id,token,扫描结果 不能为空
     */
    private void panDuan(String id, String s, String s1) {
        if (TextUtils.isEmpty(id)) {
            ToastU.showShort(mContext, "用户Id获取失败");
            return;
        }
        if (TextUtils.isEmpty(s)) {
            ToastU.showShort(mContext, "用户token获取失败");
            return;
        }
        if (TextUtils.isEmpty(s1)) {
            ToastU.showShort(mContext, "扫描失败，请重新扫描");
            return;
        }
    }

    /**
     * 比较两个时间:结束时间小于开始时间返回1,相等返回2,大于返回3,解析失败返回0
     */
    public static int timeCompare(String dateStart, String dateEnd) {
        // The result starts at 0 and stays 0 when either string fails to parse against yyyy-MM-dd
        // HH:mm:ss, since the exception is caught and only printed.
        int i = 0;
        // A new SimpleDateFormat is built on each call, so nothing is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startTime = sdf.parse(dateStart);
            Date endTime = sdf.parse(dateEnd);
            //endTime小于startTime
            if (endTime.getTime() < startTime.getTime()) {
                i = 1;
                //如果相等,即结束时间等于开始时间,返回2
            } else if (endTime.getTime() == startTime.getTime()) {
                i = 2;
                //如果大于,即结束时间大于开始时间
            } else if (endTime.getTime() > startTime.getTime()) {
                i = 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
        if (volleyError.getTag2() != null) {
            // getTag2 is cast to int, so it must carry an Integer status. Only 404 and 500 produce
            // a message. Any other status code shows nothing beyond what super does.
            int code = Integer.valueOf((int) volleyError.getTag2());
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(com.rennotec.loveclassapp.R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(com.rennotec.loveclassapp.R.string.tip_500));
            }
        } else {
            // With no status tag at all, the generic no-response message is shown.
            ToastU.showShort(mContext, mContext.getResources().getString(com.rennotec.loveclassapp.R.string.no_re));
        }
    }

    /**
     * These fields are shared between resolveResultData, which fills them, and the confirm path,
     * which reads them. All are 0 or null until the matching reply arrives.
     */
    List<RubbishTypeBean> retrieveTypeList;
    int collectionId, shouyunId, shoujiId;
    public int unitId, orgId;
    public String carNum;
    int rubblist_code;
    String rublist_title;

    @Override
    public void resolveResultData(IResult data) {
        // In every branch, errcode 0 is success, -1 shows errmsg, and -100 sends the user to log
        // in again. Any other errcode is ignored. View changes are posted through runOnUiThread.
        super.resolveResultData(data);
        if (data instanceof JiZhongDianResult) {
            final JiZhongDianResult jiZhongDianResult = (JiZhongDianResult) data;
            if (jiZhongDianResult.errcode == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jiZhongDianResult.data == null || jiZhongDianResult.data.collectionVO == null)
                            return;
                        scanner_jizhon.setText(jiZhongDianResult.data.collectionVO.collectName);
                        collectionId = jiZhongDianResult.data.collectionVO.collectionId;
                        unitId = jiZhongDianResult.data.collectionVO.unitId;
                        orgId = jiZhongDianResult.data.collectionVO.orgId;
                        // Loading a point clears the previous type choice and the start-time text.
                        // This way a type or start time taken from an earlier point cannot be
                        // submitted with the new collectionId.
                        retrieveTypeList = null;
                        rubblist_code = 0;
                        rublist_title = null;
                        rubbish_type.setText("选择垃圾类型");
                        start_time.setText("选择垃圾类型后自动填入");
                        //判断数据是否为空
                        if (CommUtil.isEmpty(jiZhongDianResult.data.collectionVO.retrieveIntegralVoList)) {
                            ToastU.showShort(mContext, "垃圾类型获取失败,请确认是否在后台配置垃圾类型");
                        } else {
                            // The types are copied into a new list, which becomes the source for
                            // the type picker in initProType.
                            retrieveTypeList = new ArrayList<>();
                            retrieveTypeList.addAll(jiZhongDianResult.data.collectionVO.retrieveIntegralVoList);
                        }
                    }
                });
            } else if (jiZhongDianResult.errcode == -1) {
                ToastU.showShort(mContext, jiZhongDianResult.errmsg);
            } else if (jiZhongDianResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (data instanceof ShouJiPersonResult) {
            final ShouJiPersonResult shouJiPersonResult = (ShouJiPersonResult) data;
            if (shouJiPersonResult.errcode == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the point branch, data is read without a null check.
                        // sacnner_shouji shows the name, and shoujiId keeps the id that is passed
                        // on to the confirmation screen.
                        sacnner_shouji.setText(shouJiPersonResult.data.trueName);
                        shoujiId = shouJiPersonResult.data.userId;
                    }
                });
            } else if (shouJiPersonResult.errcode == -1) {
                ToastU.showShort(mContext, shouJiPersonResult.errmsg);
            } else if (shouJiPersonResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (data instanceof CarInfoResult) {
            final CarInfoResult carInfoResult = (CarInfoResult) data;
            if (carInfoResult.errcode == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // carNum feeds both the car field and the carNum extra of the confirmation
                        // screen. The JiZhonResult branch can also set it.
                        carNum = carInfoResult.data.bCar.carNumber;
                        car_tv.setText(carNum);
                    }
                });
            } else if (carInfoResult.errcode == -1) {
                ToastU.showShort(mContext, carInfoResult.errmsg);
            } else if (carInfoResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (data instanceof SureTimeResult) {
            final SureTimeResult sureTimeResult = (SureTimeResult) data;
            if (sureTimeResult.errcode == 0) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        if (sureTimeResult.data == null || sureTimeResult.data.carrierRangeVO == null)
                            return;
                        Intent intent = new Intent();
                        // The server's weights and type go through the Intent together with every
                        // id collected on this screen, so SureShouYunActivity gets all of its
                        // input from these extras.
                        intent.putExtra("will_weight", sureTimeResult.data.carrierRangeVO.sumWeight);
                        intent.putExtra("old_weight", sureTimeResult.data.carrierRangeVO.balanceWeight);
                        intent.putExtra("type", sureTimeResult.data.carrierRangeVO.type);
                        intent.putExtra("rubbish_first_code", rubblist_code);
                        intent.putExtra("rubbish_first_title", rublist_title);
                        intent.putExtra("collectionId", collectionId);
                        intent.putExtra("shouyunId", shouyunId);
                        intent.putExtra("shouji", shoujiId);
                        intent.putExtra("orgId", orgId);
                        intent.putExtra("unitId", unitId);
                        intent.putExtra("carNum", carNum);
                        intent.putExtra("startTime", start_time.getText().toString().trim());
                        if (!start_time.getText().toString().trim().equals("请选择结束时间")) {
                            intent.putExtra("end_time", end_time.getText().toString().trim());
                        }
                        //判断是否存在数据
                        if (!CommUtil.isEmpty(sureTimeResult.data.carrierRangeVO.retrieveTypeList)) {
                            // The second-level type list is attached only when it is non-empty, so
                            // the receiving screen must handle a missing rubbish_second_list
                            // extra.
                            intent.putExtra("rubbish_second_list", (Serializable) sureTimeResult.data.carrierRangeVO.retrieveTypeList);
                        }
                        intent.setClass(CenterShouYunActivity.this, SureShouYunActivity.class);
                        // It is started with code 1000, which onActivityResult treats as finished
                        // and uses to close this screen.
                        startActivityForResult(intent, 1000);
                    }
                });
            } else if (sureTimeResult.errcode == -1) {
                ToastU.showShort(mContext, sureTimeResult.errmsg);
            } else if (sureTimeResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        }else if (data instanceof JiZhonResult){
            final JiZhonResult jiZhonResult = (JiZhonResult) data;
            if (jiZhonResult.errcode == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jiZhonResult.data == null || jiZhonResult.data.bcarVO == null)
                            return;
                        // Fills the receiver (user_nick) and shouyunId. When the reply holds a
                        // car, it also fills carNum and shows the placeholder if the number is
                        // empty. When bCar is null, the car field is left untouched.
                        user_nick.setText(jiZhonResult.data.bcarVO.trueName);
                        shouyunId = jiZhonResult.data.bcarVO.userId;
                        if (jiZhonResult.data.bcarVO.bCar!=null) {
                            carNum = jiZhonResult.data.bcarVO.bCar.carNumber;
                            if (TextUtils.isEmpty(carNum)||carNum==null)
                            {
                                car_tv.setText("扫收运车码");
                            }else {
                                car_tv.setText(carNum);
                            }
                        }
                    }
                });
            } else if (jiZhonResult.errcode == -1) {
                ToastU.showShort(mContext, jiZhonResult.errmsg);
            } else if (jiZhonResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }

    /**
     * 初始化垃圾类型选择器
     */
    public void initProType(final List<RubbishTypeBean> retrieveTypeList, Context context, final TextView tv_name, final TextView start) {
        // The picker reports indexes, and options1 indexes retrieveTypeList directly. That works
        // because the label list below is built from the same list in the same order.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                RubbishTypeBean item = retrieveTypeList.get(options1);
                // Picking a type sets both the code checked by the confirm button and the start
                // time, taken from the type's time field. That is the only way start_time leaves
                // its placeholder.
                rubblist_code = item.code;
                rublist_title = item.retrieveName;
                tv_name.setText(rublist_title);
                start.setText(item.time);
            }
        })
                .setTitleText("机构选择")//标题文字
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.parseColor("#6a6a6a"))//设置分割线的颜色
                .setBgColor(Color.parseColor("#fff8f8f8"))//滚轮背景颜色
                .setTitleBgColor(Color.parseColor("#dededf"))//标题背景颜色
                .setTitleColor(Color.parseColor("#6a6a6a"))//标题文字颜色
                .setCancelColor(Color.parseColor("#52BBFC"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#52BBFC"))//确定按钮文字颜色

                .setTextColorCenter(Color.BLACK)//设置选中项的颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(Color.WHITE) //设置外部遮罩颜色
                .build();
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < retrieveTypeList.size(); i++) {
            strings.add(retrieveTypeList.get(i).retrieveName);
        }
        // A single-level picker: only the first index is used, and options2 and options3 are
        // ignored.
        pvOptions.setPicker(strings);
        pvOptions.show();
    }

    /**
     * 初始化时间选择器
     */
    public void initStartTimePicker(Context context, final TextView startTime, String startOrEnd, String startTimeStr) {
        // startTimeCal is set to now and becomes the picker's initial date.
        Calendar startTimeCal = Calendar.getInstance();    //开始时间的日历对象
        Calendar endTimeCal = Calendar.getInstance();       //结束时间的日历对象
        try {
            //判断当前选择内容
            if (startTimeStr.equals("选择垃圾类型后自动填入")) {
                ToastU.showShort(mContext, "请先选择垃圾类型");
                return;
            }
            //以开始时间作为可选时间范围的下限
            Date endDate = DateTimeHelper.parseStringToDate(startTimeStr);
            endTimeCal.setTime(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The current time is the latest selectable time.
        Calendar maxTimeCal = Calendar.getInstance();    //最大时间的日历对象
        // 当前时间不能大于最大时间
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The chosen time is formatted in the same yyyy-MM-dd HH:mm:ss pattern that
                // timeCompare parses, so the comparison with now can succeed.
                String dateTime = DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss");//选择时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String current = sdf.format(System.currentTimeMillis());//当前时间

                // The argument order makes 3 mean the chosen time is before now and 1 mean it is
                // after now. If now is 09:30:00 and the picker returns 10:00:00 on the same day,
                // the result is 1 and the field shows the current time instead.
                int reuslt = CenterShouYunActivity.timeCompare(dateTime, current);     //比较选择的时间 and 当前时间

                // A result of 0, when parsing fails, matches no case, so the field keeps its
                // previous text.
                switch (reuslt) {
                    //选择的时间小于当前时间            直接赋值
                    case 3:
                        startTime.setText(dateTime);
                        break;
                    //选择的时间等于当前时间
                    case 2:
                        startTime.setText(dateTime);
                        break;
                    //选择的时间大于当前的时间         显示当前时间
                    case 1:
                        startTime.setText(current);
                        break;
                }
            }

        }).setDecorView((RelativeLayout) findViewById(com.rennotec.loveclassapp.R.id.activity_rootview)).setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setTitleText(startOrEnd)//标题文字
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.parseColor("#6a6a6a"))//标题文字颜色
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(Color.parseColor("#52BBFC"))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(Color.parseColor("#52BBFC"))//确定按钮文字颜色
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(Color.parseColor("#52BBFC"))//设置选中项文字颜色
                .setLineSpacingMultiplier(1.8f)//设置两横线间距倍数
                .setDividerColor(Color.parseColor("#6a6a6a"))//设置分割线的颜色
                .setRangDate(endTimeCal, maxTimeCal) //开始时间赋值     结束时间 给最大显示时间
                .setDate(startTimeCal)//开始时间赋值
                .build();
        // The picker is attached to the activity_rootview layout and shows all six fields from
        // year to second, with empty unit labels.
        pvTime.show();
    }
}
