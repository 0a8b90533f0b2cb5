/*
 * Searches exchange orders by phone or order number and lets the user redeem an order's exchange
 * code from the results. The search text drives paged OrderManagerParam requests from the pull
 * callbacks, and every response returns through resolveResultData, which dispatches on the result
 * type. Redeeming is a chain: orderInput or orderScanner records exchangeId, the code arrives from
 * the input dialog or a scanner activity, inCodeExce looks it up, state 0 opens a detail dialog,
 * and confirming it sends ExceCodeParasm. exchangeId and exchangeNo are shared fields, so the
 * confirm step uses whatever the latest row tap and lookup left in them.
 */
package com.rennotec.shoperlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.common.CommonParam;
import com.rennotec.common.CommonParams;
import com.rennotec.common.ShopCommParams;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.activity.ScannerActivity;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.shoperlogin.adapter.OrderManagerAdapter;
import com.rennotec.shoperlogin.inter.IOrderManager;
import com.rennotec.shoperlogin.result.bean.InputExceCodeBean;
import com.rennotec.shoperlogin.result.bean.data.OrderManagerData;
import com.rennotec.shoperlogin.result.params.ExceCodeParasm;
import com.rennotec.shoperlogin.result.params.InputExceCodeParasm;
import com.rennotec.shoperlogin.result.params.OrderManagerParam;
import com.rennotec.shoperlogin.result.result.ExceCodeResult;
import com.rennotec.shoperlogin.result.result.InputExceCodeResult;
import com.rennotec.shoperlogin.result.result.OrderManagerListResult;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.CommEditDialog;
import com.rennotec.view.CommProDetalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页--订单管理--订单搜索
 */
public class SearchOrderManagerActivity extends BaseRvActivity implements View.OnClickListener, IOrderManager, CommEditDialog.onButtonClick, CommProDetalDialog.onButtonClick {
    Context mContext;
    TextView button_search;
    ImageView back, clear;
    TextView title;
    EditText ed_input;
    /**
     * Set from the tapped row's orderId in orderInput or orderScanner, and sent as a string in the
     * final redeem request.
     */
    int exchangeId;//兑换Id
    /**
     * Overwritten with the server's exchangeNo after each successful lookup, not with the raw text
     * the user typed or scanned.
     */
    String exchangeNo;//兑换码
    /**
     * Read once in initView; every later request in this screen reuses these copies.
     */
    String userId, token;//用户Id
    SharedPrefUtil instance;

    CommEditDialog commEditDialog;
    ButtomDialogView buttomDialogView;
    TextView dialog_phone_scann, dialog_set_scann, dialog_cancel;
    LayoutInflater layoutInflater;
    View inflate;
    ScannerUtils scannerUtils = new ScannerUtils();
    /**
     * Replaced with ORDER_MANAGER before the QR scan starts. ORDER_MANAGER is also the request code
     * that onActivityResult checks for.
     */
    int reCode = -100;

    /**
     * Kept as a field so that both onCommProYestClick and a successful redeem result can dismiss
     * the dialog that getProDetail opened.
     */
    CommProDetalDialog cuss;//查看兑换


    // 数据
    private int mPageNum = 1;
    /**
     * Scratch buffer for requestBackOperate: it is cleared on every list response and refilled
     * with that one page only.
     */
    List<OrderManagerData> list = new ArrayList<>();

