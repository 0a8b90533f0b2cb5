/*
 * Handles one city inspection scan from start to finish. The scanned "content" extra, the
 * organization id and the user id are sent in a lookup request. resolveResultData turns each reply
 * into a message code, and handleMessage then fills the customer form or shows an empty view. The
 * operator picks a waste type through RubblishScoreActivity, which sets code, type, metering_units
 * and integral, and the points are worked out from the entered amount. The operator can attach up
 * to three photos and then submits pass or no-pass through setMonth. Photos, when present, are
 * uploaded first, and the submit runs only after the upload reply. isPrint decides whether a
 * successful submit closes the screen or opens the print dialog.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
import com.rennotec.newlogin.entity.bean.CateWorkBeanEntity;
import com.rennotec.newlogin.entity.bean.CustomerBean;
import com.rennotec.newlogin.entity.bean.IntegralDetailBean;
import com.rennotec.newlogin.entity.bean.RetrieveTypeVoListBean;
import com.rennotec.newlogin.entity.bean.SweepCodeBean;
import com.rennotec.newlogin.entity.result.SweepCodeResult;
import com.rennotec.newlogin.entity.result.SweepCommintResult;
import com.rennotec.newlogin.params.SweepCodeParams;
import com.rennotec.newlogin.params.SweepCommintParams;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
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
 * Implements the TakePhoto result and permission callbacks so the photo library can report picks
 * and permission checks back to this activity.
 */
public class NewScannerXunJianActivity extends BaseNmActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener{

    Context mContext;

    LinearLayout sure_ll;
    SharedPrefUtil sharedPrefUtil;

    String userId;
    String token;
    String orgId;

    /**
     * Taken from the customer in lookup message 100 and passed to the waste type picker; it stays
     * 0 when the reply had no customer.
     */
    int unitId = 0;
    Intent intent;

    ScrollView scrollView;

    private final static String TAG = "SureWaitForHomeActivity";


    /**
     * 图片上传工具类
     */
    private TakePhoto takePhoto;

    private PhotoAdapter photoAdapter;

    String content_string;

    TextView title;

    TextView top_tip;

    String type;
    List<RetrieveTypeVoListBean> retrieveTypeVoList;

    int count = 1;

    /**
     * Message codes come from resolveResultData: 100 and -100 are lookup success and failure, 200
     * and 300 are submit success and failure.
     */
    @Override
    public void handleMessage(BaseNmActivity context, Message msg) {
        switch (msg.what) {
            case 100:
                sure.setVisibility(View.VISIBLE);
                sure_ll.setVisibility(View.VISIBLE);
                SweepCodeBean sweepCodeBean = (SweepCodeBean) msg.obj;
                scrollView.setVisibility(View.VISIBLE);
                empty_ui.setVisibility(View.GONE);
                // The customer fields are filled only when the lookup reply carries a customer;
                // otherwise the form is shown with whatever it held before.
                if(sweepCodeBean.customer != null){
                    customer = sweepCodeBean.customer;
                    user_name.setText(customer.username);
                    true_name.setText(customer.nick);
                    adress.setText(customer.address);
                    icNum.setText(customer.iccId);
                    user_num.setText(customer.cardNumber);
                    auto_user_num.setText(customer.serialNumber);
                    user_gold.setText(String.valueOf(customer.score));
                    unitId = customer.unitId;
                    scrollView.setVisibility(View.VISIBLE);
                }
                // The server's type list is copied only when it is non-empty, so an empty reply
                // leaves the earlier list in place.
                if(!CommUtil.isEmpty(sweepCodeBean.retrieveTypeVoList)){
                    retrieveTypeVoList = new ArrayList<>();
                    retrieveTypeVoList.addAll(sweepCodeBean.retrieveTypeVoList);
                }
                break;
            // A failed lookup hides the form and both submit buttons and shows the empty view with
            // the server message.
            case -100:
                sure.setVisibility(View.GONE);
                sure_ll.setVisibility(View.GONE);
                ToastU.showShort(mContext, (String) msg.obj);
                scrollView.setVisibility(View.GONE);
                empty_ui.setVisibility(View.VISIBLE);
                break;
            // After a successful submit, the print button (isPrint true) copies the customer's
            // details into the entity handed to the print screen and opens the print choice; the
            // plain submit button just shows the message and closes.
            case 200:
                if(isPrint){
                    call_back_cateWorkBeanEntity = new CateWorkBeanEntity();
                    call_back_cateWorkBeanEntity.username = customer.username;
                    call_back_cateWorkBeanEntity.mobile = customer.mobile;
                    call_back_cateWorkBeanEntity.serialNumber = customer.serialNumber;
                    call_back_cateWorkBeanEntity.score = customer.score;
                    call_back_cateWorkBeanEntity.address = customer.address;
                    chosePrint();
                }else {
                    ToastU.showShort(mContext,(String) msg.obj);
                    finish();
                }
                break;
            // A failed submit shows the server's error message and closes the screen.
            case 300:
                ToastU.showShort(mContext,(String) msg.obj);
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }
    /**
     * Reads the scanned text and the session values saved in SharedPrefUtil, then starts the
     * customer lookup; its reply arrives in resolveResultData.
     */
    @Override
    protected void initExtra() {
        mContext = this;
        intent = getIntent();
        content_string = intent.getStringExtra("content");
        if(TextUtils.isEmpty(content_string)){
            ToastU.showShort(mContext, "扫描失败");
            finish();
        }
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);

        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        orgId = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);

