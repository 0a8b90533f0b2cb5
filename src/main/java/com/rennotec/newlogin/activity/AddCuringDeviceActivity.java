/*
 * Records a maintenance entry for a device: the user picks a device from a separate list screen,
 * picks start and end times, fills in the maintenance items and a remark, and attaches one photo.
 * The photo comes from the TakePhoto library, either from the camera or from its own gallery, and
 * ends up in selectMedia, which the grid adapter displays. On confirm, the form is validated and
 * the photo is uploaded as a multipart request with OkHttp. The URLs returned by the upload are
 * joined and sent with the form fields through taskDataParams. The base activity's result callback
 * then posts a handler message that shows the server message and, on success, closes the screen.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import com.rennotec.newlogin.entity.EqumentList;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.params.AddNewCuringJPost;
import com.rennotec.utils.DateTimeHelper;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

/**
 * Serves as its own click listener, TakePhoto result listener and TakePhoto permission
 * InvokeListener, so the photo flow calls back into takeSuccess, takeFail, takeCancel and invoke.
 */
public class AddCuringDeviceActivity extends BaseNmActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    @Override
    protected int bindLayout() {
        return R.layout.add_curing_device;
    }

    /**
     * Created on first use by getTakePhoto; reach it through that method rather than reading the
     * field, which stays null until then.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the call that was parked while a permission prompt is open, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;
    private static final String TAG = "SureWaitForHomeActivity";
    private PhotoAdapter photoAdapter;
    /**
     * Photos currently attached and shown by the adapter; it only grows in showImg and shrinks in
     * the delete branch, and it is exactly what gets uploaded on confirm.
     */
    private List<TImage> selectMedia = new ArrayList<>();
    /**
     * Only the images from the most recent pick; showImg clears and refills it on every result.
     */
    private List<TImage> updateMedia = new ArrayList<>();
    /**
     * Scratch list rebuilt on every thumbnail tap to feed the image pager.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    Context mContext;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    TextView title;
    String orgId;
    /**
     * Stays 0 until a device comes back from the list screen, and onClick treats 0 as no device
     * chosen.
     */
    int deviceId;
    String userId;
    String token;
    ImageView capture_imageview_back;
    TextView device_type;
    EditText beizhu;
    TextView start_time;
    EditText baoyangxiangmu;
    TextView end_time;
    RecyclerView recShow;
    SharedPrefUtil sharedPrefUtil;
    LinearLayout lin;
    LinearLayout start_start_lin;
    LinearLayout end_time_lin;
    Button sure;

    //多图监听器
    Map<Integer, String> map = new HashMap<>();
    /**
     * Adapter callback where type 0 means the add cell was tapped and type 1 means the picture at
     * pos should be removed.
     */
    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, final int pos) {
            switch (type) {
                case 0:
                    new AlertView("上传图片", null, "取消", null,
                            new String[]{"拍照", "从相册中选择"},
                            AddCuringDeviceActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position1) {
                            // Drops a second tap that arrives too quickly, so the camera or
                            // gallery is not launched twice.
                            if (FastClickLimitUtil.isFastClick()) {// 双击
                                return;
                            }
                            final TakePhoto takePhoto = getTakePhoto();
                            // Both sources run only when external storage is mounted; otherwise
                            // the tap is just logged and nothing opens.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sd卡是否能用
                                Log.d(TAG, "SD卡可用");
                                // A timestamped file name keeps captures from overwriting each
                                // other, and the parent folder is created on demand before the
                                // camera writes into it.
                                File file = new File(Environment.getExternalStorageDirectory(), "/photo/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                Uri imageUri = Uri.fromFile(file);
                                Log.d(TAG, "文件创建成功并获取URL == " + imageUri);
                                // Compression and options are applied to the shared TakePhoto
                                // instance before every pick, so each result carries a compressed
                                // path that showImg and the upload rely on.
                                configCompress(takePhoto);
                                configTakePhotoOption(takePhoto);
                                switch (position1) {
                                    case 0:
                                        if (imageUri != null) {
                                            takePhoto.onPickFromCapture(imageUri);
                                        } else {
                                            ToastU.showShort(mContext, "图片路径创建失败");
                                        }
                                        break;
                                    case 1:
                                        // The gallery opens for a single image, and only when
                                        // nothing is attached yet; otherwise the tap does nothing.
                                        if (selectMedia.size() == 0) {
                                            takePhoto.onPickMultiple(1);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                Log.d(TAG, "SD卡bu可用");
                            }
                        }
                    }).show();
                    break;
                case 1:
                    // Removes the entry from the same list the adapter holds, then animates only
                    // that row away instead of redrawing the whole grid.
                    selectMedia.remove(pos);
                    photoAdapter.notifyItemRemoved(pos);
                    break;
            }
        }
    };

    private PhotoAdapter.onPicClickListener onPicClickListener = new PhotoAdapter.onPicClickListener() {
        @Override
        public void onPicClick(View view, int position) {
            // Built from the compressed paths in selectMedia order, so the tapped position indexes
            // the same image in the pager.
            imageUrls.clear();
            for (int i = 0; i < selectMedia.size(); i++) {
                String path = selectMedia.get(i).getCompressPath();
                imageUrls.add(path);
            }
            imageBrower(position, imageUrls);
        }
    };

    /**
     * Limits output to a max size of 1024 * 100 = 102400 units and a longest side of 800 px;
     * enableReserveRaw keeps the uncompressed original next to the compressed copy.
     */
    private void configCompress(TakePhoto takePhoto) {
        //设置最大像素.压缩后最大像素不超过这个值，单位：px；最大体积，计量单位：bit。
        CompressConfig config = new CompressConfig.Builder().setMaxSize(1024 * 100).setMaxPixel(800)
                .enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, false);
    }

    /**
     * Uses the library's built-in gallery and lets it correct rotation, so photos taken sideways
     * show upright.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        //设置是否使用 TakePhoto 自带相册
        builder.setWithOwnGallery(true);
        //设置自动纠正拍摄旋转角度
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * Hands the path list and the starting index to the pager under the keys "image_urls" and
     * "image_index".
     */
    private void imageBrower(int position, ArrayList<String> image_urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", image_urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    //初始化pic
    private void initDataA() {
        // Three-column grid bound to the two listeners above; setSelectMax(1) caps attachments at
        // one photo.
        recShow.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, onAddPicListener, onPicClickListener);
        photoAdapter.setSelectMax(1);
        recShow.setAdapter(photoAdapter);
    }

    /**
     * Uploads the compressed files of list in one asynchronous multipart POST, with the user id in
     * the query string, and gives the outcome to setResult.
     */
    private void sendMultipart(final List<TImage> list) {
        OkHttpClient client = null;
        File file = getExternalCacheDir();
        // A new client is built on every call, with a 15 s connect timeout, 20 s read and write
        // timeouts, and a 10 MiB (10 * 1024 * 1024 bytes) response cache in the app's external
        // cache directory.
        client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .cache(new Cache(file.getAbsoluteFile(), 10 * 1024 * 1024)).build();
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            File file1 = new File(list.get(i).getCompressPath());
            files.add(file1);
        }
        for (File file2 : files) {
            // Files missing on disk are skipped, so with no existing file the request goes out
            // with an empty form.
            if (file2.exists()) {
                Log.i("imageName:", file2.getName());
                // Every file is sent under the same form field name with the PNG media type,
                // whatever the actual image format.
                multipartBodyBuilder.addFormDataPart("PHOTOS_FILE", file2.getName(),
                        RequestBody.create(MEDIA_TYPE_PNG, file2));
            }

        }
        MultipartBody mbody = multipartBodyBuilder.build();
        Request request = new Request.Builder().url("https://admin.upload.example/crra/uploadPhotos/uploadFileList?u=" + userId).post(mbody).build();
        Call call = client.newCall(request);
        // The callbacks run on an OkHttp worker thread, which is why both hand off to setResult
        // instead of touching views here.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Any HTTP response, whatever its status code, counts as success here; only
                // network-level failures go to onFailure.
                setResult(response.body().string(), true);
            }
        });

    }

    /**
     * Overloads, not overrides, Activity.setResult; it switches to the UI thread because it reads
     * the EditTexts and shows toasts.
     */
    private void setResult(final String json, final boolean success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    try {
                        // Expects a top-level "data" array of URL strings; if the body is not JSON
                        // or lacks that array, the exception is only printed, so no record is
                        // submitted and no toast appears.
                        JSONObject jsonBject = new JSONObject(json);
                        JSONArray jsonArray = jsonBject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String pic_urls = (String) jsonArray.get(i);
                            // Keys are the array positions, so a response with data ["a","b"]
                            // gives entries 0 to "a" and 1 to "b"; the map is a field, so its
                            // entries outlive a single upload.
                            map.put(i, pic_urls);
                        }
                        // The URL map is turned into one string that goes into the record as its
                        // picture field.
                        String picUrls = CommMothod.chuli(map);
                        // Submits the record with the trimmed form text, the chosen device, the
                        // session token and the user id parsed as an integer; the reply arrives in
                        // resolveResultData.
                        taskDataParams(new AddNewCuringJPost(deviceId,picUrls ,beizhu.getText().toString().trim(),end_time.getText().toString().trim(),start_time.getText().toString().trim(),baoyangxiangmu.getText().toString().trim(),token,Integer.valueOf(userId)), true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastU.showShort(AddCuringDeviceActivity.this, "图片上传失败");
                }
            }
        });
    }

    /**
     * Appends the new images to selectMedia and replaces updateMedia with the same batch, then
     * redraws the grid from selectMedia.
     */
    private void showImg(final ArrayList<TImage> images) {
        Log.d(TAG, images.toString());
        updateMedia.clear();
        for (int i = 0; i < images.size(); i++) {
            // Images without a compressed path are dropped, because the viewer and the upload both
            // read only getCompressPath.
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


    /**
     * Wraps TakePhotoImpl in the library's invocation-handler proxy, so each call first passes
     * through invoke for the permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Runs on the base handler: what 0 shows the message and closes the screen, what 1 only shows
     * it, and any other value is ignored.
     */
    @Override
    public void handleMessage(BaseNmActivity base, Message msg) {
        switch (msg.what) {
            case 0:
                ToastU.showShort(mContext, (String) msg.obj);
                finish();
                break;
            case 1:
                ToastU.showShort(mContext, (String) msg.obj);
                break;

            default:
                break;
        }
    }

    /**
     * Sets mContext, which initView and the click handlers use for toasts and shared preferences.
     */
    @Override
    protected void initExtra() {
        mContext = this;
    }

    /**
     * 开始时间选择
     */
    public void initStartTimePicker(Context mContext, final TextView data_tv, String title, String currTime) {
        //时间选择器
        Calendar calendar = Calendar.getInstance();
        // Shows a picker with year, month, day, hour, minute and second, starting at the current
        // moment, and writes the choice into data_tv in the same "yyyy-MM-dd HH:mm:ss" format that
        // onClick compares against.
        new TimePickerBuilder(mContext, new OnTimeSelectListener() {//注意根据需求来决定选中的时间分别到 年\月\日\时\分 哪一级
            @Override
            public void onTimeSelect(Date date, View v) {
                String time1 = DateTimeHelper.formatToString(date, "yyyy-MM-dd HH:mm:ss");
                data_tv.setText(time1);
            }
        }).setDecorView((RelativeLayout) findViewById(R.id.activity_rootview)).setType(new boolean[]{true, true, true, true, true, true}).setLabel("", "", "", "", "", "")// 年月日时分秒 的显示与否，不设置则默认全部显示
                .isCenterLabel(false)
                .setTitleText(title)
                .setTitleSize(20)
                .setTitleColor(Color.parseColor("#6a6a6a"))
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#52BBFC"))
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#52BBFC"))
                .setContentTextSize(20)
                .setTextColorCenter(Color.parseColor("#52BBFC"))//设置选中项的颜色
                .setLineSpacingMultiplier(1.8f)//间距倍数
                .setDividerColor(Color.parseColor("#6a6a6a"))
                .setDate(calendar)
                .build()
                .show();
    }

    /**
     * Binds the views and listeners, reads the user id, organization id and token from shared
     * preferences, then sets up the photo grid; mContext must already be set, since it is used for
     * the preferences.
     */
    @Override
    protected void initView() {
        super.initView();
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("新增保养设备");
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        capture_imageview_back.setOnClickListener(this);
        lin = (LinearLayout) findViewById(R.id.lin);
        lin.setOnClickListener(this);
        device_type = (TextView) findViewById(R.id.device_type);
        beizhu = (EditText) findViewById(R.id.beizhu);
        start_time = (TextView) findViewById(R.id.start_time);
        baoyangxiangmu = (EditText) findViewById(R.id.baoyangxiangmu);
        end_time = (TextView) findViewById(R.id.end_time);
        start_start_lin = (LinearLayout) findViewById(R.id.start_time_lin);
        end_time_lin = (LinearLayout) findViewById(R.id.end_time_lin);

        recShow = (RecyclerView) findViewById(R.id.recycleview_show);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);

        start_start_lin.setOnClickListener(this);
        end_time_lin.setOnClickListener(this);
        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        initDataA();
    }

    /**
     * Lets the library check the permission for the requested call; if the result is WAIT, the
     * call is saved so it can be resumed after the user answers the prompt.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Only RESULT_OK results are handled, so cancelled camera or gallery screens are not forwarded
     * to TakePhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Request code 100 is the device list started from the lin row, and it returns the
                // chosen device as a serializable extra named "list".
                EqumentList list = (EqumentList) data.getSerializableExtra("list");
                device_type.setText(list.deviceName);
                deviceId=list.id;
            } else {
                try {
                    // Any other request code belongs to TakePhoto, which turns it into takeSuccess
                    // or takeFail.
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
            case R.id.capture_imageview_back:
                finish();
                break;
            // Opens the device list for a result with request code 100, which onActivityResult
            // matches.
            case R.id.lin:
                Intent intent = new Intent();
                intent.putExtra("tagg", "Pro");
                intent.putExtra("type", 1);
                intent.setClass(mContext, DeviceListActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.start_time_lin:
                initStartTimePicker(mContext, start_time, "开始时间", start_time.getText().toString().trim());//传入Context,id,title 标题
                break;
            case R.id.end_time_lin:
                initStartTimePicker(mContext, end_time, "结束时间", end_time.getText().toString().trim());//传入Context,id,title 标题
                break;
            case R.id.sure:
                // Checks run in a fixed order and stop at the first failure: maintenance items,
                // device, start time, end time, the two time comparisons, then the photo; only
                // when all pass does the upload start.
                if(TextUtils.isEmpty(baoyangxiangmu.getText().toString().trim())){
                    ToastU.showShort(mContext, "请输入保养项目");
                    return;
                }
                if(deviceId==0){
                    ToastU.showShort(mContext, "请选择问题设备");
                    return;
                }
                // If the label still holds its prompt text, no time has been picked yet.
                if(start_time.getText().toString().trim().equals("请选择开始时间")){
                    ToastU.showShort(mContext, "请选择开始时间");
                    return;
                }
                if(end_time.getText().toString().trim().equals("请选择结束时间")){
                    ToastU.showShort(mContext, "请选择结束时间");
                    return;
                }
                // The current time is formatted exactly like the picker output, so timeCompare
                // gets two strings in the same format.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String nowTime=formatter.format(System.currentTimeMillis());
                int time01=CenterShouYunActivity.timeCompare(end_time.getText().toString().trim(),nowTime);
                int time02=CenterShouYunActivity.timeCompare(end_time.getText().toString().trim(),start_time.getText().toString().trim());
                // A compare result of 3 is rejected, first against now and then against the start
                // time.
                if(time01==3){
                    ToastU.showShort(mContext, "结束时间不能小于当前时间");
                    return;
                }
                if(time02==3){
                    ToastU.showShort(mContext, "结束时间不能小于开始时间");
                    return;
                }
                // Submission is tied to the upload: with no photo nothing is sent, and the record
                // itself goes out only from setResult after the upload succeeds.
                if (!CommUtil.isEmpty(selectMedia)) {
                    sendMultipart(selectMedia);//转成数组上传
                } else {
                    ToastU.showShort(mContext, "请上传图片");
                    return;
                }
                break;
            default:
        }
    }

    /**
     * Reads the HTTP status from tag2, shows a message for 404 or 500 and nothing for other codes;
     * without a tag it shows the generic network message.
     */
    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            int code = (int) error.getTag2();
            if (code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                ToastU.showShort(mContext, this.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }

    }

    /**
     * Passes the permission answer to TakePhoto's PermissionManager, which resumes or drops the
     * call saved in invoke.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Turns the record submission reply into handler messages: errcode 0 leads to finish, -1 keeps
     * the form open, and other codes are ignored.
     */
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof BaseResult) {
            BaseResult temp = (BaseResult) result;
            // errcode -100 sends the user to the login flow instead of showing a message.
            if (temp.errcode == -100) {//没有登录过   不存在
                ShopCommData.showLogin(mContext, sharedPrefUtil);
                return;
            } else if (temp.errcode == 0) {//成功
                Message msg = new Message();
                msg.what = 0;
                msg.obj = temp.errmsg;
                mHandler.sendMessage(msg);
            } else if (temp.errcode == -1) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = temp.errmsg;
                mHandler.sendMessage(msg);
            }

        }
    }

    /**
     * Every successful pick or capture goes through showImg.
     */
    @Override
    public void takeSuccess(TResult result) {
        showImg(result.getImages());
    }

    /**
     * Failed results are still passed to showImg, which keeps only images that have a compressed
     * path; the log line reads the first image.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        ArrayList<TImage> images = result.getImages();
        showImg(result.getImages());
        Log.d(TAG, "takeFail" + images.get(0).toString());
    }

    /**
     * Cancelling only logs, so the attached photos stay as they were.
     */
    @Override
    public void takeCancel() {
        Log.d(TAG, "takeCancel");
    }
}
