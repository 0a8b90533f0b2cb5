/*
 * Runs a warehouse intake screen. On start it reads the signed-in user from shared preferences and
 * asks the server for that user's storage assignment, which fills the warehouse, operator and list
 * of waste categories. The car, the collector and the warehouse are each set by scanning or typing
 * a code in a bottom dialog: requestCode records which of the three the code belongs to,
 * selectJGet sends the matching request, and resolveResultData applies the reply. When a car
 * number and a category code are both known, getWeight fetches the collected weight. Each row in
 * ll_in_weight holds a typed weight and an optional picture whose uploaded URL is kept in map
 * under the row's index. The confirm button gathers the rows with printData, checks the fields,
 * shows the collected weight against the entered total, and on approval posts everything with
 * AddStorageJPost.
 */
package com.rennotec.newlogin.activity;

import android.Manifest;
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
import com.rennotec.newlogin.entity.WareInJGetResult;
import com.rennotec.newlogin.entity.WareInParams;
import com.rennotec.newlogin.entity.WareJGetResult;
import com.rennotec.newlogin.entity.WareWeightJGetResult;
import com.rennotec.newlogin.entity.bean.WarehouseRetrieveListBean;
import com.rennotec.newlogin.entity.result.result.BaseResult;
import com.rennotec.newlogin.entity.result.result.CarInfoResult;
import com.rennotec.newlogin.entity.result.result.ShouJiPersonResult;
import com.rennotec.newlogin.params.AddStorageJPost;
import com.rennotec.newlogin.params.CarInfoJGet;
import com.rennotec.newlogin.params.DoubleSub;
import com.rennotec.newlogin.params.ShouJiPersonJGet;
import com.rennotec.newlogin.params.WareInJGetParams;
import com.rennotec.newlogin.params.WareJGetParams;
import com.rennotec.newlogin.params.WareWeightJGetParams;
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
 * 入库
 */
public class WarehouseInActivity extends BaseNmActivity implements View.OnClickListener {
    TextView title;      //标题
    ImageView capture_imageview_back;  //返回
    /**
     * These labels also act as state: the confirm and category handlers read their text back and
     * treat empty text or the layout's prompt text as not yet set, so whatever resolveResultData
     * writes here is what gets checked.
     */
    TextView ware_name, ware_in_person, rubblish_chose, car_info, shouyun, weight, add_new;
    Button sure_btn;
    /**
     * Set in initData and used only to read the title extra.
     */
    Intent intent;
    /**
     * Loaded once by getSaveData; user_id is also parsed to an int for rukuId and again when the
     * submission is built.
     */
    String token, user_name, user_id;
    SharedPrefUtil sharedPrefUtil;
    Context mContext;
    /**
     * Starts the phone camera scanner or the device scanner, passing along requestCode so the
     * result can be matched.
     */
    ISDevice isDevice;
    /**
     * Rebuilt each time showBottomDialog runs, so onClick always dismisses the dialog that was
     * opened most recently.
     */
    ButtomDialogView buttomDialogView;
    LayoutInflater layoutInflater;
    View inflate;
    //各自控件
    TextView dialog_phone_scann, dialog_set_scann, dialog_cancel;
    EditText ed_code_dialog;
    LinearLayout is_input;//是否显示手动输入框
    ImageView commint_ok; //确认键
    LinearLayout ll_in_weight;//区域view
    /**
     * 1 means car, 2 means collector and 3 means warehouse. It is set in onClick before the dialog
     * opens and is read by selectJGet and the scanners; it stays -1 until the first dialog is
     * opened.
     */
    int requestCode = -1; //扫描标记
    /**
     * Set by a collector scan and also by a car scan from the car's carrier, so whichever reply
     * arrives last wins.
     */
    int shouyunId = 0;  //收运人ID
    /**
     * Filled only by a successful car reply. Both the category picker and the car reply need a car
     * number before they can ask for the weight.
     */
    String carNumber = "";  //车牌号
    /**
     * 0 means no category has been chosen. It is reset to 0 when a new warehouse is scanned,
     * because the old code belongs to the previous warehouse's list.
     */
    int code = 0;               //废物分类key
    /**
     * Comes from the initial storage reply or from a later warehouse scan, whichever arrived last.
     */
    int cangkId = 0; // 仓库Id
    /**
     * First parsed from the stored user id, then replaced by userId from the storage reply when
     * that reply arrives.
     */
    int rukuId = 0;   //操作入库人ID
    int orgId = 0;   //机构ID
    /**
     * Recomputed from scratch by printData on every confirm press and shown in the summary dialog.
     */
    double sum = 0;  //入库重量总和
    /**
     * Options for the category picker. Replies append to it on the UI thread; a warehouse scan
     * clears it first.
     */
    List<WarehouseRetrieveListBean> warehouseRetrieveListBeans = new ArrayList<>();
    /**
     * Null until printData first runs; after that it is rebuilt on every confirm press.
     */
    List<WareInParams> wareInParams;                               //入库集合
    /**
     * Keyed by row index as it was when the picture was chosen. printData reads map.get(i) as the
     * image URL of row i, so keys must follow the current row order.
     */
    Map<Integer, String> map = new HashMap<>();                               //图片集合

