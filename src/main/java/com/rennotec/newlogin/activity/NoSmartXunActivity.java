/*
 * Shows the non-smart inspection screen for one customer card number, passed in as the "contentId"
 * extra. The screen requests that record, then fills a header with the customer's details and
 * keeps one SelectRatingNum in lists for each inspection type in the reply. The adapter calls back
 * into setRatingBar and setImageView. An image tap leads through camera or gallery, the system
 * crop activity, compression and an OkHttp upload, and the returned URL is stored on the matching
 * entry. The confirm button posts lists with the customer id, and the replies to both the fetch
 * and the submit arrive in resolveResultData, told apart by result class.
 */
package com.rennotec.newlogin.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.NoSmartAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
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
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.utils.UpdataImageImage;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非智能巡检基本信息
 */

public class NoSmartXunActivity extends BaseRvActivity implements View.OnClickListener, NoSmartAdapter.InterfaceNoSmart {
    /**
     * Header inflated in initView but attached to the list wrapper only when the data message is
     * handled, so it stays hidden until a successful reply.
     */
    private View mHeader;
    private Context mContext;
    Intent intent;

    ImageView back;
    TextView title;

    TextView user_name;
    TextView phone;
    TextView adress;
    TextView car_num;

    Button sure;

    /*请求码*/
    private static final int PHOTO_PHOTOALBUM = 100;//相册
    private static final int PHOTO_TAKEPHOTO = 101; //拍照
    private static final int PHOTO_PHOTOCLIP = 102;//剪切

    /*相册还是拍照的标识，拍照为1*/
    private static int TAKEPAHTO = 1;
    /**
     * Set only on API 24 and above, just before the camera is launched, and read back when the
     * camera result arrives because the photo is located by this URI and not by the result intent.
     */
    private Uri takePhotoSaveAdr; //记录7.0拍照的参数
    /**
     * Written by startPhotoZoom before the crop activity starts and read in the crop branch of
     * onActivityResult, so that order of calls must hold.
     */
    private Uri uriClipUri; //记录裁剪的数据

    //sp
    SharedPrefUtil sharedPrefUtil;
    String userId;
    String token;
    /**
     * Copied from the reply's user object; if the reply has none it keeps its default 0, and that
     * is the value upData posts.
     */
    int customerId;
    //传递到详情参数
    String customerCardNum;

    /**
     * One entry per inspection type in reply order, starting at 0 stars; setRatingBar and
     * setResult find entries by code, and upData sends the whole list.
     */
    List<SelectRatingNum> lists = new ArrayList<>();
    /**
     * Receives each uploaded photo URL under the key imagePosition - 1.
     */
    Map<Integer, String> map = new HashMap<>();

    /**
     * These three fields are set by setImageView before the picker opens, so the asynchronous
     * upload result knows which view to load into and which type's entry to update.
     */
    ImageView imageView;
    RetrieveTypeList selectedType;
    int imagePosition = -1;
    /*获取数据*/

    private void getData(String customerCardNum) {
        // The reply comes back to resolveResultData as a NoSmartResult.
        NoSmartXunJGet intelligenceXunJGetBasicInfos = new NoSmartXunJGet(userId, token, customerCardNum);
        taskDataParams(intelligenceXunJGetBasicInfos, false);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_no_smart;
    }

    @Override
    public void handleMessage(final BaseNmActivity activity, Message msg) {
        switch (msg.what) {
            case 0:
                //填充数据
                mWrapper.addHeaderView(mHeader);
                NoSmartData noSmartData = (NoSmartData) msg.obj;
                if (noSmartData.nonIntelligenceUserVO != null) {
                    NonIntelligenceUserVO nonIntelligenceUserVO = noSmartData.nonIntelligenceUserVO;
                    user_name.setText(nonIntelligenceUserVO.nick);
                    phone.setText(nonIntelligenceUserVO.mobile);
                    adress.setText(nonIntelligenceUserVO.address);
                    car_num.setText(nonIntelligenceUserVO.randomNumber);
                    customerId = nonIntelligenceUserVO.id;
                }
                // With types present, a zero-star entry per type is appended before the type list
                // goes to requestBackOperate; otherwise the empty view is shown.
                if (!CommUtil.isEmpty(noSmartData.retrieveTypeList)) {
                    for (int i = 0; i < noSmartData.retrieveTypeList.size(); i++) {
                        SelectRatingNum selectRatingNum = new SelectRatingNum();
                        selectRatingNum.setCode(noSmartData.retrieveTypeList.get(i).code);
                        selectRatingNum.setStars(0);
                        lists.add(selectRatingNum);
                    }
                    requestBackOperate(noSmartData.retrieveTypeList);
                } else {
                    setEmptyView();
                }
                break;

            default:
                break;
        }
    }

    /*开始请求数据*/
    @Override
    protected void initExtra() {
        super.initExtra();
        // getData is called only from onPullDownToRefresh, so the record loads through the refresh
        // started here.
        autoToRefresh();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = NoSmartXunActivity.this;
        // User id and token come from shared preferences, and the card number from the launching
        // intent's "contentId" extra.
        intent = getIntent();

        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);

