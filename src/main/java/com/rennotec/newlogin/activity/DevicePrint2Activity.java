/*
 * Shows a list of codes kept locally under CommonParam.PRINT_LIST and lets the user print any
 * entry, with no network request. initPrintData turns each stored string into a WeiXinBean whose
 * text and url are both that string. The adapter is built only when that list is non-empty;
 * otherwise the empty view is shown. Tapping an entry stores its url and text in url_img and
 * title_s and opens the bottom print dialog. The dialog's buttons pass those two values to
 * BlouePrintActivity or SetPrintActivity.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.rennotec.adapter.MyWexin2Adapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.base.BaseRvActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.result.bean.WeiXinBean;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

import java.util.ArrayList;
import java.util.List;

public class DevicePrint2Activity extends BaseRvActivity implements View.OnClickListener,MyWexin2Adapter.OnButtonClickPrint {

    TextView dialog_set_print;
    TextView dialog_cancel_print;
    TextView dialog_phone_print;
    View inflate;
    LayoutInflater layoutInflater;
    Intent intent;
    ButtomDialogView buttomDialogView;
    /**
     * Image value of the last tapped entry, forwarded as the "code_image" extra.
     */
    String url_img;
    /**
     * Title of the last tapped entry, forwarded as the "code_title" extra.
     */
    String title_s;
    private TextView title;
    private ImageView capture_imageview_back;
    private Context mContext;
    /**
     * The list the adapter is built over; initPrintData appends to it without clearing.
     */
    List<WeiXinBean> data = new ArrayList<>();
    /**
     * The raw strings read from preferences on each initPrintData call.
     */
    List<String> print_list;
    private void initClick() {
        capture_imageview_back.setOnClickListener(this);
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_print;
    }

    @Override
    protected void initExtra() {
        super.initExtra();
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void initView() {
        mContext = this;
        mPullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_lo);
        mRecyclerView = (RecyclerView) findViewById(R.id.general_rv);
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        title=findViewById(com.mivaro.R.id.title);
        title.setText("打印投口二维码");
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Must run before the emptiness check so the check and the adapter see the stored entries.
        initPrintData();
        if(!CommUtil.isEmpty(data)){
            // The adapter is given this same data list, so it shows what initPrintData just added.
            mDataAdapter = new MyWexin2Adapter(mContext, R.layout.device_item, data);
            ((MyWexin2Adapter) mDataAdapter).setOnButtonClickPrint(this);
        }else{
            setEmptyView();
        }
        right_btn = (TextView) findViewById(R.id.right_btn);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setText("关闭");
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          finish();
            }
        });
        // Turns off the pull layout, since the list comes only from local storage.
        mPullLayout.setEnabled(false);
        initClick();
    }
    private TextView right_btn;
    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        if (error.getTag2() != null) {
            int errorCode = Integer.valueOf((Integer) error.getTag2());
            if (errorCode == 404) {
                ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_404));

            } else if (errorCode == 500) {
                ToastU.showShort(mContext,mContext.getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext,mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {
        // Disables the frame and reloads from preferences, appending the stored entries to data
        // again.
        frame.setEnabled(false);
        initPrintData();
    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {
        // No paging here; load-more is simply reported finished with false.
        frame.loadMoreComplete(false);
    }
    private void initPrintData() {
        print_list= SharedPrefUtil.getInstance(mContext).getList(CommonParam.PRINT_LIST,String.class);
        for(int i=0;i<print_list.size();i++){
            WeiXinBean weiXinBean=new WeiXinBean();
            // Text and url are the same stored string, so the printed title and image value are
            // identical.
            weiXinBean.text=print_list.get(i);
            weiXinBean.url=print_list.get(i);
            data.add(weiXinBean);
        }
    }
    private void showPrint() {
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.print_dialog_bottom, null);
        // A new dialog and a new set of views are built on each call, so the fields always point
        // at the dialog now showing.
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_print = (TextView)inflate.findViewById(R.id.dialog_phone_print);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_print = (TextView)inflate.findViewById(R.id.dialog_set_print);
        // The set-print option appears only when ISDevice.getDeviceType() returns true.
        if(ISDevice.getDeviceType()){
            dialog_set_print.setVisibility(View.VISIBLE);
        }else{
            dialog_set_print.setVisibility(View.GONE);
        }
        dialog_cancel_print = (TextView)inflate.findViewById(R.id.dialog_print_cancel);
        buttomDialogView.show();
        dialog_phone_print.setOnClickListener(this);
        dialog_set_print.setOnClickListener(this);
        dialog_cancel_print.setOnClickListener(this);
    }
    @Override
    public void ButtonClickPrint(int postion) {

        // Both values are stored before the throttle check, so a throttled tap still updates them
        // but opens no dialog.
        url_img=data.get(postion).url;
        title_s=data.get(postion).text;
        if(FastClickLimitUtil.isFastClick()){
            return;
        }
            showPrint();
    }

    @Override
    public void onClick(View v) {
        // One throttle covers the back button and all three dialog buttons.
        if(FastClickLimitUtil.isFastClick()){
            return;
        }
        switch(v.getId()){
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.dialog_phone_print:
                Intent intent=new Intent(mContext,BlouePrintActivity.class);
                intent.putExtra("code_title",title_s);
                intent.putExtra("code_image",url_img);
                startActivity(intent);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_print:
                // The system model picks the "type" extra: NEW_DEVICE sends "2",
                // NEW_PHONE_IS_PRINT sends "3", and any other model only gets a toast.
                if(SystemUtil.getSystemModel().equals(CommonParam.NEW_DEVICE)){
                    Intent intent2=new Intent(mContext,SetPrintActivity.class);
                    intent2.putExtra("code_title",title_s);
                    intent2.putExtra("code_image",url_img);
                    intent2.putExtra("type","2");
                    startActivity(intent2);
                }else if(SystemUtil.getSystemModel().equals(CommonParam.NEW_PHONE_IS_PRINT)){
                    Intent intent2=new Intent(mContext,SetPrintActivity.class);
                    intent2.putExtra("code_title",title_s);
                    intent2.putExtra("code_image",url_img);
                    intent2.putExtra("type","3");
                    startActivity(intent2);
                }else{
                    ToastU.showShort(mContext,"该终端机不支持打印功能");
                }
                // The dialog is dismissed in all three branches, including the unsupported-model
                // one.
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_print_cancel:
                buttomDialogView.dismiss();
                break;
        }
    }
}
