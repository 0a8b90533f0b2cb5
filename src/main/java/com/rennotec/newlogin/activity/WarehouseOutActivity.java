/*
 * Runs a warehouse outbound screen: the user scans or types a warehouse code, picks a waste type
 * from that warehouse's list, enters one or more outbound weights with an optional photo for each,
 * and submits them. Requests go out through taskDataParams, and replies come back to
 * resolveResultData, which branches on the result class. A warehouse lookup fills cangkId, orgId
 * and the type list, a stock lookup fills kuncun_weight, and a successful submission closes the
 * screen. Weight rows are child views of ll_in_weight, and a row's position is the key for both
 * the photo URL map and the WareOutParams list built by printData. The photo flow chains camera or
 * gallery, then crop, then upload, and carries the row position in viewPosition across those
 * activity results.
 */
package com.rennotec.newlogin.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.WareOutParams;
import com.rennotec.newlogin.entity.GetWareWeightResult;
import com.rennotec.newlogin.entity.WareJGetResult;
import com.rennotec.newlogin.entity.bean.WarehouseRetrieveListBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.params.AddOutStorageJPost;
import com.rennotec.newlogin.params.DoubleSub;
import com.rennotec.newlogin.params.GetWareWeightJGetParams;
import com.rennotec.newlogin.params.WareJGetParams;
import com.rennotec.utils.ChineseNumToArabicNumUtil;
import com.rennotec.utils.EditViewUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.ToastU;
import com.rennotec.utils.UpdataImageImage;
import com.rennotec.view.BiaoJDialog;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仓库出库
 */
public class WarehouseOutActivity extends BaseNmActivity implements View.OnClickListener {
    /**
     * Set to 1 when the camera is chosen and 0 when the gallery is chosen; on API 24+
     * startPhotoZoom reads it to decide whether the crop writes back into the source URI. It is
     * static, so every instance of the screen shares it.
     */
    private static int TAKEPAHTO = 1; //判断是相机还是相册
    /**
     * Request codes 100–102 route onActivityResult; a code that is none of them, such as 3 from
     * the scanners, falls through to the scan-result branch.
     */
    private static final int PHOTO_PHOTOALBUM = 100;//相册
    private static final int PHOTO_TAKEPHOTO = 101;//拍照
    private static final int PHOTO_PHOTOCLIP = 102;//裁剪
    ImageView capture_imageview_back;
    TextView getScanner;
    TextView rubblish;
    TextView out_name;
    TextView title;
    Intent intent;
    LinearLayout ll_in_weight;
    Button sure_btn;
    /**
     * Index of the row whose photo is being taken. updataDataImage sets it before leaving the
     * screen, and onActivityResult reads it back to find the row's ImageView and to key the
     * uploaded URL.
     */
    int viewPosition; // 位置
    /**
     * Stays 0 until a type is picked in initProType; getKunCunWeight refuses a code of 0.
     */
    int rubblish_code;  //从接口获取的垃圾code
    /**
     * Content URI of savephoto.jpg on API 24+, handed to the camera and reused when the camera
     * returns.
     */
    private Uri takePhotoSaveAdr;
    /**
     * Target the crop writes to; the PHOTO_PHOTOCLIP branch opens it to read the cropped image.
     */
    private Uri uriClipUri;
    TextView add_view;
    Context mContext;
    /**
     * -1 until the warehouse field is tapped, which sets 3; it is forwarded to both scanners and
     * to selectJGet, and only 3 triggers a lookup there.
     */
    int requestCode = -1;//选择扫描属性
    /**
     * 0 means no warehouse has been resolved yet; getKunCunWeight checks it before querying stock.
     */
    int cangkId = 0;
    int chukuId = 0;
    int orgId = 0;
    ISDevice isDevice;
    ButtomDialogView buttomDialogView;
    LayoutInflater layoutInflater;
    /**
     * Rebuilt by printData on each submit tap, with one entry per weight row in row order.
     */
    List<WareOutParams> wareInParams;
    String token;
    String user_id;
    String user_name;
    SharedPrefUtil sharedPrefUtil;
    TextView kuncun_weight;
    /**
     * Replaced only when a successful lookup returns a non-empty list, so an empty reply keeps the
     * previous types.
     */
    List<WarehouseRetrieveListBean> warehouseRetrieveListBeans = new ArrayList<>(); //仓库可选的垃圾类型
    private File tempFile = null;
    /**
     * Row index to uploaded image URL; printData reads it with map.get(i), sendMultipart receives
     * it along with viewPosition, and row deletion passes it to CommUtil.shiftKeys.
     */
    Map<Integer, String> map = new HashMap<>();
    View inflate;
    LinearLayout is_input;
    EditText ed_code_dialog;
    ImageView commint_ok;
    TextView dialog_phone_scann, dialog_set_scann, dialog_cancel;
    /**
     * Total outbound weight, recomputed by printData; rows of 12.5 and 7.5 give 20.0.
     */
    double sum = 0.00;
    /**
     * 2 for the silent lookup sent from initView, 1 after a user scan; while it is 2,
     * resolveResultData shows no toast for a lookup errcode of -1.
     */
    int type = 0;