    @Override
    protected int bindLayout() {
        return R.layout.layout_search_order_manager;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        instance = SharedPrefUtil.getInstance(mContext);
        // Credentials are loaded before any request can run, because getData and inCodeExce take
        // them from these fields.
        userId = instance.getString(CommonParam.USER_ID);
        token = instance.getString(ShopCommParams.TOKEN);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        ed_input = (EditText) findViewById(R.id.ed_input);

        clear = (ImageView) findViewById(R.id.clear);
        clear.setVisibility(View.GONE);
        title.setText("搜索");
        back.setOnClickListener(this);
        button_search = (TextView) findViewById(R.id.button_search);
        button_search.setOnClickListener(this);
        clear.setOnClickListener(this);
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        // The adapter shares mData with the base class, and row actions come back to this activity
        // through the IOrderManager callbacks set right after.
        mDataAdapter = new OrderManagerAdapter(mContext,R.layout.fragment_order_manager_item,mData);
        ((OrderManagerAdapter) mDataAdapter).setiOrderManager(this);

        // The final visibility is settled in afterTextChanged; deleting the last character, for
        // example, goes GONE, then VISIBLE, then GONE on empty text.
        ed_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                clear.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clear.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(ed_input.getText().toString())) {
                    clear.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Only a failed list request past page 1 steps the page back; a failed page 3 returns
        // mPageNum to 2, so the next pull-up asks for page 3 again.
        if (mPageNum > 1 && OrderManagerParam.class.getName().equals(error.getTag())) {
            mPageNum--;
        }
        // tag2 holds the HTTP status; only 404 and 500 get a toast here, and other codes get none.
        int statusCode = (Integer) error.getTag2();
        if (statusCode == 404) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
        } else if (statusCode == 500) {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key opens OrderManagerActivity and finishes this screen, but unlike the back
        // icon it adds no tab_position extra, and super.onKeyDown still runs afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, OrderManagerActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 输入兑换码
     *
     * @param exchangeNo  兑换码
     * @param token
     * @param exchangeIds 兑换Id
     */

    private void InputExchange(String userId, String exchangeNo, String token, String exchangeIds) {
        // Final redeem step; exchangeIds is exchangeId converted to a string by
        // onCommProYestClick.
        taskData(new ExceCodeParasm(userId, exchangeNo, token, exchangeIds), true);
    }


    /**
     * 请求接口
     */
    private void getData(String userId, int pageNum, int state, String keyword, String token) {
        // Sends a fixed state of -1 with the keyword; this list request passes false as taskData's
        // second argument, while both exchange requests pass true.
        taskData(new OrderManagerParam(userId, pageNum, state, keyword, token), false);
    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result != null) {
            if (result instanceof OrderManagerListResult) {
                OrderManagerListResult listResult = (OrderManagerListResult) result;
                // The buffer is emptied before errcode is checked, so an error response also
                // leaves it empty.
                if (!CommUtil.isEmpty(list)) {
                    list.clear();
                }
                if (listResult.errcode == 0) {
                    if (listResult.data != null) {
                        if (!CommUtil.isEmpty(listResult.data.list)) {
                            list.addAll(listResult.data.list);
                            requestBackOperate(list);
                        } else {
                            // An empty page after the first marks the end of results; an empty
                            // first page shows the empty view instead. errcode 0 with null data
                            // does neither.
                            if (mPageNum > 1) {
                                mPullLayout.setNoMoreData();
                            } else {
                                setEmptyView();
                            }
                        }
                    }
                } else if (listResult.errcode == -100) {
                    // errcode -100 is handled apart from other errors by handing the shared
                    // preferences to ShopCommData.showLogin.
                    ShopCommData.showLogin(mContext, instance);
                } else {
                    ToastU.showShort(mContext, listResult.errmsg);
                }
            }
            if (result instanceof InputExceCodeResult) {
                InputExceCodeResult inputResult = (InputExceCodeResult) result;
                if (inputResult.errcode == 0) {
                    InputExceCodeBean bean = inputResult.data;
                    // exchangeNo is stored before the state check, so it is replaced even when the
                    // state is 1 or 2.
                    exchangeNo = bean.exchangeNo;
                    // Only state 0 opens the confirm dialog; states 1 and 2 show a toast, and any
                    // other state does nothing.
                    if (bean.state == 0) {
                        getProDetail(bean);
                    } else if (bean.state == 1) {
                        ToastU.showShort(mContext, "该商品已兑换");
                    } else if (bean.state == 2) {
                        ToastU.showShort(mContext, "该商品已取消");
                    }

                } else if (inputResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, instance);
                } else {
                    ToastU.showShort(mContext, inputResult.errmsg);
                }
            }
            // 兑换结果
            if (result instanceof ExceCodeResult) {
                ExceCodeResult exceResult = (ExceCodeResult) result;
                if (exceResult.errcode == 0) {
                    // On success the list is refreshed, the server's errmsg is shown and the
                    // detail dialog is closed.
                    autoToRefresh();
                    ToastU.showShort(mContext, exceResult.errmsg);
                    if (cuss != null) {
                        cuss.dismiss();
                    }
                } else if (exceResult.errcode == -100) {
                    ShopCommData.showLogin(mContext, instance);
                } else {
                    ToastU.showShort(mContext, exceResult.errmsg);
                }
            }
        }
    }


    private void getSearchData(int mPageNum) {
        // The keyword is the raw input text, untrimmed, although the search button checked only
        // the trimmed text.
        getData(userId, mPageNum, -1, ed_input.getText().toString(), token);
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Pull-down always restarts at page 1.
        mPageNum = 1;
        getSearchData(mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // Pull-up advances the page before requesting; onRequestError undoes the step if that
        // request fails.
        mPageNum += 1;
        getSearchData(mPageNum);
    }

    /**
     * 调用查看兑换接口
     */
    private void inCodeExce(String userId, String exchangeNo, String token) {
        // userId must be a decimal integer string, since Integer.valueOf throws
        // NumberFormatException otherwise; both a typed code and a scanned code end up here.
        taskData(new InputExceCodeParasm(Integer.valueOf(userId), exchangeNo, token), true);
    }


    private void showBottomDialog() {
        // A new dialog and view are built on every call. Its three options route to onClick, which
        // dismisses buttomDialogView, so those cases depend on this method having run first.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);

        // The NFC option in the shared bottom layout is hidden on this screen.
        LinearLayout nfc = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        nfc.setVisibility(View.GONE);
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                Intent intent = new Intent(this, OrderManagerActivity.class);
                intent.putExtra("tab_position", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.button_search:
                // Whitespace-only input is rejected here. A valid search resets to page 1 and
                // calls autoToRefresh instead of requesting directly.
                if (TextUtils.isEmpty(ed_input.getText().toString().trim())) {
                    ToastU.showShort(mContext, "请输入手机号、订单号");

                    return;
                }
                mPageNum = 1;
                autoToRefresh();
                break;
            case R.id.dialog_phone_scanner:                    // 扫二维码
                reCode = CommonParams.ORDER_MANAGER;
                scannerUtils.startQrCode(mContext, reCode);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_scanner://扫条形码
                // The checks run in order and the first match wins, so a model equal to
                // NEW_PHONE_IS_PRINT uses ScannerActivity even if it also contains one of the
                // later substrings.
                String systemModel = SystemUtil.getSystemModel();//获取机型
                // The barcode scanner activity is picked by device model. All branches use request
                // code ORDER_MANAGER, so onActivityResult handles them the same way.
                if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent mIntent = new Intent(mContext, ScannerActivity.class);
                    startActivityForResult(mIntent, CommonParams.ORDER_MANAGER);
                } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) || systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, ScanActivity.class);

                    startActivityForResult(mIntent, CommonParams.ORDER_MANAGER);
                } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(mIntent, CommonParams.ORDER_MANAGER);
                } else {
                    // Unmatched models get a toast and no scanner; the bottom dialog is dismissed
                    // in every branch.
                    ToastU.showShort(mContext, getResources().getString(R.string.no_scanner));
                }
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
            case R.id.clear:                     // 搜索框清理按钮
                // Setting empty text fires the TextWatcher, which hides the clear icon again.
                ed_input.setText("");
                break;

            default:
                break;
        }

    }

    private void showInputCode() {
        // A fresh dialog is built per call; its buttons report back through onYestClick and
        // onNoClick.
        commEditDialog = new CommEditDialog(mContext);
        commEditDialog.setSetOnButtonClick(this);
        commEditDialog.show();
    }

    // 录入码点击确定按钮后返回值
    @Override
    public void onYestClick(String result) {
        if (commEditDialog != null) {
            // An empty code keeps the dialog open with a prompt; a non-empty code closes it and
            // starts the lookup.
            if (!TextUtils.isEmpty(result)) {
                commEditDialog.dismiss();
                inCodeExce(userId, result, token);
            } else {
                ToastU.showShort(mContext, "请输入兑换码");
            }
        }

    }

    @Override
    public void onNoClick() {

    }


    // 查看兑换详情
    @Override
    public void orderManagerDetail(int position, int orderId) {
        Intent mIntent = new Intent();
        // position is unused; the detail screen receives the order id and a fixed status extra of
        // -3.
        mIntent.putExtra("order_id", orderId);
        mIntent.putExtra("status", -3);
        mIntent.setClass(mContext, OrderManagerDetailActivity.class);
        startActivity(mIntent);
    }

    @Override
    public void orderInput(int position, int orderId) {
        // Only records which order is being redeemed; the code itself arrives later through
        // onYestClick.
        this.exchangeId = orderId;
        showInputCode();
    }

    @Override
    public void orderScanner(int position, int orderId) {// 扫码
        // Only records the order; the code arrives later through onActivityResult after a scan.
        this.exchangeId = orderId;
        showBottomDialog();
    }

    private void getProDetail(InputExceCodeBean bean) {
        // The dialog is built from the lookup bean and confirms through onCommProYestClick.
        cuss = new CommProDetalDialog(mContext, bean);
        cuss.setSetOnButtonClick(this);
        cuss.show();
    }

    @Override
    public void onCommProYestClick() {
        // Sends the redeem request with the exchangeNo from the last lookup and the exchangeId
        // from the last row tap; the dialog closes before the response arrives.
        if (cuss != null) {
            cuss.dismiss();
            InputExchange(userId, exchangeNo, token, String.valueOf(exchangeId));
        }
    }


    /**
     * 监听返回结果
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other request code, or a non-OK result such as a cancelled scan, ends in the failure
        // toast. The scanned text is read from the codedContent extra and goes through the same
        // lookup as a typed code.
        if (requestCode == CommonParams.ORDER_MANAGER && resultCode == RESULT_OK) {
            String result = intent.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(result)) {
                Log.e("扫描结果1", "传值后： " + "\n" + result);
                inCodeExce(userId, result, token);
            } else {
                ToastU.showShort(mContext, "兑换码获取失败");
            }

        } else {
            ToastU.showShort(mContext, "兑换码获取失败");
        }
    }
}
