/*
 * Shows the customer record found for a scanned code, lets the inspector pick one score from each
 * of two generated radio groups, attach up to three photos, and submit the result. initView reads
 * the contentId extra and the stored user id, organisation id and token, then getData queues the
 * lookup. resolveResultData posts a CityCountyResult success to mHandler as message 100, and
 * handleMessage fills the views and builds both button rows. Button clicks write their value into
 * score or score_01, and setT sums the two into total_score. On submit, any photos go first
 * through sendMultipart and setResult, which turn the returned photo ids into the photos argument
 * of setData; a BindCarResult reply then finishes the screen or re-opens submission through the
 * count gate.
 */
package com.rennotec.newlogin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.rennotec.manager.modulepublic.utils.DimenUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.CityCountBean;
import com.rennotec.newlogin.entity.CityCountyData;
import com.rennotec.newlogin.entity.CityCountyResult;
import com.rennotec.newlogin.entity.CityCustomerBean;
import com.rennotec.newlogin.entity.LevelCountBean;
import com.rennotec.newlogin.entity.result.BindCarResult;
import com.rennotec.newlogin.params.CityCountThrouJGet;
import com.rennotec.newlogin.params.CityCountryJGet;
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
 * @description 市县扫码巡检
 */

public class CityCountyScoActivity extends BaseNmActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Log tag for the photo capture, selection and upload callbacks.
     */
    private static final String TAG = "SureWaitForHomeActivity";
    /**
     * Content type attached to every file part built in sendMultipart.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    @Override
    protected int bindLayout() {
        // Layout inflated by BaseNmActivity for this screen.
        return R.layout.layout_city_county;
    }


    Context mContext;
    Intent intent;
    ImageView back;
    Button sure;
    LinearLayout empty_ui;
    TextView title;
    ScrollView sc;
    /**
     * scanning holds the contentId extra; or_id and userId come from SharedPrefUtil in initView,
     * and all three go into the lookup request.
     */
    String scanning, or_id, userId;
    public String token;
    /**
     * score and score_01 hold the chosen value of each radio group as text, and total_score shows
     * their sum; the submission reads all three back from these views.
     */
    TextView user_name, true_name, adress, iccId, score, score_01, total_score, user_num, auto_user_num, user_gold;
    RadioGroup rg_01, rg_02;
    /**
     * Set from the fetched customer in handleMessage and sent with the submission; it stays 0
     * until a lookup succeeds.
     */
    int customerId;

    SharedPrefUtil sharedPrefUtil;


    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        intent = getIntent();
        // The title view id is taken from com.mivaro.R rather than the app's own R class.
        title = ((TextView) findViewById(com.mivaro.R.id.title));
        title.setText("农村扫码巡检");
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);

        user_name = (TextView) findViewById(R.id.user_name);// 用户名
        true_name = (TextView) findViewById(R.id.true_name);// 真实姓名
        adress = (TextView) findViewById(R.id.adress);//地址
        user_num = (TextView) findViewById(R.id.user_num);
        auto_user_num = (TextView) findViewById(R.id.auto_user_num);
        user_gold = (TextView) findViewById(R.id.user_gold);

        rg_01 = (RadioGroup) findViewById(R.id.rg_01);
        // This group is bound to R.id.rg; handleMessage fills it from list1, and its buttons write
        // score_01.
        rg_02 = (RadioGroup) findViewById(R.id.rg);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        or_id = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);

        // getStringExtra returns null when the extra is absent, and the value is passed unchanged
        // into the lookup request.
        scanning = intent.getStringExtra("contentId");// 二维码信息
        sc = ((ScrollView) findViewById(R.id.sc));
        empty_ui = (LinearLayout) findViewById(R.id.empty_ui);

        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(this);

        iccId = (TextView) findViewById(R.id.icNum);
        score = (TextView) findViewById(R.id.score);
        score_01 = (TextView) findViewById(R.id.score_01);
        total_score = (TextView) findViewById(R.id.total_tv);//总分

        // recShow must be found before initDataA attaches the grid layout and adapter to it.
        recShow = (RecyclerView) findViewById(R.id.recycleview_show);//照片
        // getData only queues the request; replies reach resolveResultData and onRequestError,
        // which touch sc, empty_ui and sure, so those views are bound above this call.
        getData();
        initDataA();
    }

    /**
     * Last computed sum, written only by setToata; the submitted total is read from the
     * total_score text, not from this field.
     */
    int total = 0;//总分

    /**
     * 计算总分  两个得分相加
     */
    private void setT() {
        // The scores are read back from the TextViews, and each is written only as String.valueOf
        // of a bean id, so the parse succeeds once set; setT runs only after one of them was just
        // written, so at most one is still empty.
        String success = score.getText().toString().trim();
        String success_03 = score_01.getText().toString().trim();
        //其中一项未选时按0计算
        if (TextUtils.isEmpty(success)) {
            // Example: group one set to 3 and group two still unset gives setToata(3, 0) and a
            // total of 3; picking 5 in group two then gives 8.
            setToata(0, Integer.valueOf(success_03));
        } else if (TextUtils.isEmpty(success_03)) {
            setToata(Integer.valueOf(success), 0);
        } else {
            setToata(Integer.valueOf(success), Integer.valueOf(success_03));
        }

    }

    /**
     * 设置总分
     */
    private void setToata(int success, int failed) {
        total = success + failed;
        total_score.setText(String.valueOf(total));
    }

    //动态生成评分按钮
    private void createLelve1(RadioGroup lyt, List<LevelCountBean> list) {
        // Adds one RadioButton per LevelCountBean in list order into the given group.
        RadioButton df;

        for (int i = 0; i < list.size(); i++) {
            df = new RadioButton(this);
            setRaidBtnAttribute(df, list.get(i), i, list.size());
            lyt.addView(df);

            // After addView the group holds LinearLayout-compatible params for the child, so the
            // cast holds; only the first button gets a 10dp left margin and the rest get none.
            LinearLayout.LayoutParams vp = (LinearLayout.LayoutParams) df.getLayoutParams();
            if (i == 0) {
                vp.setMargins(DimenUtil.dip2px(this, 10), 0, 0, 0);
            } else {
                vp.setMargins(0, 0, 0, 0);
            }
            df.setLayoutParams(vp);
        }

    }

    @SuppressLint("ResourceType")
    private void setRaidBtnAttribute(final RadioButton df, final LevelCountBean obj, int position, int count) {
        if (df == null) {
            return;
        }

        // Picks the background by position so the row reads as one segmented bar. Example with
        // count 3: position 0 gets the start shape, 1 the plain shape, and 2 the end shape; a
        // single button gets the plain shape.
        if (count == 1) {
            df.setBackgroundResource(R.drawable.radio_group_selector);
        } else if (position == 0) {
            df.setBackgroundResource(R.drawable.radio_group_selector_star);
        } else if (position + 1 == count) {
            df.setBackgroundResource(R.drawable.radio_group_selector_end);
        } else {
            df.setBackgroundResource(R.drawable.radio_group_selector);
        }

        // A transparent drawable hides the radio circle, so only the background selector shows the
        // checked state.
        df.setButtonDrawable(new ColorDrawable(0));
        // The bean id is both the view id the RadioGroup uses to track its checked button and the
        // score value written on click below.
        df.setId(obj.id);
        df.setText(obj.title);
        df.setTextSize(14);
        df.setGravity(Gravity.CENTER);
        df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click stores this bean's id as the first score and recomputes the total at
                // once.
                score.setText(String.valueOf(obj.id));
                setT();//计算总分的方法
            }
        });

        // Fixed 55x35dp params are set here; createLelve1 then adjusts their margins after the
        // button is added.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.dip2px(this, 55), DimenUtil.dip2px(this, 35));
        df.setLayoutParams(layoutParams);
    }


    //动态生成评分按钮
    private void createCounty(RadioGroup lyt, List<CityCountBean> list) {
        // Same construction as createLelve1, but for CityCountBean items, and its buttons write
        // score_01 instead of score.
        RadioButton df;

        for (int i = 0; i < list.size(); i++) {
            df = new RadioButton(this);
            setcreateCountyRaidBtnAttribute(df, list.get(i), i, list.size());
            lyt.addView(df);

            LinearLayout.LayoutParams vp = (LinearLayout.LayoutParams) df.getLayoutParams();
            if (i == 0) {
                vp.setMargins(DimenUtil.dip2px(this, 10), 0, 0, 0);
            } else {
                vp.setMargins(0, 0, 0, 0);
            }
            df.setLayoutParams(vp);
        }

    }

    @SuppressLint("ResourceType")
    private void setcreateCountyRaidBtnAttribute(final RadioButton df, final CityCountBean obj, int position, int count) {
        if (df == null) {
            return;
        }

        if (count == 1) {
            df.setBackgroundResource(R.drawable.radio_group_selector);
        } else if (position == 0) {
            df.setBackgroundResource(R.drawable.radio_group_selector_star);
        } else if (position + 1 == count) {
            df.setBackgroundResource(R.drawable.radio_group_selector_end);
        } else {
            df.setBackgroundResource(R.drawable.radio_group_selector);
        }

        df.setButtonDrawable(new ColorDrawable(0));
        df.setId(obj.id);
        df.setText(obj.title);
        df.setTextSize(14);
        df.setGravity(Gravity.CENTER);
        df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click stores this bean's id as the second score and recomputes the total.
                score_01.setText(String.valueOf(obj.id));
                setT();//计算总分的方法
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtil.dip2px(this, 55), DimenUtil.dip2px(this, 35));
        df.setLayoutParams(layoutParams);
    }


    private void getData() {
        // Queues the lookup for the scanned code with the stored organisation id, user id and
        // token; CityCountyResult replies are handled in resolveResultData.
        CityCountryJGet pregnancyJGet = new CityCountryJGet(or_id, scanning, userId, token);
        taskDataParams(pregnancyJGet, true);
    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Pending TakePhoto call saved by invoke; it is read again in onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        // Only resolveResultData sends message 100, after a successful lookup. The content and
        // submit button become visible, the customer fields are copied into the views, and each
        // radio row is built only when its list is non-empty.
        switch (msg.what) {
            case 100:
                sc.setVisibility(View.VISIBLE);
                empty_ui.setVisibility(View.GONE);
                sure.setVisibility(View.VISIBLE);
                CityCountyData countyData = (CityCountyData) msg.obj;
                CityCustomerBean bean = countyData.customer;
                user_name.setText(bean.username);
                true_name.setText(bean.nick);
                adress.setText(bean.address);
                iccId.setText(bean.iccId);
                user_num.setText(bean.cardNumber);
                auto_user_num.setText(bean.serialNumber);
                user_gold.setText(String.valueOf(bean.score));
                // Kept for both submission paths, which send it as the customer id.
                customerId = bean.id;
                if (!CommUtil.isEmpty(countyData.list)) {
                    createLelve1(rg_01, countyData.list);
                }
                if (!CommUtil.isEmpty(countyData.list1)) {
                    createCounty(rg_02, countyData.list1);
                }

                break;
            default:

                break;
        }

    }


    @Override
    protected void initExtra() {


    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        sc.setVisibility(View.GONE);
        empty_ui.setVisibility(View.VISIBLE);
        sure.setVisibility(View.GONE);
        if (error.getTag2() != null) {
            int code = (Integer) error.getTag2();
            if (code == 404) {
                com.rennotec.manager.modulepublic.widget.ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (code == 500) {
                com.rennotec.manager.modulepublic.widget.ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }

        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Capture and gallery results are passed on to TakePhoto, which reports back through
        // takeSuccess, takeFail or takeCancel; any exception it throws is only printed.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取TakePhoto实例
     *
     * @return
     */
    public TakePhoto getTakePhoto() {
        // Created lazily on first use and wrapped by TakePhotoInvocationHandler, so every call
        // first passes through invoke for the permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Converts the grant result and hands it, together with the saved invokeParam, to
        // PermissionManager to resume or drop the pending call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);;
    }

    @Override
    public void onClick(View v) {
        // Submission is gated by count: only a tap while count is 1 sends anything, and every tap
        // increments it. Example: the first tap submits and sets count to 2, a second tap while
        // waiting sets 3 and sends nothing, and only the failure paths put count back to 1.
        switch (v.getId()) {
            case R.id.sure:
                /**
                 * 提交：有图片时先上传图片，拿到照片的ids之后再提交所有数据；
                 * 没有图片时直接提交
                 * 只提交一次
                 */
                if (count == 1) {
                    // With photos selected, the upload runs first and setResult calls setData once
                    // the photo ids come back.
                    if (!CommUtil.isEmpty(selectMedia)) {
                        sendMultipart(selectMedia);// 多个文件
                    } else {
                        // Without photos the same fields are submitted at once, with an empty
                        // photos argument.
                        setData(String.valueOf(customerId), userId, total_score.getText().toString().trim(), "", score.getText().toString(), score_01.getText().toString().trim());
                    }
                }

                count = count + 1;

                break;
            case R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    //提交巡检信息
    private void setData(String customerId, String userId, String total, String photos, String individualScore, String familyScore) {
        // Builds the submission request from the customer, user, total, photo ids, both scores and
        // the token; its reply is handled as BindCarResult.
        CityCountThrouJGet pregnancyJGet = new CityCountThrouJGet(customerId, userId, total, photos, individualScore, familyScore, token);
        taskDataParams(pregnancyJGet, true);
    }

    @Override
    public void resolveResultData(IResult data) {
        // Handles the lookup reply. On errcode 0 the data is posted to mHandler as message 100
        // instead of being applied here; -100 opens the login prompt; any other code hides the
        // content and submit button and shows errmsg.
        super.resolveResultData(data);
        if (data instanceof CityCountyResult) {
            CityCountyResult compelSellerResult = (CityCountyResult) data;
            if (compelSellerResult.errcode == 0) {//请求成功
                Message msg = new Message();
                msg.what = 100;
                msg.obj = compelSellerResult.data;
                mHandler.sendMessage(msg);
            } else if (compelSellerResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                sc.setVisibility(View.GONE);
                empty_ui.setVisibility(View.VISIBLE);
                sure.setVisibility(View.GONE);
                com.rennotec.manager.modulepublic.widget.ToastU.showShort(mContext, compelSellerResult.errmsg);
            }
        }
        // Handles the submission reply. On success errmsg is shown and the screen closes. Other
        // errors reset count to 1 so the user can tap submit again; the -100 login path leaves
        // count unchanged.
        if (data instanceof BindCarResult) {
            BindCarResult bindCarResult = (BindCarResult) data;
            if (bindCarResult.errcode == 0) {//请求成功
                com.rennotec.manager.modulepublic.widget.ToastU.showShort(mContext, bindCarResult.errmsg);
                finish();
            } else if (bindCarResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                count = 1;
                com.rennotec.manager.modulepublic.widget.ToastU.showShort(mContext, bindCarResult.errmsg);
            }
        }
    }


    /**
     * Submission gate read in onClick: 1 means a tap may submit.
     */
    private int count = 1;
    private TakePhoto takePhoto;
    /**
     * selectMedia holds every photo shown in the grid and uploaded on submit; updateMedia holds
     * only the batch added by the latest showImg call.
     */
    private List<TImage> selectMedia = new ArrayList<>();// 选择的照片集合
    private List<TImage> updateMedia = new ArrayList<>();// 上传的照片集合
    /**
     * Reused for each preview click and rebuilt from selectMedia every time.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Maps each upload response index to its returned photo id; rebuilt on every upload reply
     * before being passed to CommMothod.chuli.
     */
    Map<Integer, String> map = new HashMap<>();


    private RecyclerView recShow;
    private PhotoAdapter photoAdapter;
    private PhotoAdapter.onPicClickListener onPicClickListener = new PhotoAdapter.onPicClickListener() {
        @Override
        public void onPicClick(View view, int position) {

            // URLs come from the compressed paths in selectMedia order, so the tapped position
            // indexes the same photo in the pager.
            imageUrls.clear();
            for (int i = 0; i < selectMedia.size(); i++) {
                String picUrl = selectMedia.get(i).getCompressPath();
                imageUrls.add(picUrl);
            }
            imageBrower(position, imageUrls);
        }
    };

    /**
     * 适配器添加删除操作回调
     */
    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 is the add tile, which opens the camera or gallery sheet; type 1 is the
            // delete button on an existing photo.
            switch (type) {
                case 0:// 点击添加按钮
                    // 添加图片操作
                    new AlertView("上传图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, CityCountyScoActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                        public void onItemClick(Object o, int indexs) {
                            // A rapid second tap on the sheet is dropped, so no second picker is
                            // launched.
                            if (FastClickLimitUtil.isFastClick()) {
                                return;
                            }
                            TakePhoto takePhoto = getTakePhoto();
                            String status = Environment.getExternalStorageState();
                            if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
                                Log.d(TAG, "SD卡可用");
                                // Each tap creates a timestamped .jpg under the external storage
                                // photo folder, and the folder is created first if missing; only
                                // the camera choice uses this file.
                                File file = new File(Environment.getExternalStorageDirectory(), "/photo/" + System.currentTimeMillis() + ".jpg");
                                if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                                Uri imageUri = Uri.fromFile(file);
                                Log.d(TAG, "文件创建成功并获取URL == " + imageUri);
                                // Compression and picker options are applied again before every
                                // capture or pick.
                                configCompress(takePhoto);// 图片压缩
                                configTakePhotoOption(takePhoto);// 图库选择
                                switch (indexs) {
                                    case 0:
                                        if (imageUri != null) {
                                            takePhoto.onPickFromCapture(imageUri);
                                        } else {
                                            ToastU.showShort(mContext, "图片路径创建失败");
                                        }
                                        break;
                                    case 1:

                                        // The gallery limit is 3 minus the photos already
                                        // selected. Example: with one photo selected, up to 2 more
                                        // can be picked; with three or more, no picker opens.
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
                                Log.d(TAG, "SD卡bu可用");
                            }


                        }
                    }).show();
                    break;
                case 1:// 删除按钮
                    // Removes the photo from selectMedia, the list used both for preview and for
                    // upload, then animates removal of that grid cell.
                    selectMedia.remove(position);
                    photoAdapter.notifyItemRemoved(position);
                    break;
            }

        }
    };


    private void imageBrower(int position, ArrayList<String> urls) {
        // Opens ImagePagerActivity with the URL list and the start index under the keys it reads.
        Intent intent = new Intent(CityCountyScoActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    /**
     * 图片适配器数据
     */
    private void initDataA() {
        // A three-column grid with a three-photo limit matches the gallery limit above.
        recShow.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoAdapter(this, onAddPicListener, onPicClickListener);
        photoAdapter.setSelectMax(3);
        recShow.setAdapter(photoAdapter);
    }

    private void configCompress(TakePhoto takePhoto) {
        // Compression targets at most 102400 bytes (100 KiB); the pixel cap is the larger of width
        // and height, here 800, and enableReserveRaw keeps the uncompressed original.
        int maxSize = 102400;
        int width = 800;
        int height = 800;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height).enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, false);
    }

    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // The library's own gallery is used, which is what allows the multi-pick calls above;
        // rotation correction fixes the orientation of captured photos.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);// 是否纠正拍照的照片旋转角度
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    public void takeSuccess(TResult result) {
        // Successful capture or pick results go straight into showImg.
        showImg(result.getImages());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // On failure, any images the result still carries are shown anyway, and the first one is
        // logged.
        ArrayList<TImage> images = result.getImages();
        showImg(result.getImages());// 显示图片

        Log.d(TAG, "takeFail" + (images.get(0).toString()));

    }

    @Override
    public void takeCancel() {
        Log.d(TAG, "takeCancel");
    }

    /**
     * 添加选择的图片
     * 刷新适配器
     */
    private void showImg(ArrayList<TImage> images) {
        // New images are appended rather than replacing the list, and images without a compressed
        // path are skipped. Example: one existing photo plus two new compressed picks leaves three
        // in selectMedia, while updateMedia holds just the two.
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

    // 多个文件上传
    private void sendMultipart(List<TImage> listImgs) {
        // A new client is built for each upload, with a 15s connect timeout, 20s write and read
        // timeouts, and a 10 MiB response cache in the external cache directory.
        File externalCacheDir = getExternalCacheDir();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(externalCacheDir.getAbsoluteFile(), 10 * 1024 * 1024))
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        ArrayList<File> list = new ArrayList<>();
        // Each file path comes from the image's compressed copy. Files missing on disk are skipped
        // without notice, and every part shares the form field name PHOTOS_FILE.
        for (int i = 0; i < listImgs.size(); i++) {
            File f = new File(listImgs.get(i).getCompressPath());
            list.add(f);
        }
        // file list
        for (File file : list) {
            if (file.exists()) {
                Log.i("imageName:", file.getName());
                builder.addFormDataPart("PHOTOS_FILE", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }

        MultipartBody multipartBody = builder.build();
        // The user id travels as the u query parameter, and the multipart form is the POST body.
        Request request = new Request.Builder()
                .url("https://admin.example/crra/uploadPhotos/uploadFileList?u=" + userId)
                .post(multipartBody)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, so both paths go through
        // setResult, which moves back to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole response body is read as a string and parsed later in setResult.
                setResult(response.body().string(), true);
            }
        });
    }

    /**
     * 上传文件，反馈结果
     *
     * @param result 反馈结果信息Json串
     * @param success 是否成功 true 成功；false 失败
     */
    private void setResult(final String result, final boolean success) {
        // Runs on the UI thread because it touches views and starts the submit request. On success
        // the "data" array is copied into map by index, CommMothod.chuli turns the map into the
        // photos argument, and the same fields as the no-photo path are submitted. A JSON error or
        // a network failure resets count to 1 and shows the upload-failed message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    try {
                        JSONObject jsb = new JSONObject(result);
                        JSONArray jarr = jsb.getJSONArray("data");
                        map.clear();
                        for (int i = 0; i < jarr.length(); i++) {
                            String s = (String) jarr.get(i);
                            map.put(i,s);
                        }
                        String uploadPhontId = CommMothod.chuli(map);
                        setData(String.valueOf(customerId), userId, total_score.getText().toString().trim(), uploadPhontId, score.getText().toString(), score_01.getText().toString().trim());

                    } catch (JSONException e) {
                        e.printStackTrace();
                        count = 1;
                        com.rennotec.manager.modulepublic.widget.ToastU.showShort(CityCountyScoActivity.this, "图片上传失败");
                    }
                } else {
                    count = 1;
                    com.rennotec.manager.modulepublic.widget.ToastU.showShort(CityCountyScoActivity.this, "图片上传失败");
                }

            }
        });

    }

}
