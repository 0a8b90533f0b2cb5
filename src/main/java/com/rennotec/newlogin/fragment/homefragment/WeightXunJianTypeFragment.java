/*
 * Fragment that lists the weight-inspection rows of one device and category and lets the inspector
 * pass one row, pass every row, or fail a row with a chosen reason and up to three photos.
 * Arguments and session values (token, user id, organisation id) are read once in initView; each
 * refresh builds a WeightXunJListParam, and the responses come back through resolveResultData,
 * which branches on the result's class. Pass and fail submissions all go through PassOrNoPass, and
 * their outcome is posted to mHandler, which closes the fail dialog, clears the photos and reason,
 * and reloads. A fail first needs INoPassNum to stash the row, then a reason picked from the popup
 * (res_id), then either a direct submit or a multipart photo upload whose reply triggers the
 * submit.
 */
package com.rennotec.newlogin.fragment.homefragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.rennotec.adapter.MyWeightAdapter;
import com.rennotec.adapter.NoPassResAdapter;
import com.rennotec.choseimg.ImagePagerActivity;
import com.rennotec.choseimg.PhotoAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseRvLazyFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.GetNoPassBean;
import com.rennotec.newlogin.entity.GetNoPassResult;
import com.rennotec.newlogin.entity.bean.ListWeightByPd;
import com.rennotec.newlogin.entity.result.PassOrNoPassResult;
import com.rennotec.newlogin.entity.result.WeightXunJianListResult;
import com.rennotec.newlogin.inter.IPassOrNoNew;
import com.rennotec.newlogin.inter.NoPassResItemClick;
import com.rennotec.newlogin.params.GetNoPassResultJGet;
import com.rennotec.newlogin.params.NewPassOrNoPassParams;
import com.rennotec.newlogin.params.WeightXunJListParam;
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

/**
 * Receives row button taps from the list adapter (IPassOrNoNew), reason picks from the popup list
 * (NoPassResItemClick), and photo and permission callbacks from the TakePhoto library.
 */
public class WeightXunJianTypeFragment extends BaseRvLazyFragment implements IPassOrNoNew, View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener, NoPassResItemClick {
    public Context mContext;
    /**
     * deviceCheckId stays 0 unless passed in; with 0, a fail tap opens no dialog.
     */
    int deviceId = -1, deviceCheckId = 0;
    Button quto;
    String userId, token, orgId;
    int type_id;
    /**
     * Row index of the most recent pass or fail tap.
     */
    int positon = -1;
    /**
     * Category code copied from the tapped row; single-row passes send it instead of type_id.
     */
    int typeCode = -1;
    private static final String TAG = "SureWaitForHomeActivity";
    SharedPrefUtil sharedPrefUtil;
    Button btn_cancel, btn_sure;
    ImageView iv_back;
    /**
     * cast_idss and deviceInfos hold the failed row's data from INoPassNum until the fail is
     * submitted, which happens later from the dialog or the upload reply.
     */
    String cast_idss;
    String deviceInfos;
    RecyclerView recShow;
    TextView view_popul;
    private PhotoAdapter photoAdapter;
    PopupWindow popupWindow;
    LayoutInflater layoutInflater;
    View inflate;
    NoPassBottomDialog noPassBottomDialog;
    /**
     * Every uploaded part is labelled image/png, whatever the file's real format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private TakePhoto takePhoto;
    /**
     * Id of the chosen failure reason; 0 means none, and btn_sure refuses to submit. It is reset
     * to 0 after a successful submit or a cancel.
     */
    int res_id = 0;
    /**
     * Kept only while a permission request is pending, so onRequestPermissionsResult can hand it
     * back to the library.
     */
    private InvokeParam invokeParam;
    /**
     * selectMedia holds every photo shown in the dialog grid and grows across picks; updateMedia
     * holds just the latest batch.
     */
    private List<TImage> selectMedia = new ArrayList<>();
    private List<TImage> updateMedia = new ArrayList<>();
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Upload reply paths keyed by their index in the reply array; rebuilt for each upload.
     */
    Map<Integer, String> map = new HashMap<>();