        // The token field is read inside getData, so it must be loaded above before this call.
        getData(content_string, orgId, userId);
    }
    TextView auto_user_num,user_gold;
    /**
     * Binds every view, then keeps the form hidden until a lookup succeeds.
     */
    @Override
    protected void initView() {
        super.initView();
        title = findViewById(com.mivaro.R.id.title);

        scrollView =  findViewById(R.id.sc);
        // Stays hidden until message 100 makes it visible.
        scrollView.setVisibility(View.GONE);
        empty_ui =  findViewById(R.id.empty_ui);
        back = findViewById(R.id.capture_imageview_back);
        user_name = findViewById(R.id.user_name);
        true_name = findViewById(R.id.true_name);
        adress = findViewById(R.id.adress);
        icNum = findViewById(R.id.icNum);
        user_num = findViewById(R.id.user_num);
        sure = findViewById(R.id.sure);
        sure_print = findViewById(R.id.sure_print);
        auto_user_num = findViewById(R.id.auto_user_num);
        user_gold = findViewById(R.id.user_gold);
        pass = findViewById(R.id.pass);
        no_pass = findViewById(R.id.no_pass);
        rubbish_type = findViewById(R.id.rubbish_type);
        rubbish_weight = findViewById(R.id.rubbish_weight);
        get_godle = findViewById(R.id.get_godle);
        info = findViewById(com.mivaro.R.id.info);
        up_image = findViewById(R.id.up_image);
        radio_group = findViewById(R.id.radio_group);
        danwei = findViewById(R.id.danwei);
        tishi = findViewById(R.id.tishi);


        title.setText("城市扫码巡检");
        danwei_d = findViewById(R.id.danwei_d);

        recShow = (RecyclerView) findViewById(R.id.recycleview_show);

        sure_ll = findViewById(R.id.sure_ll);
        top_tip = findViewById(R.id.top_tip);
        top_tip.setVisibility(View.GONE);

        // The photo grid must be set up before any picker callback can reach showImg.
        initDataA();

        //输入重新计算
        if (pass.isChecked()) {
            onEditListener();
        }
        initClick();
    }

    private void initClick() {
        back.setOnClickListener(this);
        sure.setOnClickListener(this);
        sure_print.setOnClickListener(this);
        rubbish_type.setOnClickListener(this);

        // Choosing pass shows the info block, and no-pass hides it; setMonth sends zero weight and
        // zero points for no-pass.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (pass.getId() == checkedId) {
                    info.setVisibility(View.VISIBLE);
                } else if (no_pass.getId() == checkedId) {
                    info.setVisibility(View.GONE);
                }
            }
        });
    }




    //点击监听
    private PhotoAdapter.onPicClickListener onPicClickListener = new PhotoAdapter.onPicClickListener() {
        @Override
        public void onPicClick(View view, int position) {
            //查看大图
            imageUrls.clear();
            for (int j = 0; j < selectMedia.size(); j++) {
                String imgPath = selectMedia.get(j).getCompressPath();
                imageUrls.add(imgPath);
            }
            imageBrower(position, imageUrls);
        }
    };
    /**
     * Type 0 is the add cell, which opens a camera or album sheet; type 1 removes the photo at
     * that position.
     */
    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            switch (type) {
                case 0:
                    //添加图片

                    new AlertView("上传图片", null, "取消", null,
                            new String[]{"拍照", "从相册中选择"},
                            NewScannerXunJianActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Rapid repeated taps are dropped.
                            if (FastClickLimitUtil.isFastClick()) {
                                return;
                            }
                            TakePhoto takePhoto = getTakePhoto();

                            //这里可配置拍照路径
                            String sdStatus = Environment.getExternalStorageState();
                            if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                                Log.d(TAG, "SD卡可用");
                            } else {
                                Log.d(TAG, "SD卡bu可用");
                                return;
                            }
                            // Each capture gets a new file named by the current millisecond under
                            // /photo/, and its folders are created if absent.
                            File file = new File(Environment.getExternalStorageDirectory(), "/photo/" + System.currentTimeMillis() + ".jpg");
                            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                            Uri imageUri = Uri.fromFile(file);
                            Log.d(TAG, "文件创建成功并获取URL == " + imageUri);
                            // Compression and options are set again before every pick, so each
                            // capture and album pick uses the same limits.
                            configCompress(takePhoto);
                            configTakePhotoOption(takePhoto);

                            // Sheet position 0 is the camera and position 1 is the album.
                            switch (position) {
                                case 0:
                                    if (imageUri != null) {
                                        takePhoto.onPickFromCapture(imageUri);
                                    } else {
                                        ToastU.showShort(mContext, "图片路径创建失败");
                                    }
                                    break;
                                case 1:
                                    // The album limit is three minus the photos already chosen: 0
                                    // selected allows 3, 1 allows 2, 2 allows 1; with three chosen
                                    // no picker opens.
                                    if (selectMedia.size() == 0) {
                                        takePhoto.onPickMultiple(3); //最多选取几张照片
                                    } else if (selectMedia.size() == 1) {
                                        takePhoto.onPickMultiple(2); //最多选取几张照片
                                    } else if (selectMedia.size() == 2) {
                                        takePhoto.onPickMultiple(1); //最多选取几张照片
                                    }
                                    break;
                            }
                        }
                    }).show();

                    break;
                case 1:
                    //删除图片
                    selectMedia.remove(position);
                    photoAdapter.notifyItemRemoved(position);
                    break;
            }
        }
    };
    //初始化图片
    private void initDataA() {
        recShow.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, onAddPicListener, onPicClickListener);
        photoAdapter.setSelectMax(3);
        recShow.setAdapter(photoAdapter);
    }
    /**
     * Created lazily and wrapped by TakePhotoInvocationHandler with this activity as
     * InvokeListener, so each TakePhoto call is checked for permissions through invoke() first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }
    /**
     * Both the success and fail callbacks pass the returned images to showImg.
     */
    @Override
    public void takeSuccess(TResult result) {
        showImg(result.getImages());
    }
    @Override
    public void takeFail(TResult result, String msg) {
        ArrayList<TImage> selectList = result.getImages();
        showImg(result.getImages());
        Log.d(TAG, "takeFail" + selectList.get(0).toString());
    }
    @Override
    public void takeCancel() {
        Log.d(TAG, "takeCancel");
    }

    /**
     * 配置压缩参数
     *
     * @param counter
     */
    private void configCompress(TakePhoto counter) {
        boolean showProgressBar = false;
        int maxSize = 100;
        int width = 800;
        int height = 800;
        CompressConfig config;
        //设置压缩规则：最大不超过100k，尺寸最大800*800
        config = new CompressConfig.Builder().setMaxSize(maxSize * 1024)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(true)
                .create();
        counter.onEnableCompress(config, showProgressBar);
    }
    /**
     * 配置takephoto参数
     *
     * @param counter
     */
    private void configTakePhotoOption(TakePhoto counter) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        counter.setTakePhotoOptions(builder.create());
    }

    //显示照片
    private List<TImage> selectMedia = new ArrayList<TImage>();
    private List<TImage> updateMedia = new ArrayList<TImage>();
    private RecyclerView recShow;
    //图片状态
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
    //转换图片路径
    ArrayList<String> imageUrls = new ArrayList<String>();

    /**
     * Opens the full-screen pager with the path list and the tapped index as extras.
     */
    private void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
    /**
     * Holds the uploaded photo strings by their index in the upload reply; CommMothod.chuli builds
     * the photos value from it.
     */
    Map<Integer,String> map = new HashMap<>();
    //计算积分
    private String Calculation(String type,int metering_units,int integral){
        String BtoString = "" ;

        String get_weight = rubbish_weight.getText().toString();
        String ss = "";
        if (type.equals("times")) {
            danwei.setVisibility(View.GONE);
            ss = String.valueOf(integral);
            // The times type always submits a weight of "1", whatever the input holds.
            rubbish_string = "1";

        } else if (type.equals("weight")) {
            if (!get_weight.equals("")) {
                try {
                    // A non-numeric weight throws NumberFormatException, which is caught below and
                    // gives empty points.
                    BigDecimal o = new BigDecimal(Double.valueOf(get_weight));
                    BtoString =String.valueOf( ConvertNumber(o,metering_units,2));
                    // Floors before rounding so partial points are dropped and the text has no
                    // decimals: 2.37 × 3 = 7.11 becomes 7.
                    double f = Math.floor(Double.valueOf(BtoString)*integral);
                    ss = String.valueOf(Math.round(f));
                } catch (NumberFormatException e) {
                    ss = "";
                }
            }else{
                ToastU.showShort(mContext,"请输入投递重量");
            }
            //构造显示
            danwei.setVisibility(View.VISIBLE);
            tishi.setText("重量");
            danwei_d.setText("克");


        } else if (type.equals("counter")) {
            if (!get_weight.equals("")) {
                ss = String.valueOf(Integer.valueOf(get_weight)*integral);
            }else{
                ToastU.showShort(mContext,"请输入投递个数");
            }
            //构造显示
            danwei.setVisibility(View.VISIBLE);
            tishi.setText("数量");
            danwei_d.setText("个");
        }
        return ss;
    }
    /**
     * The text shown here is exactly what setMonth submits as the score.
     */
    TextView get_godle;
    String get_godle_string;
    LinearLayout danwei;
    TextView tishi,danwei_d;
    EditText rubbish_weight;
    TextView true_name,icNum,adress;
    /**
     * Holds the weight or count sent with a pass; it starts at "-1" and is overwritten in setMonth
     * before each pass submit.
     */
    String rubbish_string = "-1";

    /**
     * Divides by ratio in double arithmetic and then formats with a "0." pattern holding precision
     * zeros ("0.00" for 2), using DecimalFormat's default HALF_EVEN rounding. Example: 1234 / 1000
     * = 1.234, which becomes 1.23. A ratio of 0 yields Infinity, whose formatted text BigDecimal
     * cannot parse, so a NumberFormatException reaches Calculation, which catches it.
     */
    public BigDecimal ConvertNumber(BigDecimal originalNum, int ratio, int precision)
    {


        // 按换算比例 ratio 换算原始数值
        double den = originalNum.doubleValue() / ratio;

        // 按照设置的precision将den格式化，比如，den保留3位小数，则"0.000"
        String str = "0.";
        for (int i = 0; i < precision; i++) str += "0";
        DecimalFormat fnum = new DecimalFormat(str);

        return new BigDecimal(fnum.format(den).toString());
    }

    //编辑监听
    private void onEditListener() {
        rubbish_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(type == null || type.equals("")){
                    ToastU.showShort(mContext,"请选择垃圾类型");
                }else{
                    String ss = Calculation(type,metering_units,integral);
                    get_godle.setText(ss);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    //提交积分
    private void setMonth() {
        if (pass.isChecked()) {
            get_godle_string = get_godle.getText().toString();
            // Reads the typed amount again here, so a weight edited after the points were shown is
            // still submitted as typed.
            if("times".equals(type)){
                rubbish_string = "1";
            }else{
                rubbish_string =rubbish_weight.getText().toString();
            }

            if (code == 0) {
                ToastU.showShort(mContext, "请选择垃圾类型");
                return;
            }
            if(customer.id == 0){
                ToastU.showShort(mContext,"用户ID获取失败");
                return;
            }
            // Empty points mean the input was empty or could not be parsed.
            if (get_godle_string.equals("")) {
                ToastU.showShort(mContext, "积分不能为空");
                return;
            }
            if (orgId.equals("")) {
                ToastU.showShort(mContext, "机构获取失败");
                return;
            }
            if (userId.equals("")) {
                ToastU.showShort(mContext, "用户获取失败");
                return;
            }
             // With photos present, the submit is deferred: sendMultipart uploads them, and
             // setResult submits using the returned paths.
             if(!CommUtil.isEmpty(selectMedia)){
                sendMultipart(selectMedia);
            }else {
                 setNo_pass(String.valueOf(code), String.valueOf(customer.id), rubbish_string, get_godle_string, "1", orgId, type,userId,"");
             }
        }
        if (no_pass.isChecked()) {
            if(customer.id == 0){
                ToastU.showShort(mContext,"用户ID获取失败");
                return;
            }
            if (orgId.equals("")) {
                ToastU.showShort(mContext, "机构获取失败");
                return;
            }
            if (userId.equals("")) {
                ToastU.showShort(mContext, "用户获取失败");
                return;
            }
            if (code == 0) {
                ToastU.showShort(mContext, "请选择垃圾类型");
                return;
            }

            if(!CommUtil.isEmpty(selectMedia)){
                sendMultipart(selectMedia);
            }else {
                setNo_pass(String.valueOf(code), String.valueOf(customer.id),  "0","0", "2", orgId, "",userId,"");
            }
        }
    }

    //多张图片上传
    private void sendMultipart(List<TImage> results) {
        File fileCacheDir = getExternalCacheDir();    //自定义缓存路径
        OkHttpClient mOkhttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(fileCacheDir.getAbsoluteFile(), 1024 * 1024 * 10))
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);


        List<File> fileList = new ArrayList<>();


        for (int i = 0; i < results.size(); i++) {
            File file = new File(results.get(i).getCompressPath());
            fileList.add(file);
        }

        for (File file : fileList) {
            if (file.exists()) {
                String fileName = file.getName();
                Log.i("imageName:", fileName);
                builder.addFormDataPart("PHOTOS_FILE", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        MultipartBody requestBody = builder.build();

        Request request = new Request.Builder()
                .url("https://recycle-admin.example/crra/uploadPhotos/uploadFileList?u="+userId)
                .post(requestBody)
                .build();

        mOkhttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as text whatever the HTTP status; setResult decides by parsing
                // it.
                setResult(response.body().string(), true);
            }
        });
    }

    /**
     * Every uploaded part is labelled with this media type, whatever the file format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");


    /**
     * Switches to the UI thread, then expects JSON whose "data" array holds strings. Those are
     * stored in map by index and joined by CommMothod.chuli into the photos value for the same
     * submit that setMonth would have made. A network failure or bad JSON only shows a toast, and
     * nothing is submitted.
     */
    private void setResult(String result, boolean success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray data = jsonObject.getJSONArray("data");
                        for(int i = 0;i < data.length(); i++){
                            String s = (String) data.get(i);
                            map.put(i,s);
                        }
                        String s = CommMothod.chuli(map);
                        if(no_pass.isChecked()){
                            setNo_pass(String.valueOf(code), String.valueOf(customer.id), "0", "0", "2", orgId, "",userId,s);
                        }else if(pass.isChecked()){
                            setNo_pass(String.valueOf(code), String.valueOf(customer.id), rubbish_string, get_godle_string, "1", orgId, type,userId,s);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastU.showShort(NewScannerXunJianActivity.this,"图片上传失败");
                    }
                } else {
                    ToastU.showShort(NewScannerXunJianActivity.this,"图片上传失败");
                }
            }
        });
    }

    /**
     * Passes the grant result to PermissionManager along with the saved invokeParam, so a
     * TakePhoto call that was waiting for permission can go on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
    /**
     * Set only when invoke sees a WAIT result, that is, while a permission request is pending.
     */
    private InvokeParam invokeParam;
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Request 1000 with result code 3 is the waste type picker returning its name, id and integral
     * details. Every result is then passed on to TakePhoto so camera and album results reach
     * takeSuccess and takeFail; any exception there is only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == 3) {
            rubbish_type.setText(data.getStringExtra("rubb_name"));
            // A missing id leaves code at 0, which setMonth rejects as "no type chosen".
            code = data.getIntExtra("rubb_id", 0);
            IntegralDetailBean  integralDetailBean = (IntegralDetailBean) data.getSerializableExtra("integralDetail");
            type = integralDetailBean.type;
            // CommUtil.leadingInt turns the unit value into the divisor that Calculation passes to
            // ConvertNumber.
            metering_units = CommUtil.leadingInt(integralDetailBean.metering_units);
            integral = integralDetailBean.integral;

            // Points are refreshed at once only for pass, since no-pass submits zero.
            if (pass.isChecked()) {
               String ss = Calculation(type,metering_units,integral);
               get_godle.setText(ss);
            }
        }
        try {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //垃圾Id
    int code = 0;
    int metering_units;
    int integral;

    //用户
    CustomerBean customer;

    LayoutInflater layoutInflater;

    LinearLayout info;
    TextView rubbish_type;

    RadioButton pass, no_pass;

    Button sure, sure_print;

    RadioGroup radio_group;

    ImageView back;

    TextView user_name;

    TextView user_num;

    LinearLayout up_image;

    LinearLayout empty_ui;

    //打印
    TextView dialog_cancel, dialog_phone_scann, dialog_set_scann, dialog_phone_print, dialog_set_print, dialog_cancel_print;

    ButtomDialogView buttomDialogView;
    View inflate;

    /**
     * Set by whichever submit button was pressed; message 200 reads it to choose between printing
     * and closing.
     */
    boolean isPrint = false;
    CateWorkBeanEntity call_back_cateWorkBeanEntity;


    /**
     * Shows a bottom sheet with phone print, device print and cancel. The device option appears
     * only when ISDevice.getDeviceType() is true, and all three clicks go to onClick.
     */
    private void chosePrint() {
        //分内容和尾部按钮
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.print_dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_print = inflate.findViewById(R.id.dialog_phone_print);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_print = inflate.findViewById(R.id.dialog_set_print);
        dialog_cancel_print = inflate.findViewById(R.id.dialog_print_cancel);

        if (ISDevice.getDeviceType()) {
            dialog_set_print.setVisibility(View.VISIBLE);
        } else {
            dialog_set_print.setVisibility(View.GONE);
        }

        buttomDialogView.show();

        dialog_phone_print.setOnClickListener(this);
        dialog_set_print.setOnClickListener(this);
        dialog_cancel_print.setOnClickListener(this);
    }

    /**
     * The fast-click guard applies to every button here, including the dialog options.
     */
    @Override
    public void onClick(View v) {
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            // The two submit buttons differ only in the isPrint flag they set before setMonth.
            case R.id.sure:
                isPrint = false;
                setMonth();
                break;
            case R.id.sure_print:
                isPrint = true;
                setMonth();
                break;
            // The picker answers with request code 1000, which onActivityResult handles.
            case R.id.rubbish_type:
                intent = new Intent(this, RubblishScoreActivity.class);
                intent.putExtra("unitId",unitId);
                startActivityForResult(intent, 1000);
                break;
            // Print type "1" is used for phone printing.
            case R.id.dialog_phone_print:
                buttomDialogView.dismiss();
                intent = new Intent();
                intent.putExtra("CateWorkBeanEntity", call_back_cateWorkBeanEntity);
                intent.putExtra("type", "1");
                intent.setClass(mContext, PrintUserInfoActivity.class);

                startActivity(intent);

                break;
            case R.id.dialog_set_print:
                buttomDialogView.dismiss();
                // The device model chooses the print type: NEW_DEVICE sends "2",
                // NEW_PHONE_IS_PRINT sends "3", and any other model only gets a toast.
                String newModel = SystemUtil.getSystemModel();
                if (newModel.equals(CommonParam.NEW_DEVICE)) {
                    intent = new Intent();
                    intent.putExtra("CateWorkBeanEntity", call_back_cateWorkBeanEntity);
                    intent.putExtra("type", "2");
                    intent.setClass(mContext, PrintUserInfoActivity.class);
                    startActivity(intent);
                } else if (newModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    intent = new Intent();
                    intent.putExtra("CateWorkBeanEntity", call_back_cateWorkBeanEntity);
                    intent.putExtra("type", "3");
                    intent.setClass(mContext, PrintUserInfoActivity.class);
                    startActivity(intent);
                } else {
                    ToastU.showShort(mContext, "该终端机不支持,打印功能");
                }
                break;
            // Toggles the dialog, then falls through to default, which does nothing more.
            case R.id.dialog_print_cancel:
                if (buttomDialogView.isShowing()) {
                    buttomDialogView.dismiss();
                } else {
                    buttomDialogView.show();
                }
            default:
                break;
        }
    }
    /**
     * A 404 or 500 tag shows its own message, other tagged codes show nothing, and an untagged
     * error shows the generic no-response text.
     */
    @Override
    public void onRequestError(VolleyError volleyError) {
        super.onRequestError(volleyError);
        if (volleyError.getTag2() != null) {
            int tag2 = Integer.valueOf((Integer) volleyError.getTag2());
            if (tag2 == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (tag2 == 500) {
                ToastU.showShort(mContext, getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    /**
     * For both request kinds, errcode 0 is success, -100 opens the login prompt, and anything else
     * is an error. Lookup replies become messages 100 and -100, and submit replies become 200 and
     * 300, so handleMessage does all the view changes.
     */
    @Override
    public void resolveResultData(final IResult result) {
        super.resolveResultData(result);
        if (result instanceof SweepCodeResult) {
            SweepCodeResult result1 = (SweepCodeResult) result;
            if (result1.errcode == 0) {
                Message msg = new Message();
                msg.what = 100;
                msg.obj = result1.data;
                mHandler.sendMessage(msg);
            }else if(result1.errcode == -100){
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            }else{
                Message msg = new Message();
                msg.what = -100;
                msg.obj = result1.errmsg;
                mHandler.sendMessage(msg);
            }
        }else if(result instanceof SweepCommintResult){
            SweepCommintResult result1 = (SweepCommintResult) result;
            if (result1.errcode == 0) {
                Message msg = new Message();
                msg.what = 200;
                msg.obj = result1.errmsg;
                mHandler.sendMessage(msg);
            }else if(result1.errcode == -100){
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            }else{
                Message msg = new Message();
                msg.what = 300;
                msg.obj = result1.errmsg;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Adds the fixed "0" argument, the session token and the device MAC to the form values; photos
     * is "" when nothing was uploaded. The reply comes back as a SweepCommintResult.
     */
    private void setNo_pass(String rubbish_id, String customer_id, String weight, String score, String status, String org, String
            type, String userId,String photos) {
        SweepCommintParams sweepCommintParams = new SweepCommintParams
                (rubbish_id,customer_id,weight,score,status,org,type,userId,photos,"0",token,CommMothod.getMac());
        taskDataParams(sweepCommintParams, true);
    }

    /**
     * Sends the scanned text with the organization, user and token; the reply is a
     * SweepCodeResult.
     */
    private void getData(String qrCode,String organizationsId,String userId) {
        SweepCodeParams sweepCodeParams = new SweepCodeParams(qrCode,organizationsId,userId,token);
        taskDataParams(sweepCodeParams, true);
    }
    @Override
    protected int bindLayout() {
        return R.layout.new_scanner_xunjian_activity;
    }

}
