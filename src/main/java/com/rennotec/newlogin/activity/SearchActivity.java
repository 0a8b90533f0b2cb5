/*
 * Searches the delivery records for a scanned device and card, lists them, and lets the user pass
 * or reject each record. initView binds the list adapter with this activity as its pass/reject
 * callback, initExtra starts the first load, and resolveResultData sorts every response by its
 * result class. Rejecting opens a bottom dialog where the user picks a reason from a
 * server-fetched popup and may attach up to three photos through TakePhoto. When photos are
 * attached they are uploaded with OkHttp first, and the returned paths go into the reject request.
 * The fields res_id, cast_idss, typeCode, posit and selectMedia carry the current rejection
 * between dialog callbacks, and the handler resets them after a success or a cancel.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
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
import com.rennotec.newlogin.entity.result.DeviceSearchListResult;
import com.rennotec.newlogin.entity.result.PassOrNoPassResult;
import com.rennotec.newlogin.inter.IPassOrNo;
import com.rennotec.newlogin.inter.NoPassResItemClick;
import com.rennotec.newlogin.params.GetNoPassResultJGet;
import com.rennotec.newlogin.params.NewPassOrNoPassParams;
import com.rennotec.newlogin.params.NewSearchDeviceListParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.DialogGetHeadPicture;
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

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

// 设备搜索
public class SearchActivity extends BaseRvActivity implements View.OnClickListener, IPassOrNo, TakePhoto.TakeResultListener, InvokeListener, NoPassResItemClick {

    private static final String TAG = "SearchWeightActivity";

    /**
     * Id of the reject reason chosen in the popup; 0 means none is chosen, which makes btn_sure
     * refuse to send, and it is set back to 0 after a success or a cancel.
     */
    int res_id = 0;
    private TextView title;
    private ImageView back;

    Intent intent;
    /**
     * Both values come from intent extras in initData and are the search keys passed to getData;
     * deviceId is also sent with every pass or reject request.
     */
    String deviceId, person_card;
    String userId;
    String token;
    /**
     * Copy of the last search result, indexed by the row position that IPassNum and INoPassNum
     * receive, so they can read that row's typeCode.
     */
    List<DeviceCheckInfoBeanEntity> deviceCastCheckList;

    Context mContext;

    SharedPrefUtil sharedPrefUtil;
    PopupWindow popupWindow;

    NoPassBottomDialog noPassBottomDialog;
    RecyclerView recShow;
    TextView view_popul;
    ImageView iv_back;
    Button btn_cancel, btn_sure;
    LayoutInflater layoutInflater;
    View inflate;

    /**
     * Every uploaded photo part is declared with this content type, even though captured files are
     * named .jpg.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private TakePhoto takePhoto;
    /**
     * selectMedia holds every photo attached to the current rejection, while updateMedia holds
     * only those from the latest pick or capture.
     */
    private List<TImage> selectMedia = new ArrayList<>();
    private List<TImage> updateMedia = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Reused buffer of compressed paths handed to the image viewer; it is cleared before each
     * preview.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Stored only when a permission check answers WAIT, so onRequestPermissionsResult can resume
     * the pending TakePhoto call.
     */
    private InvokeParam invokeParam;

    /**
     * Record id of the row being rejected, kept because the reject request is sent later, from
     * btn_sure or from the upload callback.
     */
    String cast_idss;

    @Override
    protected int bindLayout() {
        return R.layout.new_layout_search_activity;
    }

    @Override
    protected void initData() {
        super.initData();

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // The user id and token are sent with every request this screen makes: the search, the
        // reason list and pass/reject.
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);

        intent = getIntent();
        deviceId = intent.getStringExtra("sacnner_content");
        person_card = intent.getStringExtra("sacnner_content_content");
        // Defaults to 0 when the extra is missing, and both IPassNum and INoPassNum only log an
        // error while it is 0.
        deviceCheckId = intent.getIntExtra("deviceCheckId", 0);
        // Chooses the request shape: 0 sends an empty typeCode, 1 sends the row's typeCode, and
        // any other value makes pass and reject send nothing.
        tab = intent.getIntExtra("tab", 0);

        title.setText("查找投递记录");
    }

    @Override
    protected void initView() {
        mContext = this;

        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        title = ((TextView) findViewById(com.mivaro.R.id.title));
        back = ((ImageView) findViewById(R.id.capture_imageview_back));

        // The adapter renders the base class's mData, and this activity registers as its IPassOrNo
        // so the item buttons reach IPassNum and INoPassNum.
        mDataAdapter = new MyDeviceListAdapter(mContext, R.layout.new_device_list_item, mData);
        ((MyDeviceListAdapter) mDataAdapter).setiPassOrNo(this);
        // Manual pulling is off, so the list only reloads through autoToRefresh, which is called
        // here at start and after each successful pass or reject.
        mPullLayout.setEnabled(false);/*禁止拉到*/

        initClick();
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();

    }

    private void initClick() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            // The dialog's close icon and cancel button share one branch: drop the attached photos
            // and the chosen reason, then close the dialog, so the next rejection starts empty.
            case R.id.cancle:
            case com.jph.takephoto.R.id.btn_cancel:
                if (!CommUtil.isEmpty(selectMedia)) {
                    selectMedia.clear();
                }
                if (res_id != 0) {
                    res_id = 0;
                }
                if (noPassBottomDialog != null) {
                    noPassBottomDialog.dismiss();
                }
                break;
            // Tapping the reason label requests the reason list; the popup opens later, when
            // handleMessage receives case 101.
            case R.id.view_popul:
                getNoPassResult();
                break;
            case R.id.btn_sure:
                // A reason is mandatory; without one a toast is shown and nothing is sent.
                if (res_id == 0) {
                    ToastU.showShort(mContext, "请选择不通过原因");
                    return;
                }
                // With photos attached, the reject request waits until the upload finishes and is
                // sent from setResult; without photos it goes out now with an empty image string.
                if (!CommUtil.isEmpty(selectMedia)) {
                    sendMultipart(selectMedia);
                } else {
                    if (tab == 0) {
                        PassOrNoPass(cast_idss, userId, "2", deviceId, userId, deviceCheckId, res_id, "", "", "2");
                    } else if (tab == 1) {
                        PassOrNoPass(cast_idss, userId, "2", deviceId, userId, deviceCheckId, res_id, "", typeCode, "2");
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout ptrFrameLayout) {
        // The search reuses the intent's device id and card id together with the logged-in user
        // id.
        ptrFrameLayout.setEnabled(false);
        getData(deviceId, person_card, userId);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout ptrFrameLayout) {
        // There is no paging, so each load-more gesture is closed at once with false.
        ptrFrameLayout.loadMoreComplete(false);
    }

    @Override
    protected void initPre(Bundle savedInstanceState) {
        super.initPre(savedInstanceState);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            // 100 means a pass or reject succeeded: close the dialog, clear the photos and reason,
            // show the server message and reload the list so the updated records appear.
            case 100:
                if (noPassBottomDialog != null) {
                    noPassBottomDialog.dismiss();
                }
                if (!CommUtil.isEmpty(selectMedia)) {
                    selectMedia.clear();
                }
                res_id = 0;
                ToastU.showShort(mContext, (String) msg.obj);
                autoToRefresh();
                break;
            // 101 carries the non-empty reason list taken from a GetNoPassResult.
            case 101:
                showPopul((List<GetNoPassBean>) msg.obj);
                break;
            // 200 carries the server's error message for a failed pass or reject; the dialog and
            // its state are left as they are.
            case 200:
                ToastU.showShort(mContext, (String) msg.obj);
                break;
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // A present tag2 holds the HTTP status as an Integer, and only 404 and 500 produce a
        // toast; a missing tag shows the generic no-response text.
        if (error.getTag2() != null) {
            int statusCode = Integer.valueOf((Integer) error.getTag2());
            if (statusCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (statusCode == 500) {
                ToastU.showShort(mContext, getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        // One callback serves all three request types, so each block checks the result class and
        // they do not overlap.
        if (data != null) {
            if (data instanceof DeviceSearchListResult) {
                DeviceSearchListResult result = (DeviceSearchListResult) data;
                // errcode 0 is success, -100 sends the user to the login screen, and any other
                // code is shown as an empty list.
                if (result.errcode == 0) {
                    if (!CommUtil.isEmpty(result.data.deviceCastCheckList)) {
                        // A fresh list is built each time so that row positions match the records
                        // just passed to requestBackOperate.
                        deviceCastCheckList = new ArrayList<>();
                        deviceCastCheckList.addAll(result.data.deviceCastCheckList);
                        //加载数据
                        requestBackOperate(deviceCastCheckList);
                    } else {
                        setEmptyView();
                    }
                } else if (result.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    setEmptyView();
                }
            }

            if (data instanceof PassOrNoPassResult) {
                PassOrNoPassResult resultLogin = (PassOrNoPassResult) data;

                // Outcomes are posted to mHandler, and success is finished in case 100, where the
                // rejection state is reset and the list reloaded.
                if (resultLogin.errcode == 0) {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = resultLogin.errmsg;
                    mHandler.sendMessage(message);
                } else if (resultLogin.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    Message message = new Message();
                    message.what = 200;
                    message.obj = resultLogin.errmsg;
                    mHandler.sendMessage(message);
                }
            }

            if (data instanceof GetNoPassResult) {
                GetNoPassResult result = (GetNoPassResult) data;
                if (result.errcode == 0) {
                    // An empty reason list shows a toast instead of an empty popup.
                    if (!CommUtil.isEmpty(result.data.list)) {
                        Message message = new Message();
                        message.what = 101;
                        message.obj = result.data.list;
                        mHandler.sendMessage(message);
                    } else {
                        ToastU.showShort(mContext, "原因获取失败");
                    }
                } else if (result.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, result.errmsg);
                }
            }
        }
    }

    int deviceCheckId;
    String typeCode;
    int tab;

    @Override
    public void IPassNum(String cast_idss, int posit) {
        // Passing needs no dialog: it records the row, then sends state "1" at once with reason 0
        // and no images.
        this.posit = posit;
        typeCode = deviceCastCheckList.get(posit).typeCode;
        if (deviceCheckId != 0) {
            if (tab == 0) {
                PassOrNoPass(cast_idss, userId, "1", deviceId, userId, deviceCheckId, 0, "", "", "2");
            } else if (tab == 1) {
                PassOrNoPass(cast_idss, userId, "1", deviceId, userId, deviceCheckId, 0, "", typeCode, "2");
            }
        } else {
            Log.e("deviceCheckId", "参数错误");
        }
    }

    /**
     * 不通过
     */
    @Override
    public void INoPassNum(String cast_idss, int posit) {
        // Repeated quick taps are ignored, so a double tap does not build two dialogs.
        if (FastClickLimitUtil.isFastClick()){
            return;
        }
        this.posit = posit;
        this.cast_idss = cast_idss;
        // The typeCode is read now because the reject request is only sent after the dialog is
        // confirmed.
        typeCode = deviceCastCheckList.get(posit).typeCode;
        if (deviceCheckId != 0) {
            addBottomDialog();
        } else {
            Log.e("deviceCheckId", "参数错误");
        }

    }

    private void initDataA() {
        // Three photos per row, and setSelectMax(3) caps the grid, which matches the gallery
        // branch asking for three minus the current count.
        recShow.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, onAddPicListener, onPicClickListener);
        photoAdapter.setSelectMax(3);
        recShow.setAdapter(photoAdapter);
    }

    /**
     * 添加不通过对话框
     */
    private void addBottomDialog() {
        // A new view and dialog are built on each rejection, so view_popul, recShow and
        // photoAdapter always refer to the newest dialog.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.layout_no_pass_dialog_bottom, null);
        noPassBottomDialog = new NoPassBottomDialog(mContext, inflate);
        //设置弹出窗口格式和动画效果，dialog_animation是自已定义的
        noPassBottomDialog.getWindow().setWindowAnimations(R.style.dialog_animation);
        iv_back = ((ImageView) inflate.findViewById(R.id.cancle));
        view_popul = ((TextView) inflate.findViewById(R.id.view_popul));
        recShow = ((RecyclerView) inflate.findViewById(R.id.recycleview_show));
        btn_cancel = (Button) inflate.findViewById(com.jph.takephoto.R.id.btn_cancel);
        btn_sure = (Button) inflate.findViewById(R.id.btn_sure);
        initDataA();
        iv_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        view_popul.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        noPassBottomDialog.show();
    }

    private void PassOrNoPass(String cast_idss, String catId, String stateR, String deviceId, String stuId, int deviceCheckId, int resId, String images, String typeCode, String flag) {
        // Every pass and reject goes through here, adding the stored token and the device MAC
        // address to the caller's arguments.
        mParams = new NewPassOrNoPassParams(cast_idss, catId, stateR, deviceId, stuId, deviceCheckId, resId, images, typeCode, flag, token, CommMothod.getMac());
        taskData(mParams, true);
    }

    private void getData(String deviceId, String cardId, String userId) {
        // The second search key is always left empty here.
        mParams = new NewSearchDeviceListParams(deviceId, "", cardId, userId, token);
        taskData(mParams, false);
    }

    public TakePhoto getTakePhoto() {
        // Created once and wrapped by TakePhotoInvocationHandler, so each call is checked through
        // invoke() for permissions before it reaches TakePhotoImpl.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the library's own gallery and corrects image rotation.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    private void configCompress(TakePhoto takePhoto) {
        // Compressed images are limited to 800 px and 100 * 1024 = 102400 bytes, and
        // enableReserveRaw keeps the uncompressed original.
        int maxPixel = 800;
        int maxSize = 100;
        //大小
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(maxSize * 1024)
                .setMaxPixel(maxPixel)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, false);//压缩

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards camera and gallery results so TakePhoto can call takeSuccess, takeFail or
            // takeCancel; an exception here is only printed.
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type and resumes the invokeParam saved by
        // invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);

    }

    @Override
    public void takeSuccess(TResult result) {
        // Captured or picked images are appended to the dialog's photo grid.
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
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only WAIT is remembered, because only that case finishes later in
        // onRequestPermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 预览图片
     */
    private PhotoAdapter.onPicClickListener onPicClickListener = new PhotoAdapter.onPicClickListener() {
        @Override
        public void onPicClick(View view, int position) {
            // The paths are rebuilt in selectMedia order so the tapped grid position opens the
            // same photo in the viewer.
            imageUrls.clear();
            for (int i = 0; i < selectMedia.size(); i++) {
                String compressPath = selectMedia.get(i).getCompressPath();
                imageUrls.add(compressPath);
            }
            imageBrower(position, imageUrls);
        }
    };

    /**
     * 拍照监听
     */
    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {//0表示添加照片 1表示删除照片
            switch (type) {
                case 0:
                    TakePhoto takePhoto = getTakePhoto();
                    // 判断存储卡是否可用，存储照片文件
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Log.d(TAG, "SD卡可用");
                        // A capture is saved as a timestamp-named jpg in a photo folder on
                        // external storage, and the folder is created first if it is absent.
                        File file = new File(Environment.getExternalStorageDirectory(), "/photo/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        final Uri imageUri = Uri.fromFile(file);
                        Log.d(TAG, "文件创建成功并获取URL == " + imageUri);
                        // Compression and options are applied to the shared TakePhoto before every
                        // capture or pick.
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);
                        new DialogGetHeadPicture(SearchActivity.this) {
                            @Override
                            public void photo() {
                                if (imageUri != null) {
                                    takePhoto.onPickFromCapture(imageUri);
                                } else {
                                    ToastU.showShort(mContext, "图片路径创建失败");
                                }
                            }

                            @Override
                            public void amble() {
                                // Example: with one photo attached the gallery allows 2 more,
                                // keeping the total at three; with three or more attached nothing
                                // opens.
                                if (selectMedia.size() == 0) {
                                    takePhoto.onPickMultiple(3);
                                } else if (selectMedia.size() == 1) {
                                    takePhoto.onPickMultiple(2);
                                } else if (selectMedia.size() == 2) {
                                    takePhoto.onPickMultiple(1);
                                }
                            }

                        }.show();
                    } else {
                        // When storage is not mounted only a log line is written and no picker
                        // opens.
                        Log.d(TAG, "SD卡bu可用");
                    }
                    break;
                case 1:
                    // Deleting removes the photo from selectMedia, which the adapter was given
                    // through setList, and animates the removal at that position.
                    selectMedia.remove(position);
                    photoAdapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    private void imageBrower(int position, ArrayList<String> urls2) {
        // The viewer gets the path list and the index to start from.
        Intent intent = new Intent(SearchActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * 显示选中的图片
     */
    private void showImg(ArrayList<TImage> images) {
        Log.d(TAG, images.toString());
        // updateMedia is refilled on each pick, and images with no compressed path are skipped, so
        // they are neither shown nor uploaded.
        updateMedia.clear();

        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getCompressPath() != null) {
                selectMedia.add(images.get(i));
                updateMedia.add(images.get(i));
            }
        }

        if (selectMedia != null) {
            photoAdapter.setList(selectMedia);
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void getNoPassResult() {
        // The reason list comes back through resolveResultData as a GetNoPassResult.
        taskDataParams(new GetNoPassResultJGet(userId, token), false);
    }


    private void showPopul(List<GetNoPassBean> getNoPassBeanList) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popupwindow_no_pass, null);
        // When the device model equals NEW_DEVICE the popup wraps its content; otherwise it is a
        // fixed 650 by 450 pixels.
        if (SystemUtil.getSystemModel().equals(CommonParam.NEW_DEVICE)){
            popupWindow = new PopupWindow(findViewById(R.id.mainLayout), WRAP_CONTENT, WRAP_CONTENT);
        }else {
            popupWindow = new PopupWindow(findViewById(R.id.mainLayout), 650, 450);

        }
        popupWindow.setContentView(view);
        ListView listView = (ListView) view.findViewById(R.id.list);
        NoPassResAdapter resAdapter = new NoPassResAdapter(mContext, getNoPassBeanList);
        listView.setAdapter(resAdapter);
        // Choosing a reason calls setResId on this activity.
        resAdapter.setItemClick(this);

        // Focusable and outside-touchable with a transparent background, so a tap outside the
        // popup closes it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        if (SystemUtil.getSystemModel().equals(CommonParam.NEW_DEVICE)){
            view.measure(0,0);
            popupWindow.showAsDropDown(view_popul);
        }else {
            if (!popupWindow.isShowing()) {
                int[] location = new int[2];
                view_popul.getLocationOnScreen(location);
                popupWindow.showAsDropDown(view_popul);
            }
        }

    }

    @Override
    public void setResId(GetNoPassBean noPassBean) {
        // Stores the reason id that btn_sure requires and shows its title on the label.
        res_id = noPassBean.id;
        view_popul.setText(noPassBean.title);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Index-to-path map of uploaded photos, refilled in setResult and turned into the images
     * string by CommMothod.chuli.
     */
    Map<Integer, String> map = new HashMap<>();
    /**
     * Stays -1 until a row's pass or reject button is tapped.
     */
    int posit = -1;

    private void sendMultipart(List<TImage> imgList) {
        File sdcache = getExternalCacheDir();
        // Each upload builds its own client with a 1024 * 1024 * 10 = 10485760 byte cache in the
        // external cache directory.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(sdcache.getAbsoluteFile(), 1024 * 1024 * 10))
                .build();
        MultipartBody.Builder req = new MultipartBody.Builder().setType(MultipartBody.FORM);

        ArrayList<File> photos = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            photos.add(new File(imgList.get(i).getCompressPath()));
        }

        for (File file : photos) {
            // Files that no longer exist are skipped without notice, and every remaining photo is
            // sent under the same field name, PHOTOS_FILE.
            if (!file.exists()) {
                continue;
            }
            String item = file.getName();
            Log.i("imageName:", item);
            req.addFormDataPart("PHOTOS_FILE", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        }

        RequestBody body = req.build();
        // The user id travels as a query parameter on the upload address.
        Request request = new Request.Builder()
                .url("https://admin.upload.example/crra/uploadPhotos/uploadFileList?u=" + userId)

                .post(body)
                .build();

        Call call = client.newCall(request);
        // OkHttp runs these callbacks off the main thread, so both hand off to setResult, which
        // switches to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as text whatever the HTTP status, and any status is treated as
                // a successful call.
                setResult(response.body().string(), true);
            }
        });
    }

    private void setResult(final String result, final boolean ok) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    try {
                        // Expects a JSON object whose data array holds one path string per
                        // uploaded photo, keyed in the map by array order.
                        JSONArray array = new JSONObject(result).getJSONArray("data");
                        // 清除上一次上传留下的图片地址
                        map.clear();
                        for (int i = 0; i < array.length(); i++) {
                            String item = (String) array.get(i);
                            map.put(i, item);
                        }
                        String images = CommMothod.chuli(map);
                        if (tab == 0) {
                            PassOrNoPass(cast_idss, userId, "2", deviceId, userId, deviceCheckId, res_id, images, "", "2");
                        } else if (tab == 1) {
                            PassOrNoPass(cast_idss, userId, "2", deviceId, userId, deviceCheckId, res_id, images, typeCode, "2");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a network failure only a toast is shown; the photos and reason remain, so
                    // confirming again retries the upload.
                    ToastU.showShort(mContext, "图片上传失败");
                }
            }
        });
    }

}