    /**
     * The keys set here are the ones initView reads back; the first parameter is the device id,
     * the second the category id.
     */
    public static WeightXunJianTypeFragment newInstance(int devicId, int typeId, int deviceCheckId) {
        Bundle args = new Bundle();
        WeightXunJianTypeFragment fragment = new WeightXunJianTypeFragment();
        args.putInt("typeId", typeId);
        args.putInt("deviceId", devicId);
        args.putInt("deviceCheckId", deviceCheckId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int bindLayout() {
        return R.layout.layout_weight_;
    }

    @Override
    protected void initView(View contentView) {
        mContext = getActivity();
        // A missing key yields 0, so the -1 field defaults only last until this runs.
        deviceId = getArguments().getInt("deviceId", 0);
        type_id = getArguments().getInt("typeId", 0);
        deviceCheckId = getArguments().getInt("deviceCheckId", 0);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        quto = (Button) contentView.findViewById(R.id.qu_to);
        // Must hold a decimal integer, since getData parses it with Integer.valueOf and a null or
        // non-numeric value throws NumberFormatException.
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        mPullLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.general_rv);
        // The adapter shares mData with the base class, and setiPassOrNo routes its pass and fail
        // buttons back into this fragment.
        mDataAdapter = new MyWeightAdapter(mContext, R.layout.new_device_list_item, mData);
        ((MyWeightAdapter) mDataAdapter).setiPassOrNo(this);
        quto.setOnClickListener(this);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        autoToRefresh();
    }

    private void getData() {
        // Built anew on each refresh, so the current ids and token are always sent.
        mParams = new WeightXunJListParam(deviceId, userId, Integer.valueOf(orgId), type_id, token);
        taskData(mParams, false);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        super.onPullDownToRefresh(frame);
        getData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        super.onPullUpToRefresh(frame);
        // There is no paging; the whole list arrives in one response, so pulling up just reports
        // no more data.
        mPullLayout.setNoMoreData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("WeightXun", "onStart");
    }

    @Override
    protected void initData() {
    }

    /**
     * errcode 0 means success and -100 means the session is no longer valid, which sends the user
     * to login for every result type.
     */
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof WeightXunJianListResult) {
                WeightXunJianListResult result1 = (WeightXunJianListResult) result;
                if (result1.errcode == 0) {
                    // The one-tap pass button is shown only when there are rows, which IAllPassNum
                    // relies on when it reads the first row.
                    if (!CommUtil.isEmpty(result1.data.listWeightByPd)) {
                        quto.setVisibility(View.VISIBLE);
                        requestBackOperate(result1.data.listWeightByPd);
                    } else {
                        setEmptyView();
                        quto.setVisibility(View.GONE);
                    }
                } else if (result1.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, result1.errmsg);
                    setEmptyView();
                    quto.setVisibility(View.GONE);
                }
            } else if (result instanceof PassOrNoPassResult) {
                PassOrNoPassResult result1 = (PassOrNoPassResult) result;
                // Both 0 and -2 go to handler code 100, the success path that closes the dialog
                // and reloads; any other code goes to 200, which only shows the message.
                switch (result1.errcode) {
                    case 0:
                        Message message = new Message();
                        message.what = 100;
                        message.obj = result1.errmsg;
                        mHandler.sendMessage(message);
                        break;
                    case -100:
                        ShopCommData.showLogin(mContext, sharedPrefUtil);
                        break;
                    case -2:
                        Message message2 = new Message();
                        message2.what = 100;
                        message2.obj = result1.errmsg;
                        mHandler.sendMessage(message2);
                        break;
                    default:
                        Message message1 = new Message();
                        message1.what = 200;
                        message1.obj = result1.errmsg;
                        mHandler.sendMessage(message1);
                        break;
                }
            } else if (result instanceof GetNoPassResult) {
                GetNoPassResult result1 = (GetNoPassResult) result;
                if (result1.errcode == 0) {
                    // An empty reason list shows a toast and no popup, so no reason can be chosen.
                    if (!CommUtil.isEmpty(result1.data.list)) {
                        Message message = new Message();
                        message.what = 101;
                        message.obj = result1.data.list;
                        mHandler.sendMessage(message);
                    } else {
                        ToastU.showShort(mContext, "原因获取失败");
                    }
                } else if (result1.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, result1.errmsg);
                }
            }
        }
    }
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // getTag2 carries the HTTP status as an Integer; only 404 and 500 get a message, other
        // statuses show nothing, and no tag at all shows the no-response message.
        if (error.getTag2() != null) {
            int code = Integer.valueOf((Integer) error.getTag2());
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    /**
     * Joins all rows into one id string with getStrin and sends the first row's deviceInfo; the
     * final "1" marks a whole-list pass, where single-row calls send "2". The list must not be
     * empty, or get(0) throws.
     */
    public void IAllPassNum() {
        String merData = new CommMothod().getStrin(mData);
        List<ListWeightByPd> list = mData;
        ListWeightByPd j = list.get(0);
        String deviceInfo = j.deviceInfo;
        //全部通过
        PassOrNoPass(merData, userId, "1", deviceInfo, userId, deviceCheckId, 0, "", String.valueOf(type_id), "1");
    }

    @Override
    public void INoPassNum(String casts, int position, String deviceInfo) {
        // Taps that come too fast after the last one are dropped.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        positon = position;
        cast_idss = casts;
        deviceInfos = deviceInfo;
        //不通过
        if (deviceCheckId != 0) {
            addBottomDialog();
        }
    }

    @Override
    public void IPassNum(String cast_id, int position, String deviceInfo) {
        positon = position;
        ListWeightByPd j = (ListWeightByPd) mData.get(position);
        typeCode = j.typeCode;
        //单设备通过
        PassOrNoPass(cast_id, userId, "1", deviceInfo, userId, deviceCheckId, 0, "", String.valueOf(typeCode), "2");
    }


    /**
     * Positional arguments: item ids, result ("1" pass, "2" fail), device info, operator, check
     * id, reason id, joined picture string, category and scope ("1" all rows, "2" one row). The
     * token and device MAC are added here.
     */
    private void PassOrNoPass(String merData, String userId, String result, String deviceInfo, String operator, int
            deviceCheckId, int res_id, String toString, String s, String s2) {
        taskDataParams(new NewPassOrNoPassParams(merData, userId, result, deviceInfo, operator, deviceCheckId, res_id, toString, s, s2, token, CommMothod.getMac()), true);
    }

    public TakePhoto getTakePhoto() {
        // Built once and wrapped by TakePhotoInvocationHandler so that library calls needing
        // permissions go through invoke() first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new
                    TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private void configCompress(TakePhoto takePhoto) {
        // Photos are compressed to at most 100 * 1024 = 102400 bytes and, with both bounds at 800,
        // a longest side of 800 pixels; enableReserveRaw keeps the original file as well.
        int maxSize = 100 * 1024;
        int width = 800;
        int height = 800;
        CompressConfig config;

        config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(width >= height ? width :
                height).enableReserveRaw(true).create();

        takePhoto.onEnableCompress(config, false);
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the library's own gallery and corrects image rotation.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means the system prompt is now showing, so the request is saved to run once the
        // user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The saved invokeParam is passed back to the library so it can carry on with the pick or
        // capture.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Any exception from the library's result handling is printed and swallowed.
            getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Newly taken or picked images are appended to the grid.
        showImg(result.getImages());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ArrayList<TImage> images;
        images = result.getImages();
        // Whatever images the failed result carries are still added to the grid.
        showImg(result.getImages());
        Log.d(TAG, "takeFail" + images.get(0).toString());
    }

    @Override
    public void takeCancel() {
        Log.d(TAG, "takeCancel");
    }

    /**
     * Only images that have a compressed path are kept, since the upload reads that path. Example:
     * one photo already shown and two new picks gives three in selectMedia and two in updateMedia.
     */
    private void showImg(ArrayList<TImage> list) {
        Log.d(TAG, list.toString());
        this.updateMedia.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCompressPath() != null) {
                selectMedia.add(list.get(i));
                updateMedia.add(list.get(i));
            }
        }
        if (selectMedia != null) {
            photoAdapter.setList(selectMedia);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A fresh client is built per upload, with a 10 MB response cache in the external cache
     * directory, 15 s connect and 20 s read and write timeouts.
     */
    private void sendMultipart(List<TImage> selectMedia) {
        File appCache = getActivity().getExternalCacheDir();
        int cacheSize = 10 * 1024 * 1024;
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(appCache.getAbsoluteFile(), cacheSize))
                .build();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        java.util.ArrayList<File> fils = new java.util.ArrayList<>();
        for (int j = 0; j < selectMedia.size(); j++) {
            File file = new File(selectMedia.get(j).getCompressPath());
            fils.add(file);
        }
        // Files that no longer exist on disk are left out of the form; the rest each become a
        // PHOTOS_FILE part.
        for (File file : fils) {
            if (!file.exists())
                continue;
            Log.i("imageName:", file.getName());
            multipartBuilder.addFormDataPart("PHOTOS_FILE", file.getName(),
                    RequestBody.create(MEDIA_TYPE_PNG, file));
        }
        RequestBody multipartBody = multipartBuilder.build();
        Request request = new Request.Builder()
                .url("https://upload.example/crra/uploadPhotos/uploadFileList?u=" + userId)
                .post(multipartBody)
                .build();
        // enqueue runs the call off the main thread; both outcomes go through setResult.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response, whatever its status, takes the success path; only JSON
                // parsing decides after that.
                setResult(response.body().string(), true);
            }
        });
    }

    /**
     * Returns quietly if the fragment is detached, then moves to the UI thread because OkHttp
     * calls back on a worker thread.
     */
    private void setResult(final String json, final boolean isSuc) {
        android.app.Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuc) {
                    try {
                        JSONObject j = new JSONObject(json);
                        // The reply must be an object with a "data" array of strings; on a
                        // JSONException the error is printed, no fail is submitted and the dialog
                        // stays open.
                        JSONArray jsonArray = j.getJSONArray("data");
                        map.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String path = (String) jsonArray.get(i);
                            map.put(i, path);
                        }
                        // The index-to-path map becomes the picture string sent with the fail.
                        String picIds = CommMothod.chuli(map);
                        // Uses the row data stashed by INoPassNum and the reason chosen in the
                        // popup.
                        PassOrNoPass(cast_idss, userId, "2", deviceInfos, userId, deviceCheckId, res_id, picIds, String.valueOf(type_id), "2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastU.showShort(mContext, "图片上传失败");
                }
            }
        });
    }

    private PhotoAdapter.onPicClickListener onPicClickListener = new PhotoAdapter.onPicClickListener() {

        @Override
        public void onPicClick(View view, int position) {
            // Rebuilt from the grid each time so the browser index matches the tapped position.
            imageUrls.clear();
            for (int i = 0; i < selectMedia.size(); i++) {
                String path = selectMedia.get(i).getCompressPath();
                imageUrls.add(path);
            }
            imageBrower(position, imageUrls);
        }
    };

    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        private Uri imageUri;

        @Override
        public void onAddPicClick(int type, int pos) {
            // Type 0 adds a photo, type 1 deletes the one at pos.
            switch (type) {
                case 0://点击添加图片
                    final TakePhoto takePhoto = getTakePhoto();
                    String state = Environment.getExternalStorageState();
                    //如果状态不是mounted，无法读写
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        Log.d(TAG, "SD卡可用");
                        // A timestamp-named file under /photo/ on external storage is the capture
                        // target; its folder is created if missing.
                        File file = new File(Environment.getExternalStorageDirectory(),
                                "/photo/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists())
                            file.getParentFile().mkdirs();
                        imageUri = Uri.fromFile(file);
                        Log.d(TAG, "文件创建成功并获取URL == " + imageUri);
                        //配置拍照压缩和开启自带图片纠正功能
                        configCompress(takePhoto);
                        configTakePhotoOption(takePhoto);
                        new DialogGetHeadPicture(getActivity()) {
                            @Override
                            public void amble() {
                                // Pick counts keep the total at three: 0 shown allows 3, 1 allows
                                // 2, 2 allows 1, and with 3 already shown nothing is picked.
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
                case 1://删除图片
                    // Removes by grid position and animates just that cell.
                    selectMedia.remove(pos);
                    photoAdapter.notifyItemRemoved(pos);
                    break;
            }
        }
    };

    private void initDataA() {
        // Three-column grid whose adapter allows at most three photos.
        recShow.setLayoutManager(new GridLayoutManager(mContext, 3));
        photoAdapter = new PhotoAdapter(mContext, onAddPicListener, onPicClickListener);
        photoAdapter.setSelectMax(3);
        recShow.setAdapter(photoAdapter);
    }

    private void imageBrower(int position, ArrayList urls2) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        // ImagePagerActivity reads the path list and start index from these extras.
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void addBottomDialog() {
        // The dialog, its views and a new PhotoAdapter are built from scratch on each fail tap;
        // the cancel button's id comes from the TakePhoto library's resources.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qu_to:
                showDeviceDialog();
                break;
            case R.id.cancle:
            case com.jph.takephoto.R.id.btn_cancel:
                if (noPassBottomDialog != null || !noPassBottomDialog.isShowing()) {
                    // Cancelling discards the picked photos and the chosen reason so the next
                    // dialog starts empty.
                    if (!CommUtil.isEmpty(selectMedia)) {
                        selectMedia.clear();
                    }
                    if (res_id != 0) {
                        res_id = 0;
                    }
                    noPassBottomDialog.dismiss();
                }
                break;
            case R.id.view_popul:
                // Reasons are fetched from the server on each tap; the reply opens the popup
                // through handler code 101.
                getNoPassResult();
                break;
            case R.id.btn_sure:
                //不通过
                if (res_id == 0) {
                    ToastU.showShort(mContext, "请选择不通过原因");
                    return;
                }
                // With photos, the upload runs first and setResult submits the fail; without
                // photos the fail goes straight out with an empty picture string.
                if (!CommUtil.isEmpty(selectMedia)) {
                    sendMultipart(selectMedia);
                } else {
                    PassOrNoPass(cast_idss, userId, "2", deviceInfos, userId, deviceCheckId, res_id, "", String.valueOf(type_id), "2");
                }
                break;
        }
    }

    private void getNoPassResult() {
        taskData(new GetNoPassResultJGet(userId, token), false);
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the fragment;
     * resolveResultData posts here instead of touching the dialog directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Success clears the dialog, photos and reason before reloading so no state
                    // carries into the next row.
                    if (noPassBottomDialog != null) {
                        noPassBottomDialog.dismiss();
                    }
                    if (!CommUtil.isEmpty(selectMedia)) {
                        selectMedia.clear();
                    }
                    res_id = 0;
                    String s = (String) msg.obj;
                    ToastU.showShort(mContext, s);
                    autoToRefresh();
                    break;
                case 200:
                    String errmsg = (String) msg.obj;
                    ToastU.showShort(mContext, errmsg);
                    break;
                case 101:
                    List<GetNoPassBean> list = (List<GetNoPassBean>) msg.obj;
                    showPopul(list);
                    break;
                case 201:
                    String errmsg2 = (String) msg.obj;
                    ToastU.showShort(mContext, errmsg2);
                    autoToRefresh();
                    break;
            }
        }
    };

    /**
     * A new popup is built for each reason list, sized to its content on devices whose model
     * matches NEW_DEVICE and fixed at 650 by 450 pixels otherwise, and dropped below the reason
     * text.
     */
    private void showPopul(List<GetNoPassBean> list) {
        View layout = LayoutInflater.from(getActivity()).inflate(
                R.layout.popupwindow_no_pass, null);
        if (SystemUtil.getSystemModel().equals(CommonParam.NEW_DEVICE)) {
            popupWindow = new PopupWindow(getActivity().findViewById(R.id.mainLayout),
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow = new PopupWindow(getActivity().findViewById(R.id.mainLayout),
                    650, 450);
        }
        popupWindow.setContentView(layout);
        ListView listView = (ListView) layout.findViewById(R.id.list);
        NoPassResAdapter noPassResAdapter = new NoPassResAdapter(mContext, list);
        listView.setAdapter(noPassResAdapter);
        noPassResAdapter.setItemClick(this);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A transparent background together with focusable and outside-touchable lets a touch
        // outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        if (SystemUtil.getSystemModel().equals(CommonParam.NEW_DEVICE)) {
            layout.measure(0, 0);
            popupWindow.showAsDropDown(view_popul);
        } else {
            if (!popupWindow.isShowing()) {
                int[] location = new int[2];
                view_popul.getLocationOnScreen(location);
                popupWindow.showAsDropDown(view_popul);
            }
        }
    }

    /**
     * Stores the picked reason's id for btn_sure, shows its title in place of the prompt text, and
     * closes the popup.
     */
    @Override
    public void setResId(GetNoPassBean j) {
        res_id = j.id;
        view_popul.setText(j.title);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Asks for confirmation before the whole-list pass; only the second button calls IAllPassNum.
     */
    private void showDeviceDialog() {
        final NiftyDialogBuilder dialog_Builder = NiftyDialogBuilder.getInstance(mContext);
        dialog_Builder
                .withTitle("一键通过？")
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
                    public void onClick(View v) {
                        dialog_Builder.dismiss();
                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IAllPassNum();
                dialog_Builder.dismiss();
            }
        }).show();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time this page becomes visible, such as when it is swiped back into view.
        if (isVisibleToUser) {
            autoToRefresh();
        }
    }
}
