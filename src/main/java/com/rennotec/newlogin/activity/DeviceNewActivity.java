/*
 * Shows the inspection checklist for one device, passed in as the "deviceId" extra, and sends
 * pass, all-pass or no-pass verdicts for its items. Data flows through the base class's taskData:
 * load, getNoPassResult and PassOrNoPass build parameter objects, replies come back in
 * resolveResultData, and a successful verdict is routed through mHandler to handleMessage, which
 * resets dialog state and refreshes the list. A no-pass verdict needs a reason chosen from a
 * popup, and may carry up to three photos from TakePhoto. Those photos are first uploaded with
 * OkHttp, and only then submitted with the returned photo strings. Scan, NFC and typed codes all
 * lead to SearchActivity with the same extras.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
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
import com.rennotec.adapter.MyDeviceListAdapter;
import com.rennotec.adapter.NoPassResAdapter;
import com.rennotec.choseimg.ImagePagerActivity;
import com.rennotec.choseimg.PhotoAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.GetNoPassBean;
import com.rennotec.newlogin.entity.GetNoPassResult;
import com.rennotec.newlogin.entity.bean.DeviceCheckInfoBeanEntity;
import com.rennotec.newlogin.entity.result.DeviceListResult;
import com.rennotec.newlogin.entity.result.PassOrNoPassResult;
import com.rennotec.newlogin.inter.IPassOrNo;
import com.rennotec.newlogin.inter.NoPassResItemClick;
import com.rennotec.newlogin.params.GetNoPassResultJGet;
import com.rennotec.newlogin.params.MyNewDeviceListParams;
import com.rennotec.newlogin.params.NewPassOrNoPassParams;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.NFCPermission;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.DialogGetHeadPicture;
import com.rennotec.view.ISDevice;
import com.rennotec.view.NoPassBottomDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceNewActivity extends BaseRvActivity implements View.OnClickListener, IPassOrNo, NoPassResItemClick, TakePhoto.TakeResultListener, InvokeListener {
    ImageView scanner_search, search;
    private ImageView back;
    RecyclerView recShow;
    /**
     * cast_idss holds the item id given to INoPassNum; the no-pass submission in onClick and in
     * setResult reads it later, after the dialog closes.
     */
    String token,cast_idss;
    private final static String TAG = "SureWaitForHomeActivity";
    /**
     * Every uploaded part in sendMultipart is labelled with this type, whatever the real file
     * format is.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse(
            "image/png");
    String user_id;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Starts at "1" and becomes "2" after the first successful submission in handleMessage; load
     * sends it with each list request, and resolveResultData stores a new deviceCheckId only while
     * it is still "1".
     */
    String status = "1";
    View inflate;
    NoPassBottomDialog noPassBottomDialog;

    ImageView iv_back, commint_ok;
    TextView view_popul, device_name, device_type, device_end_time;
    private TextView title;
    Button btn_cancel, btn_sure, qu_to;
    Intent intent;
    /**
     * Zero means no device list has supplied an id yet; IAllPassNum, IPassNum and INoPassNum do
     * nothing until it is non-zero.
     */
    int deviceCheckId = 0;
    /**
     * Reason id picked in the popup through setResId; zero means none, which makes btn_sure show a
     * toast instead of submitting, and every dismissal or success resets it to zero.
     */
    int res_id = 0;
    ButtomDialogView buttomDialogView;
    LayoutInflater layoutInflater;
    TextView dialog_cancel, dialog_phone_scann, dialog_set_scann;
    EditText ed_code_dialog;
    LinearLayout ll_nfc;

    protected View mHeadView;

    /**
     * Photos chosen for the current no-pass dialog; showImg appends to it across several picks,
     * and it is cleared on cancel and after a successful submission.
     */
    private List<TImage> selectMedia = new ArrayList<>();
    /**
     * Only the batch from the latest pick, because showImg clears it before adding.
     */
    private List<TImage> updateMedia = new ArrayList<>();
    private TakePhoto takePhoto;
    private PhotoAdapter photoAdapter;
    PopupWindow popupWindow;
    String deviceId;

    private View mHeader;
    List<GetNoPassBean> getNoPassBeans;
    List<DeviceCheckInfoBeanEntity> list;
    /**
     * Position-to-photo-string pairs from the upload reply, joined by CommMothod.chuli; setResult
     * clears it before each fill.
     */
    Map<Integer, String> map = new HashMap<>();
    public Context mContext;
    /**
     * Reused list of compressed paths handed to the image preview; onPicClick rebuilds it on every
     * tap.
     */
    ArrayList<String> imageUrls=new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.new_device_activity;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 100:
                // Once a verdict has been stored, later list loads run with status "2", so the
                // deviceCheckId saved at this point stays fixed for the rest of the screen's life.
                status = "2";
                if(noPassBottomDialog!=null){
                    noPassBottomDialog.dismiss();
                }
                // Clearing the photos and the reason here means the next no-pass dialog starts
                // with nothing left from the last one.
                if (!CommUtil.isEmpty(selectMedia)) {
                    selectMedia.clear();
                }
                if (res_id != 0) {
                    res_id = 0;
                }
                ToastU.showShort(mContext, (String) msg.obj);
                autoToRefresh();
                break;
            case 200:
                ToastU.showShort(mContext, (String) msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        user_id = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        title.setText("设备巡检");
        getNoPassResult(user_id, token);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // mHeader is inflated in initView; it must exist before the wrapper can add it as the list
        // header.
        mWrapper.addHeaderView(mHeader);
    }

    @Override
    protected void initPre(Bundle savedInstanceState) {
        super.initPre(savedInstanceState);
    }

    @Override
    protected void initView() {
        mContext = this;
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        scanner_search = (ImageView) findViewById(R.id.scanner_search);
        search = (ImageView) findViewById(R.id.search);
        scanner_search.setVisibility(View.GONE);
        mDataAdapter = new MyDeviceListAdapter(mContext, R.layout.new_device_list_item, mData);
        ((MyDeviceListAdapter) mDataAdapter).setiPassOrNo(this);
        // sharedPrefUtil must be set before initData and resolveResultData use it for the user id,
        // the token and the stored deviceCheckId.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        qu_to = (Button) findViewById(R.id.qu_to);
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.new_device_activity_header, null);
        device_type = (TextView) mHeader.findViewById(R.id.device_type);
        device_name = (TextView) mHeader.findViewById(R.id.device_name);
        device_end_time = (TextView) mHeader.findViewById(R.id.device_end_time);
        initClick();
    }

    private void PassOrNoPass(String id, String check_user_id, String status, String device_id, String user_id, int deviceCheckId, int res_id, String photos,
                              String remark, String check_status, String token) {
        // Adds CommMothod.getMac() to every verdict. taskData(..., true) differs from the list and
        // reasons requests, which pass false.
        mParams = new NewPassOrNoPassParams(id, check_user_id, status, device_id, user_id, deviceCheckId, res_id, photos, remark, check_status, token, CommMothod.getMac());
        taskData(mParams, true);
    }

    private void load(String device_id, String status, String user_id) {
        // Status is passed through unchanged, "1" or "2", as set in handleMessage.
        mParams = new MyNewDeviceListParams(device_id, user_id, status);
        taskData(mParams, false);
    }

    private void getNoPassResult(String user_id, String token) {
        taskData(new GetNoPassResultJGet(user_id, token), false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                String codedContent = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(codedContent)) {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    intent.putExtra("sacnner_content", deviceId);
                    intent.putExtra("sacnner_content_content", codedContent);
                    intent.putExtra("deviceCheckId", sharedPrefUtil.getInt("deviceCheckId", 0));
                    intent.putExtra("tab", 0);
                    startActivity(intent);
                }
            }
        }

        if (requestCode == 50) {
            if (resultCode == RESULT_OK) {
                String codedContent = data.getStringExtra("codedContent");
                // Commas are removed from NFC content before the search, for example "12,34"
                // becomes "1234".
                if (codedContent.contains(",")) {
                    codedContent = codedContent.replaceAll(",", "");
                }
                if (!TextUtils.isEmpty(codedContent)) {
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    intent.putExtra("sacnner_content", deviceId);
                    intent.putExtra("sacnner_content_content", codedContent);
                    intent.putExtra("deviceCheckId", sharedPrefUtil.getInt("deviceCheckId", 0));
                    intent.putExtra("tab", 0);
                    startActivity(intent);
                }
            }
        }

        // Any exception from TakePhoto's handling is printed and not passed on, so the scan
        // branches above are not affected by it.
        try {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClick() {
        back.setOnClickListener(this);
        scanner_search.setOnClickListener(this);
        search.setOnClickListener(this);
        qu_to.setOnClickListener(this);
    }

    /**
     * 图片点击预览
     **/
    private PhotoAdapter.onPicClickListener onPicClickListener = new PhotoAdapter.onPicClickListener() {
        @Override
        public void onPicClick(View view, int position) {
            imageUrls.clear();
            for (int j = 0; j < selectMedia.size(); j++) {
                String image_url = selectMedia.get(j).getCompressPath();
                imageUrls.add(image_url);
            }
            imageBrower(position, imageUrls);
        }
    };
    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 adds photos and type 1 deletes the one at position; any other type is
            // ignored.
            switch (type) {
                case 0:
                    TakePhoto takePhoto = getTakePhoto();
                    // Without mounted external storage, only a log entry is written and no picker
                    // opens.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Log.d(TAG, "SD卡可用");
                        // 存放拍照结果的文件
                        File file = new File(
                                Environment.getExternalStorageDirectory(), "/photo/" + System.currentTimeMillis() + ".jpg");
                        // The "/photo" folder is created on first use, so that the camera can
                        // write the capture file into it.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        // 从文件中创建uri
                        final Uri imageUri = Uri.fromFile(file);   //获取文件url
                        Log.d(TAG, "文件创建成功并获取URL == " + imageUri);
                        // Compression and picker options are applied before the dialog opens, so
                        // that both the gallery and the camera paths use them.
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);
                        new DialogGetHeadPicture(DeviceNewActivity.this) {
                            @Override
                            public void amble() {
                                // Gallery picks only fill the free slots out of three: with one
                                // photo already chosen, onPickMultiple(2) is called. With three
                                // chosen, no branch matches and nothing opens.
                                if (selectMedia.size() == 0) {
                                    takePhoto.onPickMultiple(3);
                                } else if (selectMedia.size() == 1) {
                                    takePhoto.onPickMultiple(2);
                                } else if (selectMedia.size() == 2) {
                                    takePhoto.onPickMultiple(1);
                                }
                            }

                            @Override
                            public void photo() {
                                if (imageUri != null) {
                                    takePhoto.onPickFromCapture(imageUri);
                                } else {
                                    ToastU.showShort(mContext, "图片路径创建失败");
                                }
                            }
                        }.show();
                    } else {
                        Log.d(TAG, "SD卡bu可用");
                    }
                    break;
                case 1:
                    // Removal changes selectMedia itself, which the adapter was given in showImg,
                    // so the list and the grid stay in step.
                    selectMedia.remove(position);
                    photoAdapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    /**
     * 点击照片预览
     */
    private void imageBrower(int index, ArrayList<String> list) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", list);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created lazily, once. The invocation handler wraps the TakePhotoImpl so that its calls
        // first ask invoke() for a permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this,
                    this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Both success and failure hand the returned images to showImg, so any image with a
        // compressed path is kept even on failure.
        showImg(result.getImages());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ArrayList<TImage> images = result.getImages();
        showImg(result.getImages());
        Log.d(TAG, "takeFail" + images.get(0).toString());
    }

    @Override
    public void takeCancel() {
        Log.d(TAG, "takeCancel");
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the check answers WAIT, the parameter is kept so that onRequestPermissionsResult
        // can resume the pending TakePhoto call after the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Set only by invoke when a permission request is pending; read in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    /**
     * 显示选中的图片
     *
     * @param images
     */
    private void showImg(final ArrayList<TImage> images) {
        Log.d(TAG, images.toString());
        // Images without a compressed path are skipped, so only files that sendMultipart can
        // upload reach selectMedia. For example, a batch of two with one compressed adds just one.
        updateMedia.clear();
        for (int j = 0; j < images.size(); j++) {
            if (images.get(j).getCompressPath() != null) {
                selectMedia.add(images.get(j));
                updateMedia.add(images.get(j));
            }
        }
        if (selectMedia != null) {
            // The adapter gets the whole selectMedia list, so earlier picks stay visible beside
            // the new ones.
            photoAdapter.setList(selectMedia);
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses TakePhoto's own gallery and asks it to correct image orientation.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        // Compress each photo toward at most 100 * 1024 = 102400 bytes and 800 pixels on the
        // longer side, keeping the raw file as well.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(compressConfig, false);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof DeviceListResult) {
                DeviceListResult deviceListResult = (DeviceListResult) result;
                if (deviceListResult.errcode == 0) {
                    // Only a non-empty item list shows the header, the all-pass button and both
                    // search icons; an empty list hides them and shows the empty view.
                    if (!CommUtil.isEmpty(deviceListResult.data.deviceCheckInfo.list)) {
                        list = new ArrayList<>();
                        // Kept as a separate copy for IAllPassNum, which joins the ids of all
                        // items for the one-click pass.
                        list.addAll(deviceListResult.data.deviceCheckInfo.list);
                        qu_to.setVisibility(View.VISIBLE);
                        mHeader.setVisibility(View.VISIBLE);
                        device_type.setText(deviceListResult.data.deviceCheckInfo.deviceType);
                        device_end_time.setText("最后巡检时间:" + deviceListResult.data.deviceCheckInfo.check_finish_time);
                        device_name.setText("设备名称:" + deviceListResult.data.deviceCheckInfo.device_name);
                        if (status.equals("1")) {
                            deviceCheckId = deviceListResult.data.deviceCheckId;
                            // The id is also stored in preferences because SearchActivity and
                            // SearchWeightActivity get it from there, not from the field.
                            sharedPrefUtil.saveInt("deviceCheckId", deviceCheckId);
                        }
                        // Hands the rows to the base class's requestBackOperate to fill the list.
                        requestBackOperate(deviceListResult.data.deviceCheckInfo.list);
                        scanner_search.setVisibility(View.VISIBLE);
                        search.setVisibility(View.VISIBLE);
                    } else {
                        qu_to.setVisibility(View.GONE);
                        mHeader.setVisibility(View.GONE);
                        scanner_search.setVisibility(View.GONE);
                        search.setVisibility(View.GONE);
                        setEmptyView();
                    }
                } else if (deviceListResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, deviceListResult.errmsg);
                    setEmptyView();
                    qu_to.setVisibility(View.GONE);
                    mHeader.setVisibility(View.GONE);
                }
            }
            if (result instanceof PassOrNoPassResult) {
                PassOrNoPassResult passOrNoPassResult = (PassOrNoPassResult) result;
                int code = passOrNoPassResult.errcode;
                // The outcome is posted to mHandler instead of being handled here, so the dialog
                // reset and the refresh run in handleMessage.
                if (code == 0) {
                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = passOrNoPassResult.errmsg;
                    mHandler.sendMessage(msg);
                } else if (code == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    Message msg = new Message();
                    msg.what = 200;
                    msg.obj = passOrNoPassResult.errmsg;
                    mHandler.sendMessage(msg);
                }
            }
            if (result instanceof GetNoPassResult) {
                GetNoPassResult noPassResult = (GetNoPassResult) result;
                if (noPassResult.errcode == 0) {
                    // An empty reasons list leaves getNoPassBeans as it was, null if it was never
                    // filled, and only shows a toast.
                    if (!CommUtil.isEmpty(noPassResult.data.list)) {
                        getNoPassBeans = new ArrayList<>();
                        getNoPassBeans.addAll(noPassResult.data.list);
                    } else {
                        ToastU.showShort(mContext, "原因获取失败");
                    }

                } else if (noPassResult.errcode == -100) {
                    ShopCommData.showLogin(this, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, noPassResult.errmsg);
                }
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.scanner_search:
                showBottomDialog();
                break;
            case R.id.search:
                // The weight search gets the device and the stored deviceCheckId, but uses the
                // "tab_search" key where the other search screens use "tab".
                Intent intent = new Intent(mContext, SearchWeightActivity.class);
                intent.putExtra("sacnner_content", deviceId);
                intent.putExtra("deviceCheckId", sharedPrefUtil.getInt("deviceCheckId", 0));
                intent.putExtra("tab_search", 0);
                startActivity(intent);
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.qu_to:
                showDeviceDialog();
                break;
            case R.id.cancle:
                // Both close buttons of the no-pass dialog throw away the chosen photos and the
                // reason, so that reopening starts empty.
                if (noPassBottomDialog != null
                        || noPassBottomDialog.isShowing()) {
                    if (!CommUtil.isEmpty(selectMedia)) {
                        selectMedia.clear();
                    }
                    if (res_id != 0) {
                        res_id=0;
                    }
                    noPassBottomDialog.dismiss();
                }
                break;
            case com.jph.takephoto.R.id.btn_cancel:
                if (noPassBottomDialog != null
                        || noPassBottomDialog.isShowing()) {
                    if (!CommUtil.isEmpty(selectMedia)) {
                        selectMedia.clear();
                    }
                    if (res_id != 0) {
                        res_id=0;
                    }

                    noPassBottomDialog.dismiss();
                }
                break;
            case R.id.view_popul:

                showPopul(getNoPassBeans);
                break;
            case R.id.btn_sure:
                // A reason must be picked first. With photos, the upload runs and setResult
                // submits once the server replies; without photos, the no-pass is sent at once
                // with an empty photos argument.
                if (res_id == 0) {
                    ToastU.showShort(mContext, "请选择不通过原因");
                } else {
                    if (!CommUtil.isEmpty(selectMedia)) {
                        sendMultipart(selectMedia);
                    } else {
                        PassOrNoPass(cast_idss, user_id, "2", deviceId, user_id, deviceCheckId, res_id, "", "", "2", token);
                    }
                }
                break;
            case R.id.dialog_phone_scanner:
                // The phone camera scanner and every hardware scanner below use request code 7, so
                // onActivityResult handles all of their results in one branch.
                new ScannerUtils().startQrCode(mContext, 7);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_scanner:
                // The system model string selects the scanner activity. An exact match on
                // NEW_PHONE_IS_PRINT or NEW_DEVICE, or the listed matches for the older models,
                // each open a different scanner. Any other model only gets a toast, and the dialog
                // closes in every case.
                String art = SystemUtil.getSystemModel();
                if (art.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    startActivityForResult(new Intent(mContext,
                            ScannerActivity.class), 7);
                    buttomDialogView.dismiss();
                } else if (art.contains(CommonParam.OLD_DEVICE) || art.equals(CommonParam.OLD_DEVICE_A) || art.contains(CommonParam.VERSION) || art.contains(CommonParam.N7)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext,
                            ScanActivity.class);
                    startActivityForResult(intent1, 7);
                    buttomDialogView.dismiss();
                } else if (art.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(mContext,
                            NewDeviceScannerActivity.class);
                    startActivityForResult(intent1, 7);
                    buttomDialogView.dismiss();
                } else {
                    ToastU.showShort(mContext, "该终端机不支持,扫描功能");
                    buttomDialogView.dismiss();
                }
                break;
            case R.id.ll_nfc:
                // NFC reading reports back under request code 50, which onActivityResult handles
                // by removing commas.
                new NFCPermission().getPro(mContext, 50, 0);
                buttomDialogView.dismiss();
                break;
            case R.id.commint_ok:
                // The dialog closes before the input is checked, so an empty entry shows a toast
                // with the dialog already gone.
                buttomDialogView.dismiss();
                String etCode = ed_code_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(etCode)) {
                    Intent intent2 = new Intent(mContext, SearchActivity.class);
                    intent2.putExtra("sacnner_content", deviceId);
                    intent2.putExtra("sacnner_content_content", etCode);
                    intent2.putExtra("deviceCheckId", sharedPrefUtil.getInt("deviceCheckId", 0));
                    intent2.putExtra("tab", 0);
                    startActivity(intent2);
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

    public void IAllPassNum() {
        // Joins the ids of every loaded item into one argument and submits them with status "1"
        // and check_status "1". Nothing is sent while deviceCheckId is still zero.
        String id = new CommMothod().getStrings(list);
        if (deviceCheckId != 0) {
            PassOrNoPass(id, user_id, "1", deviceId, user_id, deviceCheckId, 0, "", "", "1", token);
        }
    }

    @Override
    public void IPassNum(String id, int device_id) {
        // Uses a 1000 ms guard, unlike the default one in onClick. A single pass sends status "1"
        // with check_status "2", against "1" for the all-pass.
        if (FastClickLimitUtil.isFastClick(1000)) {
            return;
        }
        if (deviceCheckId != 0) {
            PassOrNoPass(id, user_id, "1", deviceId, user_id, deviceCheckId, 0, "", "", "2", token);
        }
    }

    @Override
    public void INoPassNum(String id, int device_id) {
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        // The item id is stored before the dialog opens, because the submission happens later from
        // onClick or setResult.
        cast_idss=id;
        if (deviceCheckId != 0) {
            addBottomDialog();
        }

    }

    private void addBottomDialog() {
        // Each call inflates a new layout, dialog and photo adapter, so views from an earlier
        // dialog are replaced. Its four buttons report to this activity's onClick.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.layout_no_pass_dialog_bottom, null);
        noPassBottomDialog = new NoPassBottomDialog(mContext, inflate);
        noPassBottomDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        iv_back = (ImageView) inflate.findViewById(R.id.cancle);
        view_popul = (TextView) inflate.findViewById(R.id.view_popul);
        recShow = (RecyclerView) inflate.findViewById(R.id.recycleview_show);
        btn_cancel = (Button) inflate.findViewById(com.jph.takephoto.R.id.btn_cancel);
        btn_sure = (Button) inflate.findViewById(R.id.btn_sure);
        initDataA();
        iv_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        view_popul.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        noPassBottomDialog.show();
    }

    private void initDataA() {
        // Three columns with at most three photos, which matches the remaining-slot counts in
        // onAddPicClick.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recShow.setLayoutManager(layoutManager);
        photoAdapter = new PhotoAdapter(this, onAddPicListener, onPicClickListener);
        photoAdapter.setSelectMax(3);
        recShow.setAdapter(photoAdapter);
    }

    private void showPopul(List<GetNoPassBean> getNoPassBeans) {
        // The system model chooses the popup style. NEW_DEVICE gets a content-width list dropped
        // below the reason field, N7 uses testPopupWindowType2, and every other model gets a list
        // 650 pixels wide. In each style, a list row click reaches setResId through
        // NoPassResAdapter.
        View view = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.popupwindow_no_pass, null);
        String art = SystemUtil.getSystemModel();
        if (art.equals(CommonParam.NEW_DEVICE)) {
            popupWindow = new PopupWindow(findViewById(R.id.mainLayout),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            popupWindow
                    .setContentView(view);
            ListView button = (ListView) view.findViewById(R.id.list);
            NoPassResAdapter adapter = new NoPassResAdapter(mContext, getNoPassBeans);
            button.setAdapter(adapter);
            adapter.setItemClick(this);
            // A background drawable together with outside-touchable lets a touch outside the list
            // close the popup.
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(
                    0x000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            view.measure(0, 0);
            popupWindow
                    .showAsDropDown(view_popul);
        } else if (art.equals(CommonParam.N7)) {
            testPopupWindowType2(getNoPassBeans);
        } else {
            popupWindow = new PopupWindow(findViewById(R.id.mainLayout),
                    650,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            popupWindow
                    .setContentView(view);
            ListView button = (ListView) view.findViewById(R.id.list);
            NoPassResAdapter adapter = new NoPassResAdapter(mContext, getNoPassBeans);
            button.setAdapter(adapter);
            adapter.setItemClick(this);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(
                    0x000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            if (!popupWindow.isShowing()) {
                int[] location = new int[2];
                view_popul.getLocationOnScreen(location);
                popupWindow
                        .showAsDropDown(view_popul);
            }
        }
    }

    @Override
    public void setResId(GetNoPassBean getNoPassBean) {
        // Called by NoPassResAdapter when a reason row is tapped; it records the id that btn_sure
        // checks and shows the title in the field.
        this.res_id = getNoPassBean.id;
        view_popul.setText(getNoPassBean.title);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void sendMultipart(List<TImage> sportsImgs) {
        //上传文件
        File cacheFile = getExternalCacheDir();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取超时时间
                .cache(new Cache(cacheFile.getAbsoluteFile(), 10 * 1024 * 1024))//设置缓存数据大小以及地址
                .build();

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        ArrayList<File> imageFiles = new ArrayList<>();
        // Paths come from getCompressPath, which showImg has already checked for null.
        for (int i = 0; i < sportsImgs.size(); i++) {
            File file = new File(sportsImgs.get(i).getCompressPath());
            imageFiles.add(file);
        }
        for (File file : imageFiles) {
            if (file.exists()) {

                Log.i("imageName:", file.getName());
                multipartBodyBuilder.addFormDataPart("PHOTOS_FILE", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        //构建请求体
        RequestBody requestBody = multipartBodyBuilder.build();
        //构建请求
        Request request = new Request.Builder()
                .url("https://admin.photo-upload.example/crra/uploadPhotos/uploadFileList?u=" + user_id)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                setResult(response.body().string(), true);
            }
        });
    }

    private void setResult(final String response, final boolean isSuccess) {
        // OkHttp callbacks do not run on the main thread, so the toasts and PassOrNoPass are moved
        // onto it here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    try {
                        // The server reply is expected to hold a "data" array of photo strings.
                        // Each string is stored by its position (0, 1, 2) and joined by
                        // CommMothod.chuli into the photos argument. A parse error gets a toast,
                        // and nothing is submitted in that case.
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Clearing first stops keys from an earlier upload surviving: after a
                        // three-photo upload, a later two-photo reply would otherwise leave key 2
                        // in the joined string.
                        map.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String photos = (String) jsonArray.get(i);
                            map.put(i, photos);
                        }
                        String chuli = CommMothod.chuli(map);
                        PassOrNoPass(cast_idss, user_id, "2", deviceId, user_id, deviceCheckId, res_id, chuli, "", "2", token);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastU.showShort(mContext, "图片上传失败");
                    }
                } else {
                    ToastU.showShort(mContext, "图片上传失败");
                }
            }
        });
    }

    private View getPopupWindowContentView(List<GetNoPassBean> getNoPassBeans) {
        // 一个自定义的布局，作为显示的内容
        int layoutId = R.layout.popupwindow_no_pass;  // 布局ID
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(), "Click " + ((TextView) v).getText(), Toast.LENGTH_SHORT).show();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        };
        ListView button = (ListView) contentView.findViewById(R.id.list);
        NoPassResAdapter adapter = new NoPassResAdapter(mContext, getNoPassBeans);
        button.setAdapter(adapter);
        adapter.setItemClick(this);
        return contentView;
    }


    private void testPopupWindowType2(List<GetNoPassBean> getNoPassBeans) {
        View contentView = getPopupWindowContentView(getNoPassBeans);

        // 创建PopupWindow对象
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        contentView.measure(0, 0);
        // Centres the popup under the reason field. For a 400-pixel field and a 300-pixel list, dx
        // = 200 - 150 = 50.
        int dx = view_popul.getWidth() / 2 - contentView.getMeasuredWidth() / 2;
        // 在 view_popul 下方水平居中显示
        popupWindow.showAsDropDown(view_popul, dx, 0);
    }


    /**
     * 显示弹出窗口
     */
    private void showDeviceDialog() {
        // Asks for confirmation before the one-click pass; only the second button calls
        // IAllPassNum, and both buttons close the dialog.
        final NiftyDialogBuilder dialog_Builder = NiftyDialogBuilder.getInstance(mContext);
        dialog_Builder.withTitle("一键通过？")
                .withTitleColor("#FFFFFFFF")
                .withDividerColor("#11000000")
                .withMessage("确认一键通过?")
                .withMessageColor("#FFFFFFFF")
                .withDialogColor(Color.parseColor("#52a92d"))
                .isCancelableOnTouchOutside(true)
                .withDuration(500)
                .withEffect(Effectstype.Slit)
                .withButton1Text("取消")
                .withButton2Text("确认")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_Builder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IAllPassNum();
                        dialog_Builder.dismiss();
                    }
                })
                .show();
    }


    private void showBottomDialog() {
        // Each call builds a new bottom dialog offering the phone scanner, a hardware scanner, NFC
        // and typed input. The hardware scanner row shows only when ISDevice.getDeviceType() is
        // true. The NFC row shows only when the package manager reports FEATURE_NFC, and it gets a
        // click listener only in that case.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        ll_nfc = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }


        LinearLayout is_input = (LinearLayout) inflate.findViewById(R.id.is_input);
        is_input.setVisibility(View.VISIBLE);
        ed_code_dialog = (EditText) inflate.findViewById(R.id.ed_code);
        commint_ok = (ImageView) inflate.findViewById(R.id.commint_ok);
        // The confirm icon is visible only while the field holds text, so commint_ok can be tapped
        // only when there is something to search for.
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
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            ll_nfc.setVisibility(View.VISIBLE);
            ll_nfc.setOnClickListener(this);
        } else {
            ll_nfc.setVisibility(View.GONE);
        }
        buttomDialogView.show();
        // The listeners are attached after show(); taps are handled by this activity's onClick
        // under each view id.
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls autoToRefresh on every resume, including returns from the search and scanner
        // screens.
        autoToRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Reloads the device list with the current status; the reply comes back through
        // resolveResultData.
        load(deviceId, status, user_id);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // All items arrive in one load, so pull-up reports at once that there is no more data.
        frame.loadMoreComplete(false);
    }


    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
        // tag2 is read as a number: 404 and 500 get their own messages, any other number shows
        // nothing, and a missing tag shows the general network message.
        if (volleyError.getTag2() != null) {
            int result = Integer.valueOf((int) volleyError.getTag2());
            if (result == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (result == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the TakePhoto call that invoke saved when the permission result was WAIT.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
