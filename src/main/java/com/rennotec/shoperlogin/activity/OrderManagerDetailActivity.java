/*
 * Shows one exchange order for the logged-in seller and lets the seller redeem it, by typing or
 * scanning an exchange code, or cancel it. initView reads the order id, status and type from the
 * launching Intent and the seller id and token from SharedPrefUtil, then requests the order
 * detail. Every request goes out through taskDataParams, and each response comes back to
 * resolveResultData, which branches on the result's type. updataUi stores the order state in
 * order_status, and that state decides what the three action buttons do; until the detail arrives
 * it stays -1 and clicks do nothing. Redeeming takes two requests: a code lookup that yields
 * exchangeNo and a product dialog, then the exchange itself once that dialog is confirmed.
 */
package com.rennotec.shoperlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.rennotec.common.CommonParam;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.ScannerActivity;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.shoperlogin.result.bean.InputExceCodeBean;
import com.rennotec.shoperlogin.result.bean.data.OrderDetailData;
import com.rennotec.shoperlogin.result.params.CancleOrderParams;
import com.rennotec.shoperlogin.result.params.ExceCodeParasm;
import com.rennotec.shoperlogin.result.params.InputExceCodeParasm;
import com.rennotec.shoperlogin.result.params.OrderDetailParams;
import com.rennotec.shoperlogin.result.result.CancleOrderResult;
import com.rennotec.shoperlogin.result.result.ExceCodeResult;
import com.rennotec.shoperlogin.result.result.InputExceCodeResult;
import com.rennotec.shoperlogin.result.result.OrderDetailResult;
import com.rennotec.utils.GlideRoundTransform;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.CancleExceDialog;
import com.rennotec.view.CommEditDialog;
import com.rennotec.view.CommProDetalDialog;

