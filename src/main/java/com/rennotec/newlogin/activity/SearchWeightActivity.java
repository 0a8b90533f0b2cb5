/*
 * Lets an operator look up delivery records at a device by a weight that is typed in or scanned,
 * then mark each record as passed or not passed. The weight goes through searchModth to a search
 * request. Replies reach resolveResultData, which posts handler messages whose codes (0, 100, 200,
 * 101) drive the list, row removal, re-search and the reason popup in handleMessage. A not-pass
 * needs a reason picked from a popup and may carry up to three photos taken through TakePhoto; the
 * photos are uploaded with OkHttp first, and the returned paths go into the not-pass request. The
 * fields cast_idss, typeCode, posit, res_id and selectMedia carry state from a row click through
 * the dialog to the asynchronous replies.
 */
package com.rennotec.newlogin.activity;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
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
import com.rennotec.adapter.DeviceSearchListAdapter;
import com.rennotec.adapter.NoPassResAdapter;
import com.rennotec.choseimg.ImagePagerActivity;
import com.rennotec.choseimg.PhotoAdapter;
import com.rennotec.common.CommMothod;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.manager.modulepublic.utils.ToastUtil;
import com.rennotec.newlogin.entity.GetNoPassBean;
import com.rennotec.newlogin.entity.GetNoPassResult;
import com.rennotec.newlogin.entity.bean.DeviceCheckInfoBeanEntity;
import com.rennotec.newlogin.entity.bean.DeviceSearchCheckInfoBean;
import com.rennotec.newlogin.entity.result.DeviceSearchListResult;
import com.rennotec.newlogin.entity.result.PassOrNoPassResult;
import com.rennotec.newlogin.inter.IPassOrNo;
import com.rennotec.newlogin.inter.NoPassResItemClick;
import com.rennotec.newlogin.params.GetNoPassResultJGet;
import com.rennotec.newlogin.params.NewPassOrNoPassParams;
import com.rennotec.newlogin.params.NewSearchDeviceListParams;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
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
 * One instance handles view clicks, the row pass and not-pass callbacks, photo results, permission
 * checks and reason picks, so every listener it registers points back to this activity.
 */
public class SearchWeightActivity extends BaseNmActivity implements View.OnClickListener,IPassOrNo,TakePhoto.TakeResultListener, InvokeListener, NoPassResItemClick {
    private static final String TAG = "SearchWeightActivity";
    private TextView title;
    private ImageView capture_imageview_back;
    public Context mContext;
    ImageButton search_button;
    private ImageView scanner;
    EditText weight;
    ListView list_view;
    LinearLayout empty;
    Intent intent;
    /**
     * Read from the launching intent; it is sent as the scanner code in searches and as
     * scanner_type in pass and not-pass requests.
     */
    String sacnner_content;
    /**
     * Copied from the clicked row; requests send it only when tab is 1 (and in the upload path,
     * whenever tab is not 0).
     */
    String typeCode;
    //网络请求安全Token
    String token;
    /**
     * Comes from the intent and defaults to 0; a zero value blocks both the pass and not-pass
     * actions with only a log entry.
     */
    int deviceCheckId;
    String user_id;
    ButtomDialogView buttomDialogView;
    DeviceSearchListAdapter deviceSearchListAdapter;
    //sharedPrefUtil
    SharedPrefUtil sharedPrefUtil;
    //dialog
    LayoutInflater layoutInflater;
    View inflate;
    TextView dialog_phone_scann, dialog_set_scann, dialog_cancel;
    List<DeviceCheckInfoBeanEntity> deviceCastCheckList;
    NoPassBottomDialog noPassBottomDialog;
    ImageView iv_back;
    TextView view_popul;
    RecyclerView recShow;
    private PhotoAdapter photoAdapter;
    Button btn_cancel;
    Button btn_sure;
    TextView tip;
    String weight_string;
    /**
     * Id of the chosen not-pass reason; 0 means none chosen, so confirm refuses. It is reset to 0
     * on cancel and after every pass or not-pass reply.
     */
    int res_id = 0;
    PopupWindow popupWindow;
    /**
     * Photos shown in the dialog grid and uploaded on confirm; it grows across picks and is
     * cleared on cancel and after each reply.
     */
    private List<TImage> selectMedia = new ArrayList<>();//当前显示图片
    /**
     * Holds only the images from the latest pick result, unlike selectMedia, which accumulates
     * them.
     */
    private List<TImage> updateMedia = new ArrayList<>();
    private static final MediaType MEDIA_TYPE_PNG
            = MediaType.parse("image/png");
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Upload reply paths keyed by their index in the reply; it is cleared and refilled for each
     * upload.
     */
    Map<Integer, String> map = new HashMap<>();
    /**
     * Id of the row whose not-pass dialog is open; used both by confirm and by the upload
     * callback.
     */
    String cast_idss;
    /**
     * Row index of the last pass or not-pass click; a successful reply removes this row.
     */
    int posit = -1;
    /**
     * From the intent extra "tab_search", default -1; 0 sends an empty type code and 1 sends
     * typeCode.
     */
    int tab = -1;

