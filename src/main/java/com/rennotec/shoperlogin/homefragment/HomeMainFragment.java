/*
 * Drives the merchant home tab: a grid of menu entries read from shared preferences, each
 * dispatched by its url to a screen, a dialog or a network request. Exchange and sales codes
 * arrive by typing, camera scan, a model-specific hardware scanner or NFC, and onActivityResult
 * routes returned values by request code. Requests go through taskDataParam and replies reach
 * resolveResultData. A code lookup opens a product detail dialog whose confirm sends the exchange,
 * and a settlement reply reaches the score dialog through mHandler. An errcode of -100 on any
 * reply opens the login prompt.
 */
package com.rennotec.shoperlogin.homefragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.rennotec.adapter.ShopTestAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.common.CommonParams;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseFragment;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.ScannerActivity;
import com.rennotec.nfc.NFCActivity;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.shoperlogin.activity.OrderManagerActivity;
import com.rennotec.shoperlogin.activity.SaleFaceAndFacectivity;
import com.rennotec.shoperlogin.activity.ShopManagerMainActivity;
import com.rennotec.shoperlogin.result.bean.InputExceCodeBean;
import com.rennotec.shoperlogin.result.bean.MenuListBean;
import com.rennotec.shoperlogin.result.bean.data.JieSuanData;
import com.rennotec.shoperlogin.result.params.ExceCodeParasm;
import com.rennotec.shoperlogin.result.params.InputExceCodeParasm;
import com.rennotec.shoperlogin.result.params.JiSuanCodeParams;
import com.rennotec.shoperlogin.result.result.ExceCodeResult;
import com.rennotec.shoperlogin.result.result.InputExceCodeResult;
import com.rennotec.shoperlogin.result.result.JieSuanResult;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.CommEditDialog;
import com.rennotec.view.CommProDetalDialog;
import com.rennotec.view.ISDevice;
import com.rennotec.view.JiSuanScoreDialog;
import com.zbar.lib.CaptureActivity;

import java.util.List;

/**
 * Registers itself as the callback for the code-entry dialog, the product detail dialog and every
 * button of the bottom scan dialog, so all of those clicks come back to the methods below.
 */
public class HomeMainFragment extends BaseFragment implements CommEditDialog.onButtonClick, CommProDetalDialog.onButtonClick, View.OnClickListener {
    TextView title;
    ImageView back;
    Context mContext;
    EditText ed_code_dialog;
    TextView dialog_phone_scann;
    TextView dialog_set_scann;
    TextView dialog_cancel;
    ImageView commint_ok;
    CommEditDialog commEditDialog;
    /**
     * Request code shared by the bottom dialog's scan buttons and its confirm button:
     * SHOPER_SCANNER means exchange-code lookup and FACE_AND_FACE means sales; it keeps its last
     * value until a menu entry sets it again.
     */
    int reCode = -100;

    //菜单GridView
    GridView myGridView;
    LinearLayout enpty;

    CommProDetalDialog cuss;
    JiSuanScoreDialog jiSuanScoreDialog;
    SharedPrefUtil sharedPrefUtil;
    //请求接口参数
    String token;
    /**
     * useId and token are read once in initView; exchangeId and exchangeNo hold the last code
     * lookup and are sent by onCommProYestClick.
     */
    String useId;
    int exchangeId;
    String exchangeNo;
    /**
     * The "info" argument becomes the title text in initData and initExtra.
     */
    public static HomeMainFragment newInstance(String info) {
        Bundle args = new Bundle();
        HomeMainFragment fragment = new HomeMainFragment();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;

    }

    String string_info;

    @Override
    protected int bindLayout() {
        // ADJUST_PAN makes the window pan to keep a focused input visible instead of resizing the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.fragment_shop_home_main;
    }