public class OrderManagerDetailActivity extends BaseNmActivity implements View.OnClickListener,
        CommEditDialog.onButtonClick, CommProDetalDialog.onButtonClick, CancleExceDialog.onCancleButtonClick {
    //  订单下单时间
    TextView create_time;
    //  订单编号
    TextView order_no;
    //  订单状态
    TextView tv_order_status;
    //  订单兑换时间
    TextView ex_time;
    //  代表商品图片
    ImageView order_imag;
    //  商品名称
    TextView order_title;
    //  商品兑换地址
    TextView ex_address;
    //  商品兑换积分
    TextView pay_score;
    //  用于返回的布局,左侧图片
    ImageView capture_imageview_back;
    //  二维码按钮布局
    LinearLayout ll_back;
    TextView title;
    //  扫码 文字
    TextView scanner_text;
    //  右侧图片 二维码
    ImageView scanner_src;
    //  输入兑换码背景
    LinearLayout input_back;
    //  兑换码文字
    TextView input_text;
    //  左侧图片,二维码
    ImageView input_src;

    /**
     * Launching intent, kept by getParams_2 and read for the order_id, status and type extras.
     */
    Intent intent;
    /**
     * Value of the "status" extra, -1 if absent. On back and after a successful exchange or
     * cancel, -3 only finishes, -4 (back only) returns RESULT_OK to the caller, and any other
     * value reopens OrderManagerActivity with this value as tab_position.
     */
    int page_status;

    /**
     * Source of the seller id and token; it is also handed to ShopCommData.showLogin whenever a
     * response carries errcode -100.
     */
    SharedPrefUtil sharedPrefUtil;
    Context mContext;


    /**
     * Set from the code-lookup response; onCommProYestClick sends it with the exchange request, so
     * it must be filled before the product dialog is confirmed.
     */
    String exchangeNo;

    //  兑换用户信息
    TextView g_name, g_mobile;

    //  底部弹窗布局
    View inflate;
    /**
     * The inflater, view and dialog are rebuilt on every showBottomDialog call, so onClick always
     * dismisses the most recently shown bottom dialog.
     */
    LayoutInflater layoutInflater;
    ButtomDialogView buttomDialogView;
    //  底部弹窗  上 手机扫码
    TextView dialog_phone_scann;
    //  底部弹窗  中 设备扫码
    TextView dialog_set_scann;
    //    底部弹窗  下 取消
    TextView dialog_cancel;

    /**
     * exchangeId is the int "order_id" extra turned into text, so a missing extra becomes "-1";
     * token is sent with every request.
     */
    String exchangeId, token;
    /**
     * sellerId is parsed once from the stored USER_ID. order_status stays -1 until a detail
     * response arrives; -1 matches no click branch, so the buttons are inert until then.
     */
    int sellerId, order_status = -1;   // 0:待兑换，1:已兑换，2:已取消

    /**
     * Both request codes are 34, so onActivityResult's check against REQUEST_CODE_FOR_SCANNER also
     * accepts a result returned under the phone-scan code.
     */
    private static final int TEST_REQUEST_CODE_FOR_QRCODE_SCANNER = 34;
    private static final int REQUEST_CODE_FOR_SCANNER = 34;
    /**
     * Request code of the last phone scan; stays -100 until phone scanning is chosen, and
     * onRequestPermissionsResult reuses it to restart the scanner after a grant.
     */
    int reCode = -100;
    /**
     * Value of the "type" extra, 0 if absent, passed unchanged into the detail request.
     */
    int type = 0;

    ScannerUtils scannerUtils = new ScannerUtils();

    // 输入兑换码
    CommEditDialog commEditDialog;
    /**
     * Product dialog built from the code-lookup result; its confirm button leads to the exchange
     * request, and a successful exchange dismisses it.
     */
    CommProDetalDialog cuss;
    // 取消兑换
    CancleExceDialog cancleExceDialog;
    //  取消兑换按钮
    Button cancel_order;

    /**
     * Left empty: the extras are read by getParams_2 from initView.
     */
    @Override
    protected void initExtra() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_order_manager_detail;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Binds the views, starts the detail request and wires the three action buttons, each of which
     * checks order_status before acting.
     */
    @Override
    protected void initView() {
        super.initView();
        // Must be assigned before getParams_2, because SharedPrefUtil.getInstance receives
        // mContext.
        mContext = OrderManagerDetailActivity.this;
        getParams_2();

        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        // 订单状体
        tv_order_status = (TextView) findViewById(R.id.order_status);
        // 取消兑换
        cancel_order = (Button) findViewById(R.id.cancel_order);
        // 输入兑换码
        input_back = (LinearLayout) findViewById(R.id.input_back);
        input_src = (ImageView) findViewById(R.id.input_src);
        scanner_src = (ImageView) findViewById(R.id.scanner_src);
        input_text = (TextView) findViewById(R.id.input_text);
        scanner_text = (TextView) findViewById(R.id.scanner_text);
        // 二维码
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        // The header title view is looked up through com.mivaro.R rather than this module's R
        // class.
        title = (TextView) findViewById(com.mivaro.R.id.title);
        capture_imageview_back.setOnClickListener(this);
        title.setText("订单详情");

        //  订单编号
        order_no = (TextView) findViewById(R.id.order_no);
        //  订单下单时间
        create_time = (TextView) findViewById(R.id.create_time);
        //  订单兑换时间
        ex_time = (TextView) findViewById(R.id.ex_time);
        //  代表商品的图片
        order_imag = (ImageView) findViewById(R.id.order_imag);
        //  商品名称
        order_title = (TextView) findViewById(R.id.order_title);
        //  地址
        ex_address = (TextView) findViewById(R.id.ex_address);
        //  商品兑换值
        pay_score = (TextView) findViewById(R.id.pay_score);

        g_name = (TextView) findViewById(R.id.g_name);
        g_mobile = (TextView) findViewById(R.id.g_mobile);

        // The request is asynchronous, and its response is applied to the views found above by
        // updataUi; order_status remains -1 until that happens.
        getOrderDetail(type, sellerId, exchangeId, token);
        cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a pending order (state 0) opens the cancel confirmation; states 1 and 2
                // show a toast instead.
                if (order_status == 0) {        //  待兑换
                    showCancleDialog();

                } else if (order_status == 1) {     // 已兑换
                    ToastU.showShort(mContext, "此订单已取消,无法兑换");
                } else if (order_status == 2) {     // 已取消
                    ToastU.showShort(mContext, "此订单已取消,无法兑换");
                }

            }
        });

        input_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Typing a code is offered only for a pending order; the entered text goes to
                // onYestClick.
                if (order_status == 0) {        //  待兑换
                    showInputCode();

                } else if (order_status == 1) {     // 已兑换
                    ToastU.showShort(mContext, "此订单已兑换,无法再次兑换");
                } else if (order_status == 2) {     // 已取消
                    ToastU.showShort(mContext, "此订单已取消,无法兑换");
                }

            }
        });

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scanning is offered only for a pending order, through the bottom sheet handled
                // in onClick.
                if (order_status == 0) {        //  待兑换
                    showBottomDialog();

                } else if (order_status == 1) {     // 已兑换
                    ToastU.showShort(mContext, "此订单已兑换,无法再次兑换");
                } else if (order_status == 2) {     // 已取消
                    ToastU.showShort(mContext, "此订单已取消,无法兑换");
                }
            }
        });

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    /**
     * Nothing is done here when the input dialog's negative button is pressed.
     */
    @Override
    public void onNoClick() {

    }

    /**
     * 输入兑换码
     */
    @Override
    public void onYestClick(String content) {

        // An empty entry keeps the dialog open and asks for a code. A non-empty one closes the
        // dialog and starts the code lookup, whose answer arrives as InputExceCodeResult.
        if (commEditDialog != null) {
            if (!TextUtils.isEmpty(content)) {
                commEditDialog.dismiss();
                inCodeExce(String.valueOf(sellerId), content, token);
            } else {
                ToastU.showShort(mContext, "请输入兑换码");
            }

        }

    }

    /**
     * Reads the launch parameters and the stored credentials; initView calls it after setting
     * mContext and before building the detail request.
     */
    private void getParams_2() {
        intent = getIntent();
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        exchangeId = String.valueOf(intent.getIntExtra("order_id", -1));
        page_status = intent.getIntExtra("status", -1);
        type = intent.getIntExtra("type", 0);

        // Integer.valueOf throws NumberFormatException unless the stored USER_ID is decimal
        // integer text, which would stop initView at this point.
        sellerId = Integer.valueOf(sharedPrefUtil.getString(CommonParam.USER_ID));
        token = sharedPrefUtil.getString(ShopCommParams.TOKEN);
    }

    /*
    * 输入兑换码
    * */
    private void showInputCode() {

        // A new input dialog is made on each click, and onYestClick acts on the latest one.
        commEditDialog = new CommEditDialog(mContext);
        commEditDialog.setSetOnButtonClick(this);
        commEditDialog.show();

    }

    /*
    * 底部弹窗
    * */
    private void showBottomDialog() {

        layoutInflater = LayoutInflater.from(mContext);
        // The sheet is inflated with no parent, then its NFC row is hidden, leaving phone scan,
        // device scan and cancel. All three route to onClick through this activity as listener.
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);

        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        // The window animation is set before show so that the sheet opens with it.
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        LinearLayout nfc = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        nfc.setVisibility(View.GONE);

        buttomDialogView.show();

        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
    }

    //  二维码扫描回调监听
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_FOR_SCANNER && resultCode == RESULT_OK) {
            String result = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(result)) {

                inCodeExce(String.valueOf(sellerId), result, token);

            }
        }

    }

    /**
     * Handles the header back image and the three bottom-sheet items.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.capture_imageview_back:

                // Same navigation as onKeyDown. For example, page_status 2 opens
                // OrderManagerActivity with tab_position 2 and closes this screen.
                if (page_status == -3) {
                    finish();
                } else if (page_status == -4) {

                    setResult(RESULT_OK, new Intent());
                    finish();

                } else {
                    Intent intent = new Intent(OrderManagerDetailActivity.this, OrderManagerActivity.class);
                    intent.putExtra("tab_position", page_status);
                    startActivity(intent);
                    finish();
                }

                break;

            case R.id.dialog_phone_scanner:

                // The code is remembered so the permission callback can start the same scan again
                // once access is granted.
                reCode = TEST_REQUEST_CODE_FOR_QRCODE_SCANNER;

                scannerUtils.startQrCode(mContext, TEST_REQUEST_CODE_FOR_QRCODE_SCANNER);

                buttomDialogView.dismiss();
                break;

            case R.id.dialog_set_scanner:

                // 现场扫码
                String model_phone = SystemUtil.getSystemModel();

                if (model_phone.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent intent_s = new Intent(mContext, ScannerActivity.class);
                    startActivityForResult(intent_s, REQUEST_CODE_FOR_SCANNER);

                } else if (model_phone.contains(CommonParam.OLD_DEVICE) || model_phone.equals(CommonParam.OLD_DEVICE_A) ||
                        model_phone.contains(CommonParam.VERSION) || model_phone.contains(CommonParam.N7)) {   // 老设备
                    Intent intent_s = new Intent();
                    intent_s.setClass(mContext, ScanActivity.class);
                    startActivityForResult(intent_s, REQUEST_CODE_FOR_SCANNER);

                } else if (model_phone.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent = new Intent();        // 新设备
                    intent.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_FOR_SCANNER);

                } else {
                    ToastU.showShort(mContext, getResources().getString(R.string.no_scanner));
                }

                // The sheet is closed on every branch, including an unsupported model.
                buttomDialogView.dismiss();
                break;

            case R.id.dialog_cancel:

                buttomDialogView.dismiss();

                break;


        }

    }

    /**
     * The seller id arrives as text and is parsed back to int for the params. The response is
     * handled under InputExceCodeResult.
     */
    private void inCodeExce(String sellerId, String code, String token) {

        InputExceCodeParasm params = new InputExceCodeParasm(Integer.valueOf(sellerId), code, token);
        taskDataParams(params, true);
    }

    /**
     * Response is handled under OrderDetailResult and applied by updataUi.
     */
    private void getOrderDetail(int type, int seller_id, String order_id, String token) {

        OrderDetailParams params = new OrderDetailParams(type, seller_id, order_id, token);
        taskDataParams(params, true);
    }

    /**
     * Shows the looked-up product. Confirming it calls onCommProYestClick, which relies on
     * exchangeNo set just before this call.
     */
    private void getProDetail(InputExceCodeBean data) {

        cuss = new CommProDetalDialog(mContext, data);
        cuss.setSetOnButtonClick(this);
        cuss.show();
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 11003:

                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    scannerUtils.startQrCode(mContext, reCode);

                } else {

                    // Permission Denied
                    ToastU.showShort(mContext, "请至权限中心打开本应用的相机访问权限");

                }

                break;

            case 11004:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 申请成功

                    scannerUtils.startQrCode(mContext, reCode);

                } else {

                    ToastU.showShort(mContext, "请至权限中心打开本应用的文件读写权限");

                }

                break;

        }
    }

    /**
     * The back key runs the same page_status navigation as the header back image. The result is
     * still whatever the base class handler returns.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (page_status == -3) {
                finish();
            } else if (page_status == -4) {

                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                Intent intent = new Intent(OrderManagerDetailActivity.this, OrderManagerActivity.class);
                intent.putExtra("tab_position", page_status);
                startActivity(intent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);

        // The HTTP status is read from the error's tag2 as an Integer; only 404 and 500 produce a
        // message, and other codes show nothing extra.
        int code = (Integer) error.getTag2();
        if (code == 404) {//接口不存在的返回值
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (code == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }
    }

    /**
     * Receives every response sent through taskDataParams. The four type checks are independent,
     * and each follows the same rule: errcode 0 is success, -100 shows the login prompt, and
     * anything else shows the server's errmsg.
     */
    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);

        if (result != null) {

            if (result instanceof OrderDetailResult) {

                OrderDetailResult data = (OrderDetailResult) result;

                int errcode = data.errcode;

                if (errcode == 0) {

                    //  订单
                    OrderDetailData orderDetail = data.data;

                    updataUi(orderDetail);

                } else if (errcode == -100) {

                    ShopCommData.showLogin(mContext, sharedPrefUtil);

                } else {

                    ToastU.showShort(mContext, data.errmsg);
                }


            }

            /*  输入兑换码  二维码  回调   */
            if (result instanceof InputExceCodeResult) {

                InputExceCodeResult data = (InputExceCodeResult) result;

                int errcode = data.errcode;

                if (errcode == 0) {

                    //  订单
                    InputExceCodeBean exceCode = data.data;
                    // Stored before the state check, so a later confirm in the product dialog
                    // sends this number.
                    exchangeNo = exceCode.exchangeNo;

                    // Only a pending code (state 0) opens the product dialog. States 1 and 2 show
                    // a toast, and any other state does nothing.
                    if (exceCode.state == 0) {//  待兑换
                        getProDetail(exceCode);
                    } else if (exceCode.state == 1) {
                        ToastU.showShort(mContext, "该商品已兑换");

                    } else if (exceCode.state == 2) {
                        ToastU.showShort(mContext, "该商品已取消");

                    }

                } else if (errcode == -100) {

                    ShopCommData.showLogin(mContext, sharedPrefUtil);

                } else {

                    ToastU.showShort(mContext, data.errmsg);
                }


            }

            /*  商品兑换  回调   */
            if (result instanceof ExceCodeResult) {

                ExceCodeResult data = (ExceCodeResult) result;

                int errcode = data.errcode;

                if (errcode == 0) {

                    // After a successful exchange the screen leaves: -3 simply finishes, and any
                    // other page_status shows the server message and reopens the order list on
                    // that tab.
                    if (page_status == -3) {
                        finish();
                    } else {

                        ToastU.showShort(mContext, data.errmsg);

                        Intent intent = new Intent(OrderManagerDetailActivity.this, OrderManagerActivity.class);
                        intent.putExtra("tab_position", page_status);
                        startActivity(intent);
                        finish();

                    }

                    // The product dialog is dismissed after the navigation calls have been made.
                    if (cuss != null)
                        cuss.dismiss();

                } else if (errcode == -100) {

                    ShopCommData.showLogin(mContext, sharedPrefUtil);

                } else {

                    ToastU.showShort(mContext, data.errmsg);
                }


            }

            /*  订单取消  回调   */
            if (result instanceof CancleOrderResult) {

                CancleOrderResult data = (CancleOrderResult) result;

                int errcode = data.errcode;

                if (errcode == 0) {

                    // The confirmation dialog closes first, then the same exit as a successful
                    // exchange follows.
                    if (cancleExceDialog != null)
                        cancleExceDialog.dismiss();

                    if (page_status == -3) {
                        finish();
                    } else {

                        ToastU.showShort(mContext, data.errmsg);

                        Intent intent = new Intent(OrderManagerDetailActivity.this, OrderManagerActivity.class);
                        intent.putExtra("tab_position", page_status);
                        startActivity(intent);
                        finish();

                    }

                } else if (errcode == -100) {

                    ShopCommData.showLogin(mContext, sharedPrefUtil);

                } else {

                    ToastU.showShort(mContext, data.errmsg);
                }


            }

        }


    }

    /**
     * Fills the detail fields and sets order_status, which the three button listeners depend on.
     * The image is center-cropped and then rounded with radius 10, with default_icon as both
     * placeholder and error image.
     */
    private void updataUi(OrderDetailData orderDetail) {

        order_no.setText(orderDetail.orderNo);
        create_time.setText(orderDetail.createTime);
        Glide.with(mContext).load(orderDetail.imgUrl).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 10))
                .error(R.drawable.default_icon).placeholder(R.drawable.default_icon).into(order_imag);
        order_title.setText(orderDetail.goodsName);
        ex_address.setText(orderDetail.address);
        pay_score.setText(String.valueOf(orderDetail.score));

        g_name.setText(orderDetail.nick);
        g_mobile.setText(orderDetail.userMobile);
        // A state outside 0 to 2 still sets order_status and leaves every button style as the
        // layout defines it, and clicks do nothing.
        order_status = orderDetail.state;
        // Pending orders get the active colours. The exchange-time field shows the real
        // exchangeTime only for state 1; states 0 and 2 repeat the status label there.
        if (order_status == 0) {  //待兑换

            tv_order_status.setText("待兑换");
            ex_time.setText("待兑换");

            cancel_order.setTextColor(mContext.getResources().getColor(R.color.color_323232));
            cancel_order.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_dcdee0));

            input_src.setImageResource(R.drawable.icon_qrcode1_green);
            input_text.setTextColor(mContext.getResources().getColor(R.color.yellow_home_2));
            input_back.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_kong_24));
            /*
            * 二维码
            * */
            scanner_src.setImageResource(R.drawable.icon_qrcode1_white);
            scanner_text.setTextColor(mContext.getResources().getColor(R.color.white));
            ll_back.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_24));

        } else if (order_status == 1) { //已兑换

            tv_order_status.setText("已兑换");
            ex_time.setText(orderDetail.exchangeTime);

            cancel_order.setTextColor(mContext.getResources().getColor(R.color.gray_C8C9CC));
            cancel_order.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_dcdee0));

            /*
             * 输入兑换码
             * */

            input_src.setImageResource(R.drawable.icon_qrcode1_green3);
            input_text.setTextColor(mContext.getResources().getColor(R.color.green_b5edd0));
            input_back.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_b5edd0_kong_24));

            /*
             * 二维码
             * */

            scanner_src.setImageResource(R.drawable.icon_qrcode1_white);
            scanner_text.setTextColor(mContext.getResources().getColor(R.color.white));
            ll_back.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_16_24));


        } else if (order_status == 2) {// 已取消

            // Cancelled orders get the same dimmed button styling as state 1; only the labels
            // differ.
            tv_order_status.setText("已取消");
            ex_time.setText("已取消");

            cancel_order.setTextColor(mContext.getResources().getColor(R.color.gray_C8C9CC));
            cancel_order.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_dcdee0));

            /*
             * 输入兑换码
             * */
            input_src.setImageResource(R.drawable.icon_qrcode1_green3);
            input_text.setTextColor(mContext.getResources().getColor(R.color.green_b5edd0));
            input_back.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_b5edd0_kong_24));

            /*
             * 二维码
             * */

            scanner_src.setImageResource(R.drawable.icon_qrcode1_white);
            scanner_text.setTextColor(mContext.getResources().getColor(R.color.white));
            ll_back.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gree_16_24));


        }

    }

    /*
    * 兑换商品
    * */
    @Override
    public void onCommProYestClick() {

        // Runs only while a product dialog exists. It sends exchangeNo from the code lookup
        // together with this screen's order id, and the answer arrives as ExceCodeResult.
        if (cuss != null) {
            cuss.dismiss();
            InputExchange(String.valueOf(sellerId), exchangeNo, token, String.valueOf(exchangeId));
        }

    }

    /**
     * The seller id and order id travel as text in this request, unlike the int seller id used for
     * the detail and cancel requests.
     */
    private void InputExchange(String sellerId, String exchangeNo, String token, String orderId) {

        ExceCodeParasm params = new ExceCodeParasm(sellerId, exchangeNo, token, orderId);
        taskDataParams(params, true);

    }

    /*
    * 取消兑换商品
    * */

    private void showCancleDialog() {

        // A new confirmation dialog is made on each click; its buttons call onCancleNoClick or
        // onCancleYestClick.
        cancleExceDialog = new CancleExceDialog(mContext);
        cancleExceDialog.setSetOnButtonClick(this);
        cancleExceDialog.show();

    }

    /**
     * 不取消
     */
    @Override
    public void onCancleNoClick() {
        // Declining only closes the dialog; the order is left as it is.
        if (cancleExceDialog != null) {
            cancleExceDialog.dismiss();
        }
    }

    /**
     * 可以取消
     */
    @Override
    public void onCancleYestClick() {

        // The dialog stays open while the request runs and is closed by the CancleOrderResult
        // success branch; a failure leaves it open with a toast.
        onCancleExce(sellerId, exchangeId, token);

    }

    /**
     * Sends the int seller id and the text order id; the response is handled under
     * CancleOrderResult.
     */
    private void onCancleExce(int sellerId, String exchangeId, String token) {

        CancleOrderParams params = new CancleOrderParams(sellerId, exchangeId, token);
        taskDataParams(params, true);

    }

}