    @Override
    protected int bindLayout() {
        return R.layout.layout_rubbish_out;
    }


    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity context, Message msg) {

    }

    @Override
    protected void initData() {
        // Reads title and sharedPrefUtil, which initView assigns, and shows the stored USER_NAME
        // as the operator.
        super.initData();
        intent = getIntent();
        title.setText(intent.getStringExtra(CommonParam.TITLE));
        out_name.setText(sharedPrefUtil.getString(CommonParam.USER_NAME));
    }

    @Override
    protected void initView() {
        // Order matters here: mContext must be set before getSaveData, credentials must be loaded
        // before the first request, and the views must be found before listeners are attached and
        // the first row is added.
        super.initView();
        mContext = this;
        isDevice = new ISDevice();
        getSaveData();
        findView();
        inClick();
        // The screen starts with one empty weight row.
        addView();//添加称重添加
        // The first lookup is sent with an empty code; with type 2, an errcode -1 reply stays
        // silent.
        type = 2;
        panDuan(type, user_id, token, "");
        WareJGetParams wareJGetParams = new WareJGetParams(user_id, token, "");
        taskDataParams(wareJGetParams, true);
    }

    private void addView() {
        // Appends one inflated weight row, then relabels and rewires every row so labels and
        // listeners match the new positions.
        ll_in_weight.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_rubbish_out_weight, null);
        ll_in_weight.addView(view);//全局真实视图集合
        sortHontelViewItem();//排序

    }


    private void findView() {
        title = (TextView) findViewById(com.mivaro.R.id.title);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        getScanner = (TextView) findViewById(R.id.getScanner);
        rubblish = (TextView) findViewById(R.id.rubblish_chose);
        out_name = (TextView) findViewById(R.id.out_name);
        ll_in_weight = (LinearLayout) findViewById(R.id.ll_in_weight);
        sure_btn = (Button) findViewById(R.id.sure_btn);
        add_view = (TextView) findViewById(R.id.add_view);
        kuncun_weight = findViewById(R.id.kuncun_weight);
    }

    private void getSaveData() {
        // Empty stored values are not rejected here; panDuan toasts about them later.
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        user_name = sharedPrefUtil.getString(CommonParam.TRUE_NAME);
        user_id = sharedPrefUtil.getString(CommonParam.USER_ID);
    }

    private void inClick() {
        capture_imageview_back.setOnClickListener(this);
        getScanner.setOnClickListener(this);
        rubblish.setOnClickListener(this);
        ll_in_weight.setOnClickListener(this);
        add_view.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
    }

    /**
     * @param mode：判断日哪个界面，用户id，用户token，扫描的信息
     */
    private void panDuan(int mode, String user_id, String token, String scanCode) {
        if (TextUtils.isEmpty(user_id)) {
            ToastU.showShort(mContext, "用户Id获取失败");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            ToastU.showShort(mContext, "用户token获取失败");
            return;
        }
        if (mode == 1 && TextUtils.isEmpty(scanCode)) {
            ToastU.showShort(mContext, "扫描失败，请重新扫描");
            return;
        }
    }


    @Override
    public void onClick(View v) {
        // FastClickLimitUtil drops a rapid repeat tap before any case runs, including the dialog
        // buttons.
        if (FastClickLimitUtil.isFastClick()) return;
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;   // 关闭当前界面
            // Both scanners receive requestCode (3), so their result reaches the default branch of
            // onActivityResult and then selectJGet.
            case R.id.dialog_phone_scanner:
                buttomDialogView.dismiss();
                isDevice.scannerPhone(mContext, requestCode);
                break;
            case R.id.dialog_set_scanner:
                buttomDialogView.dismiss();
                isDevice.scannerSelect(mContext, requestCode);
                break;
            // A typed code skips the activity round trip and goes straight to selectJGet with the
            // same requestCode.
            case R.id.commint_ok:
                buttomDialogView.dismiss();//手机键盘输入
                String input_code = ed_code_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(input_code))
                    selectJGet(requestCode, input_code);
                else
                    ToastU.showShort(mContext, "请输入或扫描值");
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break; //关闭底部弹窗

            case R.id.add_view:
                addView();
                break;//添加收运重量
            case R.id.sure_btn:  //上传重量及其相关信息
                // printData runs first so wareInParams and sum match what is currently typed in
                // the rows.
                printData();
                String out_code = getScanner.getText().toString().trim();
                // getScanner keeps its placeholder text until a lookup succeeds, so comparing
                // against the placeholder tells whether a warehouse is set.
                if (!TextUtils.isEmpty(out_code) && !out_code.equals("") && !out_code.equals("请扫仓库码")) {
                    String rubbish_code = rubblish.getText().toString().trim();
                    // The type label likewise keeps its placeholder until a type is picked in the
                    // picker.
                    if (rubbish_code.equals("请选择垃圾类型")) {
                        ToastU.showShort(mContext, "请选择垃圾类型，获取收运重量");
                        return;
                    }
                    // The field is empty after a stock reply of -1 and reads "0" after -2, so only
                    // the -1 case is stopped here.
                    String kuncun_wei = kuncun_weight.getText().toString().trim();
                    if (TextUtils.isEmpty(kuncun_wei)) {
                        ToastU.showShort(mContext, "该垃圾类型的库存为0");
                        return;
                    }
                    if (!CommUtil.isEmpty(wareInParams)) {
                        // For a child of ll_in_weight, i2 always equals i. A zero weight,
                        // including a blank field that printData turned into "0.00", stops the
                        // submit with a toast naming the row; a blank second row names row two.
                        for (int i = 0; i < wareInParams.size(); i++) {
                            double outboundWeight = Double.valueOf(wareInParams.get(i).outboundWeight);
                            View childAt = ll_in_weight.getChildAt(i);
                            int i2 = ((ViewGroup) childAt.getParent()).indexOfChild(childAt);
                            if (i2 == i) {
                                if (outboundWeight == 0) {
                                    ToastU.showShort(mContext, "请编辑第" + ChineseNumToArabicNumUtil.arabicNumToChineseNum(i + 1) + "条，数据的垃圾重量");
                                    return;
                                }

                            }
                        }
                        // Remaining stock is the stock minus sum via DoubleSub.subDouble; a stock
                        // of 50 with a sum of 20 leaves 30.
                        double kuncun_weight_dou = Double.valueOf(kuncun_wei); //当前库存重量
                        double i = DoubleSub.subDouble(kuncun_weight_dou, sum);
                        if (i < 0)
                            ToastU.showShort(mContext, "当前库存重量,小于出库重量");
                        // The confirmation text shows the waste type, the current stock, the total
                        // outbound weight and the remaining stock, all in kg.
                        String content = "\n本次出库垃圾:\r" + rubblish.getText().toString().trim()
                                + "\n当前库存:\r" + kuncun_wei
                                + "kg\n总出库重量:\r" + sum
                                + "kg\n剩余库存:\r" + i + "kg\n";
                        BiaoJDialog revDialog = new BiaoJDialog(mContext, content, "#07c160", 1);
                        revDialog.setSetOnButtonClick(new BiaoJDialog.onButtonClick() {
                            @Override
                            public void onYestClick() {
                                // The post is built only when the user confirms, from values
                                // captured when the dialog opened. user_id must be numeric text,
                                // since it is parsed with Integer.valueOf and used as both the
                                // operator and the creator.
                                AddOutStorageJPost addInStoragePost = new AddOutStorageJPost(token, Integer.valueOf(user_id),
                                        orgId/*所属单位*/, rubblish_code/*选种类型*/, String.valueOf(sum)/*总重量*/,
                                        Integer.valueOf(user_id), cangkId, wareInParams, String.valueOf(kuncun_weight_dou)/*库存重量*/,
                                        String.valueOf(i)/*剩余库存*/);
                                taskDataParams(addInStoragePost, true);
                                revDialog.dismiss();
                            }

                            @Override
                            public void onNoClick() {
                                revDialog.dismiss();
                            }
                        });
                        revDialog.show();
                    } else
                        ToastU.showShort(mContext, "请新增出库重量");
                } else
                    ToastU.showShort(mContext, "请扫描仓库名称");
                break;
            case R.id.rubblish_chose://选择垃圾类型
                // The type list exists only after a warehouse lookup has succeeded.
                if (!CommUtil.isEmpty(warehouseRetrieveListBeans))
                    initProType(warehouseRetrieveListBeans, mContext, rubblish);
                else
                    ToastU.showShort(mContext, "请扫描仓库二维码，获取垃圾类型");
                break;
            case R.id.getScanner: //扫描仓库码
                // 3 is the only code selectJGet handles.
                requestCode = 3;
                showBottomDialog();//底部弹窗
                break;
            default:
                break;
        }
    }

    private void printData() {
        // Resetting sum and the list keeps repeated submit taps from double counting.
        sum = 0.00;
        if (!CommUtil.isEmpty(wareInParams))
            wareInParams.clear();
        wareInParams = new ArrayList<>();
        if (ll_in_weight.getChildCount() != 0) {
            for (int i = 0; i < ll_in_weight.getChildCount(); i++) {
                WareOutParams wareInParam = new WareOutParams();
                EditText in_weight = ll_in_weight.getChildAt(i).findViewById(R.id.in_weight);
                String trim = in_weight.getText().toString().trim();
                // A blank field is recorded as "0.00" so the Double.valueOf call below parses it
                // and the zero check in onClick catches it.
                if (TextUtils.isEmpty(trim) && trim.equals(""))
                    wareInParam.outboundWeight = "0.00";
                else
                    wareInParam.outboundWeight = in_weight.getText().toString().trim();
                // A row with no uploaded photo gets an empty image URL.
                if (map.size() != 0) {
                    if (!TextUtils.isEmpty(map.get(i)))
                        wareInParam.imgUrl = map.get(i);
                    else
                        wareInParam.imgUrl = "";
                } else
                    wareInParam.imgUrl = "";
                sum = DoubleSub.addDouble(sum, Double.valueOf(wareInParam.outboundWeight));
                wareInParams.add(wareInParam);
            }
        }
    }


    /**
     * 底部弹窗选择界面
     * type： 1.展示仓库名称
     * 2.进入页面时的初次查询
     */
    private void selectJGet(int requestCode, String code) {
        // Only code 3 is handled: it marks the lookup as user-driven (type 1) so failures are
        // shown, then queries the warehouse by the code.
        switch (requestCode) {
            case 3:
                type = 1;
                panDuan(1, user_id, token, code);
                WareJGetParams wareJGetParams = new WareJGetParams(user_id, token, code);
                taskDataParams(wareJGetParams, true);
                break;
        }

    }


    /**
     * 底部弹窗
     */
    private void showBottomDialog() {
        // A new dialog is built on every tap, and its views are stored in fields that onClick
        // reads when the dialog's buttons are pressed.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
        is_input = inflate.findViewById(R.id.is_input);
        is_input.setVisibility(View.VISIBLE);
        ed_code_dialog = inflate.findViewById(R.id.ed_code);
        commint_ok = inflate.findViewById(R.id.commint_ok);
        ed_code_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The confirm icon is visible only while the field has text, so an empty code is
                // hard to send; onClick still checks for it.
                if (!TextUtils.isEmpty(charSequence)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The device-scanner option appears, with a listener, only when ISDevice.getDeviceType()
        // is true; the NFC row is always hidden.
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
            dialog_set_scann.setOnClickListener(this);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
        LinearLayout ll_nfc = inflate.findViewById(R.id.ll_nfc);
        ll_nfc.setVisibility(View.GONE);
        dialog_phone_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);
        //弹窗显示
        buttomDialogView.show();
    }


    // 排序，item
    private void sortHontelViewItem() {
        // Walks every row, labelling each with its 1-based position in Chinese numerals, and
        // reattaches listeners. The listeners capture the row view rather than its index, so
        // positions are looked up when they are used.
        for (int i = 0; i < ll_in_weight.getChildCount(); i++) {
            final View chilAt = ll_in_weight.getChildAt(i); //获取当前被循环的那条数据
            TextView textView = chilAt.findViewById(R.id.in_weight_tag); //获取该子项垃圾重量tag值
            textView.setText("第" + ChineseNumToArabicNumUtil.arabicNumToChineseNum(i + 1) + "次出库重量");
            EditText weight_ed = chilAt.findViewById(R.id.in_weight);
            ImageView image_iv = chilAt.findViewById(R.id.image_iv);
            EditViewUtils.setEditType(weight_ed);
            // Returning false lets the EditText still handle the touch after focus in touch mode
            // has been enabled.
            weight_ed.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    weight_ed.setFocusableInTouchMode(true);
                    return false;
                }
            });
            // Tapping the photo icon starts permission checks and then the photo flow for this
            // particular row.
            image_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startQrCode(mContext, chilAt);//权限判断
                }
            });
            chilAt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    BiaoJDialog biaoJDialog = new BiaoJDialog(mContext, "确认删除此条出库数据?", "#07c160", 2);
                    biaoJDialog.setSetOnButtonClick(new BiaoJDialog.onButtonClick() {
                        @Override
                        public void onNoClick() {
                            biaoJDialog.dismiss();
                        }

                        @Override
                        public void onYestClick() {
                            biaoJDialog.dismiss();
                            // The index must be read before removeView, because afterward the view
                            // has no position. shiftKeys gets the old index so the map can follow
                            // the rows that moved up, and relabelling closes the gap.
                            int removed = ll_in_weight.indexOfChild(chilAt);
                            ll_in_weight.removeView(chilAt);
                            CommUtil.shiftKeys(map, removed);
                            sortHontelViewItem();
                        }
                    });
                    biaoJDialog.show();
                    return true;
                }
            });
        }
    }


    /**
     *  权限判断
     *
     * @param mContext
     * @param chilAt   选中的视图
     */
    public void startQrCode(Context mContext, View chilAt) {

        // Goes straight to the permission request.
        requestPermission(mContext, chilAt);
    }

    /**
     * 权限判断
     *
     * @param mContext
     * @param chilAt
     */
    public void requestPermission(Context mContext, View chilAt) {
        // 申请存储和相机权限
        String[] permission = {"android.permission.CAMERA"};
        // Asks for the storage group plus the camera. The photo flow starts only when all of them
        // are granted; a permanent denial opens the app's permission settings.
        XXPermissions.with((Activity) mContext)
                .permission(Permission.Group.STORAGE, permission)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {// 判断用户是否同意获取权限
                            updataDataImage(chilAt);
                        } else {
                            ToastU.showShort(mContext, "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) { // never==true 用户在勾选了权限弹框不在提示按钮后
                            ToastU.showShort(mContext, "被永久拒绝授权，请手动授予权限");
                            // 如果是被拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(mContext);
                        } else {
                            ToastU.showShort(mContext, "获取权限失败");
                        }
                    }
                });
    }

    /**
     * 拍照或者选择照片
     *
     * @param chilAt
     */
    private void updataDataImage(View chilAt) {
        // The row index is captured before the external activity starts, because the result
        // arrives later in onActivityResult.
        viewPosition = ((ViewGroup) chilAt.getParent()).indexOfChild(chilAt);
        AlertView bottomDialog = new AlertView("上传图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                if (FastClickLimitUtil.isFastClick()) return;
                // Position 0 is the camera, which writes to savephoto.jpg in external storage;
                // position 1 is a gallery pick of any image type.
                switch (position) {
                    case 0:
                        TAKEPAHTO = 1;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // From API 24 a plain file URI cannot be handed to another app, so a
                        // FileProvider content URI with a read grant is used. The authority string
                        // must match the provider's registered authority.
                        if (Build.VERSION.SDK_INT >= 24) {
                            // 需要加上这句代码及判断，且位置不能在：startActivityForResult(intent, 101);的下面。
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                            takePhotoSaveAdr = FileProvider.getUriForFile(WarehouseOutActivity.this,
                                    "com.rennotec.loveclassapp.fileprovider", new File(Environment.getExternalStorageDirectory(), "savephoto.jpg"));

                            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoSaveAdr);
                        } else {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "savephoto.jpg")));
                        }
                        startActivityForResult(intent, PHOTO_TAKEPHOTO);
                        break;
                    case 1:
                        TAKEPAHTO = 0;
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent1, PHOTO_PHOTOALBUM);
                        break;
                }

            }
        });
        bottomDialog.show();
    }

    /**
     * 裁剪
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Requests a square 1:1 crop scaled to 360x360 JPEG, written to uriClipUri. With
        // return-data false the image comes back through that URI rather than in the result
        // extras.
        Log.e("uri=====", "" + uri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        //android 7.0系统解决拍照的问题
        if (Build.VERSION.SDK_INT >= 24) {
            // After the camera on API 24+, the crop writes back into the camera's content URI,
            // with read and write granted through ClipData. A gallery image, or any image on an
            // older API, goes to clip.jpg as a file URI.
            if (TAKEPAHTO == 1) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                intent.setClipData(ClipData.newRawUri("output", uri));
                uriClipUri = uri;
            } else {
                uriClipUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/clip.jpg");
            }
        } else {
            uriClipUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/clip.jpg");
        }
        Log.e("uriClipUri=====", "" + uriClipUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriClipUri);
        //不返回缩略图，裁剪结果写入uriClipUri
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, PHOTO_PHOTOCLIP);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A row deleted while the photo flow was open leaves no child at viewPosition, so image_iv
        // can be null.
        View childAt = ll_in_weight.getChildAt(viewPosition);
        ImageView image_iv = childAt != null ? (ImageView) childAt.findViewById(R.id.image_iv) : null;
        // Results other than RESULT_OK, such as a cancel, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_PHOTOALBUM) {//相册
                startPhotoZoom(data.getData());
            } else if (requestCode == PHOTO_TAKEPHOTO) {//拍照
                // This is the same URI that was given to the camera, on either API path.
                Uri photoUri = Build.VERSION.SDK_INT >= 24 ? takePhotoSaveAdr
                        : Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/savephoto.jpg"));
                startPhotoZoom(photoUri);
            } else if (requestCode == PHOTO_PHOTOCLIP) { //裁剪
                Bitmap bitmap;
                try {
                    // Decodes the cropped file, compresses it, then uploads it together with the
                    // map, the row index and the row's ImageView.
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uriClipUri));
                    UpdataImageImage updataImageImage = new UpdataImageImage(mContext);
                    File file = updataImageImage.compressImage(bitmap);
                    updataImageImage.sendMultipart(map, viewPosition, mContext, user_id, file, image_iv);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other request code is treated as a scanner result whose text is in the
                // codedContent extra, and that code is passed back into selectJGet.
                String contents = data.getStringExtra("codedContent");  //扫码展示信息
                if (!TextUtils.isEmpty(contents)) {
                    selectJGet(requestCode, contents);
                } else
                    ToastU.showShort(getContext(), "扫描失败");

            }

        }

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // Replies are told apart by their class; errcode 0 means success, -1 carries a message and
        // -100 sends the user to login.
        if (result instanceof WareJGetResult) {
            WareJGetResult wareJGetResult = (WareJGetResult) result;
            if (wareJGetResult.errcode == 0) {
                // The success update is posted with runOnUiThread so the views are changed on the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getScanner.setText(wareJGetResult.data.scanStorage.warehouseName);
                        cangkId = wareJGetResult.data.scanStorage.warehouseId;
                        orgId = wareJGetResult.data.scanStorage.orgId;
                        // A successful lookup with an empty type list keeps the earlier list.
                        if (!CommUtil.isEmpty(wareJGetResult.data.scanStorage.warehouseRetrieveList)) {
                            warehouseRetrieveListBeans = new ArrayList<>();
                            warehouseRetrieveListBeans.addAll(wareJGetResult.data.scanStorage.warehouseRetrieveList);
                        }
                    }
                });

            } else if (wareJGetResult.errcode == -1) {
                // Only the silent initial lookup (type 2) suppresses this message.
                if (type != 2)
                    ToastU.showShort(mContext, wareJGetResult.errmsg);
            } else if (wareJGetResult.errcode == -100)
                ShopCommData.showLogin(mContext, sharedPrefUtil); //跳转到登录页面

        } else if (result instanceof GetWareWeightResult) {//获取库存重量
            GetWareWeightResult getWareWeightResult = (GetWareWeightResult) result;
            if (getWareWeightResult.errcode == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The displayed number is what onClick later parses as the current stock.
                        kuncun_weight.setText(String.valueOf(getWareWeightResult.data.stockWeight));
                    }
                });
            } else if (getWareWeightResult.errcode == -1) {
                // Clearing the field makes onClick refuse to submit; -2 instead shows 0, which
                // passes that check.
                ToastU.showShort(mContext, getWareWeightResult.errmsg);
                kuncun_weight.setText("");
            } else if (getWareWeightResult.errcode == -100)
                ShopCommData.showLogin(mContext, sharedPrefUtil); //跳转到登录页面
            else if (getWareWeightResult.errcode == -2) {
                ToastU.showShort(mContext, getWareWeightResult.errmsg);
                kuncun_weight.setText("0");
            }

        } else if (result instanceof BaseResult) {//提交
            BaseResult baseResult = (BaseResult) result;
            if (baseResult.errcode == 0) {//提交成功
                ToastU.showShort(mContext, baseResult.errmsg);
                // A successful submission closes the screen.
                finish();
            } else if (baseResult.errcode == -1)
                ToastU.showShort(mContext, baseResult.errmsg);
            else if (baseResult.errcode == -100)
                ShopCommData.showLogin(mContext, sharedPrefUtil); //跳转到登录页面
        }

    }


    /**
     * 选择类型
     *
     * @param warehouseRetrieveListBeans
     * @param context
     * @param textView
     */
    public void initProType(final List<WarehouseRetrieveListBean> warehouseRetrieveListBeans, Context context, final TextView textView) {
        // The names are added in the same order as the beans, so options1 indexes straight back
        // into the list. Selecting a type sets the label and rubblish_code, then fetches that
        // type's stock.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                WarehouseRetrieveListBean warehouseRetrieveListBean = warehouseRetrieveListBeans.get(options1);
                textView.setText(warehouseRetrieveListBean.retrieveName);

                rubblish_code = warehouseRetrieveListBean.code;
                getKunCunWeight(rubblish_code);//获取库存重量
            }
        }).setTitleText("选择类型").setContentTextSize(20)
                .setDividerColor(Color.parseColor("#6a6a6a"))
                .setBgColor(Color.parseColor("#fff8f8f8"))
                .setTitleBgColor(Color.parseColor("#dededf"))
                .setTitleColor(Color.parseColor("#6a6a6a"))
                .setCancelColor(Color.parseColor("#52BBFC"))
                .setSubmitColor(Color.parseColor("#52BBFC"))
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)            //切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(-1) //设置外部遮罩颜色
                .build();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < warehouseRetrieveListBeans.size(); i++) {
            list.add(warehouseRetrieveListBeans.get(i).retrieveName);
        }
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    /**
     * 获取库存重量
     *
     * @param code 垃圾类型code
     */
    private void getKunCunWeight(final int code) {
        // Stock can be queried only once a warehouse is resolved and a nonzero type code is given;
        // the reply is handled in resolveResultData.
        if (cangkId == 0)
            ToastU.showShort(mContext, "请扫描仓库地址");
        else {
            if (code == 0) {
                ToastU.showShort(mContext, "请选择垃圾类型");
                return;
            } else {
                GetWareWeightJGetParams getWareWeightPost = new GetWareWeightJGetParams(cangkId, code, user_id, token);
                taskDataParams(getWareWeightPost, true);
            }
        }
    }


}
