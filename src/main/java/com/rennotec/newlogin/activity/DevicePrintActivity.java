/*
 * Fetches a list of WeiXinBean codes from the server for the device id in the "content" extra and
 * lets the user print any of them. initView builds the adapter over the base class's mData and
 * initData reads device_id. initExtra calls autoToRefresh; the pull-down callback sends
 * WeixinCodeParams through taskData. On success resolveResultData passes the list to
 * requestBackOperate and also copies it into data. ButtonClickPrint indexes data to pick the url
 * and text for the bottom print dialog, whose buttons pass them on to BlouePrintActivity or
 * SetPrintActivity.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.MyWexinAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.newlogin.entity.result.result.WeiXinCodeResult;
import com.rennotec.newlogin.entity.result.result.bean.WeiXinBean;
import com.rennotec.newlogin.params.param.WeixinCodeParams;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

import java.util.ArrayList;
import java.util.List;

public class DevicePrintActivity extends BaseRvActivity implements View.OnClickListener, MyWexinAdapter.OnButtonClickPrint {
    @Override
    protected void initPre(Bundle savedInstanceState) {
        super.initPre(savedInstanceState);
    }


    TextView dialog_set_print;
    TextView dialog_cancel_print;
    TextView dialog_phone_print;
    /**
     * Taken from the "content" extra; if the extra is missing it is null and is still passed to
     * WeixinCodeParams.
     */
    String device_id;
    View inflate;
    LayoutInflater layoutInflater;
    Intent intent;
    ButtomDialogView buttomDialogView;
    String url_img;
    String title_s;
    private TextView title;
    private ImageView capture_imageview_back;
    private Context mContext;
    /**
     * Copy of the latest non-empty successful result; ButtonClickPrint looks up tapped positions
     * here.
     */
    List<WeiXinBean> data = new ArrayList<>();

    private void initClick() {
        capture_imageview_back.setOnClickListener(this);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_print;
    }


    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        device_id = intent.getStringExtra("content");
        // Relies on title having been looked up in initView.
        title.setText("打印微信二维码");
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Starts the first load without a user gesture.
        autoToRefresh();
    }


    @Override
    protected void initView() {
        mContext = this;
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        // The adapter shows the base class's mData, which requestBackOperate is given; data is
        // kept separately for click lookups.
        mDataAdapter = new MyWexinAdapter(mContext, R.layout.device_item, mData);
        ((MyWexinAdapter) mDataAdapter).setOnButtonClickPrint(this);
        initClick();
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            int errorCode = Integer.valueOf((Integer) error.getTag2());
            if (errorCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));

            } else if (errorCode == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }


    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Each pull-down re-requests the full list for the same device_id.
        loadData(device_id);
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
    }

    private void loadData(String device_id1) {
        mParams = new WeixinCodeParams(device_id1);
        taskData(mParams, false);
    }

    private void showPrint() {
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.print_dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_print = (TextView) inflate.findViewById(R.id.dialog_phone_print);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_print = (TextView) inflate.findViewById(R.id.dialog_set_print);
        dialog_cancel_print = (TextView) inflate.findViewById(R.id.dialog_print_cancel);
        // The set-print option appears only when ISDevice.getDeviceType() returns true.
        if (ISDevice.getDeviceType()) {
            dialog_set_print.setVisibility(View.VISIBLE);
        } else {
            dialog_set_print.setVisibility(View.GONE);
        }
        buttomDialogView.show();
        dialog_phone_print.setOnClickListener(this);
        dialog_set_print.setOnClickListener(this);
        dialog_cancel_print.setOnClickListener(this);
    }

    @Override
    public void ButtonClickPrint(int postion) {
        // position indexes data, so it lines up with the adapter only while both hold the same
        // latest result.
        url_img = data.get(postion).url;
        title_s = data.get(postion).text;
        showPrint();
    }

    @Override
    public void onClick(View v) {
        // One throttle covers the back button and all three dialog buttons.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.dialog_phone_print:
                Intent intent = new Intent(this, BlouePrintActivity.class);
                intent.putExtra("code_title", title_s);
                intent.putExtra("code_image", url_img);
                startActivity(intent);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_print:
                // NEW_DEVICE sends type "2", NEW_PHONE_IS_PRINT sends type "3", and other models
                // only get a toast; the dialog closes either way.
                if (SystemUtil.getSystemModel().equals(CommonParam.NEW_DEVICE)) {
                    Intent intent2 = new Intent(this, SetPrintActivity.class);
                    intent2.putExtra("code_title", title_s);
                    intent2.putExtra("code_image", url_img);
                    intent2.putExtra("type", "2");
                    startActivity(intent2);
                } else if (SystemUtil.getSystemModel().equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent intent2 = new Intent(this, SetPrintActivity.class);
                    intent2.putExtra("code_title", title_s);
                    intent2.putExtra("code_image", url_img);
                    intent2.putExtra("type", "3");
                    startActivity(intent2);
                } else {
                    ToastU.showShort(this, "该终端机不支持打印功能");
                }
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_print_cancel:
                buttomDialogView.dismiss();
                break;
        }
    }

    @Override
    public void resolveResultData(IResult rData) {
        super.resolveResultData(rData);
        if (rData == null) {
            return;
        }
        if (rData instanceof WeiXinCodeResult) {
            WeiXinCodeResult result = (WeiXinCodeResult) rData;
            if (result.errcode == 0) {
                // A successful but empty list shows the empty view and leaves data holding the
                // previous result.
                if(!CommUtil.isEmpty(result.data)){
                    // Every successful fetch replaces the contents of data, so the click list
                    // matches the latest result.
                    requestBackOperate(result.data);
                    data.clear();
                    data.addAll(result.data);
                }else{
                    setEmptyView();
                }
            } else {//失败
                // A failed request shows the empty view and the server's errmsg and leaves data
                // unchanged.
                setEmptyView();
                ToastU.showShort(this, result.errmsg);
            }
        }
    }
}
