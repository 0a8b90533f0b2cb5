/*
 * Collects a problem report (a type, a title, a device when the type needs one, a description and
 * up to three photos) and submits it. The chosen photos live in selectMedia, which the photo grid,
 * the camera or gallery picker and the upload all share. On commit with photos, sendMultipart
 * uploads them first, and setResult joins the returned URLs and calls getData; without photos
 * getData runs directly. getData checks the fields and posts through taskData, and
 * resolveResultData closes the host activity on success. The type id comes back through
 * showProgressChose and the device id through onActivityResult with request code 100.
 */
package com.rennotec.newlogin.fragment.homefragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.rennotec.manager.modulepublic.base.BaseRvFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.DeviceListActivity;
import com.rennotec.newlogin.entity.EqumentList;
import com.rennotec.newlogin.entity.result.EditScoreResult;
import com.rennotec.newlogin.params.DeviceProlemVOJPost;
import com.rennotec.shoperlogin.inter.IProgressType;
import com.rennotec.shoperlogin.result.bean.ProType;
import com.rennotec.utils.ToastU;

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

public class ProblemBackCommintFragment extends BaseRvFragment implements View.OnClickListener, IProgressType, TakePhoto.TakeResultListener, InvokeListener {
    private static final String TAG = "SureWaitForHomeActivity";
    /**
     * Content type given to every file part built in sendMultipart.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    TextView pro_type;
    EditText pro_title;
    TextView pro_dev;
    EditText pro_dec_ed;
    RecyclerView recycleview_show;
    Button commint;
    CommMothod commMothod;
    /**
     * Zero means no type has been picked yet; showProgressChose sets it to one of the ids 1 to 4
     * built in proType, and id 1 makes a device mandatory in getData.
     */
    int pro_type_id;
    /**
     * Stays zero until DeviceListActivity returns a device under request code 100.
     */
    int deviceId;
    RecyclerView recShow;
    Context mContext;
    List<ProType> proTypes = new ArrayList<>();
    /**
     * Maps each position in the upload response's data array to its URL; it is cleared and
     * refilled on every successful upload before CommMothod.chuli joins it.
     */
    Map<Integer, String> map = new HashMap<>();
    String imageUrl = "";
    String userId;
    String submitName;
    SharedPrefUtil sharedPrefUtil;

