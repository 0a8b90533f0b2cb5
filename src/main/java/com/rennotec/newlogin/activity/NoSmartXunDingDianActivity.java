/*
 * Runs a rating screen for one customer, found by scanning a card. Key events feed ScanKeyManager,
 * and the scanned value is sent as a lookup request. A NoSmartResult reply goes through mHandler
 * to handleMessage, which fills in the customer fields and builds one SelectRatingNum per rating
 * item. The list adapter calls back into setRatingBar and setImageView. A photo goes through the
 * camera or album, then the system crop screen, then compression and an OkHttp multipart upload,
 * and the returned URL is written into the matching entry. The sure button submits all entries
 * with the customer id, and a successful BaseResult reply reopens a fresh copy of the screen.
 */
package com.rennotec.newlogin.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.rennotec.adapter.NoSmartBaseAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.SelectRatingNum;
import com.rennotec.newlogin.entity.result.NoSmartResult;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.entity.result.result.NoSmartData;
import com.rennotec.newlogin.entity.result.result.NonIntelligenceUserVO;
import com.rennotec.newlogin.entity.result.result.RetrieveTypeList;
import com.rennotec.newlogin.params.NoSmartXunJGet;
import com.rennotec.newlogin.params.SureNoMartJPost;
import com.rennotec.utils.ScanKeyManager;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.utils.UpdataImageImage;
import com.rennotec.view.MyListView;

import java.io.File;
import java.io.FileNotFoundException;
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

/**
 * Implements the adapter's InterfaceNoSmart so each list row can report star changes and photo
 * taps back to this activity, which keeps the shared lists state.
 */
public class NoSmartXunDingDianActivity extends BaseNmActivity implements View.OnClickListener,NoSmartBaseAdapter.InterfaceNoSmart {


    //非智能巡电点

    ImageView back;
    TextView title;
    TextView user_name_v;
    TextView phone;
    TextView adress;
    TextView car_num;
    MyListView listView;
    LinearLayout ll_phone;
    LinearLayout ll_address;
    LinearLayout qu_to;
    TextView tagg;
    Button sure;
    //扫码
    ScanKeyManager scanKeyManager;

    private Context mContext;
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String token;

    //各评分项的星级和图片地址
    List<SelectRatingNum> lists = new ArrayList<>();

    /**
     * Where the crop screen writes its result and where the PHOTO_PHOTOCLIP branch decodes from;
     * startPhotoZoom sets it before each crop is launched.
     */
    private Uri uriClipUri;
    /**
     * Content Uri for the camera output, set only in the Android N and later camera branch, and
     * read back when PHOTO_TAKEPHOTO returns.
     */
    private Uri takePhotoSaveAdr;

    /**
     * A new adapter is built on every successful lookup, replacing the rows of the previous
     * customer.
     */
    NoSmartBaseAdapter noSmartBaseAdapter;

    //记录要修改的图片位置
    int imagePosition = -1;

    /**
     * Row whose photo is in progress; its code is how an uploaded URL is matched to an entry in
     * lists, so only one photo can be pending at a time.
     */
    RetrieveTypeList retrieveTypeList_a;
    /**
     * Target view of the row that asked for a photo; Glide loads the uploaded URL into it.
     */
    ImageView imageView ;
    /**
     * These request codes tell the three results apart in onActivityResult; the crop step follows
     * both album and camera.
     */
    private static final int PHOTO_PHOTOALBUM = 100;//相册
    private static final int PHOTO_TAKEPHOTO = 101; //拍照
    private static final int PHOTO_PHOTOCLIP = 102;//图片剪切

    Intent intent;
    /**
     * Stays 0 (the int default) until the first successful lookup, and a failed lookup does not
     * reset it.
     */
    int customerId;
    /**
     * Filled in setResult with list position mapped to uploaded image URL; uploading again for the
     * same position replaces the earlier URL.
     */
    Map<Integer,String> map = new HashMap<>();

    @Override
    protected int bindLayout() {
        return R.layout.activity_no_smart_dingdian;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        intent = getIntent();
        // userId and token are read once here and used for every request; upData also parses
        // userId as an integer.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);

        user_name_v = (TextView) findViewById(R.id.user_name_v);
        phone = (TextView) findViewById(R.id.phone);
        adress = (TextView) findViewById(R.id.adress);
        car_num = (TextView) findViewById(R.id.car_num);
        // The title id comes from a different R class than the other views.
        title = (TextView) findViewById(com.mivaro.R.id.title);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        qu_to = (LinearLayout) findViewById(R.id.qu_to);
        title.setText("非智定点");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        listView = (MyListView) findViewById(R.id.lv);
        tagg = (TextView) findViewById(R.id.tagg);
        // Relaxes the StrictMode VM policy before any camera or crop intent can carry a file Uri.
        setPermission();
        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        // The trimmed scan is shown in the name field at once as a placeholder; the reply then
        // replaces it with the nickname or with a rescan prompt. getData gets the raw value, not
        // the trimmed one.
        scanKeyManager = new ScanKeyManager(new ScanKeyManager.OnScanValueListener() {
            @Override
            public void onScanValue(String value) {
                Log.e("ScanValue",value.trim());
                user_name_v.setText(value.trim());
                getData(value);

            }
        });
    }

