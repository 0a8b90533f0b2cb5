/*
 * Lets the user supply a board QR code, by phone-camera scan, by a device-specific scanner screen
 * or by typing it into a bottom dialog, and submits it with the stored user id and token as a
 * ClearGoodsParams request. Every input path ends by writing the code into the shared field
 * `content` and showing it in `saoma_zhuban_old`. The submit button reads `content`. Every scanner
 * launch uses request code 33, which is the only code `onActivityResult` accepts. The response
 * comes back through `resolveResultData` or `onRequestError`, which either finish the screen, send
 * the user to login or show a toast.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.ClearGoodsResult;
import com.rennotec.newlogin.params.ClearGoodsParams;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

/**
 * All clicks, including those on views inside the bottom dialog, are routed to the single
 * `onClick` below, so every button shares one switch and one fast-click guard.
 */
public class TestPackageActivity extends BaseNmActivity implements View.OnClickListener {
    Context mContext;
    TextView title;
    ImageView back;
    TextView saoma_zhuban_old;
    LinearLayout btn_zhuce;
    SharedPrefUtil sharedPrefUtil;
    /**
     * `content` starts empty, so pressing submit before any scan or typed input only shows a
     * prompt toast. It is overwritten by the latest scan result or by confirmed dialog input.
     */
    String userId, token,content="";
    TextView dialog_phone_scann, dialog_set_scann, dialog_cancel;
    View inflate;
    ButtomDialogView buttomDialogView;
    LayoutInflater layoutInflater;
    EditText ed_code_dialog;
    ImageView commint_ok;
    ScannerUtils scannerUtils = new ScannerUtils();
    /**
     * Starts as -100 and becomes 33 just before the phone scanner is launched, which matches the
     * request code that `onActivityResult` checks.
     */
    int reCode=-100;
    @Override
    protected int bindLayout() {
        return R.layout.activity_tianjia_ceshi_daizi;
    }

    @Override
    protected void initView() {
        super.initView();
        mContext=this;
        title= (TextView) findViewById(com.mivaro.R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        back= (ImageView) findViewById(R.id.capture_imageview_back);
        back.setOnClickListener(this);
        saoma_zhuban_old= (TextView) findViewById(R.id.saoma_zhuban_old);
        saoma_zhuban_old.setOnClickListener(this);
        btn_zhuce= (LinearLayout) findViewById(R.id.btn_zhuce);
        btn_zhuce.setOnClickListener(this);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        // The user id and token are read once here and reused by `getData`, so a token changed
        // later in preferences is not seen until the activity is recreated.
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code leaves `content` and the displayed text
        // unchanged.
        if (requestCode==33&&resultCode==RESULT_OK) {
            content=data.getStringExtra("codedContent");
            // An empty scan result is ignored, so a previously scanned value survives.
            if (!TextUtils.isEmpty(content)){
                Log.e("扫描结果1","传值后： \n"+content);
                saoma_zhuban_old.setText(content);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too soon after the previous one are dropped for every button, including
        // the dialog buttons.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.btn_zhuce:
                if (TextUtils.isEmpty(content)){
                    ToastU.showShort(mContext,"请扫描主板二维码");
                }else {
                    getData(content);
                }
                break;
            case R.id.saoma_zhuban_old:
                showBottomDialog();
                break;
            // This case and the three dialog cases below can only fire after `showBottomDialog`
            // has registered the listeners, so `buttomDialogView` is set by then.
            case R.id.dialog_phone_scanner:
                reCode=33;
                scannerUtils.startQrCode(mContext,reCode);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_scanner:
                // The model string chooses the scanner screen in order: the exact print-model
                // match, then the old-device family (by `contains` or `equals`), then the exact
                // new-device match. Any other model gets a no-scanner toast. All four branches
                // return to request code 33 and close the dialog.
                String systemModel = SystemUtil.getSystemModel();
                if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    startActivityForResult(new Intent(mContext, ScannerActivity.class),33);
                }else if(systemModel.contains(CommonParam.OLD_DEVICE)||systemModel.equals(CommonParam.OLD_DEVICE_A)||systemModel.contains(CommonParam.VERSION)||systemModel.contains(CommonParam.N7)){
                    Intent intent = new Intent();
                    intent.setClass(mContext, ScanActivity.class);
                    startActivityForResult(intent, 33);
                }else if(systemModel.equals(CommonParam.NEW_DEVICE)){
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(intent, 33);
                }else{
                    ToastU.showShort(mContext,mContext.getResources().getString(R.string.no_scanner));
                }
                buttomDialogView.dismiss();
                break;
            case R.id.commint_ok:
                buttomDialogView.dismiss();
                // The dialog is dismissed before validation, so text that is empty, or only
                // whitespace after `trim`, shows a toast and the user has to reopen the dialog.
                String imeiDialog = ed_code_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(imeiDialog)) {
                   // Typed input is treated exactly like a scan result: it replaces `content` and
                   // the displayed text.
                   content = imeiDialog;
                   saoma_zhuban_old.setText(imeiDialog);
                } else {
                    ToastU.showShort(mContext, "请输入或扫描主板二维码");
                }
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
        }
    }

    private void getData(String c){
        // The request is sent through the base activity's `taskDataParam`. Its outcome arrives
        // asynchronously in `resolveResultData` or `onRequestError`.
        ClearGoodsParams params=new ClearGoodsParams(c,userId,token);
        taskDataParam(params);
    }

    @Override
    public void resolveResultData(IResult data) {
        super.resolveResultData(data);
        // Responses of any other result type are ignored here.
        if (data != null && data instanceof ClearGoodsResult) {
            ClearGoodsResult result = (ClearGoodsResult) data;
            // An `errcode` of 0 shows the server message and closes the screen. -100 clears the
            // stored login and opens the login screen. Any other code only shows the server
            // message.
            if (result.errcode == 0) {
                ToastU.showShort(mContext,result.errmsg);
                finish();
            } else if (result.errcode == -100) {
                //清空用户信息 跳转至登录
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, result.errmsg);
            }
        }
    }



    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // A non-null `tag2` is compared with 404 and 500, and any other value shows nothing. A
        // null `tag2` shows the `no_re` string.
        if (error.getTag2() != null) {
            int tag2 = Integer.valueOf((Integer) error.getTag2());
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
     * 扫码彈窗
     */
    private void showBottomDialog() {
        // The dialog and its views are rebuilt on every open, replacing the previous references,
        // so text typed in an earlier dialog is not kept.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);

        // The device-scanner option is offered only when `ISDevice.getDeviceType()` returns true.
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
        LinearLayout is_ll_input = (LinearLayout) inflate.findViewById(R.id.is_input);
        is_ll_input.setVisibility(View.VISIBLE);
        ed_code_dialog = (EditText) inflate.findViewById(R.id.ed_code);
        commint_ok = (ImageView) inflate.findViewById(R.id.commint_ok);
        // Both callbacks apply the same rule: the confirm icon is visible only while the field
        // holds text. `INVISIBLE` keeps the icon's layout space.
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
        // The NFC option in the shared dialog layout is always hidden on this screen.
        LinearLayout nfcScanner = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        nfcScanner.setVisibility(View.GONE);
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);

    }
}
