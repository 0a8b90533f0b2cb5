/*
 * Runs the screen that adds, edits or shows a shop product, with the integer "type" extra choosing
 * add mode (1) or edit/detail mode (2), and "isDrtail" equal to 1 choosing editing over a
 * read-only detail view with audit results. Images are picked through the TakePhoto library,
 * collected in selectMedia and shown by a PhotoEditAdapter grid. The sure button either uploads
 * the selection as an OkHttp multipart request or, when editing with the existing image kept,
 * reuses that image's URL. The upload response is parsed on the UI thread and handed to
 * addProInfo, which checks the form and sends add or edit params through taskDataParams;
 * resolveResultData then returns to ShopManagerMainActivity on errcode 0. The back button and the
 * back key both restart ShopManagerMainActivity with tab extras.
 */
package com.rennotec.shoperlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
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
import com.rennotec.choseimg.PhotoEditAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.shoperlogin.inter.IShopType;
import com.rennotec.shoperlogin.result.bean.ShoperType;
import com.rennotec.shoperlogin.result.params.AddProInfoParams;
import com.rennotec.shoperlogin.result.params.EditProInfoParams;
import com.rennotec.shoperlogin.result.result.AddEditProResult;
import com.rennotec.utils.ShopCommData;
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

/**
 * 描述：编辑商城商品信息
 */

public class EditShopManagerActivity extends BaseNmActivity implements TakePhoto.TakeResultListener, InvokeListener, View.OnClickListener, IShopType {
    private static final String TAG = "EditShopManagerActivity";
    /**
     * Content type given to every uploaded file part, whatever the file's extension.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private Context mContext;
    private TakePhoto takePhoto;
    SharedPrefUtil instance;
    private RecyclerView recShow;
    private PhotoEditAdapter photoAdapter;
    /**
     * Images chosen for upload. showImg appends to it, the adapter delete action removes from it,
     * and the sure handler uploads its compressed paths.
     */
    private List<TImage> selectMedia = new ArrayList<>();
    /**
     * Holds only the images from the latest pick result that have a compressed path, because
     * showImg clears it before refilling.
     */
    private List<TImage> updateMedia = new ArrayList<>();
    /**
     * Saved when the permission check answers WAIT, so onRequestPermissionsResult can hand it back
     * to PermissionManager and resume the pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    ImageView back;
    Button sure;
    String goodsName;
    String score;
    String surplus;
    String userId;
    String token;
    EditText pro_num;
    EditText pro_name;
    EditText pro_price;
    TextView chose_type;
    Intent intent;
    /**
     * Tab indexes read from the extras; in edit mode the back paths pass them back to
     * ShopManagerMainActivity.
     */
    int tab;
    int father_tab;

    LinearLayout shenhe;
    ImageView photo_del;
    ImageView photo_image;
    /**
     * 1 selects editing; any other value in type 2 selects the read-only detail view.
     */
    int isDrtail;
    /**
     * 1 means the existing server image is shown in photo_image, so a tap opens the viewer and
     * sure resubmits its URL; 2 means a new image must be picked, so a tap opens the picker and
     * sure uploads selectMedia. Add mode starts at 2.
     */
    int image_status;
    /**
     * Product id from the "id" extra, -1 when absent; addProInfo refuses to send an edit while it
     * is -1.
     */
    int id;
    //1-添加 2-编辑/详情
    int type;
    FrameLayout frameLayout;
    CommMothod commMothod;
    TextView shenhe_jieguo;
    TextView shenhe_yuanyin;
    TextView shenhe_ren;
    TextView shenhe_time;
    TextView title;
    LinearLayout shenhe_yuanyin_ll;
    LinearLayout no;
    LinearLayout ll_type;
    TextView tu;
    View shenhe_yuanyin_ll_line;

    /**
     * In edit mode index 0 holds the existing image URL from the "image" extra; onPicClick clears
     * it and refills it with compressed paths before opening the viewer.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Maps each index of the upload response's "data" array to its URL, rebuilt for every
     * response.
     */
    Map<Integer, String> map = new HashMap<>();

    private PhotoEditAdapter.onPicClickListener onPicClickListener = new PhotoEditAdapter.onPicClickListener() {

        @Override
        public void onPicClick(View view, int position) {
            // Rebuilt on each tap so the viewer receives the current selection in adapter order,
            // and the tapped position indexes the same image.
            imageUrls.clear();
            for (int i = 0; i < selectMedia.size(); i++) {
                String url = selectMedia.get(i).getCompressPath();
                imageUrls.add(url);
            }
            imageBrower(position, imageUrls);
        }
    };