    @Override
    protected void initView(View inflate) {

        mContext = getActivity();

        title = (TextView) inflate.findViewById(com.mivaro.R.id.title);
        back = (ImageView) inflate.findViewById(R.id.capture_imageview_back);
        title_line = inflate.findViewById(R.id.title_line);
        title_line.setVisibility(View.GONE);

        myGridView = (GridView) inflate.findViewById(R.id.grid_view);
        enpty = (LinearLayout) inflate.findViewById(R.id.enpty);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // menuList is a field because the grid click listener reads entries from it by position.
        menuList = sharedPrefUtil.getList(CommonParam.MENU_LIST, MenuListBean.class);
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
        useId = sharedPrefUtil.getString(CommonParam.USER_ID);
        // When CommUtil.isEmpty reports no menu entries, the grid is hidden and the empty view
        // shown in its place, with a toast.
        if (!CommUtil.isEmpty(menuList)) {
            enpty.setVisibility(View.GONE);
            myGridView.setVisibility(View.VISIBLE);
            ShopTestAdapter adapter = new ShopTestAdapter(mContext, menuList);
            myGridView.setAdapter(adapter);
            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each url is matched against fixed ShopCommParams values; an unmatched url
                    // only shows a not-ready toast.
                    String url = menuList.get(position).url;
                    if (url.equals(ShopCommParams.INPUT_EXICE)) {
                        //点击兑换码录入
                        showInputCode();

                    } else if (url.equals(ShopCommParams.SCANNER_EXICE)) {
                        //扫描兑换码
                        reCode = CommonParams.SHOPER_SCANNER;
                        // reCode is set before the dialog opens, because its scan buttons and its
                        // confirm button all read it.
                        showBottomDialog(ShopCommParams.SCANNER_EXICE);
                    } else if (url.equals(ShopCommParams.ORDER_MANAGER)) {
                        //订单管理
                        Intent intent1 = new Intent(mContext, OrderManagerActivity.class);
                        startActivity(intent1);

                    } else if (url.equals(ShopCommParams.SHOP_MAANAGER)) {
                        //商品管理  从这里进入需要定位到商品列表
                        Intent intent1 = new Intent(mContext, ShopManagerMainActivity.class);
                        intent1.putExtra("tab",0);
                        startActivity(intent1);
                    } else if (url.equals(ShopCommParams.JIESUAN)) {
                        //店铺结算
                        getData(useId, token);
                    } else if (url.equals(ShopCommParams.XIAOSHOU)) {
                        //销售管理
                        reCode = CommonParams.FACE_AND_FACE;
                        showBottomDialog(ShopCommParams.XIAOSHOU);
                    } else {
                        ToastU.showShort(mContext, "此功能尚未完善,请稍后~");
                    }
                }
            });
        } else {
            ToastU.showShort(mContext, "菜单获取失败,请与管理员确认,是否配置菜单");
            enpty.setVisibility(View.VISIBLE);
            myGridView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Assumes the fragment was built by newInstance; without arguments getArguments returns
        // null.
        string_info = getArguments().getString("info");
        title.setText(string_info);
    }

    @Override
    protected void initExtra() {
        // The back arrow is hidden on this tab and the title is set again from string_info.
        back.setVisibility(View.GONE);
        title.setText(string_info);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // The three result types are checked one after another, and each uses the same errcode
        // rule: 0 succeeds, -100 opens the login prompt, and anything else shows errmsg.
        if (result != null) {
            //兑换码录入 显示商品详情
            if (result instanceof InputExceCodeResult) {
                InputExceCodeResult inputCodeResult = (InputExceCodeResult) result;
                if (inputCodeResult.errcode == 0) {
                    InputExceCodeBean data = inputCodeResult.data;
                    // The code and id are stored before the state check, so they always match the
                    // last lookup, even one that cannot be exchanged.
                    exchangeNo = data.exchangeNo;
                    exchangeId = data.id;

                    // State 0 opens the detail dialog, 1 and 2 show a toast, and any other state
                    // does nothing.
                    if (data.state == 0) {
                        getProDetail(data);
                    } else {
                        if (data.state == 1) {
                            ToastU.showShort(mContext, "该商品已兑换");
                        } else if (data.state == 2) {
                            ToastU.showShort(mContext, "该商品已取消");
                        }
                    }
                } else if (inputCodeResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, inputCodeResult.errmsg);
                }
            }
            //兑换该商品
            if (result instanceof ExceCodeResult) {
                ExceCodeResult exceResult = (ExceCodeResult) result;
                if (exceResult.errcode == 0) {
                    // On success the server's message is shown and the detail dialog closed,
                    // ending the exchange flow.
                    ToastU.showShort(mContext, exceResult.errmsg);
                    if (cuss != null) {
                        cuss.dismiss();
                    }
                } else if (exceResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, exceResult.errmsg);
                }
            }
            //计算结算获取数据
            if (result instanceof JieSuanResult) {
                JieSuanResult jieSuanResult = (JieSuanResult) result;
                if (jieSuanResult.errcode == 0) {
                    if (jieSuanResult.data != null) {
                        // The data is posted to mHandler as what 1, so the score dialog is built
                        // only after this method returns.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = jieSuanResult.data;
                        mHandler.sendMessage(message);
                    }
                    // This closes any earlier score dialog; the new one from the posted message
                    // replaces the field afterwards.
                    if (jiSuanScoreDialog != null) {
                        jiSuanScoreDialog.dismiss();
                    }
                } else if (jieSuanResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, sharedPrefUtil);
                } else {
                    ToastU.showShort(mContext, jieSuanResult.errmsg);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: SHOPER_SCANNER is an exchange code from a scanner, FACE_AND_FACE a sales
        // code, and NFC_RE_CODE a value read by NFC; FACE_AND_FACE and NFC_RE_CODE both open the
        // same sales screen.
        if (resultCode == Activity.RESULT_OK) {
            //兑换码录入
            if (requestCode == CommonParams.SHOPER_SCANNER) {
                // For SHOPER_SCANNER and FACE_AND_FACE an empty value shows a toast; for
                // NFC_RE_CODE it is ignored without one.
                String extra = data.getStringExtra("codedContent");
                if (TextUtils.isEmpty(extra)) {
                    ToastU.showShort(mContext, "兑换码获取失败");
                } else {
                    // User id and token are read fresh from preferences here rather than from the
                    // cached fields.
                    inCodeExce(sharedPrefUtil.getString(CommonParam.USER_ID), extra, sharedPrefUtil.getString(ShopCommParams.TOKEN));
                }
                //销售
            } else if (requestCode == CommonParams.FACE_AND_FACE) {
                String extra = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(extra)) {
                    Intent intent = new Intent(mContext, SaleFaceAndFacectivity.class);
                    intent.putExtra("codedContent", extra);
                    startActivity(intent);
                } else {
                    ToastU.showShort(mContext, "二维码扫描失败");
                }
                //NFC
            } else if (requestCode == CommonParams.NFC_RE_CODE) {
                String extra = data.getStringExtra("codedContent");
                if (!TextUtils.isEmpty(extra)) {
                    Intent intent = new Intent(mContext, SaleFaceAndFacectivity.class);
                    intent.putExtra("codedContent", extra);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // Both request codes restart the scan flow with SHOPER_SCANNER, the exchange-code code,
            // whatever reCode currently holds.
            case 11003:
                // Only the first grant result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode(getActivity(), CommonParams.SHOPER_SCANNER);
                } else {
                    ToastU.showShort(getActivity(), "请至权限中心打开本应用的相机访问权限");
                }
                break;
            case 11004:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode(getActivity(), CommonParams.SHOPER_SCANNER);
                } else {
                    ToastU.showShort(getActivity(), "请至权限中心打开本应用的文件读写权限");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any case runs.
        if (FastClickLimitUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.dialog_phone_scanner:
                // Starts the chain startQrCode, getPro, requestPermission, setPhoneCapter, ending
                // in CaptureActivity opened with the current reCode.
                startQrCode(getActivity(), reCode);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_scanner:
                // Models are tested in order and the first match wins: an exact NEW_PHONE_IS_PRINT
                // match, then the old-device patterns, then an exact NEW_DEVICE match.
                String model = SystemUtil.getSystemModel();
                //使用新设备,屏蔽掉老的设备
                if (model.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    startActivityForResult(new Intent(getActivity(), ScannerActivity.class), reCode);
                } else if (model.contains(CommonParam.OLD_DEVICE) || model.equals(CommonParam.OLD_DEVICE_A) || model.contains(CommonParam.VERSION) ||
                        model.contains(CommonParam.N7)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ScanActivity.class);
                    startActivityForResult(intent, reCode);
                } else if (model.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewDeviceScannerActivity.class);
                    startActivityForResult(intent, reCode);
                } else {
                    ToastU.showShort(getActivity(), getActivity().getResources().getString(R.string.no_scanner));
                }
                buttomDialogView.dismiss();
                break;
            case R.id.ll_nfc:
                Intent intent = new Intent();
                intent.setClass(mContext, NFCActivity.class);
                // NFC always uses NFC_RE_CODE, so its result opens the sales screen whatever
                // reCode holds.
                startActivityForResult(intent, CommonParams.NFC_RE_CODE);
                buttomDialogView.dismiss();
                break;
            case R.id.commint_ok:
                // Reads the dialog's input field, which is visible in both flows.
                String exceCode = ed_code_dialog.getText().toString().trim();
                // The typed or scanned value follows reCode: FACE_AND_FACE opens the sales screen
                // and SHOPER_SCANNER looks the code up. An empty value for SHOPER_SCANNER returns
                // before the dialog is dismissed, so the user can type again.
                if (reCode == CommonParams.FACE_AND_FACE) {
                    if (!TextUtils.isEmpty(exceCode)) {
                        Intent intent1 = new Intent(mContext, SaleFaceAndFacectivity.class);
                        intent1.putExtra("codedContent", exceCode);
                        startActivity(intent1);
                    } else {
                        ToastU.showShort(mContext, "请输入或扫描值");
                    }

                } else if (reCode == CommonParams.SHOPER_SCANNER) {
                    if (TextUtils.isEmpty(exceCode)) {
                        ToastU.showShort(mContext, "兑换码获取失败");
                        return;
                    } else {
                        inCodeExce(sharedPrefUtil.getString(CommonParam.USER_ID), exceCode, sharedPrefUtil.getString(ShopCommParams.TOKEN));
                    }
                }
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;

        }

    }


    /**
     * The reCode parameter shadows the field and is passed on unchanged. mContext must be an
     * Activity for the cast. Only the camera is requested, and only a full grant opens the
     * scanner.
     */
    public void requestPermission(final Context mContext, final int reCode) {
        XXPermissions.with((Activity) mContext)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            setPhoneCapter(mContext, reCode);
                        } else {
                            ToastU.showShort(mContext, "获取权限成功，部分权限未正常授予");
                        }
                    }
                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial, so the system settings page for this app
                        // is opened instead of asking again.
                        if (quick) {
                            ToastU.showShort(mContext, "被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(mContext);
                        } else {
                            ToastU.showShort(mContext, "获取权限失败");
                        }
                    }
                });
    }

    /**
     * 录入兑换码输入框
     **/
    private void showInputCode() {
        // A new dialog is made on every call; onYestClick and onNoClick receive its buttons.
        commEditDialog = new CommEditDialog(mContext);
        commEditDialog.setSetOnButtonClick(this);
        commEditDialog.show();
    }

    /**
     * 计算积分
     **/
    private void showJsuanDialog(String encryptionId, int score, double money) {
        // The score dialog gets the encryption id, score and money from the settlement data.
        jiSuanScoreDialog = new JiSuanScoreDialog(mContext, encryptionId, score, money);
        jiSuanScoreDialog.show();
    }

    @Override
    public void onYestClick(String code) {
        if (commEditDialog != null) {
            if (!TextUtils.isEmpty(code)) {
                commEditDialog.dismiss();
                inCodeExce(useId, code, token);
            } else {
                ToastU.showShort(mContext, "请输入兑换码");
            }
        }
    }

    @Override
    public void onNoClick() {

    }

    @Override
    public void onCommProYestClick() {
        // Sends the exchange for the last looked-up code, passing useId as merchantId and
        // exchangeId as a string.
        if (cuss != null) {
            cuss.dismiss();
            InputExchange(useId, exchangeNo, token, String.valueOf(exchangeId));
        }
    }

    /**
     * 打开扫码界面
     */
    public void setPhoneCapter(Context context, int requestCode) {
        // Started from the fragment, so the result reaches this fragment's onActivityResult;
        // context is only used to build the intent.
        Intent intent1 = new Intent(context, CaptureActivity.class);
        startActivityForResult(intent1, requestCode);
    }

    LayoutInflater layoutInflater;
    View inflate;
    ButtomDialogView buttomDialogView;
    View title_line;
    List<MenuListBean> menuList;
    LinearLayout is_input;

    /**
     * Builds a new dialog on every call and replaces the view fields, so onClick always acts on
     * the newest dialog. type picks whether the NFC row appears.
     */
    private void showBottomDialog(String type) {
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(getActivity(), inflate, true, true);
        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        is_input = (LinearLayout) inflate.findViewById(R.id.is_input);
        is_input.setVisibility(View.VISIBLE);
        ed_code_dialog = (EditText) inflate.findViewById(R.id.ed_code);
        commint_ok = (ImageView) inflate.findViewById(R.id.commint_ok);
        buttomDialogView.show();
        // The confirm icon shows only while the field has text; INVISIBLE keeps its space in the
        // layout.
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
        // The hardware-scanner button is offered only when ISDevice.getDeviceType returns true.
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
            dialog_set_scann.setOnClickListener(this);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }

        //NFC入口
        LinearLayout ll_nfc = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        // NFC is hidden for exchange scanning and shown for sales only on phones that report the
        // NFC feature.
        if (type.equals(ShopCommParams.SCANNER_EXICE)) {
            ll_nfc.setVisibility(View.GONE);
        } else if (type.equals(ShopCommParams.XIAOSHOU)) {
            if (isNfc()) {
                ll_nfc.setVisibility(View.VISIBLE);
                ll_nfc.setOnClickListener(this);
            } else {
                ll_nfc.setVisibility(View.GONE);
            }
        }
        dialog_phone_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);
    }

    //判断当前手机是否具有NFC功能
    private boolean isNfc() {
        boolean isSupportNFC = getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
        return isSupportNFC;
    }

    /**
     * 查询兑换码
     **/
    private void inCodeExce(String userId, String exchangeNo, String token) {
        // userId must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        InputExceCodeParasm params = new InputExceCodeParasm(Integer.valueOf(userId), exchangeNo, token);
        taskDataParam(params, true);
    }

    /**
     * 确认兑换
     **/
    private void InputExchange(String merchantId, String exchangeNo, String token, String id) {
        // Sent as a string id, unlike the lookup request.
        ExceCodeParasm params = new ExceCodeParasm(merchantId, exchangeNo, token, id);
        taskDataParam(params, true);
    }

    /**
     * 查询到兑换码显示弹框
     **/
    private void getProDetail(InputExceCodeBean datalist) {
        // A new detail dialog replaces cuss, which the exchange reply and onCommProYestClick both
        // dismiss.
        cuss = new CommProDetalDialog(mContext, datalist);
        cuss.setSetOnButtonClick(this);
        cuss.show();
    }

    /**
     * 计算结算
     **/
    private void getData(String useId, String tonken) {
        // Same integer rule for useId as in inCodeExce.
        JiSuanCodeParams params = new JiSuanCodeParams(Integer.valueOf(useId), tonken);
        taskDataParam(params, true);
    }

    private void getPro(Context context, int code) {
        requestPermission(context, code);
    }

    /**
     * Leads into requestPermission, so the camera permission is checked before every scan.
     */
    public void startQrCode(Context context, int code) {
        getPro(context, code);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; only
     * message 1, the settlement data, is handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    JieSuanData jieSuanData= (JieSuanData) msg.obj;
                    showJsuanDialog(jieSuanData.encryptionId, jieSuanData.score, jieSuanData.money);
                    break;
            }
        }
    };

}