    /**
     * Caps each compressed image at 100 KB and its longer side at the larger of width and height,
     * here 800 px; the raw file is kept and no progress bar is shown.
     */
    private void configCompress(TakePhoto takePhoto) {
        int maxSize = 100 * 1024;
        int width = 800;
        int height = 800;
        boolean showProgressBar = false;
        boolean enableRawFile = true;
        CompressConfig config;
        config = new CompressConfig.Builder()
                .setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(enableRawFile)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * Makes TakePhoto use its own gallery screen and turns on its image correction option; it is
     * applied before every capture or pick.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast: type, title,
     * device (only for type 1), then description. picUrls is the joined upload result, or an empty
     * string when no photos were chosen.
     */
    private void getData(String picUrls) {
        if (pro_type_id == 0) {
            ToastU.showShort(mContext, "请选择问题类型");
            return;
        }
        if (TextUtils.isEmpty(pro_title.getText().toString().trim())) {
            ToastU.showShort(mContext, "请输入15字以内的问题标题");
            return;
        }
        if (pro_type_id == 1 && deviceId == 0) {
            ToastU.showShort(mContext, "请选择问题设备");
            return;
        }
        if (TextUtils.isEmpty(pro_dec_ed.getText().toString().trim())) {
            ToastU.showShort(mContext, "描述不能问空");
            return;
        }

        // The trimmed description must be strictly longer than 14 and shorter than 200 characters,
        // so 14 characters fall to the else toast while 15 pass.
        if (pro_dec_ed.getText().toString().trim().length() > 14 && pro_dec_ed.getText().toString().trim().length() < 200) {
            // userId must parse as an integer for Integer.valueOf, and the type id is sent as a
            // string; the server reply comes back through resolveResultData.
            taskData(new DeviceProlemVOJPost(pro_dec_ed.getText().toString().trim(), deviceId, picUrls, Integer.valueOf(userId), submitName, pro_title.getText().toString().trim(), String.valueOf(pro_type_id)), true);
        } else {
            ToastU.showShort(mContext, "请输入14~200字，以内的描述");
        }
    }

    // 共用图片浏览
    private void imageBrower(int position, ArrayList<String> urls2) {
        // The viewer gets the whole path list plus the tapped index under the keys image_urls and
        // image_index.
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void initDataA() {
        // Three columns, so three photos, the adapter's select maximum and the picker limits in
        // onAddPicClick, fill one row.
        recShow.setLayoutManager(new GridLayoutManager(mContext, 3));
        photoAdapter = new PhotoAdapter(mContext, onAddPicListener, onPicClickListener);
        photoAdapter.setSelectMax(3);
        recShow.setAdapter(photoAdapter);
    }

    public static ProblemBackCommintFragment newInstance() {
        Bundle args = new Bundle();
        ProblemBackCommintFragment fragment = new ProblemBackCommintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the four fixed categories with ids 1 to 4; the first, id 1, is the device category
     * that getData ties to deviceId.
     */
    private void proType() {
        for (int i = 0; i < 4; i++) {
            ProType proType = new ProType();
            proType.id = i + 1;
            switch (i) {
                case 0:
                    proType.pro_name = "设备问题";
                    break;
                case 1:
                    proType.pro_name = "售后问题";
                    break;
                case 2:
                    proType.pro_name = "平台问题";
                    break;
                case 3:
                    proType.pro_name = "其他问题";
                    break;
            }
            proTypes.add(proType);
        }
    }

    /**
     * Held only when the permission check answers WAIT, so onRequestPermissionsResult can resume
     * the pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    private PhotoAdapter photoAdapter;
    /**
     * selectMedia holds every photo shown in the grid and later uploaded; updateMedia holds only
     * the images from the latest pick.
     */
    private List<TImage> selectMedia = new ArrayList<>();
    private List<TImage> updateMedia = new ArrayList<>();

    /**
     * Builds a fresh client per call with a 10 MB cache in the external cache directory and 15 s
     * connect and 20 s read and write timeouts. Each photo is sent from its compressed path as a
     * PHOTOS_FILE form part, with the user id as a query parameter. The call is asynchronous, so
     * both callbacks hand off to setResult, which switches to the UI thread.
     */
    private void sendMultipart(List<TImage> selectMedia) {
        File cachePath = mContext.getExternalCacheDir();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(cachePath.getAbsoluteFile(), 10 * 1024 * 1024))
                .build();
        MultipartBody.Builder mbBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        ArrayList<File> list = new ArrayList<File>();
        for (int i = 0; i < selectMedia.size(); i++) {
            list.add(new File((selectMedia.get(i).getCompressPath())));
        }
        for (File file : list) {
            // Paths whose file is gone are skipped so the remaining files still go out.
            if (!file.exists()) {
                continue;
            }
            Log.i("imageName:", file.getName());
            mbBuilder.addFormDataPart("PHOTOS_FILE", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        }
        //以上封装文件到RequestBody中，最后组装成RequestBody
        MultipartBody mBody = mbBuilder.build();
        //构建请求
        Request request = new Request.Builder().url("https://admin.upload.example/crra/uploadPhotos/uploadFileList?u=" + userId).post(mBody).build();
        //异步请求
        client.newCall(request).enqueue(new Callback() {
            // A network or timeout failure becomes an empty body flagged as failed, which shows
            // the upload-failed toast.
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string here, on OkHttp's callback thread, before
                // moving to the UI thread.
                String body = response.body().string();
                setResult(body, true);
            }
        });
    }

    /**
     * Runs on the UI thread because it shows toasts and reads views through getData. On success it
     * expects a JSON object whose data array holds strings; for data ["a","b"] the map becomes
     * {0:"a", 1:"b"} before CommMothod.chuli joins it. A JSONException is only printed, so no
     * toast appears and nothing is submitted.
     */
    private void setResult(final String body, final boolean success) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(body);
                        JSONArray arr = obj.getJSONArray("data");
                        map.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            String value = (String) arr.get(i);
                            map.put(i, value);
                        }
                        imageUrl = CommMothod.chuli(map);
                        // Field checks run only here, after the upload, so photos are uploaded
                        // even when a required field turns out to be empty.
                        getData(imageUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastU.showShort(mContext, "图片上传失败");
                }
            }
        });

    }

    @Override
    protected int bindLayout() {
        // Pan mode moves the window up for the keyboard instead of resizing the form.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.layout_pro_commint;
    }

    /**
     * Created lazily and wrapped by TakePhotoInvocationHandler, so each TakePhoto call first goes
     * through invoke for a permission check; this fragment is both the host and the listener that
     * receives takeSuccess, takeFail and takeCancel.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // User id and name are read once here and reused for every upload and submission.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        submitName = sharedPrefUtil.getString(CommonParam.USER_NAME);
        pro_type = view.findViewById(R.id.pro_type);
        pro_title = view.findViewById(R.id.pro_title);
        pro_dev = view.findViewById(R.id.pro_dev);
        pro_dec_ed = view.findViewById(R.id.pro_dec_ed);
        recycleview_show = view.findViewById(R.id.recycleview_show);
        commint = view.findViewById(R.id.commint);
        recShow = view.findViewById(R.id.recycleview_show);
        // mContext is the host activity; setResult, onRequestPermissionsResult and
        // resolveResultData all cast it to Activity.
        mContext = getActivity();
        commMothod = new CommMothod();
        proType();
        pro_type.setOnClickListener(this);
        pro_dev.setOnClickListener(this);
        commint.setOnClickListener(this);
        initDataA();
    }

    /**
     * Returns TakePhoto's permission state for the requested method; only the WAIT state stores
     * the parameter for a later retry.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so TakePhoto is not told about them here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // DeviceListActivity must return a Serializable EqumentList under the key list;
                // its name fills the field and its id becomes deviceId.
                EqumentList equipemntList = (EqumentList) data.getSerializableExtra("list");
                pro_dev.setText(equipemntList.deviceName);
                deviceId = equipemntList.id;
            } else {
                try {
                    // Every other OK result goes to TakePhoto, which reports back through
                    // takeSuccess or takeFail.
                    getTakePhoto().onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commint:
                // With photos, submission continues asynchronously in setResult after the upload;
                // with none, the report is checked and sent at once with no picture URLs.
                if (!CommUtil.isEmpty(selectMedia)) {
                    sendMultipart(selectMedia);
                } else {
                    getData("");
                }
                break;
            case R.id.pro_type:
                if (!CommUtil.isEmpty(proTypes)) {
                    // Shows the type picker over the field; the choice comes back through
                    // showProgressChose after setiProgressType registers this fragment.
                    commMothod.initProType(proTypes, mContext, pro_type, "问题类型");
                    commMothod.setiProgressType(this);
                }
                break;
            case R.id.pro_dev:
                Intent intent = new Intent();
                // Opens the device list with the extras tagg=Pro and type=1; the chosen device
                // returns under request code 100.
                intent.putExtra("tagg", "Pro");
                intent.putExtra("type", 1);
                intent.setClass(getActivity(), DeviceListActivity.class);
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant result into TakePhoto's permission type and lets it resume or
        // abandon the call saved in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(((Activity) mContext), type, invokeParam, this);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Only an EditScoreResult is handled here; errcode 0 shows the server message and closes
        // the host activity, any other code shows the message and keeps the form.
        if (result instanceof EditScoreResult) {
            EditScoreResult editScoreResult = (EditScoreResult) result;
            if (editScoreResult.errcode == 0) {
                ToastU.showShort(mContext, editScoreResult.errmsg);
                ((Activity) mContext).finish();
            } else {
                ToastU.showShort(mContext, editScoreResult.errmsg);
            }
        }
    }

    @Override
    public void showProgressChose(ProType proType) {
        // Stores the picked category id (1 to 4) that getData checks.
        pro_type_id = proType.id;
    }


    @Override
    public void takeCancel() {
        Log.d(TAG, "takeCancel");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Whatever images come back on failure are still passed to showImg.
        ArrayList<TImage> list = result.getImages();
        showImg(result.getImages());
        Log.d(TAG, "takeFail" + list.get(0).toString());
    }

    @Override
    public void takeSuccess(TResult result) {
        showImg(result.getImages());
    }

    /**
     * Adds only images that have a compressed path, since the upload reads that path; the adapter
     * gets selectMedia itself, so it sees both these additions and later deletions after a notify.
     */
    private void showImg(ArrayList<TImage> images) {
        Log.d(TAG, images.toString());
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

    //设置上传图片的监听
    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 is a tap on the add tile and type 1 a tap on a photo's delete icon at
            // position.
            switch (type) {
                case 0:
                    //点击图片上传图标，弹出对话选择框
                    new AlertView("上传图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Repeated taps in quick succession are ignored so only one picker
                            // opens.
                            if (FastClickLimitUtil.isFastClick()) return;
                            TakePhoto takePhoto = getTakePhoto();
                            Uri imageUri = null;
                            //判断SD卡是否存在
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                Log.d(TAG, "SD卡可用");

                                // The capture target is a timestamp-named jpg in a photo folder on
                                // external storage; missing parent folders are created first.
                                File file = new File(Environment
                                        .getExternalStorageDirectory(),
                                        "/photo/" + System.currentTimeMillis()
                                                + ".jpg");
                                if (!file.getParentFile().exists()) {
                                    file.getParentFile().mkdirs();
                                }
                                imageUri = Uri.fromFile(file);
                                Log.d(TAG, "文件创建成功并获取URL == " + imageUri);

                                // Compression and options are set before every capture or pick.
                                configCompress(takePhoto);
                                configTakePhotoOption(takePhoto);
                                switch (position) {
                                    case 0:
                                        if (imageUri != null) {
                                            takePhoto.onPickFromCapture(imageUri);
                                        } else {
                                            ToastU.showShort(mContext, "图片路径创建失败");
                                        }
                                        break;
                                    //从相册选取图片
                                    case 1:
                                        // Asks the gallery for three minus the photos already
                                        // chosen, so with one photo selected the user may pick two
                                        // more; with three, no gallery opens.
                                        if (selectMedia.size() == 0) {
                                            takePhoto.onPickMultiple(3);
                                        } else if (selectMedia.size() == 1) {
                                            takePhoto.onPickMultiple(2);
                                        } else if (selectMedia.size() == 2) {
                                            takePhoto.onPickMultiple(1);
                                        }
                                        break;
                                }
                            } else {
                                // Without mounted external storage the choice is only logged and
                                // no picker opens.
                                Log.d(TAG, "SD卡不可用");
                            }

                        }
                    }).show();
                    break;

                case 1:
                    //点击删除图标
                    selectMedia.remove(position);
                    photoAdapter.notifyItemRemoved(position);

                    break;

            }
        }
    };

    /**
     * Reused buffer of compressed paths handed to the image viewer.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    //设置点击图片的监听
    private PhotoAdapter.onPicClickListener onPicClickListener = new PhotoAdapter.onPicClickListener() {
        @Override
        public void onPicClick(View view, int position) {
            // The list is rebuilt from selectMedia in its current order on each tap, so position
            // indexes the tapped photo.
            imageUrls.clear();
            for (int i = 0; i < selectMedia.size(); i++) {
                String photoPath = selectMedia.get(i).getCompressPath();
                imageUrls.add(photoPath);
            }
            imageBrower(position, imageUrls);
        }
    };
}