    /**
     * Adds ten entries to shoperTypes with ids 0 to 9 and names made of a fixed prefix plus the
     * id, so id 3 gets the prefix followed by 3.
     */
    private void getShoperType() {
        for (int i = 0; i < 10; i++) {
            ShoperType mRecruit = new ShoperType();
            mRecruit.id = i;
            mRecruit.shop_name = "类型" + i;
            shoperTypes.add(mRecruit);
        }
    }

    /**
     * List offered when chose_type is tapped; an empty list shows a toast instead of the selector.
     */
    List<ShoperType> shoperTypes = new ArrayList<>();

    private PhotoEditAdapter.onAddPicListener onAddPicListener = new PhotoEditAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // TYPE_ADD opens the picker dialog; TYPE_DELETE drops the image from the upload list
            // and tells the adapter that position is gone, so the grid stays aligned with
            // selectMedia.
            switch (type) {
                case PhotoAdapter.TYPE_ADD:
                    showDialog();
                    break;
                case PhotoAdapter.TYPE_DELETE:
                    selectMedia.remove(position);
                    photoAdapter.notifyItemRemoved(position);

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.activity_shoper_manager_edit;
    }

    @Override
    protected void initExtra() {
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        commMothod = new CommMothod();
        intent = getIntent();
        // All extras default to 0, so a missing "type" matches neither mode branch below and the
        // layout stays as inflated.
        father_tab = intent.getIntExtra("father_tab", 0);
        tab = intent.getIntExtra("childer_tab", 0);
        type = intent.getIntExtra("type", 0);
        isDrtail = intent.getIntExtra("isDrtail", 0);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);

        // The user id and token come from shared preferences; both go into the add and edit
        // params, and the user id is also appended to the upload request.
        instance = SharedPrefUtil.getInstance(mContext);
        userId = instance.getString(CommonParam.USER_ID);
        token = instance.getString(ShopCommParams.TOKEN);
        //键盘弹出时平移窗口内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        recShow = (RecyclerView) this.findViewById(R.id.recycleview_show);
        back = (ImageView) this.findViewById(R.id.capture_imageview_back);
        tu = (TextView) this.findViewById(R.id.tu);
        back.setOnClickListener(this);
        sure = (Button) this.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        shenhe = (LinearLayout) this.findViewById(R.id.shenhe);
        title = (TextView) this.findViewById(com.mivaro.R.id.title);
        chose_type = (TextView) this.findViewById(R.id.chose_type);
        chose_type.setOnClickListener(this);

        shenhe_jieguo = (TextView) this.findViewById(R.id.shenhe_jieguo);
        shenhe_yuanyin = (TextView) this.findViewById(R.id.shenhe_yuanyin);
        shenhe_ren = (TextView) this.findViewById(R.id.shenhe_ren);
        shenhe_time = (TextView) this.findViewById(R.id.shenhe_time);
        shenhe_yuanyin_ll = (LinearLayout) this.findViewById(R.id.shenhe_yuanyin_ll);
        shenhe_yuanyin_ll_line = this.findViewById(R.id.shenhe_yuanyin_ll_line);
        no = (LinearLayout) this.findViewById(R.id.no);
        // Must run after recShow is found above, since it sets the layout manager and adapter on
        // it.
        initDataA();
        commMothod.setiShopType(this);
        pro_name = (EditText) this.findViewById(R.id.pro_name);
        pro_price = (EditText) this.findViewById(R.id.pro_price);
        pro_num = (EditText) this.findViewById(R.id.pro_num);
        frameLayout = (FrameLayout) this.findViewById(R.id.fragment);
        photo_image = (ImageView) this.findViewById(R.id.photo_image);
        photo_del = (ImageView) this.findViewById(R.id.photo_del);

