/*
 * Runs a screen that confirms one recycling pickup for a customer whose name, address, phone and
 * ids arrive as intent extras. The operator picks a waste type from RubblishActivity and types or
 * scans the weight. They also choose points or cash with an amount and may attach up to four
 * photos. On confirm, any photos are first uploaded as an OkHttp multipart request, and the
 * returned paths are joined into one value and handed to getData, which validates the input and
 * sends UpdateResParams through the base class's taskDataParams. The reply reaches
 * resolveResultData and is posted to handleMessage, which shows a toast and, on success, closes
 * this screen and opens the next one chosen by the "jump" extra. The count field blocks a second
 * submit while one is in progress, and initView must run before initData because initData writes
 * into views that initView looks up.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.rennotec.choseimg.ImagePagerActivity;
import com.rennotec.choseimg.PhotoAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.UserRegistResult;
import com.rennotec.newlogin.params.UpdateResParams;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the screen's buttons and the scanner dialog entries, receives
 * TakePhoto results, and serves as the InvokeListener so photo calls pass a permission check in
 * invoke first.
 */
public class SureWaitForHomeActivity extends BaseNmActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = "SureWaitForHomeActivity";
    private ImageView capture_imageview_back;
    ButtomDialogView buttomView;
    TextView user_name;
    TextView user_phone;
    TextView user_adress;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    Intent intent;
    ImageButton scanner;
    TextView dialog_phone_scann;  //弹出框手机扫描
    TextView dialog_set_scann; //弹出框设备扫描
    TextView dialog_cancel;//取消
    /**
     * "1" means points and "2" means cash, as set by the radio listener; it drives the amount
     * field's input type, how getData parses the amount, and a request field.
     */
    String pay_type_id = "1";
    /**
     * Stays "0" until RubblishActivity returns a waste type; onClick refuses to confirm while it
     * is "0".
     */
    String rb_type_id = "0";
    TextView chose_rubb;
    RadioGroup radioGroup;
    RadioButton jifen;
    RadioButton xianjin;
    TextView pay_type_name;
    TextView score_money;
    EditText rb_weight;
    Button cancel_right;
    Button sure_right;
    public Context mContext;
    TextView title;
    String token;
    EditText score_money_id;
    /**
     * Stored only when a permission check answers WAIT, so onRequestPermissionsResult can resume
     * that same call once the user replies.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    /**
     * Maps list position to an uploaded photo path parsed from the upload response; setResult
     * fills it and CommMothod.chuli turns it into the photo value sent with the record.
     */
    Map<Integer, String> map = new HashMap<>();

    @Override
    protected int bindLayout() {
        return R.layout.bottom_dialog_re_back_success;
    }

    @Override
    protected void initData() {
        super.initData();
        // The views used below are assigned in initView, so this method depends on initView having
        // run earlier.
        intent = getIntent();
        mContext = this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // userId goes into the upload URL and the request, and token is passed into
        // UpdateResParams.
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        callback_user_name = intent.getStringExtra("callback_user_name");
        callback_user_address = intent.getStringExtra("callback_user_address");
        callback_user_phone = intent.getStringExtra("callback_user_phone");
        call_back_resId = intent.getStringExtra("callback_user_resId");
        call_back_customerId = intent.getStringExtra("call_back_customerId");
        // jump_tag selects which screen handleMessage opens after a successful save.
        jump_tag = intent.getStringExtra("jump");
        user_name.setText(callback_user_name);
        user_adress.setText(callback_user_address);
        user_phone.setText(callback_user_phone);

    }

    @Override
    protected void initView() {
        user_name = (TextView) findViewById(R.id.user_name);
        user_phone = (TextView) findViewById(R.id.user_phone);
        user_adress = (TextView) findViewById(R.id.user_adress);
        scanner = (ImageButton) findViewById(R.id.scanner_bt);
        chose_rubb = (TextView) findViewById(R.id.chose_rubb);
        pay_type_name = (TextView) findViewById(R.id.pay_type_name);
        score_money = (TextView) findViewById(R.id.score_money);
        rb_weight = (EditText) findViewById(R.id.rb_weight);
        cancel_right = (Button) findViewById(R.id.cancel_right);
        sure_right = (Button) findViewById(R.id.sure_right);
        recShow = (RecyclerView) findViewById(R.id.recycleview_show);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        score_money_id = (EditText) findViewById(R.id.score_money_id);
        title.setText("回收成功");
        // initDataA uses recShow, so this call must stay after recShow is looked up above.
        initDataA();
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        scanner.setOnClickListener(this);
        cancel_right.setOnClickListener(this);
        sure_right.setOnClickListener(this);
        chose_rubb.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        jifen = (RadioButton) findViewById(R.id.jifen);
        xianjin = (RadioButton) findViewById(R.id.xianjin);

        // pay_type_id starts as "1", so at creation the field becomes digits-only, matching the
        // points mode.
        if (pay_type_id.equals("1")) {
            score_money_id.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        } else if (pay_type_id.equals("2")) {
            score_money_id.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // Switching the payment type also swaps the label and unit and clears the amount, because
        // points must be whole numbers while cash may hold decimals.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (jifen.getId() == checkedId) {
                    //获取对应的item
                    pay_type_id = "1";
                    pay_type_name.setText("支付积分:");
                    score_money.setText("积分");
                    score_money_id.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                    score_money_id.setText("");

                } else if (xianjin.getId() == checkedId) {
                    pay_type_id = "2";
                    pay_type_name.setText("支付金额:");
                    score_money.setText("元");
                    score_money_id.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                    score_money_id.setText("");
                }
            }
        });
    }

    @Override
    protected void initExtra() {

    }

    private void getData(String photo) {
        // Setting count back to 1 first means every early return below leaves the confirm button
        // usable again; commitData raises it once the request is actually sent.
        count = 1;
        String weight = rb_weight.getText().toString().trim();
        if (TextUtils.isEmpty(weight)) {
            ToastU.showShort(mContext, "请输入重量");
            return;
        }
        //增加积分是否有效
        String score_money_ss = score_money_id.getText().toString().trim();
        if (TextUtils.isEmpty(score_money_ss)) {
            ToastU.showShort(mContext, "请积分/金额");
            return;
        }
        try {
            // Points are parsed as Integer and cash as Double, so "12.5" throws and shows
            // "请输入有效数据" in points mode but is accepted as 12.5 in cash mode.
            double aa_hh = pay_type_id.equals("2") ? Double.valueOf(score_money_ss) : Integer.valueOf(score_money_ss);
            // Weight must be a whole number; "3.5" or scanned text that is not an integer ends in
            // the NumberFormatException branch.
            int bb_hh = Integer.valueOf(weight);
            if (aa_hh < 0 || aa_hh > Integer.MAX_VALUE) {
                ToastU.showShort(mContext, "积分值输入无效");
                return;
            }
            if (bb_hh < 0 || bb_hh > Integer.MAX_VALUE) {
                ToastU.showShort(mContext, "重量值输入无效");
                return;
            }
        } catch (NumberFormatException e) {
            ToastU.showShort(mContext, "请输入有效数据");
            return;
        }
        // bizType is fixed at "5"; by position, the pay type id fills commitData's score parameter
        // and the entered amount fills its money parameter.
        commitData("5", photo, call_back_resId, rb_type_id, weight, pay_type_id, score_money_ss, call_back_customerId, userId);
    }

    private void commitData(String bizType, String photo, String resId, String hkwResourceId, String weight,
                            String score, String money, String cusId, String user) {
        // Second waste-type guard; it catches an empty id, while onClick already rejects the
        // unselected value "0".
        if (TextUtils.isEmpty(hkwResourceId)) {
            ToastU.showShort(mContext, "请选择垃圾类型");
            return;
        }
        UpdateResParams updateResParams = new UpdateResParams(bizType, photo, resId, hkwResourceId, weight, score, money, cusId, user, token);
        // count is raised while the request is pending; a null return from taskDataParams is
        // treated as nothing sent, so count drops back to 1 and confirm can be pressed again.
        count++;
        if (taskDataParams(updateResParams, true) == null) {
            count = 1;
        }
    }

    private void configCompress(TakePhoto takePhoto) {
        CompressConfig config;
        // Caps compressed photos at 100 * 1024 = 102400 bytes and the longest side at 800 px (the
        // larger of 800 and 800), and keeps the raw file.
        int maxSize = 100 * 1024;
        int width = 800;
        int height = 800;
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(enableRawFile)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();

        // Uses TakePhoto's own gallery picker and has it correct the rotation of camera shots.
        builder.setWithOwnGallery(true);
        //纠正拍照的照片旋转角度
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created lazily and wrapped by TakePhotoInvocationHandler bound to this activity, so
            // each TakePhoto call is routed through invoke for its permission check; results come
            // back through the TakeResultListener methods.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.scanner_bt:
                showChoseScannerType();
                break;
            case R.id.chose_rubb:
                Intent intent1 = new Intent(SureWaitForHomeActivity.this, RubblishActivity.class);
                startActivityForResult(intent1, 1000);
                break;
            case R.id.cancel_right:
                finish();
                break;
            case R.id.sure_right:
                // Confirm runs only when count is 1; any other value means a submit is in flight,
                // so the tap just shows a toast. count returns to 1 in getData, commitData,
                // setResult, onRequestError and resolveResultData.
                if (rb_type_id.equals("0")) {
                    ToastU.showShort(mContext, "请选择垃圾类型");
                    return;
                }
                switch (count) {
                    case 1:
                        count++;
                        // With photos, the upload runs first and count stays at 2 until setResult
                        // answers; without photos, the record is validated and sent right away
                        // with an empty photo value.
                        if (!CommUtil.isEmpty(selectMedia)) {
                            sendMultipart(selectMedia);
                        } else {
                            getData("");
                        }
                        break;
                    default:
                        count++;
                        ToastU.showShort(mContext, "只需要点击一次就可以了");
                        break;
                }
                break;
            case R.id.dialog_phone_scanner:
                // Phone scanning uses request code 18, the same code as the device scanners below,
                // so onActivityResult fills the weight field the same way whichever scanner was
                // used.
                new ScannerUtils().startQrCode(mContext, 18);
                buttomView.dismiss();
                break;
            case R.id.dialog_set_scanner:
                buttomView.dismiss();
                // The device model string picks the scanner screen: an exact match for the printer
                // model, several matches for old devices, an exact match for the new device; any
                // other model only gets a toast.
                String versionName = SystemUtil.getSystemModel();
                if (versionName.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    //带打印机的机型
                    Intent intent = new Intent(mContext, ScannerActivity.class);
                    startActivityForResult(intent, 18);
                } else if (versionName.contains(CommonParam.OLD_DEVICE) || versionName.equals(CommonParam.OLD_DEVICE_A) || versionName.contains(CommonParam.VERSION) || versionName.contains(CommonParam.N7)) {
                    //旧版机型
                    Intent intent = new Intent();
                    intent.setClass(mContext, ScanActivity.class);
                    startActivityForResult(intent, 18);
                } else if (versionName.equals(CommonParam.NEW_DEVICE)) {
                    //新版机型
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(intent, 18);
                } else {
                    ToastU.showShort(mContext, "该终端机不支持扫描功能");
                }
                break;
            case R.id.dialog_cancel:
                buttomView.dismiss();
                break;
        }
    }


    private void showChoseScannerType() {
        //显示扫描方式选择器
        View outerView = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom, null);
        // The bottom dialog is inflated again on every open, and its three entries send their
        // clicks back to onClick.
        buttomView = new ButtomDialogView(mContext, outerView, true, true);
        buttomView.getWindow().setWindowAnimations(R.style.ad_dialog);
        LinearLayout nfc_tip = (LinearLayout) outerView.findViewById(R.id.ll_nfc);
        // The NFC row in the shared dialog layout is hidden on this screen.
        nfc_tip.setVisibility(View.GONE);
        buttomView.show();
        dialog_phone_scann = (TextView) outerView.findViewById(R.id.dialog_phone_scanner);
        dialog_set_scann = (TextView) outerView.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) outerView.findViewById(R.id.dialog_cancel);
        // The device-scanner entry is shown only when ISDevice.getDeviceType() returns true.
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The waste picker answers with result code 3; rubb_id defaults to 0, which keeps
        // rb_type_id at "0" (nothing chosen) when the extra is absent.
        if (requestCode == 1000 && resultCode == 3) {
            String rubb_name = data.getStringExtra("rubb_name");
            chose_rubb.setText(rubb_name);
            int rubb_id = data.getIntExtra("rubb_id", 0);
            rb_type_id = String.valueOf(rubb_id);
        } else if (requestCode == 18 && resultCode == RESULT_OK) {
            // The decoded text is copied into the weight field unchanged, so getData later rejects
            // it unless it is a whole number.
            String codedContent = data.getStringExtra("codedContent");
            Log.e("设备巡检", "解码结果： \n" + codedContent);
            if (!TextUtils.isEmpty(codedContent)) {
                rb_weight.setText(codedContent);
            }
        } else {
            // Any other result is assumed to belong to the camera or gallery and is forwarded to
            // TakePhoto; exceptions from it are only printed.
            try {
                getTakePhoto().onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void takeSuccess(TResult result) {
        // Successful camera or gallery results are added to the photo grid.
        showImg(result.getImages());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // A failed take still passes the returned images to the grid, then logs the first one.
        ArrayList<TImage> images = result.getImages();
        showImg(result.getImages());
        Log.d(TAG, "takeFail" + images.get(0).toString());
    }

    @Override
    public void takeCancel() {
        Log.d(TAG, "takeCancel");
    }

    // 下面是关于权限问题 直接赋值即可
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT answer means the permission request is still pending, so the call's parameters
        // are kept for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the user's answer into a permission type, then lets PermissionManager resume or
        // drop the stored call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own state before the activity state is saved.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    /**
     * Every uploaded part is labelled image/png, whatever format the file has.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    private void sendMultipart(List<TImage> imgPath) {

        // A new client is built for each upload, with a 15 s connect timeout, 20 s read and write
        // timeouts, and a 10 * 1024 * 1024 byte cache in the external cache directory.
        final File cacheDir = this.getExternalCacheDir();
        int cacheSize = 10 * 1024 * 1024;
        // 设置超时时间
        // 设置缓存 okHttp3只要配置了Cache，默认就会对get请求的数据进行缓存处理
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(cacheDir.getAbsoluteFile(), cacheSize))
                .build();

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        ArrayList<File> listFile = new ArrayList<>();
        // Only each image's compressed path is used; files missing from disk are skipped silently,
        // and each existing one is added as a separate PHOTOS_FILE part.
        for (int i = 0; i < imgPath.size(); i++) {
            listFile.add(new File(imgPath.get(i).getCompressPath()));
        }
        for (File file : listFile) {
            if (file.exists()) {
                //服务端需要的文件名
                String imageName = file.getName();
                Log.i("imageName:", imageName);
                //添加实体 可添加多个
                multipartBodyBuilder.addFormDataPart("PHOTOS_FILE", imageName,
                        RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        RequestBody requestBody = multipartBodyBuilder.build();

        // The user id is sent as the query parameter u of the upload endpoint.
        String url = "https://upload.example/crra/uploadPhotos/uploadFileList?u=" + userId;
        final Request request = new Request.Builder().url(url).post(requestBody).build();

        // enqueue runs the request asynchronously, and both callbacks run off the UI thread, so
        // they hand the outcome to setResult, which switches to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole response body is read as a string before it is handed on.
                setResult(response.body().string(), true);
            }
        });
    }

    /**
     * Runs on the UI thread; on success, each element of the "data" array is stored by index, for
     * example ["a","b"] gives {0:"a",1:"b"}, then joined by CommMothod.chuli and sent on through
     * getData. A JSON error or a network failure sets count back to 1 so the user can retry.
     */
    private void setResult(final String body, final boolean flag) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                if (flag) {
                    try {
                        JSONObject json = new JSONObject(body);
                        JSONArray jsonArray = json.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String path = (String) jsonArray.get(i);
                            map.put(i, path);
                        }
                        String photo = CommMothod.chuli(map);
                        getData(photo);
                    } catch (JSONException e) {
                        count = 1;
                        e.printStackTrace();
                    }
                } else {
                    count = 1;
                    ToastU.showShort(SureWaitForHomeActivity.this, "图片上传失败");
                }
            }
        });
    }


    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Any request error re-enables confirm; tag2 carries the HTTP status, and only 404 and 500
        // get their own tips, while a null status shows the no-response tip.
        count = 1;
        Integer rspsCode = (Integer) error.getTag2();
        if (rspsCode != null) {
            switch (rspsCode) {
                case 404:
                    ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
                    break;
                case 500:
                    ToastU.showShort(mContext, getResources().getString(R.string.tip_500));
                    break;
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Only UserRegistResult is handled: errcode 0 posts message 302 and -100 opens the login
        // prompt through ShopCommData. Any other code posts 300 with errmsg, and count is reset in
        // every case.
        if (result != null) {
            if (result instanceof UserRegistResult) {
                UserRegistResult resultData = (UserRegistResult) result;
                count = 1;
                if (resultData.errcode == 0) {
                    final Message msg = new Message();
                    msg.what = 302;
                    msg.obj = resultData.errmsg;
                    // The outcome is posted through mHandler, so the toast and any navigation
                    // happen in handleMessage.
                    mHandler.sendMessage(msg);
                } else if (resultData.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    final Message msg = new Message();
                    msg.what = 300;
                    msg.obj = resultData.errmsg;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Filled from intent extras in initData; the two ids go into the saved record and the rest are
     * shown on screen.
     */
    String call_back_customerId;
    String call_back_resId;
    String callback_user_address;
    String callback_user_name;
    String callback_user_phone;
    String jump_tag;

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        // 300 only shows the server message. 302 shows it, finishes this screen, then opens
        // NewHomeReBackActivity with the HOME_REBACK extra and TAG "1" for "fragment", or
        // SearchReBackActivity for "activity"; any other jump value opens nothing.
        switch (msg.what) {
            case 300:
                ToastU.showShort(mContext, (String) msg.obj);
                break;
            case 302:
                ToastU.showShort(mContext, (String) msg.obj);
                finish();
                if (jump_tag.equals("fragment")) {
                    Intent intent = new Intent(SureWaitForHomeActivity.this, NewHomeReBackActivity.class);
                    intent.putExtra(CommonParam.HOME_REBACK, CommonParam.HOME_REBACK);
                    intent.putExtra("TAG", "1");
                    startActivity(intent);
                } else {
                    if (jump_tag.equals("activity")) {
                        startActivity(new Intent(SureWaitForHomeActivity.this, SearchReBackActivity.class));
                    }
                }
                break;
        }
    }

    /**
     * 1 means idle; 2 or more means a submit was started and further confirm taps are ignored.
     */
    private int count = 1;
    private RecyclerView recShow;

    /**
     * selectMedia holds every photo shown in the grid, and it is the list uploaded and browsed;
     * updateMedia keeps only the images from the latest take.
     */
    private List<TImage> selectMedia = new ArrayList<>();   //选择与展示
    private List<TImage> updateMedia = new ArrayList<>();   //上传


    private PhotoAdapter photoAdapter;

    private void showImg(ArrayList<TImage> listImgs) {
        Log.d(TAG, listImgs.toString());
        // updateMedia is emptied for each new batch, while selectMedia keeps growing; images
        // without a compressed path are left out of both.
        updateMedia.clear();

        for (int i = 0; i < listImgs.size(); i++) {
            if (listImgs.get(i).getCompressPath() != null) {
                selectMedia.add(listImgs.get(i));
                updateMedia.add(listImgs.get(i));
            }
        }
        if (selectMedia != null) {
            photoAdapter.setList(selectMedia);
            photoAdapter.notifyDataSetChanged();
        }
    }

    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {// type==0：表示是添加照片，1：表示是删除
            switch (type) {
                case 0:
                    //添加照片
                    AlertView choseImg = new AlertView("上传图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, SureWaitForHomeActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Repeated taps in quick succession are ignored, so only one camera or
                            // gallery launch starts.
                            if (FastClickLimitUtil.isFastClick()) {
                                return;
                            }
                            TakePhoto takePhoto = getTakePhoto();
                            String state = Environment.getExternalStorageState();
                            // Photos are taken only when external storage is mounted; otherwise
                            // the choice is just logged.
                            if (state.equals(Environment.MEDIA_MOUNTED)) {
                                Log.d(TAG, "SD卡可用");
                                // The camera writes to a file named after the current time in
                                // milliseconds under /photo on external storage, and missing
                                // parent folders are created first.
                                File file = new File(Environment.getExternalStorageDirectory(), "/photo/" + System.currentTimeMillis() + ".jpg");
                                //如果是文件路径不存在
                                if (!file.getParentFile().exists()) {
                                    //创建多层文件夹
                                    file.getParentFile().mkdirs();
                                }
                                Uri imageUri = Uri.fromFile(file);
                                Log.d(TAG, "文件创建成功并获取URL == " + imageUri);

                                // Compression and picker options are applied again before each
                                // capture or pick.
                                configCompress(takePhoto);
                                configTakePhotoOption(takePhoto);
                                //根据选择的项做相应的调用
                                switch (position) {
                                    case 0://拍照
                                        if (imageUri != null) {
                                            takePhoto.onPickFromCapture(imageUri);
                                        } else {
                                            ToastU.showShort(mContext, "图片路径创建失败");
                                        }
                                        break;
                                    case 1:
                                        //最多四张，根据已选择的张数决定还能选择几张
                                        if (selectMedia.size() == 0) {
                                            takePhoto.onPickMultiple(4);
                                        } else if (selectMedia.size() == 1) {
                                            takePhoto.onPickMultiple(3);
                                        } else if (selectMedia.size() == 2) {
                                            takePhoto.onPickMultiple(2);
                                        } else if (selectMedia.size() == 3) {
                                            takePhoto.onPickMultiple(1);
                                        }
                                        break;
                                }
                            } else {
                                Log.d(TAG, "SD卡不可用");
                            }
                        }
                    });
                    choseImg.show();
                    break;
                case 1:
                    //删除照片
                    selectMedia.remove(position);
                    photoAdapter.notifyItemRemoved(position);
                    break;
            }
        }
    };
    ArrayList<String> imageUrls = new ArrayList<>();
    private PhotoAdapter.onPicClickListener onPicClickListener = new PhotoAdapter.onPicClickListener() {
        @Override
        public void onPicClick(View view, int position) {
            //查看图片
            imageUrls.clear();
            for (int i = 0; i < selectMedia.size(); i++) {
                String path = selectMedia.get(i).getCompressPath();
                imageUrls.add(path);
            }
            imageBrower(position, imageUrls);
        }
    };

    //查看图片
    private void imageBrower(int position, ArrayList<String> selectMedia) {
        // ImagePagerActivity reads the path list from "image_urls" and the starting page from
        // "image_index".
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", selectMedia);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void initDataA() {
        // Three-column grid whose adapter sends add, delete and view events to the listeners
        // above; its maximum of 4 matches the gallery limit.
        recShow.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, onAddPicListener, onPicClickListener);
        //设置最大值
        photoAdapter.setSelectMax(4);
        recShow.setAdapter(photoAdapter);
    }
}
