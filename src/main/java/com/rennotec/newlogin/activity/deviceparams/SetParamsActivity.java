/*
 * Replaces a main-board number: the user enters or scans the old and new board numbers and submits
 * them with the stored user id and token. A scan icon sets type to "1" (old) or "2" (new) and
 * opens a bottom sheet. The chosen scanner is started with request code 20 or 21 to match, and
 * onActivityResult writes the scanned text into the matching field. On submit, the two trimmed
 * numbers must be non-empty and different before a SetParams request is queued. resolveResultData
 * turns the reply into a handler message (0 with the data, -1 with the error text) or calls
 * ShopCommData.showLogin for errcode -100, and handleMessage toasts and closes on success.
 */
package com.rennotec.newlogin.activity.deviceparams;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.rennotec.newlogin.activity.ScannerActivity;
import com.rennotec.newlogin.entity.result.SetBean;
import com.rennotec.newlogin.entity.result.SetParamsResult;
import com.rennotec.newlogin.params.SetParams;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

public class SetParamsActivity extends BaseNmActivity implements View.OnClickListener {
    ImageView capture_imageview_back;
    TextView title;
    EditText old_board,new_board;
    ImageView scanner_old_board,scanner_new_board;
    Button sure;
    private Context mContext;

    SharedPrefUtil sharedPrefUtil;
    /**
     * Both are read once in initView. The token reaches the request through this field, while
     * userId is passed to getData as an argument.
     */
    String userId,token;
    /**
     * Which field a scan fills: "1" for old, "2" for new. At the default "0" no branch matches, so
     * the sheet's scan options only dismiss the sheet.
     */
    String type ="0";
    /**
     * startQrCode is called with request code 20 or 21, which onActivityResult uses to pick the
     * field to fill.
     */
    ScannerUtils scannerUtils = new ScannerUtils();

    /**
     * Stays null until showBottomDialog first runs. The dialog handlers and the permission result
     * call dismiss on it, so they rely on the sheet having been shown.
     */
    ButtomDialogView buttomDialogView;
    TextView dialog_phone_scann, dialog_set_scann, dialog_cancel;
    LayoutInflater layoutInflater;
    View inflate;

    @Override
    protected int bindLayout() {
        return R.layout.layout_set_params;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        scanner_old_board = (ImageView)findViewById(R.id.scanner_old_board);
        scanner_new_board = (ImageView)findViewById(R.id.scanner_new_board);
        old_board = (EditText)findViewById(R.id.old_board);
        new_board = (EditText)findViewById(R.id.new_board);
        sure = (Button)findViewById(R.id.sure);
        capture_imageview_back = (ImageView)findViewById(R.id.capture_imageview_back);
        title = (TextView)findViewById(com.mivaro.R.id.title);
        // The title is fixed here rather than taken from an intent extra.
        title.setText("更换主板");
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        userId = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        initListener();
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 fills the old-board field and 21 fills the new-board field. Cancelled
        // scans leave the field unchanged.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            String scanQrResult = data.getStringExtra("codedContent"); //取出值
            // An empty scan result leaves the field's current text untouched.
            if (!TextUtils.isEmpty(scanQrResult)) {//如果内容不为空
                old_board.setText(scanQrResult);
                // Places the cursor after the scanned text so further typing appends to it.
                old_board.setSelection(scanQrResult.length());
            }
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            String scanQrResult = data.getStringExtra("codedContent"); //取出值
            if (!TextUtils.isEmpty(scanQrResult)) {//如果内容不为空
                new_board.setText(scanQrResult);
                new_board.setSelection(scanQrResult.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Applies to every click routed here, including the sheet options and back; a tap judged
        // too fast is dropped without effect.
        if (FastClickLimitUtil.isFastClick()) {
            return;//防止快速点击
        }

        switch (v.getId()){
            case R.id.sure:
                if (TextUtils.isEmpty(old_board.getText().toString().trim())){
                    ToastU.showShort(mContext,"请输入旧主板号");
                    return;
                }
                if (TextUtils.isEmpty(new_board.getText().toString().trim())){
                    ToastU.showShort(mContext,"请输入新主板号");
                    return;
                }
                // Both values are trimmed before being sent, matching the emptiness checks above.
                // Note the argument order: new board first, then old.
                getData(new_board.getText().toString().trim(), old_board.getText().toString().trim(),userId);
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.scanner_old_board:
                type="1";
                showBottomDialog();
                break;
            case R.id.scanner_new_board:
                type = "2";
                showBottomDialog();
                break;
            // Request codes 20 and 21 must stay in step with the codes tested in onActivityResult.
            case R.id.dialog_phone_scanner://手机摄像头
                if (type.equals("1")) {//旧主板号
                    scannerUtils.startQrCode(mContext, 20);
                } else if (type.equals("2")) {//新主板号
                    scannerUtils.startQrCode(mContext, 21);
                }
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_scanner://终端机扫描
                String modelNumber = SystemUtil.getSystemModel();//获取机型
                // Models are tested in order and the first match wins: an exact match for the
                // printer terminal, then substring or exact tests for older models, then an exact
                // match for the newer model.
                if (SystemUtil.getSystemModel().equals(CommonParam.NEW_PHONE_IS_PRINT)) {//内置打印机的新终端
                    Intent intent = new Intent(mContext, ScannerActivity.class);
                    if (type.equals("1")) {//旧主板号
                        startActivityForResult(intent, 20);
                    } else if (type.equals("2")) {//新主板号
                        startActivityForResult(intent, 21);
                    }
                } else if (modelNumber.contains(CommonParam.OLD_DEVICE) || modelNumber.equals(CommonParam.OLD_DEVICE_A)
                        || modelNumber.contains(CommonParam.VERSION) || modelNumber.contains(CommonParam.N7)) {//旧款机
                    Intent intent = new Intent();
                    intent.setClass(mContext, ScanActivity.class);
                    if (type.equals("1")) {//旧主板号
                        startActivityForResult(intent, 20);
                    } else if (type.equals("2")) {//新主板号
                        startActivityForResult(intent, 21);
                    }
                } else if (modelNumber.equals(CommonParam.NEW_DEVICE)) {//新款机
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewDeviceScannerActivity.class);
                    if (type.equals("1")) {//旧主板号
                        startActivityForResult(intent, 20);
                    } else if (type.equals("2")) {//新主板号
                        startActivityForResult(intent, 21);
                    }
                } else {
                    // Unsupported models only get a toast, and the sheet is still dismissed below.
                    ToastU.showShort(mContext, "该终端机不支持,扫描功能");
                }
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_cancel://取消
                buttomDialogView.dismiss();
                break;
        }
    }

    /**
     * The String parameters shadow the EditText fields of the same names, so inside this method
     * they are the trimmed texts. Equality is exact and case-sensitive, so "ab" and "AB" pass as
     * different boards.
     */
    private void getData(String new_board, String old_board,String userId){
        if (new_board.equals(old_board)){
            ToastU.showShort(mContext,"请输入不同的主板号");
            return;
        }
        SetParams setParams = new SetParams(new_board,old_board,userId,token);
        taskDataParams(setParams,true);
    }

    private void initListener() {
        sure.setOnClickListener(this);
        scanner_old_board.setOnClickListener(this);
        scanner_new_board.setOnClickListener(this);
        capture_imageview_back.setOnClickListener(this);
    }
    /**
     * 展示加载底部弹出层
     */
    private void showBottomDialog() {
        // Each call inflates a new view and builds a new dialog, replacing the references to the
        // previous one.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);//相机
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);//扫描
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);//取消
        LinearLayout linear_parent = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        // The ll_nfc row of the shared bottom layout is always hidden on this screen.
        linear_parent.setVisibility(View.GONE);
        // 仅支持的终端机显示终端机扫描选项
        if (ISDevice.getDeviceType()){
            dialog_set_scann.setVisibility(View.VISIBLE);
        }
        else {
            dialog_set_scann.setVisibility(View.GONE);
        }