        // Add mode: the single-image frame is hidden and the picker grid shown, with image_status
        // 2 so sure requires an upload.
        if (type == 1) {

            image_status = 2;
            title.setText("添加商品");
            frameLayout.setVisibility(View.GONE);
            recShow.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            //编辑
            if (isDrtail == 1) {
                title.setText("编辑商品");
                photo_del.setVisibility(View.VISIBLE);
                shenhe.setVisibility(View.GONE);
            } else {
                //详情
                title.setText("商品详情");
                photo_del.setVisibility(View.GONE);
                shenhe.setVisibility(View.VISIBLE);
                pro_name.setEnabled(false);
                pro_price.setEnabled(false);
                pro_num.setEnabled(false);
                tu.setVisibility(View.GONE);
                sure.setVisibility(View.GONE);
                // Audit result 0 hides the whole audit block; 1 shows it without the reason row; 2
                // shows it with the reason row. Other values leave the layout's text and
                // visibility unchanged.
                int jieguo = intent.getIntExtra("shenhe_jieguo", 0);
                if (jieguo == 0) {
                    shenhe_jieguo.setText("未审核");
                    no.setVisibility(View.GONE);
                } else if (jieguo == 1) {
                    no.setVisibility(View.VISIBLE);
                    shenhe_jieguo.setText("通过");
                    shenhe_yuanyin_ll.setVisibility(View.GONE);
                    shenhe_yuanyin_ll_line.setVisibility(View.GONE);
                } else if (jieguo == 2) {
                    no.setVisibility(View.VISIBLE);
                    shenhe_jieguo.setText("不通过");
                    shenhe_yuanyin_ll.setVisibility(View.VISIBLE);
                    shenhe_yuanyin_ll_line.setVisibility(View.VISIBLE);
                }

                shenhe_yuanyin.setText(intent.getStringExtra("shenhe_notPass"));
                shenhe_ren.setText(intent.getStringExtra("shenhe_ren"));
                shenhe_time.setText(intent.getStringExtra("shenhe_time"));
            }


            // Edit and detail both prefill the form from the extras; a missing id becomes -1.
            id = intent.getIntExtra("id", -1);
            String num = intent.getStringExtra("num");
            String sco = intent.getStringExtra("score");
            String tit = intent.getStringExtra("title");
            String typ = intent.getStringExtra("pro_type");
            String img = intent.getStringExtra("image");
            // The existing image URL becomes index 0, which the Glide load below, the viewer and
            // the status-1 sure path all read.
            imageUrls.add(img);
            pro_num.setText(num);
            chose_type.setText(typ);
            pro_name.setText(tit);
            pro_price.setText(sco);
            // Moves each cursor to the end of its prefilled text.
            pro_num.setSelection(pro_num.getText().length());
            pro_name.setSelection(pro_name.getText().length());
            pro_price.setSelection(pro_price.getText().length());
            frameLayout.setVisibility(View.VISIBLE);
            recShow.setVisibility(View.GONE);
            Glide.with(mContext).load(imageUrls.get(0)).crossFade().into(photo_image);

            // The existing image is in place, so sure can resubmit its URL without uploading.
            image_status = 1;

            // Replacing the image with the camera icon and switching to status 2 makes the next
            // tap open the picker and makes sure upload instead of reusing the URL. The icon is
            // hidden in detail mode, so only editing reaches this.
            photo_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photo_image.setImageResource(R.drawable.icon_xiangji);
                    photo_del.setVisibility(View.GONE);
                    image_status = 2;
                }
            });
            photo_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 1 opens the viewer on the existing URL; status 2 opens the picker and
                    // swaps the frame for the grid, where the picked image will appear.
                    if (image_status == 1) {
                        imageBrower(0, imageUrls);
                    } else if (image_status == 2) {
                        showDialog();
                        frameLayout.setVisibility(View.GONE);
                        recShow.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Starts ImagePagerActivity with the URL list and the index to show first, as "image_urls" and
     * "image_index".
     */
    private void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    @Override
    public void handleMessage(BaseNmActivity mActivity, Message msg) {
    }


    private void initDataA() {
        // One-column grid whose adapter accepts at most one image, through setSelectMax(1).
        recShow.setLayoutManager(new GridLayoutManager(this, 1));
        photoAdapter = new PhotoEditAdapter(this, onAddPicListener, onPicClickListener);
        photoAdapter.setSelectMax(1);
        recShow.setAdapter(photoAdapter);
    }


    /**
     * Created once and wrapped by TakePhotoInvocationHandler, so its pick calls first go through
     * invoke() for a permission check; reusing this one instance lets onActivityResult reach the
     * object that started the pick.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission needed by the TakePhoto method being called; on WAIT the call is
        // parked in invokeParam until the permission result arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        showImg(result.getImages());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Images carried by a failed result are still passed to showImg, which keeps only those
        // with a compressed path.
        ArrayList<TImage> images;
        //得到图片列表进行展示
        images = result.getImages();
        showImg(images);
    }

    private void showImg(ArrayList<TImage> images) {
        updateMedia.clear();
        for (int i = 0; i < images.size(); i++) {
            // Only images with a compressed path are kept, because the upload builds its Files
            // from that path.
            if(images.get(i).getCompressPath()!=null){
                selectMedia.add(images.get(i));
                updateMedia.add(images.get(i));
            }
        }
        if (selectMedia != null) {
            // Hands the whole accumulated selection to the adapter and redraws it, so repeated
            // picks add up rather than replace.
            photoAdapter.setList(selectMedia);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void takeCancel() {
    }


    private void configCompress(TakePhoto takePhoto) {
        // Compresses to at most 100 * 1024 = 102400 bytes and 800 pixels, keeping the raw file;
        // applied before every pick from the dialog.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();

        //按要求压缩
        takePhoto.onEnableCompress(config, false);
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses the library's own gallery and enables its image correction option.
        builder.setWithOwnGallery(true);  //使用自带相册
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Forwards every result to TakePhoto, which then calls takeSuccess, takeFail or
            // takeCancel; exceptions are only printed so a bad result does not close the screen.
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示Dialog对话框,进行商品图片选择
     * 分为Camera拍照与Gallery相册选择
     */
    private void showDialog() {
        new AlertView("上传图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"},
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                // Repeated taps within the fast-click window are ignored.
                if (FastClickLimitUtil.isFastClick()) {
                    return;
                }
                TakePhoto takePhoto = getTakePhoto();
                // Nothing happens, not even a toast, unless external storage is mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Capture target named by the current time in milliseconds under a photo
                    // folder on external storage; the folder is created when missing.
                    File file = new File(Environment.getExternalStorageDirectory(), "/photo/" + System.currentTimeMillis() + ".jpg");
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    Uri imageUri = Uri.fromFile(file);
                    configCompress(takePhoto);
                    configTakePhotoOption(takePhoto);
                    // Position 0 captures with the camera; position 1 opens the gallery for one
                    // image, and only while nothing is selected, so a second gallery pick does
                    // nothing until the image is deleted.
                    switch (position) {
                        case 0:
                            if (imageUri != null) {
                                takePhoto.onPickFromCapture(imageUri);
                            } else {
                                ToastU.showShort(EditShopManagerActivity.this, "图片路径创建失败");
                                return;
                            }
                            break;
                        case 1:
                            if (selectMedia.size() == 0) {
                                takePhoto.onPickMultiple(1);
                            }
                            break;
                    }
                }
            }
        }).show();
    }

    private void sendMultipart(List<TImage> selectMedia) {
        File cacheDir = getExternalCacheDir();
        // A new client per upload, with 15-second connect and 20-second write and read timeouts
        // and a 10 * 1024 * 1024 = 10485760-byte cache in the external cache folder.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(cacheDir.getAbsoluteFile(), 10 * 1024 * 1024));
        OkHttpClient client = httpBuilder.build();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < selectMedia.size(); i++) {
            fileList.add(new File(selectMedia.get(i).getCompressPath()));
        }
        for (File file : fileList) {
            //判断图片是否存在
            if (file.exists()) {
                Log.i("imageName:", file.getName());
                builder.addFormDataPart("PHOTOS_FILE", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        MultipartBody mBody = builder.build();
        // The user id travels as the "u" query parameter.
        Request request = new Request.Builder()
                .url("https://upload.example/crra/uploadPhotos/uploadFileList"+"?u="+userId)
                .post(mBody)
                .build();

        Call call = client.newCall(request);
        // Runs asynchronously; both callbacks go to setResult, failure with an empty body and
        // false, which shows the upload-failed toast.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
                //上传图片失败
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any received response takes the success path, and its body text is what
                // setResult parses.
                setResult(response.body().string(), true);
            }
        });
    }

    /**
     * 解析图片上传结果，并提交商品信息
     *
     * @param result
     */
    private void setResult(final String result, final boolean isSuccess) {
        // The OkHttp callbacks run off the main thread, and this code shows toasts and reads the
        // form, so the work moves to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    try {
                        //解析上传的值
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        map.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String imgUrl = (String) jsonArray.get(i);
                            // Entries are keyed by their index in the "data" array; the map is
                            // cleared first, so only this response's images are sent.
                            map.put(i, imgUrl);
                        }

                        // CommMothod.chuli turns the index-to-URL map into the single image string
                        // that addProInfo validates and sends with the product.
                        String imgUrls = CommMothod.chuli(map);
                        if (type == 1) {
                            addProInfo(type, imgUrls);
                        } else {
                            addProInfo(type, imgUrls);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastU.showShort(EditShopManagerActivity.this, "图片上传失败");

                }

            }
        });

    }

    /**
     * The user id and token sent to the server come from the activity fields. An empty imgUrl
     * stops the request with the "upload a picture" toast.
     */
    private void addProInfo(int type, String imgUrl) {
        // Trimmed values are stored in fields and checked in order: name, score, stock, then
        // image; the first empty one shows its toast and stops the request.
        goodsName = pro_name.getText().toString().trim();
        score = pro_price.getText().toString().trim();
        surplus = pro_num.getText().toString().trim();
        if (TextUtils.isEmpty(goodsName)) {
            ToastU.showShort(mContext, "请编辑商品名称");
            return;
        }
        if (TextUtils.isEmpty(score)) {
            ToastU.showShort(mContext, "请编辑商品所需积分");
            return;
        }
        if (TextUtils.isEmpty(surplus)) {
            ToastU.showShort(mContext, "请编辑商品库存数量");
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            ToastU.showShort(mContext, "请上传商品图片");
            return;
        }
        // Type 1 sends add params; type 2 sends edit params with the id as text; any other type
        // sends nothing.
        if (type == 1) {
            taskDataParams(new AddProInfoParams(EditShopManagerActivity.this.userId, EditShopManagerActivity.this.token, goodsName, score, surplus, imgUrl), true);
        } else if (type == 2) {
            if (id == -1) {
                ToastU.showShort(mContext, "商品ID获取失败,请联系管理员,查看该商品是否存在");
                return;
            }
            taskDataParams(new EditProInfoParams(String.valueOf(id), EditShopManagerActivity.this.userId, EditShopManagerActivity.this.token, goodsName, score, surplus, imgUrl), true);

        }

    }


    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // The status code is read from the error's second tag; 404 and 500 show their resource
        // messages, and other codes get only the base handling.
        int statusCode = (int) error.getTag2();
        if (statusCode == 404) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (statusCode == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionManager needs the result together with the parked invokeParam so the waiting
        // TakePhoto call can continue or be dropped.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //框架要求必须这么写
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Only add/edit results are handled: errcode 0 shows the message, reopens the main screen
        // on tab 1 and closes this one; -100 shows the login prompt; anything else shows errmsg.
        if (result != null && result instanceof AddEditProResult) {
            AddEditProResult resultData = (AddEditProResult) result;
            if (resultData.errcode == 0) {
                ToastU.showShort(mContext, resultData.errmsg);
                Intent intent = new Intent(this, ShopManagerMainActivity.class);
                intent.putExtra("tab", 1);
                startActivity(intent);
                finish();
            } else if (resultData.errcode == -100) {
                ShopCommData.showLogin(mContext, instance);
            } else {
                ToastU.showShort(mContext, resultData.errmsg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // Add mode always uploads and needs at least one selected image.
                if (type == 1) {
                    if (!CommUtil.isEmpty(selectMedia)) {
                        sendMultipart(selectMedia);
                    } else {
                        ToastU.showShort(mContext, "请上传商品图片");
                    }

                } else {
                    // Edit mode: status 1 resubmits the existing URL without uploading; status 2
                    // uploads the new selection first. Detail mode hides sure, so only editing
                    // reaches here.
                    if (image_status == 1) {

                        addProInfo(2, imageUrls.get(0));

                    } else if (image_status == 2) {
                        if (!CommUtil.isEmpty(selectMedia)) {
                            sendMultipart(selectMedia);
                        } else {
                            ToastU.showShort(mContext, "请上传商品图片");
                        }

                    }
                }
                break;
            //返回
            case R.id.capture_imageview_back:
                // Add mode returns to tab 1; edit and detail return to the tab and child tab they
                // were opened with; any other type does nothing.
                if (type == 1) {
                    Intent intent = new Intent(this, ShopManagerMainActivity.class);
                    intent.putExtra("tab", 1);
                    startActivity(intent);
                    finish();
                } else if (type == 2) {
                    Intent intent = new Intent(this, ShopManagerMainActivity.class);
                    intent.putExtra("tab", father_tab);
                    intent.putExtra("childer_tab", tab);
                    startActivity(intent);
                    finish();
                }
                break;

            case R.id.chose_type:
                // The selector's choice comes back through showChose, since initView registered
                // this activity with commMothod.setiShopType.
                if (!CommUtil.isEmpty(shoperTypes)) {
                    commMothod.initShopType(shoperTypes, mContext, chose_type, "选择物品类型");
                } else {
                    ToastU.showShort(mContext, "没有获取到机构");
                }
                break;
        }
    }

    @Override
    public void showChose(ShoperType mtype) {
        // Only shows the chosen type's name in a toast.
        ToastU.showShort(mContext, mtype.shop_name);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button's navigation, yet super.onKeyDown is still called for every key,
        // the back key included.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (type == 1) {
                Intent intent = new Intent(this, ShopManagerMainActivity.class);
                intent.putExtra("tab", 1);
                startActivity(intent);
                finish();
            } else if (type == 2) {
                Intent intent = new Intent(this, ShopManagerMainActivity.class);
                intent.putExtra("tab", father_tab);
                intent.putExtra("childer_tab", tab);
                startActivity(intent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