    /**
     * 用扫描到的数据取填充页面上的其他信息
     *
     * @param value
     */
    private void getData(String value) {
        // The reply comes back to resolveResultData as a NoSmartResult.
        taskDataParams(new NoSmartXunJGet(userId,token,value),true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key except back goes to the scan manager and is marked handled, so focused views
        // never see it; back still reaches the normal dispatch and closes the screen.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            scanKeyManager.analysisKeyEvent(event);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Lookup reply. errcode 0 and -1 are posted to mHandler so handleMessage updates the
        // views, -100 asks the user to log in again, and any other code is ignored.
        if (result instanceof NoSmartResult){
            NoSmartResult noSmartResult = (NoSmartResult) result;
            if (noSmartResult.errcode == 0){
                Message message = new Message();
                message.what = 0;
                message.obj = noSmartResult.data;
                mHandler.sendMessage(message);
            }else if (noSmartResult.errcode == -1){
                Message message = new Message();
                message.what = 1;
                message.obj = noSmartResult.errmsg;
                mHandler.sendMessage(message);
            }else if(noSmartResult.errcode == -100){
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        }else if(result instanceof BaseResult){
            BaseResult baseResult = (BaseResult) result;
            if (baseResult.errcode == 0){

                // On success the screen closes, shows the server message, then starts a new
                // instance of itself, so the next scan starts from an empty form.
                finish();

                ToastU.showShort(mContext,baseResult.errmsg);

                Intent intent1 = new Intent();
                intent1.setClass(this,NoSmartXunDingDianActivity.class);
                startActivity(intent1);

            }else if (baseResult.errcode == -1){
                ToastU.showShort(mContext,baseResult.errmsg);
            }else if (baseResult.errcode == -100){
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        }
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        // what 0 carries NoSmartData from a successful lookup; what 1 carries the error text of a
        // failed one.
        switch (msg.what) {
            case 0:
                sure.setVisibility(View.VISIBLE);
                NoSmartData noSmartData = (NoSmartData) msg.obj;
                NonIntelligenceUserVO nonIntelligenceUserVO = noSmartData.nonIntelligenceUserVO;
                user_name_v.setText(nonIntelligenceUserVO.nick);

                ll_phone.setVisibility(View.VISIBLE);
                phone.setText(nonIntelligenceUserVO.mobile);

                ll_address.setVisibility(View.VISIBLE);
                adress.setText(nonIntelligenceUserVO.address);

                qu_to.setVisibility(View.VISIBLE);
                customerId = nonIntelligenceUserVO.id;

                car_num.setText(nonIntelligenceUserVO.randomNumber);

                // Cleared before rebuilding so stars and images of a previous customer never carry
                // over. Each rating item gets an entry in row order, starting at 0 stars with no
                // image: three items give three such entries.
                lists.clear();
                //有数据
                if (!CommUtil.isEmpty(noSmartData.retrieveTypeList)) {

                    listView.setVisibility(View.VISIBLE);
                    tagg.setVisibility(View.VISIBLE);
                    //待评分的选项
                    noSmartBaseAdapter = new NoSmartBaseAdapter(mContext,noSmartData.retrieveTypeList);
                    listView.setAdapter(noSmartBaseAdapter);
                    noSmartBaseAdapter.setInterfaceNoSmart(this);

                    for (int i = 0; i < noSmartData.retrieveTypeList.size(); i++) {
                        RetrieveTypeList retrieveTypeList = noSmartData.retrieveTypeList.get(i);
                        SelectRatingNum selectRatingNum = new SelectRatingNum();
                        selectRatingNum.setCode(retrieveTypeList.code);
                        selectRatingNum.setStars(0);
                        lists.add(selectRatingNum);

                    }
                } else {
                    // With no items the list is hidden but the sure button stays visible, so a
                    // submit sends an empty list.
                    tagg.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
                break;
            case 1:
                // INVISIBLE, not GONE, so the button keeps its place in the layout; the customer
                // fields are hidden until the next good scan.
                sure.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.GONE);
                user_name_v.setText("请重新扫描用户卡号");
                String data = (String) msg.obj;
                Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();

                ll_phone.setVisibility(View.GONE);
                ll_address.setVisibility(View.GONE);
                qu_to.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public void setImageView(RetrieveTypeList list, ImageView img, int position) {
        // Row context is kept in fields because the photo arrives later through onActivityResult;
        // a tap on another row before then overwrites it.
        imageView = img;
        retrieveTypeList_a = list;
        imagePosition = position;
        Log.e("tag", "标题" + list.title + "code" + list.code + "位置：" + position);
        updataDataImage();
    }

    private void updataDataImage() {
        // Action sheet: index 0 takes a photo, index 1 picks from the album, and any other
        // position does nothing.
        AlertView alertView = new AlertView("上传图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {

            @Override
            public void onItemClick(Object o, int position) {
                // Ignores taps that come too fast so two pickers are not launched at once.
                if (FastClickLimitUtil.isFastClick()){
                    return;
                }
                switch (position) {
                    case 0:
                        // Marks the camera path so startPhotoZoom treats the incoming Uri as a
                        // content Uri it may write back to.
                        TAKEPAHTO = 1;
                        PackageManager packageManager = getPackageManager();
                        if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                                || packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // From Android N a FileProvider content Uri under the given authority
                            // is passed to the camera; older versions get a plain file Uri. Both
                            // point to savephoto.jpg in external storage.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                takePhotoSaveAdr = FileProvider.getUriForFile(NoSmartXunDingDianActivity.this, "com.rennotec.loveclassapp.fileprovider",
                                        new File(Environment.getExternalStorageDirectory(), "savephoto.jpg"));
                                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoSaveAdr);
                            } else {
                                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "savephoto.jpg")));
                            }
                            startActivityForResult(intentCamera, PHOTO_TAKEPHOTO);
                        } else {
                            ToastU.showShort(mContext, "该设备暂无相机功能");
                        }
                        break;
                    case 1:
                        // Album path: the crop result is written to clip.jpg instead of over the
                        // source image.
                        TAKEPAHTO = 0;
                        Intent intentImage = new Intent(Intent.ACTION_PICK,null);
                        intentImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                        startActivityForResult(intentImage,PHOTO_PHOTOALBUM);
                        break;
                    default:
                        break;
                }
            }
        });
        alertView.show();

    }
    /**
     * Static, so its value is shared by every instance of this activity and outlives a recreated
     * one; it starts as 1, the camera path.
     */
    private static int TAKEPAHTO = 1;
    /**
     *
     * @param requestCode 请求码
     * @param resultCode 请求结果码
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancel, is dropped and leaves the row unchanged.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == PHOTO_PHOTOALBUM){
                //读取相册缩放图片
                startPhotoZoom(data.getData());
            }else if (requestCode == PHOTO_TAKEPHOTO){
                //通过FileProvide 创建一个contnet类型的Uri
                Uri uri = null;
                // Reads the same Uri the camera wrote to, matching the choice made when the camera
                // was launched.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    uri =takePhotoSaveAdr;
                }else {
                    uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/savephoto.jpg"));
                }
                startPhotoZoom(uri);
            }else if (requestCode == PHOTO_PHOTOCLIP){
                // The cropped file is decoded, compressed to a File by UpdataImageImage, and
                // uploaded; only FileNotFoundException is caught, and then nothing is uploaded.
                try {
                    //选择照片得到的文件路径
                    Bitmap bit = BitmapFactory.decodeStream(getContentResolver().openInputStream(uriClipUri));
                    File file = new UpdataImageImage(mContext).compressImage(bit);
                    sendMultipart(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                }
            }
        }

    }
    /**
     * A new client is built for each upload, with a 15 s connect timeout, 20 s write and read
     * timeouts, and a 10 * 1024 * 1024 = 10,485,760 byte HTTP cache in the external cache
     * directory.
     */
    private void sendMultipart(File file) {
        File cacheDirPath = mContext.getExternalCacheDir();
        // 超时缓存
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(cacheDirPath.getAbsoluteFile(),10 * 1024 * 1024))
                .build();


        // Form upload with one part, PHOTOS_FILE, carrying the file name and declared as
        // image/png.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // 文件
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        // 文件以数据流形式上传
        builder.addFormDataPart("PHOTOS_FILE",file.getName(),fileBody);
        // 构建请求体
        RequestBody body = builder.build();

        // 传用户id
        Request request = new Request.Builder().url("https://upload-server.example/crra/uploadPhotos/uploadFileList?u="+userId)
                .post(body)
                .build();

        // enqueue runs the call in the background, so both callbacks go through setResult, which
        // moves back to the UI thread before touching views.
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败
                setResult("",false);

            }

            // The body is read as text whatever the HTTP status; a body that is not the expected
            // JSON ends in the JSONException branch and its failure toast.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 成功
                setResult(response.body().string(),true);
            }
        });
    }

    /**
     * Expects JSON whose data array holds the image URL first. For example data ["a.jpg"] gives
     * imgPath a.jpg, which is shown in the row, stored by position, and set on the lists entry
     * whose code equals the pending row's code. An empty array makes get(0) throw JSONException,
     * which shows the failure toast.
     */
    private void setResult(final String string,final boolean succ) {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (succ){
                    try {

                        JSONObject jsonObject = new JSONObject(string);
                        JSONArray array = jsonObject.getJSONArray("data");
                        String imgPath = (String) array.get(0);
                        // The answer can come after the user has left the screen; Glide refuses a destroyed activity.
                        if (CommUtil.canLoadImage((Activity) mContext)) {
                            Glide.with(mContext).load(imgPath).into(imageView);
                        }


                        // Keyed by position while lists is keyed by code, so both records point at
                        // the same row.
                        map.put(imagePosition,imgPath);


                        if (!CommUtil.isEmpty(lists)){
                            for (int i = 0; i < lists.size(); i++) {
                                if (lists.get(i).getCode() == retrieveTypeList_a.code){
                                    lists.get(i).setImageUrl(imgPath);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastU.showShort(mContext, "图片上传失败");
                    }
                }else {
                    ToastU.showShort(mContext, "图片上传失败");
                }
            }

        });

    }
    /**
     * The adapter passes the rating as text; it is parsed as a float and rounded half up, so 3.5
     * becomes 4 and 2.4 becomes 2. Text that is not a number throws NumberFormatException.
     */
    @Override
    public void setRatingBar(RetrieveTypeList retrieveTypeList, String rate) {
        if (!CommUtil.isEmpty(lists)){
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getCode() == retrieveTypeList.code){
                    SelectRatingNum selectRatingNum = lists.get(i);
                    //星级
                    int round = Math.round(Float.valueOf(rate));
                    selectRatingNum.setStars(round);
                    //标题编号
                    selectRatingNum.setCode(retrieveTypeList.code);
                }
            }
        }
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a 1:1 crop of 360 by 360 pixels in JPEG, written to
        // uriClipUri instead of returned inside the result intent.
        Log.e("uri=====",uri+"");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        // Camera on Android N and later: the crop writes back over the camera's content Uri, so it
        // needs read and write grants, and the ClipData carries those grants. Otherwise the output
        // is the clip.jpg file Uri, which the relaxed StrictMode policy lets through on newer
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (TAKEPAHTO == 1){
                //android 7.0及以上拍照得到的是Content类型的Uri，需授权读写并设置ClipData
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
                uriClipUri = uri;
            }else {
                uriClipUri = Uri.parse("file:///" + Environment
                        .getExternalStorageDirectory().getPath() + "/clip.jpg");
            }

        }else {
            uriClipUri = Uri.parse("file:///" + Environment
                    .getExternalStorageDirectory().getPath() + "/clip.jpg");
        }
        Log.e("uriClipUri=====",uriClipUri+"");
        //设置裁剪之后的图片路径文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uriClipUri);
        intent.putExtra("return-data", false); // 不返回数据
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // 不需要脸部识别

        // The result returns as PHOTO_PHOTOCLIP, which decodes uriClipUri and starts the upload.
        startActivityForResult(intent, PHOTO_PHOTOCLIP);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // tag2 carries the HTTP status: 404 and 500 get their own messages, other statuses show no
        // toast, and a missing status shows the no_re message.
        if(error.getTag2() != null){
            int httpcode =  Integer.valueOf((Integer) error.getTag2());
            if(httpcode == 404){//网络404错误
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            }else if(httpcode == 500){
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        }else{
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }

    }

    @Override
    public void onClick(View v) {
        // One guard covers both buttons, so a double tap cannot submit twice or close twice.
        if (FastClickLimitUtil.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.sure:

                // Sends lists as it stands: unrated items go with 0 stars and items without a
                // photo with no image URL.
                upData(lists);

                break;
            default:
                break;
        }
    }

    //提交评分
    private void upData(List<SelectRatingNum> lists_) {

        // Integer.valueOf throws NumberFormatException if the stored user id is missing or not
        // numeric; the reply comes back as a BaseResult.
        taskDataParams(new SureNoMartJPost(Integer.valueOf(userId),token,customerId,lists_));
    }

    private void setPermission() {

        // From Android M the VM policy is replaced by an empty one for the whole process, turning
        // off all VM checks, including the one that rejects file Uris sent in intents on Android N
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }






}