    @Override
    protected int bindLayout() {
        return R.layout.layout_rubbish_in;
    }

    /**
     * mContext must be set before getSaveData uses it for preferences, and findView must run
     * before inClick and addView, which touch the views. The storage request is sent last, and its
     * reply arrives later through resolveResultData.
     */
    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        isDevice = new ISDevice();
        getSaveData();
        findView();
        inClick();
        getRubblish();
        addView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The launching intent supplies the screen title under CommonParam.TITLE.
        intent = getIntent();
        title.setText(intent.getStringExtra(CommonParam.TITLE));
    }

    @Override
    protected void initExtra() {


    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message message) {

    }

    /**
     * 默认页面添加一个视图框
     */
    private void addView() {
        ll_in_weight.setOrientation(LinearLayout.VERTICAL);
        // Inflated with a null root, so the row is not attached until addView below; the container
        // then gives it its layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_rubbish_in_weight, null);
        ll_in_weight.addView(view);
        // Renumbering visits every row, not only the new one, so the labels stay consecutive.
        sortHontelViewItem();


    }

    /**
     * 重新编号入库重量视图，并设置各自监听
     */
    private void sortHontelViewItem() {
        // All rows get their listeners set again on each pass. Each setter keeps a single
        // listener, so listeners on older rows are replaced rather than stacked.
        for (int i = 0; i < ll_in_weight.getChildCount(); i++) {
            View chilAt = ll_in_weight.getChildAt(i);
            ((TextView) chilAt.findViewById(R.id.in_weight_tag)).setText("第" + ChineseNumToArabicNumUtil.arabicNumToChineseNum(i + 1) + "次入库重量");
            EditText weight_ed = chilAt.findViewById(R.id.in_weight);
            ImageView image_iv = chilAt.findViewById(R.id.image_iv);
            weight_ed.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    weight_ed.setFocusableInTouchMode(true);
                    return false;
                }
            });
            EditViewUtils.setEditType(weight_ed);
            //点击图片上传
            image_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startQrCode(mContext, chilAt);
                }
            });
            //长按删除
            chilAt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    BiaoJDialog biaoJDialog = new BiaoJDialog(mContext, "确认删除此条入库数据?", "#07c160", 2);
                    biaoJDialog.setSetOnButtonClick(new BiaoJDialog.onButtonClick() {
                        @Override
                        public void onNoClick() {
                            biaoJDialog.dismiss();
                        }

                        @Override
                        public void onYestClick() {
                            biaoJDialog.dismiss();
                            // Removing a row renumbers the labels and the image map. viewPosition
                            // is not renumbered.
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

    //初始化控件
    private void findView() {
        // The title id comes from a different R class than the other views on this screen.
        title = findViewById(com.mivaro.R.id.title);
        capture_imageview_back = findViewById(R.id.capture_imageview_back);
        ware_name = findViewById(R.id.ware_name);
        ware_in_person = findViewById(R.id.ware_in_person);
        rubblish_chose = findViewById(R.id.rubblish_chose);
        car_info = findViewById(R.id.car_info);
        shouyun = findViewById(R.id.shouyun);
        weight = findViewById(R.id.weight);
        add_new = findViewById(R.id.add_new);
        ll_in_weight = findViewById(R.id.ll_in_weight);
        sure_btn = findViewById(R.id.sure_btn);
    }

    /**
     * 请求入库废物类型
     */
    private void getRubblish() {
        taskDataParams(new WareInJGetParams(token, user_id), true);
    }

    /**
     * 获取本地数据
     */
    private void getSaveData() {
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        user_name = sharedPrefUtil.getString(CommonParam.TRUE_NAME);
        user_id = sharedPrefUtil.getString(CommonParam.USER_ID);
        if (user_id != null) {
            rukuId = Integer.valueOf(user_id);
        } else {
            ToastU.showShort(mContext, "入库人ID获取失败");
        }
    }

    /**
     * 请求入库称重
     *
     * @param code
     * @param s
     */
    private void getWeight(int code, String s) {
        panDuan(2, user_id, token, "");
        taskDataParams(new WareWeightJGetParams(user_id, token, code, s), true);
    }

    /**
     * 添加监听
     */
    private void inClick() {
        capture_imageview_back.setOnClickListener(this);
        ware_name.setOnClickListener(this);
        rubblish_chose.setOnClickListener(this);
        car_info.setOnClickListener(this);
        shouyun.setOnClickListener(this);
        add_new.setOnClickListener(this);
        sure_btn.setOnClickListener(this);
    }

    /**
     * 非空判断
     *
     * @param i
     * @param user_id
     * @param token
     * @param s
     */
    private void panDuan(int i, String user_id, String token, String s) {
        if (TextUtils.isEmpty(user_id)) {
            ToastU.showShort(mContext, "用户Id获取失败");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            ToastU.showShort(mContext, "用户token获取失败");
            return;
        }
        if (i == 1) {
            if (TextUtils.isEmpty(s)) {
                ToastU.showShort(mContext, "扫描失败，请重新扫描");
                return;
            }

        }
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped for every view handled here, including the buttons in the
        // bottom dialog.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        // The page buttons and the bottom dialog's buttons share this handler, because
        // showBottomDialog registers this activity as their listener.
        switch (v.getId()) {
            case R.id.capture_imageview_back: //返回
                finish();
                break;
            case R.id.add_new: //新增
                addView();
                break;
            case R.id.car_info: //车辆信息
                // requestCode is set before the dialog opens so the scan or typed code is later
                // sent to the car lookup.
                requestCode = 1;
                showBottomDialog();
                break;
            case R.id.dialog_phone_scanner: //手机扫二维码
                buttomDialogView.dismiss();
                // The scanner returns its result to onActivityResult under this request code,
                // which routes it back to selectJGet.
                isDevice.scannerPhone(mContext, requestCode);
                break;
            case R.id.dialog_set_scanner: //NFC 扫描以及扫码枪
                buttomDialogView.dismiss();
                isDevice.scannerSelect(mContext, requestCode);
                break;
            case R.id.commint_ok:
                buttomDialogView.dismiss();
                // Typed codes are trimmed and follow the same path as scanned ones through
                // selectJGet.
                String s = ed_code_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    selectJGet(requestCode, s);
                } else {
                    ToastU.showShort(mContext, "请输入或扫描值");
                }

                break;
            case R.id.dialog_cancel: //取消
                buttomDialogView.dismiss();
                break;
            case R.id.sure_btn:   //入库重量传参
                // printData runs first, so wareInParams and sum match the rows on screen before
                // any of the checks below.
                printData();
                // Each field check rejects empty text or the prompt the label shows until a reply
                // overwrites it. The first failing field returns with a toast.
                if (TextUtils.isEmpty(car_info.getText().toString().trim()) || car_info.getText().toString().trim().equals("") || car_info.getText().toString().trim().equals("请扫车辆码")) {
                    ToastU.showShort(mContext, "请扫描车辆名称");
                    return;
                }
                if (TextUtils.isEmpty(shouyun.getText().toString().trim()) || shouyun.getText().toString().trim().equals("") || shouyun.getText().toString().trim().equals("请扫收运人码")) {
                    ToastU.showShort(mContext, "请扫描收运人名称");
                    return;
                }
                // The operator label is compared with the same prompt text as the warehouse label.
                if (TextUtils.isEmpty(ware_in_person.getText().toString().trim()) || ware_in_person.getText().toString().trim().equals("") || ware_in_person.getText().toString().trim().equals("请扫描仓库信息码")) {
                    ToastU.showShort(mContext, "请扫描入库人姓名");
                    return;
                }
                if (TextUtils.isEmpty(ware_name.getText().toString().trim()) || ware_name.getText().toString().trim().equals("") || ware_name.getText().toString().trim().equals("请扫描仓库信息码")) {
                    ToastU.showShort(mContext, "请扫描仓库名称");
                    return;
                }
                //检验新增的重量中垃圾重量是否正确填写
                if (CommUtil.isEmpty(wareInParams)) {
                    ToastU.showShort(this.mContext, "请新增入库重量");
                    return;
                } else {
                    // Blank rows were stored as "0.00" by printData, so they fail here like a
                    // typed zero. For example, rows "2.5" and blank stop on the second row, which
                    // is named in the toast.
                    for (int i = 0; i < wareInParams.size(); i++) {
                        double doubleValue = Double.valueOf(wareInParams.get(i).retrieveWeight);
                        View childAt = ll_in_weight.getChildAt(i);
                        ViewGroup parent = (ViewGroup) childAt.getParent();
                        int i1 = parent.indexOfChild(childAt);
                        if (i1 == i && doubleValue == 0) {
                            ToastU.showShort(mContext, "请编辑第" + ChineseNumToArabicNumUtil.arabicNumToChineseNum(i + 1) + "条，数据的垃圾重量");
                            return;
                        }
                    }
                }

                //判断分类回收类型的重量是否确定
                String shouyun_weight = weight.getText().toString().trim();
                // code is 0 when nothing has been picked, and also after a new warehouse scan
                // reset the choice.
                if (rubblish_chose.getText().toString().trim().equals("请选择垃圾类型") || code == 0) {
                    ToastU.showShort(this.mContext, "请选择垃圾类型，获取收运重量");
                    return;
                } else {
                    //判断当前条件，查询不到收运重量
                    if (TextUtils.isEmpty(shouyun_weight) && shouyun_weight.equals("")) {
                        ToastU.showShort(this.mContext, "当前垃圾类型查询不到重量请重新选择");
                        return;
                    }
                    //判断收运是否已经赋值
                    if (shouyun_weight.equals("选择垃圾类型后 ,自动计算")) {
                        ToastU.showShort(this.mContext, "收运重量未计算");
                        return;
                    }
                }

                //计算误差值
                String subWeight = String.valueOf(DoubleSub.subDouble(Double.valueOf(shouyun_weight), sum));
                // The summary lists the category, the collected weight, the entered total and the
                // difference, one per line.
                String context = "\n本次入库垃圾:\r" + rubblish_chose.getText().toString().trim()
                        + "\n收运重量:\r" + shouyun_weight + "kg\n入库总重:\r" + sum + "kg\n误差值:\r" + subWeight + "kg\n";

                BiaoJDialog biaoJDialog = new BiaoJDialog(mContext, context, "#07c160", 1);
                biaoJDialog.setSetOnButtonClick(new BiaoJDialog.onButtonClick() {

                    @Override
                    public void onNoClick() {
                        biaoJDialog.dismiss();
                    }

                    @Override
                    public void onYestClick() {
                        biaoJDialog.dismiss();
                        // Arguments in order: user id, orgId, collector id, car number, category
                        // code, collected weight, rukuId as warehouseOutId, warehouse id, total
                        // and rows. The rows are the list printData built for this press, so edits
                        // made after tapping confirm are not included.
                        sureShouYun(token, Integer.valueOf(user_id), orgId, shouyunId, carNumber, code, shouyun_weight, rukuId, cangkId, String.valueOf(sum), wareInParams);
                    }
                });
                biaoJDialog.show();
                break;
            case R.id.shouyun:   //收运人
                requestCode = 2;
                showBottomDialog();
                break;
            case R.id.ware_name: //仓库名称
                requestCode = 3;
                showBottomDialog();
                break;
            case R.id.rubblish_chose://垃圾种类
                // A car is required first because choosing a category immediately asks for the
                // weight using the car number. This check reads the car label, not carNumber.
                if (TextUtils.isEmpty(car_info.getText().toString().trim()) || car_info.getText().toString().trim().equals("") || car_info.getText().toString().trim().equals("请扫车辆码")) {
                    ToastU.showShort(mContext, "请扫描车辆名称");
                    return;
                }
                //判断数组集合是否有值
                if (!CommUtil.isEmpty(warehouseRetrieveListBeans)) {
                    initProType(warehouseRetrieveListBeans, this.mContext, rubblish_chose);
                } else {
                    ToastU.showShort(this.mContext, "请确认后台，是否配置垃圾类型?");
                }
                break;
            default:
                break;
        }

    }


    /**
     * 显示底部弹窗
     */
    private void showBottomDialog() {
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog); //弹出动画
        dialog_set_scann = inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = inflate.findViewById(R.id.dialog_cancel);
        is_input = inflate.findViewById(R.id.is_input);
        is_input.setVisibility(View.VISIBLE);
        ed_code_dialog = inflate.findViewById(R.id.ed_code);
        commint_ok = inflate.findViewById(R.id.commint_ok);
        //监听文本框的变化，有值时显示确认键，没有值时隐藏
        ed_code_dialog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    commint_ok.setVisibility(View.VISIBLE);
                } else {
                    commint_ok.setVisibility(View.INVISIBLE);
                }
            }
        });
        //是否需要NFC功能
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
            // The device-scanner button only gets this activity as its listener when it is shown.
            dialog_set_scann.setOnClickListener(this);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
        ((LinearLayout) inflate.findViewById(R.id.ll_nfc)).setVisibility(View.GONE);
        dialog_phone_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);
        buttomDialogView.show();
    }


    /**
     * 根据请求对应代码
     */
    private void selectJGet(int requestCode, String string) {
        switch (requestCode) {
            case 1: //扫描车辆
                panDuan(1, user_id, token, string);
                taskDataParams(new CarInfoJGet(user_id, token, string), true);
                break;
            case 2: //扫描收运人
                panDuan(1, user_id, token, string);
                taskDataParams(new ShouJiPersonJGet(user_id, token, string, 2), true); //通用接口 如果是收运人传2;
                break;
            case 3: //扫描入库仓库信息
                panDuan(1, user_id, token, string);
                taskDataParams(new WareJGetParams(user_id, token, string), true);
                break;
            default:
                break;
        }
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof WareInJGetResult) {
            WareInJGetResult wareInJGetResult = (WareInJGetResult) result;
            if (wareInJGetResult.errcode == 0) {
                if (wareInJGetResult.data != null && wareInJGetResult.data.storageUser != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The initial assignment sets the warehouse, operator, rukuId and
                            // orgId together. Categories are appended to the list without clearing
                            // it first.
                            cangkId = wareInJGetResult.data.storageUser.warehouseId;
                            ware_name.setText(wareInJGetResult.data.storageUser.warehouseName);
                            ware_in_person.setText(wareInJGetResult.data.storageUser.userName);
                            rukuId = wareInJGetResult.data.storageUser.userId;
                            orgId = wareInJGetResult.data.storageUser.orgId;
                            if (!CommUtil.isEmpty(wareInJGetResult.data.storageUser.warehouseRetrieveList)) {
                                warehouseRetrieveListBeans.addAll(wareInJGetResult.data.storageUser.warehouseRetrieveList);
                            }
                        }
                    });
                }

            } else if (wareInJGetResult.errcode == -1) {
                ToastU.showShort(mContext, wareInJGetResult.errmsg);
            } else if (wareInJGetResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (result instanceof ShouJiPersonResult) {
            ShouJiPersonResult shouJiPersonResult = (ShouJiPersonResult) result;
            if (shouJiPersonResult.errcode == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A collector scan replaces whatever collector a car scan set, and the
                        // reverse also happens.
                        shouyun.setText(shouJiPersonResult.data.trueName);
                        shouyunId = shouJiPersonResult.data.userId;
                    }
                });

            } else if (shouJiPersonResult.errcode == -1) {
                ToastU.showShort(mContext, shouJiPersonResult.errmsg);
            } else if (shouJiPersonResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (result instanceof WareJGetResult) {
            WareJGetResult wareJGetResult = (WareJGetResult) result;
            if (wareJGetResult.errcode == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ware_name.setText(wareJGetResult.data.scanStorage.warehouseName);
                        cangkId = wareJGetResult.data.scanStorage.warehouseId;
                        orgId = wareJGetResult.data.scanStorage.orgId;
                        // A new warehouse makes the old categories invalid, so the list is cleared
                        // and the chosen code and label are reset. The user must pick a category
                        // again before the weight can be fetched.
                        if (!CommUtil.isEmpty(warehouseRetrieveListBeans)) {
                            warehouseRetrieveListBeans.clear();
                            rubblish_chose.setText("请选择垃圾类型");
                            code = 0;
                        } else {
                            warehouseRetrieveListBeans = new ArrayList<>();
                        }
                        //有废物数据类型
                        if (!CommUtil.isEmpty(wareJGetResult.data.scanStorage.warehouseRetrieveList)) {
                            warehouseRetrieveListBeans.addAll(wareJGetResult.data.scanStorage.warehouseRetrieveList);
                        }
                    }
                });
            } else if (wareJGetResult.errcode == -1) {
                ToastU.showShort(mContext, wareJGetResult.errmsg);
            } else if (wareJGetResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }
        } else if (result instanceof CarInfoResult) {
            CarInfoResult carInfoResult = (CarInfoResult) result;
            if (carInfoResult.errcode == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A car reply also fills the collector from the car's carrier. If a
                        // category is already chosen, the weight is requested right away;
                        // otherwise only a toast asks for one.
                        carNumber = carInfoResult.data.bCar.carNumber;
                        car_info.setText(carNumber);
                        shouyun.setText(carInfoResult.data.bCar.carrieriName);
                        shouyunId = carInfoResult.data.bCar.carrieriId;
                        if (code != 0) {
                            getWeight(code, carNumber);
                        } else {
                            ToastU.showShort(mContext, "请选择垃圾类型");
                        }

                    }

                });

            } else if (carInfoResult.errcode == -1) {
                ToastU.showShort(mContext, carInfoResult.errmsg);
            } else if (carInfoResult.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            }

        } else if (result instanceof WareWeightJGetResult) {
            WareWeightJGetResult wareWeightJGetResult = (WareWeightJGetResult) result;
            // When data is null, nothing is done at all, not even the error toasts below.
            if (wareWeightJGetResult.data != null) {
                if (wareWeightJGetResult.errcode == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            weight.setText(String.valueOf(wareWeightJGetResult.data.sumReviewWeight));
                        }
                    });

                } else if (wareWeightJGetResult.errcode == -1) {
                    // Clearing the label makes the confirm handler report that no weight could be
                    // found for this category.
                    weight.setText("");
                    ToastU.showShort(mContext, wareWeightJGetResult.errmsg);
                } else if (wareWeightJGetResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else if (wareWeightJGetResult.errcode == -2) {
                    // For errcode -2 the label shows "0", which passes the confirm checks and is
                    // used as the collected weight.
                    weight.setText("0");
                    ToastU.showShort(mContext, wareWeightJGetResult.errmsg);
                }
            }
        } else if (result instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) result;
            // Success shows the server's message and closes the screen.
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


    /**
     * 垃圾类型弹窗
     *
     * @param warehouseRetrieveListBeans
     * @param mContext
     * @param textView
     */
    public void initProType(List<WarehouseRetrieveListBean> warehouseRetrieveListBeans, Context mContext, TextView textView) {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same list the names were built from below, so it maps
                // straight back to the chosen bean.
                WarehouseRetrieveListBean warehouseRetrieveListBean = warehouseRetrieveListBeans.get(options1);
                textView.setText(warehouseRetrieveListBean.retrieveName);
                code = warehouseRetrieveListBean.code;
                //判断车牌号
                if (!carNumber.equals("")) {
                    getWeight(code, carNumber);
                } else {
                    ToastU.showShort(mContext, "请扫描车辆码");
                }
            }
        })
                .setTitleText("选择类型")
                .setContentTextSize(20)//设置滚轮字体大小
                .setDividerColor(Color.parseColor("#6a6a6a"))//设置分割线的颜色
                .setBgColor(Color.parseColor("#fff8f8f8"))//滚轮背景颜色
                .setTitleBgColor(Color.parseColor("#dededf"))//标题背景颜色
                .setTitleColor(Color.parseColor("#6a6a6a"))//标题字体颜色
                .setCancelColor(Color.parseColor("#52BBFC"))//取消按钮颜色
                .setSubmitColor(Color.parseColor("#52BBFC"))//确定按钮颜色
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0xffffffff) //设置外部遮罩颜色
                .build();
        // Names are added in list order, which keeps each picker position matched to its bean.
        List<String> retrieveName = new ArrayList<>();
        for (int i = 0; i < warehouseRetrieveListBeans.size(); i++) {

            retrieveName.add(warehouseRetrieveListBeans.get(i).retrieveName);
        }
        pvNoLinkOptions.setPicker(retrieveName);
        pvNoLinkOptions.show();
    }

    /**
     * 收集各条入库重量及图片数据
     */
    private void printData() {
        sum = 0;
        if (!CommUtil.isEmpty(wareInParams)) {
            wareInParams.clear();
        }
        wareInParams = new ArrayList<>();
        if (ll_in_weight.getChildCount() != 0) {
            for (int i = 0; i < ll_in_weight.getChildCount(); i++) {
                WareInParams wareInParam = new WareInParams();
                View childAt = ll_in_weight.getChildAt(i);
                EditText weight = (EditText) childAt.findViewById(R.id.in_weight);
                ImageView image_iv = (ImageView) childAt.findViewById(R.id.image_iv);
                //判断是否输入重量
                String s = weight.getText().toString().trim();
                if (TextUtils.isEmpty(s) && s.equals("")) {
                    wareInParam.retrieveWeight = "0.00";
                } else {
                    wareInParam.retrieveWeight = weight.getText().toString().trim();
                }
                //集合判断为空
                if (map.size() != 0) {
                    //判断某个键是否有值
                    if (!TextUtils.isEmpty(map.get(i))) {
                        wareInParam.imageUrl = map.get(i);
                    } else {
                        wareInParam.imageUrl = "";
                    }
                } else {
                    wareInParam.imageUrl = "";
                }
                //计算总数
                sum = DoubleSub.addDouble(sum, Double.valueOf(wareInParam.retrieveWeight));
                wareInParams.add(wareInParam);
            }

        }

    }

    /**
     * 调用接口确认收运
     *
     * @param token
     * @param userId
     * @param orgId
     * @param collectId
     * @param carCode
     * @param retrieveId
     * @param reviewWeight
     * @param warehouseOutId
     * @param warehouseId
     * @param totalWeight
     * @param inArrayList
     */
    private void sureShouYun(String token, int userId, int orgId, int collectId, String carCode, int retrieveId, String reviewWeight,
                             int warehouseOutId, int warehouseId, String totalWeight, List<WareInParams> inArrayList) {
        // reviewWeight and totalWeight are already strings, so String.valueOf passes the same text
        // through. The reply comes back to resolveResultData.
        taskDataParams(new AddStorageJPost(token, userId, orgId, collectId, carCode, retrieveId, String.valueOf(reviewWeight), warehouseOutId, warehouseId, String.valueOf(totalWeight), inArrayList), true);
    }

    /**
     * 点击图片，请求权限后上传
     *
     * @param mContext
     * @param view
     */
    public void startQrCode(final Context mContext, View view) {
        // Only forwards to requestPermission; the upload flow starts once permissions are granted.
        requestPermission(mContext, view);
    }

    /**
     * 请求存储和相机权限
     */
    public void requestPermission(Context mContext, View chilAt) {
        String[] cameraPermission = {Manifest.permission.CAMERA};
        XXPermissions.with((Activity) mContext)
                .permission(Permission.Group.STORAGE, cameraPermission)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {  //获取全部授权权限成功
                            updataDataImage(chilAt);
                        } else {  //获取一部分权限成功
                            ToastU.showShort(mContext, "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            ToastU.showShort(mContext, "被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(mContext);
                        } else {
                            ToastU.showShort(mContext, "获取权限失败");
                        }
                    }
                });

    }

    //上传图片
    private static final int PHOTO_PHOTOALBUM = 100;
    private static final int PHOTO_TAKEPHOTO = 101;
    private static final int PHOTO_PHOTOCLIP = 102;

    private void updataDataImage(View chilAt) {
        // The row index goes into the shared viewPosition field, so the most recent picture tap
        // decides which row receives the next uploaded picture.
        ViewGroup parent = (ViewGroup) chilAt.getParent();
        viewPosition = parent.indexOfChild(chilAt);
        new AlertView("上传图片", null, "取消", null,
                new String[]{"拍照", "从相册中选择"},
                WarehouseInActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (FastClickLimitUtil.isFastClick()) {//快速点击，
                    return;
                }
                switch (position) {
                    case 0://拍照
                        // TAKEPAHTO records the source so startPhotoZoom can choose the crop
                        // output.
                        TAKEPAHTO = 1;
                        Intent intent_Photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent_Photo.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            takePhotoSaveAdr = FileProvider.getUriForFile(WarehouseInActivity.this,
                                    "com.rennotec.loveclassapp.fileprovider",
                                    new File(Environment.getExternalStorageDirectory(), "savephoto.jpg"));
                            intent_Photo.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoSaveAdr);
                        } else {
                            intent_Photo.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "savephoto.jpg")));
                        }
                        // The camera writes the photo to savephoto.jpg and returns no image in
                        // data, so onActivityResult rebuilds the location from takePhotoSaveAdr or
                        // the same file path.
                        startActivityForResult(intent_Photo, PHOTO_TAKEPHOTO);
                        break;
                    case 1://相册选取
                        TAKEPAHTO = 0;
                        Intent intent_Album = new Intent(Intent.ACTION_PICK, null);
                        intent_Album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent_Album, PHOTO_PHOTOALBUM);
                        break;
                }
            }
        }).show();
    }

    /**
     * 调用裁剪方法
     */
    public void startPhotoZoom(Uri uri) {
        // Crops to a 1:1 square of 360 by 360 pixels and asks for a JPEG written to uriClipUri.
        // With return-data false, the image is written to that location instead of being returned
        // as an extra in the result.
        Log.e("uri=====", uri + "");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // For a camera photo on Android 7.0 and later, the crop writes back into the same
            // content URI, so it needs read and write grants. For an album pick, or on older
            // versions, the result goes to clip.jpg in external storage.
            if (TAKEPAHTO == 1) {
                //Android 7.0及以上授予读写权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // The grant flags only cover URIs carried in the intent's data or ClipData, so the
                // output URI is also placed in ClipData to receive the write grant.
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
                uriClipUri = uri;
            } else {
                uriClipUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath()
                        + "/clip.jpg");
            }
        } else {
            uriClipUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath()
                    + "/clip.jpg");
        }
        Log.e("uriClipUri=====", uriClipUri + "");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriClipUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //关闭面部识别
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_PHOTOCLIP);
    }

    /**
     * Set by startPhotoZoom and read back when the crop result arrives.
     */
    private Uri uriClipUri;
    private Uri takePhotoSaveAdr;
    /**
     * Static, so the value is shared by every instance of this screen: 1 means camera and 0 means
     * album.
     */
    private static int TAKEPAHTO = 1;//判断拍照与选择图片的标记
    /**
     * The row index recorded when the picture was tapped; it is also the key used with map for the
     * upload.
     */
    int viewPosition;//选择第几个布局

    //图片及扫描回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the result code is checked, so every returned result, including a cancelled
        // one or a scan result, looks up a child at viewPosition. If rows were removed since the last
        // picture tap, getChildAt returns null here and image_iv is left null.
        View childAt = ll_in_weight.getChildAt(viewPosition);
        ImageView image_iv = childAt == null ? null : (ImageView) childAt.findViewById(R.id.image_iv);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PHOTO_PHOTOALBUM:  //原本裁切 选中图片
                    // The album picker returns the chosen image's URI in data, which is handed
                    // straight to the crop step.
                    startPhotoZoom(data.getData());
                    break;
                case PHOTO_TAKEPHOTO://原本裁切 拍照
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //Android 7.0及以上获取uri方式不同
                        uri = takePhotoSaveAdr;
                    } else {
                        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/savephoto.jpg"));
                    }
                    startPhotoZoom(uri);
                    break;
                case PHOTO_PHOTOCLIP: //上传获取裁切图片
                    try {
                        // Reads the cropped file from uriClipUri, compresses it and sends it with
                        // map, the row index and the row's image view. If the file cannot be
                        // opened, the exception is only printed and nothing is uploaded.
                        Bitmap photo = BitmapFactory.decodeStream(getContentResolver()
                                .openInputStream(uriClipUri));
                        //拿到图片进行处理
                        UpdataImageImage updataImageImage = new UpdataImageImage(mContext);
                        File file = updataImageImage.compressImage(photo);
                        //调用上传图片
                        updataImageImage.sendMultipart(map, viewPosition, mContext, user_id, file, image_iv);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    break;
                case 1: //车辆请求
                    // Scanner activities return the decoded text under the "codedContent" extra,
                    // which is passed to the same lookup used for typed codes.
                    String com_1 = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(com_1)) {
                        selectJGet(requestCode, com_1);
                    } else {
                        ToastU.showShort(getContext(), "扫描失败");
                    }
                    break;
                case 2: //收购员请求
                    String com_2 = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(com_2)) {
                        selectJGet(requestCode, com_2);
                    } else {
                        ToastU.showShort(getContext(), "扫描失败");
                    }
                    break;
                // Codes 3 and any unknown code share this branch. selectJGet sends nothing for
                // codes other than 1 to 3.
                case 3: //仓库信息请求
                default:
                    String com_3 = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(com_3)) {
                        selectJGet(requestCode, com_3);
                    } else {
                        ToastU.showShort(getContext(), "扫描失败");
                    }
                    break;
            }
        }


    }
}