        buttomDialogView.show();
        // The sheet's options use the same ids that onClick switches on, so their clicks are
        // handled there together with the screen's buttons.
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
    }
    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        switch (msg.what){
            case 0:
                // msg.obj is the SetBean data put there by resolveResultData. Its errmsg is shown
                // whatever the outcome, but the screen closes only when the nested errcode is 0.
                SetBean mSetBean = (SetBean)msg.obj;
                ToastU.showShort(mContext,mSetBean.errmsg);
                if (mSetBean.errcode == 0){
                    finish();
                }
                break;
            case -1:
                // For what -1, msg.obj is the error text from the reply.
                ToastU.showShort(mContext, (String)msg.obj);
                break;
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            int status_code = Integer.valueOf((Integer) error.getTag2());
            if (status_code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (status_code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_PERMISSION_CAMERA_CODE is handled; other request codes fall through to the
        // superclass alone.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE)  {
            // An empty result array, as when the request is interrupted, is ignored.
            if (grantResults.length >= 1) {
                int carmerPermisson = grantResults[0];
                boolean result = carmerPermisson == PackageManager.PERMISSION_GRANTED;
                if (result) {
                    // Once granted, this does the same as the phone-camera option: it scans into
                    // the field chosen by type and closes the sheet.
                    if (type.equals("1")) {//旧主板号
                        scannerUtils.startQrCode(mContext, 20);
                    } else if (type.equals("2")) {//新主板号
                        scannerUtils.startQrCode(mContext, 21);
                    }
                    buttomDialogView.dismiss();
                }else{
                    ToastU.showShort(SetParamsActivity.this, "请到：系统设置-应用管理，打开摄像头权限");
                }
            }
        }
    }

    private static final int REQUEST_PERMISSION_CAMERA_CODE = 100;

    @Override
    public void resolveResultData(IResult result) {
        // The base class handles the result first; this method then looks only at SetParamsResult
        // replies.
        super.resolveResultData(result);
        if (result instanceof SetParamsResult){
            SetParamsResult mSetParamsResult = (SetParamsResult)result;
            // The outcome is sent through mHandler so that the toast and finish happen in
            // handleMessage rather than in this callback.
            if (mSetParamsResult.errcode == 0){
                Message message = new Message();
                message.what = 0;
                message.obj = mSetParamsResult.data;
                mHandler.sendMessage(message);
            }else if(mSetParamsResult.errcode == -100){
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            }else {
                Message message = new Message();
                message.what = -1;
                message.obj = mSetParamsResult.errmsg;
                mHandler.sendMessage(message);
            }
        }
    }
}