    @Override
    protected int bindLayout() {
        return R.layout.new_search_weight;
    }

    @Override
    protected void initExtra() {

    }

    /**
     * Uses title and mContext, which initView assigns, so it depends on initView having run first.
     */
    @Override
    protected void initData() {
        super.initData();
        title.setText("重量查找投递记录");

        intent = getIntent();
        sacnner_content = intent.getStringExtra("sacnner_content");
        deviceCheckId = intent.getIntExtra("deviceCheckId", 0);
        // An empty user id makes searchModth refuse to search and show a re-login message.
        user_id = SharedPrefUtil.getInstance(mContext).getString(CommonParam.USER_ID);
        tab = intent.getIntExtra("tab_search", -1);
    }

    /**
     * 加载布局
     */
    @Override
    protected void initView() {
        super.initView();
        // Assigned before any use of SharedPrefUtil below, because those calls take mContext.
        mContext = this;
        //初始化SharePrefUtil
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);

        capture_imageview_back = findViewById(R.id.capture_imageview_back);
        // The search button and title ids come from a different R class, and onClick's switch
        // matches them against that same class.
        search_button = findViewById(com.mivaro.R.id.search_button);
        title = findViewById(com.mivaro.R.id.title);
        scanner = findViewById(R.id.scanner);
        scanner.setVisibility(View.VISIBLE);

        weight = findViewById(R.id.weight);
        list_view = findViewById(R.id.list_view);

        layoutInflater = LayoutInflater.from(mContext);
        empty = findViewById(R.id.enpty);
        tip = findViewById(R.id.tip);