        customerCardNum = intent.getStringExtra("contentId");
        // Inflated without a parent, so the four detail views are looked up inside the header
        // rather than the activity layout.
        mHeader = LayoutInflater.from(mContext).inflate(R.layout.layout_no_smart_xun_header, null);
        user_name = (TextView) mHeader.findViewById(R.id.user_name);
        phone = (TextView) mHeader.findViewById(R.id.phone);
        adress = (TextView) mHeader.findViewById(R.id.adress);
        car_num = (TextView) mHeader.findViewById(R.id.car_num);

        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);


        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("非智巡检");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(NoSmartXunActivity.this);
        // Passing this as the adapter's InterfaceNoSmart routes rating changes to setRatingBar and
        // image taps to setImageView.
        mDataAdapter = new NoSmartAdapter(mContext, R.layout.layout_no_smart_item, mData);
        ((NoSmartAdapter) mDataAdapter).setInterfaceNoSmart(this);

        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        /*设置不加载分页*/
        mPullLayout.setEnabled(false);
        setPermission();
    }


    private void setPermission() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_PHOTOALBUM) {
                startPhotoZoom(data.getData());
            } else if (requestCode == PHOTO_TAKEPHOTO) {
                Uri uri = null;
                // API 24+ reuses the FileProvider URI saved at camera launch; older versions build
                // a file URI to the same savephoto.jpg on external storage.
                if (Build.VERSION.SDK_INT >= 24)
                    uri = takePhotoSaveAdr;
                else
                    uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/savephoto.jpg"));

                startPhotoZoom(uri);
            } else if (requestCode == PHOTO_PHOTOCLIP) {
                // The crop writes to uriClipUri; if it cannot be opened the exception is only
                // printed, so nothing is uploaded and no message appears.
                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
                            .openInputStream(uriClipUri));
                    UpdataImageImage updataImageImage = new UpdataImageImage(mContext);
                    File f = updataImageImage.compressImage(bitmap);
                    sendMultipart(f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped.
        if (FastClickLimitUtil.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;

            // Sends the list as it stands, including entries still at 0 stars or without an image.
            case R.id.sure:
                //提交评分数据
                upData(lists);
                break;
        }

    }

    /*作为刷新的时候请求的结果使用*/
    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        getData(customerCardNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // There is no paging, so a load-more request is closed straight away with false.
        frame.loadMoreComplete(false);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        mPullLayout.autoRefresh(false);
        if (error.getTag2() != null) {
            final int statusCodeGet = Integer.valueOf((Integer) error.getTag2());
            if (statusCodeGet == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (statusCodeGet == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof NoSmartResult) {
            NoSmartResult noSmartResult = (NoSmartResult) result;
            if (noSmartResult.errcode == 0) {
                sure.setVisibility(View.VISIBLE);
                Message message = new Message();
                message.what = 0;
                message.obj = noSmartResult.data;
                mHandler.sendMessage(message);
            } else if (noSmartResult.errcode == -1) {
                sure.setVisibility(View.INVISIBLE);
                setEmptyView();
                ToastU.showShort(mContext, noSmartResult.errmsg);
            } else if (noSmartResult.errcode == -100) {
                sure.setVisibility(View.INVISIBLE);
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (result instanceof BaseResult) {
            // Submit reply: 0 shows the message and closes the screen, -1 only shows the message,
            // -100 opens the login prompt.
            BaseResult baseResult = (BaseResult) result;
            if (baseResult.errcode == 0) {
                ToastU.showShort(mContext, baseResult.errmsg);
                finish();
            } else if (baseResult.errcode == -1) {
                ToastU.showShort(mContext, baseResult.errmsg);
            } else if (baseResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }

        }
    }

    /*上传数据*/
    private void upData(List<SelectRatingNum> list) {
        // userId is parsed with Integer.valueOf, so a stored id that is not numeric throws
        // NumberFormatException here.
        SureNoMartJPost sureNoMartJPost = new SureNoMartJPost(Integer.valueOf(userId), token, customerId, list);
        taskDataParams(sureNoMartJPost);
    }

    /*图片显示提示窗口*/
    private void updataDataImage() {
        // Action sheet items: position 0 takes a photo, position 1 picks from the gallery.
        AlertView mAlertViewExt = new AlertView("上传图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView
                .Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (FastClickLimitUtil.isFastClick())
                    return;
                switch (position) {
                    case 0://拍照
                        // TAKEPAHTO tells startPhotoZoom the image came from the camera, which on
                        // API 24+ decides where the crop writes its output.
                        TAKEPAHTO = 1;
                        Intent intentCar = new Intent("android.media.action.IMAGE_CAPTURE");
                        // API 24+ gives the camera a FileProvider content URI with read
                        // permission; older versions pass a file URI directly.
                        if (Build.VERSION.SDK_INT >= 24) {
                            intentCar.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//该语句即为授权方法,添加完即可。
                            takePhotoSaveAdr = FileProvider.getUriForFile(NoSmartXunActivity.this,
                                    "com.rennotec.loveclassapp.fileprovider", new File(Environment.getExternalStorageDirectory(), "savephoto.jpg")//这里进行替换uri的获得方式
                            );
                            intentCar.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoSaveAdr);
                        } else {
                            intentCar.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "savephoto.jpg")));
                        }
                        startActivityForResult(intentCar, PHOTO_TAKEPHOTO);
                        break;

                    case 1://从相册中选择
                        TAKEPAHTO = 0;
                        // The gallery result's data URI is passed straight to startPhotoZoom.
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, PHOTO_PHOTOALBUM);
                        break;
                }
            }
        });
        mAlertViewExt.show();
    }

    /*设置关键代码的回调*/
    @Override
    public void setImageView(RetrieveTypeList retrieveTypeList, ImageView imageviews, int position) {
        // Remembers the target view, type and adapter position for the upload result, then opens
        // the source chooser.
        imageView = imageviews;
        selectedType = retrieveTypeList;
        imagePosition = position;
        updataDataImage();
    }

    /*设置分数*/
    @Override
    public void setRatingBar(RetrieveTypeList retrieveTypeList, String nums) {
        // nums is parsed as a float and rounded, so "3.5" becomes 4 and "2.4" becomes 2; every
        // entry whose code equals the type's code is updated, and non-numeric text throws
        // NumberFormatException.
        if (!CommUtil.isEmpty(lists)) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getCode() == retrieveTypeList.code) {
                    int s = Math.round(Float.valueOf(nums));
                    SelectRatingNum selectRatingNum = lists.get(i);
                    selectRatingNum.setStars(s);
                    selectRatingNum.setCode(retrieveTypeList.code);
                }
            }

        }
    }

    /*上传图片*/
    private void sendMultipart(File file) {

        // A new client per upload with 15 s connect, 20 s read and write timeouts, and a 10 MiB
        // cache in the external cache directory.
        File dir = mContext.getExternalCacheDir();
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)  //设置连接超时
                .writeTimeout(20, TimeUnit.SECONDS)  //设置写入超时
                .readTimeout(20, TimeUnit.SECONDS)  //设置读取超时
                .cache(new Cache(dir.getAbsoluteFile(), 10 * 1024 * 1024))  //设置缓存
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        /*addFormDataPart便捷使用参数*/
        builder.addFormDataPart(
                "PHOTOS_FILE",                    //相当于key
                file.getName(),                   //文件名字
                RequestBody.create(MediaType.parse("image/png"), file));

        MultipartBody requestBody = builder.build();
        // The user id travels as the query parameter u.
        Request request = new Request.Builder()
                .url("https://upload.example/crra/uploadPhotos/uploadFileList?u=" + userId)
                .post(requestBody)
                .build();

        Call call = mOkHttpClient.newCall(request);
        // Callbacks run on an OkHttp background thread, so both go through setResult, which moves
        // to the UI thread; any HTTP status reaching onResponse follows the success path.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //拿到服务器返回的数据
                setResult(response.body().string(), true);
            }
        });

    }

    /**
     * On success, expects a JSON object whose "data" array holds the photo URL first. A missing
     * key or empty array raises JSONException, which is only printed, so nothing is shown or
     * stored. On failure, only a toast appears.
     */
    private void setResult(final String respons, final boolean isSuccess) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    //上传成功
                    try {
                        JSONObject jsonObject = new JSONObject(respons);
                        String shopPhoto = (String) jsonObject.getJSONArray("data").get(0);
                        // The answer can come after the user has left the screen; Glide refuses a destroyed activity.
                        if (CommUtil.canLoadImage((Activity) mContext)) {
                            Glide.with(mContext).load(shopPhoto).into(imageView);
                        }
                        // Keyed one below the adapter position received in setImageView, for
                        // example position 3 is stored under 2.
                        map.put(imagePosition - 1, shopPhoto);

                        // The URL is stored on every entry whose code matches the type chosen in
                        // setImageView, so the next submit carries it.
                        if (!CommUtil.isEmpty(lists)) {

                            for (int i = 0; i < lists.size(); i++) {

                                if (lists.get(i).getCode() == selectedType.code) {
                                    lists.get(i).setImageUrl(shopPhoto);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    //请求失败
                    ToastU.showShort(mContext, "图片上传失败");
                }


            }
        });
    }

    public void startPhotoZoom(Uri uri) {
        Log.e("uri=====", uri + "");
        Intent intent = new Intent("com.android.camera.action.CROP");
        /*这里分情况讨论，7.0以下不用处理，7.0需要处理共享权限*/
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 设置裁剪区域的宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪区域的宽度和高度
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        if (Build.VERSION.SDK_INT >= 24) {
            if (TAKEPAHTO == 1) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The clip data carries the URI so the granted permissions apply to the crop
                // activity.
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));//设置为同一个数据的uri
                uriClipUri = uri;
            } else
                uriClipUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "clip.jpg");
        } else {
            uriClipUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "clip.jpg");
        }
        Log.e("uriClipUri=====", uriClipUri + "");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriClipUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_PHOTOCLIP);
    }
}
