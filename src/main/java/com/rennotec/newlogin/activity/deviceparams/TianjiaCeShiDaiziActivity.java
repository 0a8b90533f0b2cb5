/*
 * Collects a CS category and a scanned mainboard code, then confirms a test. Tapping one of three
 * radio buttons stores a category code in CS, and tapping the scan row opens a bottom sheet. That
 * sheet starts either the phone's QR scanner or a device scanner picked from the handset model,
 * all with request code 22. onActivityResult writes the scanned text into saomaZhubanOld, and the
 * confirm button checks both CS and that label before showing success and finishing. Request
 * failures passed to onRequestError become toasts chosen by status code.
 */
package com.rennotec.newlogin.activity.deviceparams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.newlogin.activity.ScannerActivity;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;

public class TianjiaCeShiDaiziActivity extends BaseRvActivity implements View.OnClickListener {
    private RadioButton rbTongneiZushu, rbAnjianShuliang, rbYinliangShezhi;
    View inflate;
    LayoutInflater layoutInflater;
    ButtomDialogView buttomDialogView;
    TextView dialog_phone_scann, dialog_set_scann, dialog_cancel;

    private ImageView back;
    private TextView title;
    private Context mContext;
    private LinearLayout btnZhuce, llMain, ll_saoma;
    private TextView saomaZhubanOld;
    private int checkType = -1;
    /**
     * Empty until a radio button is tapped, and the confirm button treats the empty string as "no
     * category chosen". Each later tap overwrites it, so the last tapped button wins.
     */
    private String CS = "";

    @Override
    protected int bindLayout() {
        return R.layout.activity_tianjia_ceshi_daizi;
    }

    @Override
    protected void initView() {
        super.initView();
        // The activity itself serves as mContext, which the dialog handlers cast back to Activity
        // to call startActivityForResult.
        mContext = this;
        saomaZhubanOld = (TextView) findViewById(R.id.saoma_zhuban_old);
        btnZhuce = (LinearLayout) findViewById(R.id.btn_zhuce);
        llMain = (LinearLayout) findViewById(R.id.ll_main);
        ll_saoma = (LinearLayout) findViewById(R.id.ll_saoma);
        rbTongneiZushu = (RadioButton) findViewById(R.id.rb_tongnei_zushu);
        rbAnjianShuliang = (RadioButton) findViewById(R.id.rb_anjian_shuliang);
        rbYinliangShezhi = (RadioButton) findViewById(R.id.rb_yinliang_shezhi);
        back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        layoutInflater = LayoutInflater.from(mContext);
        title.setText(getIntent().getStringExtra("title"));
        back.setOnClickListener(this);

        ll_saoma.setOnClickListener(this);
        btnZhuce.setOnClickListener(this);
        rbTongneiZushu.setOnClickListener(this);
        rbAnjianShuliang.setOnClickListener(this);
        rbYinliangShezhi.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 22 are handled, which is the code every scanner launched
        // from showBottomDialog uses, and only when the scanner reported RESULT_OK.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("codedContent");
            // A null or empty scan leaves the label as it was, so a failed scan never clears an
            // earlier code and never satisfies the confirm check on its own.
            if (!TextUtils.isEmpty(result)) {
                saomaZhubanOld.setText(result);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.rb_tongnei_zushu:
                CS = "1";
                break;
            case R.id.rb_anjian_shuliang:
                CS = "2";
                break;
            case R.id.rb_yinliang_shezhi:
                CS = "3";
                break;
            case R.id.btn_zhuce:
                // Both conditions are required: a category in CS, and a label that no longer shows
                // its initial prompt text, which is how a completed scan is detected. Any scanned
                // text that differs from that prompt passes, and success shows a toast and closes
                // the screen.
                if (!CS.equals("")) {
                    if (!saomaZhubanOld.getText().toString().equals("扫码获取主板")) {
                        ToastU.showShort(mContext, "测试成功");
                        finish();
                    } else {
                        ToastU.showShort(mContext, "请先扫码");
                    }


                } else {
                    ToastU.showShort(mContext, "请先选择CS类别");
                }

                break;
            case R.id.ll_saoma:
                showBottomDialog();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    private void showBottomDialog() {
        // A fresh view and dialog are built on every tap and replace the ones held in the fields,
        // so the click handlers below always act on the dialog just shown.
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        buttomDialogView.show();

        LinearLayout ll_nfc = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        // The NFC option in the shared bottom layout is hidden, which leaves phone scan, device
        // scan and cancel.
        ll_nfc.setVisibility(View.GONE);

        dialog_phone_scann.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera scan also uses request code 22, so its result arrives in
                // onActivityResult the same way the device scanners' results do.
                new ScannerUtils().startQrCode(mContext, 22);
                buttomDialogView.dismiss();
            }
        });
        dialog_set_scann.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 判断机型
                String systemModel = SystemUtil.getSystemModel();
                // The model string picks the scanner activity. The checks run in order and the
                // first match wins, mixing exact matches with substring matches. A model that
                // matches none of them gets a toast instead of a scanner.
                if (systemModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent intent = new Intent(mContext, ScannerActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 22);
                } else if (systemModel.contains(CommonParam.OLD_DEVICE) || systemModel.equals(CommonParam.OLD_DEVICE_A) || systemModel.contains(CommonParam.VERSION) || systemModel.contains(CommonParam.N7)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ScanActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 22);
                } else if (systemModel.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewDeviceScannerActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 22);
                } else {
                    ToastU.showShort(mContext, "该终端机不支持,扫描功能!");
                }

                // The sheet is dismissed in every branch, including the unsupported-model one.
                buttomDialogView.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttomDialogView.dismiss();
            }
        });
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // getTag2 is read as an integer status code. Only 404 and 500 get their own toasts; other
        // codes add nothing beyond the base class handling. A null tag shows the no-network
        // message.
        if (error.getTag2() != null) {
            int error_code = Integer.valueOf((int) error.getTag2());
            if (error_code == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (error_code == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }
}