        //初始化点击事件
        initClick();
    }

    /**
     * 加载点击事件
     */
    private void initClick() {
        capture_imageview_back.setOnClickListener(this);
        search_button.setOnClickListener(this);
        scanner.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 is used by the phone scanner and by all three device scanner activities.
        // The "codedContent" text is put into the weight field with the cursor at its end, then
        // searched at once.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            String qr_result = data.getStringExtra("codedContent");// 获取二维码内容
            if (!TextUtils.isEmpty(qr_result)) {
                weight_string = qr_result;
                weight.setText(qr_result);
                weight.setSelection(qr_result.length());
                searchModth(qr_result);
            }
        }
        // Every result is also passed to TakePhoto so camera and gallery results reach takeSuccess
        // or takeFail; any exception is only printed.
        try {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // A single switch serves the main screen, the scanner choice dialog and the not-pass
        // dialog, whose views all register this activity as their listener.
        switch (v.getId()) {
            case com.mivaro.R.id.search_button:
                // Stored in weight_string so that a failed pass or not-pass reply (message 200)
                // can rerun the same search.
                weight_string = weight.getText().toString().trim();
                if (!TextUtils.isEmpty(weight_string)) {
                    searchModth(weight_string);
                } else {
                    ToastU.showShort(mContext, "请输入垃圾重量");
                }
                break;
            case R.id.scanner:
                showBottomDialog();
                break;
            case R.id.capture_imageview_back:
                this.finish();
                break;
            // Both cancel buttons drop the picked photos and the chosen reason so that the next
            // dialog starts empty.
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
            case R.id.dialog_phone_scanner:
                //点击手机扫描
                new ScannerUtils().startQrCode(mContext, 6);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_scanner:
                // The device model picks the scanner activity. Each one reports back with request
                // code 6; an unknown model only gets a toast, and the dialog closes either way.
                String mode = SystemUtil.getSystemModel();
                if (mode.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent intent1 = new Intent(mContext, ScannerActivity.class);
                    startActivityForResult(intent1, 6);
                } else if (mode.contains(CommonParam.OLD_DEVICE) || mode.equals(CommonParam.OLD_DEVICE_A) ||
                        mode.contains(CommonParam.VERSION)|| mode.contains(CommonParam.N7) ) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ScanActivity.class);
                    startActivityForResult(intent, 6);
                } else if (mode.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(intent, 6);
                } else {
                    ToastU.showShort(mContext, "该终端机不支持,扫描功能");
                }
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
            // Tapping the reason field fetches the reason list again each time; the popup opens
            // when message 101 arrives.
            case R.id.view_popul:
                getNoPassResult();
                break;
            // Confirm needs a reason. With photos, only the upload starts here and setResult sends
            // the request later; without photos, the not-pass request goes out now with an empty
            // image string. Here tab 0 sends no type code, tab 1 sends typeCode, and any other tab
            // sends nothing.
            case R.id.btn_sure:
                if (res_id == 0) {
                    ToastU.showShort(mContext, "请选择不通过原因");
                    return;
                }
                if (!CommUtil.isEmpty(selectMedia)) {
                    sendMultipart(selectMedia);
                } else {
                    if (tab == 0) {
                        PassOrNoPass(cast_idss, user_id, "2", sacnner_content, user_id, deviceCheckId, res_id, "", "", "2");
                    } else {
                        if (tab == 1) {
                            PassOrNoPass(cast_idss, user_id, "2", sacnner_content, user_id, deviceCheckId, res_id, "", typeCode, "2");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Images without a compressed path are skipped. The rest are added to selectMedia, so a second
     * pick of 1 image after 2 gives 3 in the grid, while updateMedia holds only the latest 1.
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
        //动态更新集合
        if (selectMedia != null) {
            photoAdapter.setList(selectMedia);
            photoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 输入查询条件
     *
     * @param weight_string
     */
    private void searchModth(String weight_string) {
        // The phone argument is always empty, so this search matches on the scanner code, the
        // weight and the user only.
        if (!weight_string.equals("")) {
            if (!user_id.equals("")) {
                getData(sacnner_content, weight_string, "", user_id);
            } else {
                ToastUtil.toast("用户ID过期，请重新登录");
            }
        } else {
            ToastUtil.toast("请输入查询的重量");
        }
    }

    /**
     * Row callback for not-pass. Repeated fast taps are ignored. The row index, type code and id
     * are stored for the later confirm, and the dialog opens only when deviceCheckId is non-zero.
     */
    @Override
    public void INoPassNum(String cast_ids, int pos) {
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        posit = pos;
        // Indexes deviceCastCheckList, which message 0 assigned; pos must be a position in that
        // list.
        typeCode = deviceCastCheckList.get(pos).typeCode;
        cast_idss = cast_ids;
        if (deviceCheckId != 0) {
            addBottomDialog();
        } else {
            Log.e("deviceCheckId", "参数错误");
        }
    }

    /**
     * Pass needs no dialog: status "1" is sent at once with reason 0 and no image. Unlike the
     * not-pass path, there is no fast-click guard.
     */
    @Override
    public void IPassNum(String cast_id, int pos) {
        posit = pos;
        typeCode = deviceCastCheckList.get(pos).typeCode;
        if (deviceCheckId != 0) {
            if (tab == 0) {
                PassOrNoPass(cast_id, user_id, "1", sacnner_content, user_id, deviceCheckId, 0, "", "", "2");
            } else {
                if (tab == 1) {
                    PassOrNoPass(cast_id, user_id, "1", sacnner_content, user_id, deviceCheckId, 0, "", typeCode, "2");
                }
            }
        } else {
            Log.e("deviceCheckId", "参数错误");
        }
    }

    /**
     * Runs after a successful reply with posit. For example, with 3 rows and pos 1, 2 rows remain
     * and the empty view stays hidden; removing the last row shows it.
     */
    public void removeData(int pos) {
        deviceCastCheckList.remove(pos);
        deviceSearchListAdapter.notifyDataSetChanged();
        if (CommUtil.isEmpty(deviceCastCheckList)) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    /**
     * 显示动态输入框dialog Bottom
     */
    private void addBottomDialog() {
        // A new dialog is inflated on every open, and the view fields are rebound to it, so
        // onClick's dialog ids always refer to the newest dialog.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.layout_no_pass_dialog_bottom, null);
        noPassBottomDialog = new NoPassBottomDialog(mContext, inflate);
        noPassBottomDialog.getWindow().setWindowAnimations(R.style.dialog_animation);

        iv_back = inflate.findViewById(R.id.cancle);
        view_popul = inflate.findViewById(R.id.view_popul);
        recShow = inflate.findViewById(R.id.recycleview_show);
        btn_cancel = inflate.findViewById(com.jph.takephoto.R.id.btn_cancel);
        btn_sure = inflate.findViewById(R.id.btn_sure);

        // The grid and its adapter must exist before showImg runs, since showImg calls
        // photoAdapter directly.
        initDataA();

        iv_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        view_popul.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        noPassBottomDialog.show();
    }

    /**
     * A 3-column grid capped at 3 pictures; the picker limits in amble keep to the same cap.
     */
    private void initDataA() {
        //RecycleView加载图片
        recShow.setLayoutManager(new GridLayoutManager(this, 3));
        //创建PhotoAdapter并处理点击事件
        photoAdapter = new PhotoAdapter(this, onAddPicListener, onPicClickListener);
        //设置上传图片的张数
        photoAdapter.setSelectMax(3);
        recShow.setAdapter(photoAdapter);
    }

    private PhotoAdapter.onAddPicListener onAddPicListener = new PhotoAdapter.onAddPicListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 means the add tile was tapped and type 1 means a picture's delete control was
            // tapped at position.
            switch (type) {
                case 0:
                    TakePhoto takePhoto1 = getTakePhoto();
                    String sDStateString = Environment.MEDIA_MOUNTED;
                    // Capture needs mounted external storage. If it is not mounted, only a log
                    // line is written and no picker is shown.
                    if (Environment.getExternalStorageState().equals(sDStateString)) {
                        Log.d(TAG, "SD卡可用");
                        // The file is named by the current time in milliseconds inside a photo
                        // folder, which is created when missing.
                        File file = new File(Environment.getExternalStorageDirectory(), "/photo/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        //改为uri的形式上传
                        Uri imageUri = Uri.fromFile(file);
                        Log.d(TAG, "文件创建成功并获取URL == " + imageUri);
                        //压缩图片
                        configCompress(takePhoto1);
                        //配置自带显示图库
                        configTakePhotoOption(takePhoto1);
                        DialogGetHeadPicture picHead = new DialogGetHeadPicture(SearchWeightActivity.this) {
                            @Override
                            public void photo() {
                                if (imageUri != null) {
                                    takePhoto1.onPickFromCapture(imageUri);
                                } else {
                                    ToastU.showShort(mContext, "图片路径创建失败");
                                }
                            }

                            @Override
                            public void amble() {
                                // Only the free slots can be picked: 0 selected allows 3, 1 allows
                                // 2, 2 allows 1. With 3 selected, nothing opens.
                                if (selectMedia.size() == 0) {
                                    takePhoto1.onPickMultiple(3);
                                } else if (selectMedia.size() == 1) {
                                    takePhoto1.onPickMultiple(2);
                                } else if (selectMedia.size() == 2) {
                                    takePhoto1.onPickMultiple(1);
                                }
                            }
                        };
                        picHead.show();
                    } else {
                        Log.d(TAG, "SD卡bu可用");
                    }
                    break;
                case 1:
                    // Removing from selectMedia keeps the uploaded set in step with what the grid
                    // shows.
                    selectMedia.remove(position);
                    photoAdapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    private PhotoAdapter.onPicClickListener onPicClickListener = new PhotoAdapter.onPicClickListener() {
        @Override
        public void onPicClick(View view, int position) {
            // Rebuilt from compressed paths on each tap so the pager matches the current
            // selection, opening at the tapped index.
            imageUrls.clear();
            for (int i = 0; i < selectMedia.size(); i++) {
                String path = selectMedia.get(i).getCompressPath();
                imageUrls.add(path);
            }
            imageBrower(position, imageUrls);
        }
    };


    private void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }


    /**
     * 带压缩配置的拍照
     */
    private void configCompress(TakePhoto takePhoto) {
        // The maximum size is 102400 bytes and the longest side is at most 800 pixels;
        // enableReserveRaw keeps the uncompressed file as well.
        int maxSize = 102400;
        int width = 800;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(width).enableReserveRaw(true).create();
        takePhoto.onEnableCompress(config, false);
    }

    /**
     * 自带的图库
     *
     * @param takePhoto
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // The library's own gallery is used for multi-pick, and setCorrectImage rotates photos
        // that come out turned.
        builder.setWithOwnGallery(true);
        //自动修正照片，有些系统可能拍出来的照片是反转的，所以要纠正
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    /**
     * 显示底部dialog
     */
    private void showBottomDialog() {
        // Relies on layoutInflater set in initView. The NFC row of the shared layout is hidden
        // because this screen offers only the two scan choices.
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        //设备扫描
        dialog_set_scann = inflate.findViewById(R.id.dialog_set_scanner);
        //取消显示bottomdialog
        dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
        //显示buttomdialog
        buttomDialogView.show();
        //监听点击事件
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);

        LinearLayout ll_nfc = inflate.findViewById(R.id.ll_nfc);
        ll_nfc.setVisibility(View.GONE);

    }

    /**
     * 重量获取投递记录
     *
     * @param scanner_code
     * @param weight
     * @param phone
     * @param userid
     */
    private void getData(String scanner_code, String weight, String phone, String userid) {
        // The token read in initView goes with every request; the reply comes back as a
        // DeviceSearchListResult in resolveResultData.
        taskDataParams(new NewSearchDeviceListParams(scanner_code, weight, phone, userid, token), true);
    }

    /**
     * @param cast_id
     * @param userid
     * @param pass_status      1,通过, 2 不通过
     * @param scanner_type     扫描类型
     * @param last_op_user_id  操作用户
     * @param device_check_id  推送信息id
     * @param not_accept_reson 不通过原因
     * @param driver_image     上传图片
     */
    private void PassOrNoPass(String cast_id, String userid, String pass_status, String scanner_type,
                              String last_op_user_id, int device_check_id, int not_accept_reson,
                              String driver_image, String typeCode, String scanner_style) {
        // The MAC address is read at call time and sent along with the token.
        String mac = CommMothod.getMac();
        taskDataParams(new NewPassOrNoPassParams(cast_id, userid, pass_status, scanner_type, last_op_user_id,
                device_check_id, not_accept_reson, driver_image, typeCode, scanner_style, token, mac), true);
    }

    private void getNoPassResult() {
        // Its GetNoPassResult reply becomes message 101, which opens the reason popup.
        taskDataParams(new GetNoPassResultJGet(user_id, token), false);
    }


    @Override
    public void resolveResultData(IResult response) {
        super.resolveResultData(response);
        if (response != null) {
            if (response instanceof DeviceSearchListResult) {
                DeviceSearchListResult deviceSearch = (DeviceSearchListResult) response;
                int status = deviceSearch.errcode;
                if (status == 0) {
                    // A successful search with no records shows the empty view and tip here
                    // without posting a message.
                    if (!CommUtil.isEmpty(deviceSearch.data.deviceCastCheckList)) {
                        Message message = new Message();
                        message.what = 0;
                        message.obj = deviceSearch.data;
                        mHandler.sendMessage(message);

                    } else {
                        list_view.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        tip.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (status == -100) {
                        ShopCommData.showLogin(mContext, sharedPrefUtil);
                        tip.setVisibility(View.VISIBLE);
                    } else {
                        // Other error codes show the server message and clear the list display.
                        ToastU.showShort(mContext, deviceSearch.errmsg);
                        list_view.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                        tip.setVisibility(View.VISIBLE);
                    }
                }

            } else if (response instanceof PassOrNoPassResult) {
                PassOrNoPassResult passOrNoPassResult = (PassOrNoPassResult) response;
                int status = passOrNoPassResult.errcode;
                if (status == 0) {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = passOrNoPassResult.errmsg;
                    mHandler.sendMessage(message);
                } else {
                    if (status == -100) {
                        // On -100 no message is posted, so the dialog, photos and reason remain as
                        // they were.
                        ShopCommData.showLogin(mContext, sharedPrefUtil);
                    } else {
                        Message message = new Message();
                        message.what = 200;
                        message.obj = passOrNoPassResult.errmsg;
                        mHandler.sendMessage(message);
                    }
                }
            } else if (response instanceof GetNoPassResult) {
                GetNoPassResult getNoPassResult = (GetNoPassResult) response;
                int status = getNoPassResult.errcode;
                if (status == 0) {
                    if (!CommUtil.isEmpty(getNoPassResult.data.list)) {
                        Message message = new Message();
                        message.what = 101;
                        message.obj = getNoPassResult.data.list;
                        mHandler.sendMessage(message);
                    } else {
                        ToastU.showShort(mContext, "原因获取失败");
                    }
                } else {
                    if (status == -100) {
                        ShopCommData.showLogin(mContext, sharedPrefUtil);
                    } else {
                        ToastU.showShort(mContext, getNoPassResult.errmsg);
                    }
                }
            }
        }
    }

    @Override
    public void handleMessage(BaseNmActivity mBaseActivity, Message msg) {
        // Codes: 0 shows search results, 100 means a pass or not-pass succeeded, 200 means it
        // failed, and 101 carries not-pass reasons.
        switch (msg.what) {
            case 0:
                list_view.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                // Replaces the list that row callbacks index into; a new adapter is built each
                // time and wired back to this activity.
                deviceCastCheckList = ((DeviceSearchCheckInfoBean) msg.obj).deviceCastCheckList;
                //动态查询list集合
                if (!CommUtil.isEmpty(deviceCastCheckList)) {
                    deviceSearchListAdapter = new DeviceSearchListAdapter(mContext, deviceCastCheckList);
                    list_view.setAdapter(deviceSearchListAdapter);
                    deviceSearchListAdapter.setiPassOrNo(SearchWeightActivity.this);

                    tip.setVisibility(View.GONE);
                } else {
                    tip.setVisibility(View.VISIBLE);
                }
                break;
            case 100:
                // On success the dialog closes, photos and reason are reset, and the handled row
                // (posit) is removed locally with no new search.
                if (noPassBottomDialog != null) {
                    noPassBottomDialog.dismiss();
                }
                if (!CommUtil.isEmpty(selectMedia)) {
                    selectMedia.clear();
                }
                res_id = 0;
                String mag = (String) msg.obj;
                ToastU.showShort(mContext, mag);
                removeData(posit);
                break;
            case 200:
                String mag2 = (String) msg.obj;
                ToastU.showShort(mContext, mag2);
                if (noPassBottomDialog != null) {
                    noPassBottomDialog.dismiss();
                }
                if (!CommUtil.isEmpty(selectMedia)) {
                    selectMedia.clear();
                }
                res_id = 0;
                // On failure the state is reset the same way, then the last weight is searched
                // again so that the list reflects the server.
                if (deviceCastCheckList.size() != 0) {
                    searchModth(weight_string);
                }
                break;
            case 101:
                //PopulWindow
                List<GetNoPassBean> list = (List<GetNoPassBean>) msg.obj;
                showPopul(list);
                break;
        }
    }

    /**
     * Builds a new popup on each reply, with the reasons bound to an adapter that calls setResId
     * on a pick.
     */
    private void showPopul(List<GetNoPassBean> list) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popupwindow_no_pass, null);

        // On the new device model the popup wraps its content; other models get a fixed 650 by 450
        // pixel window.
        if (SystemUtil.getSystemModel().equals(CommonParam.NEW_DEVICE)) {
            popupWindow = new PopupWindow(findViewById(R.id.mainLayout), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow = new PopupWindow(findViewById(R.id.mainLayout), 650, 450);
        }
        popupWindow.setContentView(view);

        //initview
        ListView listView = view.findViewById(R.id.list);
        // 加载适配器
        NoPassResAdapter noPassResAdapter = new NoPassResAdapter(mContext, list);
        listView.setAdapter(noPassResAdapter);
        noPassResAdapter.setItemClick(SearchWeightActivity.this);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        // A transparent background with outside touch enabled lets a tap outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        if (SystemUtil.getSystemModel().equals(CommonParam.NEW_DEVICE)) {
            view.measure(0,0);
            popupWindow.showAsDropDown(view_popul);
        }else{
            // Skipped if the popup is already showing; it drops down below the reason field.
            if (!popupWindow.isShowing()) {
                int[] location = new int[2];
                view_popul.getLocationOnScreen(location);
                popupWindow.showAsDropDown(view_popul);
            }
        }

    }

    @Override
    public void setResId(GetNoPassBean beanList) {
        // The id is kept for confirm and the title replaces the field text so the chosen reason is
        // visible.
        res_id = beanList.id;
        view_popul.setText(beanList.title);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 上传图片
     */
    private void sendMultipart(List<TImage> selectMedia) {
        // A new client per upload: 15 s connect and 20 s read and write timeouts, with a 10 MiB
        // cache (10 * 1024 * 1024 bytes) in the external cache folder.
        File cache = getExternalCacheDir();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                //设置缓存，10M
                .cache(new Cache(cache.getAbsoluteFile(), 10 * 1024 * 1024))
                .build();

        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder().setType(MultipartBody.FORM);
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < selectMedia.size(); i++) {
            // Files come from compressed paths; any file that no longer exists is skipped without
            // notice.
            files.add(new File(selectMedia.get(i).getCompressPath()));
        }
        //图片
        for (File file : files) {
            if (file.exists()) {
                Log.i("imageName:", file.getName());
                // Every photo is a part named PHOTOS_FILE with an image/png content type, whatever
                // its real format.
                builder.addFormDataPart("PHOTOS_FILE", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .url("https://admin.upload.example/crra/uploadPhotos/uploadFileList?u=" + user_id)//地址
                .post(requestBody)//添加请求体
                .build();

        // The callbacks run on an OkHttp worker thread, so both hand off to setResult, which moves
        // to the UI thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setResult("", false);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                setResult(response.body().string(), true);
            }
        });
    }

    /**
     * Turns the upload reply into the not-pass request, or into a failure toast when the call
     * failed.
     */
    private void setResult(final String string, final boolean success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    //解析
                    try {
                        // Expects a "data" array of path strings. Each path is stored under its
                        // index, then CommMothod.chuli joins them into the driver_image value.
                        JSONObject jsonObject = new JSONObject(string);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        map.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String filePath = (String) jsonArray.get(i);
                            map.put(i, filePath);
                        }
                        String url_string = CommMothod.chuli(map);
                        // Here any tab other than 0 sends typeCode, whereas the confirm path sends
                        // only for tab 1.
                        if (tab==0) {
                            PassOrNoPass(cast_idss, user_id, "2", sacnner_content, user_id, deviceCheckId, res_id, url_string, "", "2");
                        }else {
                            PassOrNoPass(cast_idss, user_id, "2", sacnner_content, user_id, deviceCheckId, res_id, url_string, typeCode, "2");
                        }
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
    public void takeFail(TResult result, String msg) {
        ArrayList<TImage> images = result.getImages();
        showImg(result.getImages());
        Log.d(TAG, "takeFail" + images.get(0).toString());
    }

    /**
     * Created lazily and wrapped by TakePhotoInvocationHandler, so each call first passes through
     * invoke for a permission check.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        showImg(result.getImages());
    }

    @Override
    public void takeCancel() {
        Log.d(TAG, "takeCancel");
    }

    private InvokeParam invokeParam;
    private TakePhoto takePhoto;


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the saved call and the grant results back to the permission manager, which resumes
        // or drops the action.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }


    @Override
    public void onRequestError(VolleyError err) {
        super.onRequestError(err);
        if (err.getTag2() != null) {
            int tag2 = Integer.valueOf((Integer) err.getTag2());
            if (tag2 == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (tag2 == 500) {
                ToastU.showShort(mContext, getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }
}
