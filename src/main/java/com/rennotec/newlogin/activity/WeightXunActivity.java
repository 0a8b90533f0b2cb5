/*
 * Weight inspection screen: it loads one device's inspection data by the "contentId" extra of the
 * launching intent. It shows the device's name, type and last inspection time, and builds tabbed
 * pages from the device's instance list through WeightXunJAdapter. initView reads credentials from
 * shared preferences and starts the request. resolveResultData fills the header texts and posts
 * the data to mHandler, whose handleMessage records deviceCheckId and calls updata to link the
 * TabLayout to a ViewPager. The search button opens SearchWeightActivity. The scan button opens a
 * bottom dialog offering manual entry, phone camera, a device scanner or NFC, and each code
 * obtained opens SearchActivity with the content id, the code, deviceCheckId and tab 1.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.WeightXunJAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.WeightXunJResult;
import com.rennotec.newlogin.params.WeightXunParams;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.NFCPermission;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;

import java.util.List;

//重量巡检
public class WeightXunActivity extends BaseNmActivity implements View.OnClickListener {
    ImageView back,search,scanner;
    TextView title,device_name,device_end_time,device_type;
    TabLayout tablayout;
    ViewPager viewpager;
    /**
     * Launching intent; it must carry the "contentId" extra, which is used for the request and
     * forwarded to the search screens.
     */
    Intent intent;//接受传过来的值
    /**
     * Set from the loaded data in handleMessage. It stays 0 until the response arrives, so a
     * search started earlier forwards 0.
     */
    int deviceCheckId;
    private Context mContext;
    String user_id,token,contentId;//重量id
    SharedPrefUtil sharedPrefUtil;
    WeightXunJAdapter tabAdapter;
    LinearLayout empty;
    LinearLayout remark_empty_tv;
    //重量扫码工具类
    ScannerUtils scannerUtils = new ScannerUtils();
    /**
     * Request code for the phone camera scan, kept so the permission callbacks can restart the
     * scan with the same code. It starts at -100 and becomes 24 once the phone-scan option is
     * chosen.
     */
    int reCode = -100;
    View inflate;
    //底部弹窗
    EditText ed_code_dialog;
    ImageView commint_ok;
    //手机扫码
    TextView dialog_phone_scann,dialog_set_scann,dialog_cancel;
    LayoutInflater layoutInflater;
    //底部弹窗
    ButtomDialogView buttomDialogView;
    LinearLayout ll_nfc;
    @Override
    protected int bindLayout() {
        return R.layout.layout_weight_xunjian;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.search:
                //查询
                Intent searchInent=new Intent(mContext,SearchWeightActivity.class);
                searchInent.putExtra("sacnner_content",contentId);
                searchInent.putExtra("deviceCheckId",deviceCheckId);
                searchInent.putExtra("tab_search",1);
                startActivity(searchInent);
                break;
            case R.id.commint_ok:
                // Manual entry: the dialog closes first. A non-empty trimmed code then opens
                // SearchActivity the same way a scan result does, and an empty one only shows a
                // hint toast.
                buttomDialogView.dismiss();
                String dialogvalue =ed_code_dialog.getText().toString().trim();
                if (!TextUtils.isEmpty(dialogvalue)){
                    Intent intent=new Intent(mContext,SearchActivity.class);
                    intent.putExtra("sacnner_content",contentId);
                    intent.putExtra("sacnner_content_content",dialogvalue);
                    intent.putExtra("deviceCheckId",deviceCheckId);
                    intent.putExtra("tab",1);
                    startActivity(intent);
                }else {
                    ToastU.showShort(mContext,"请重新输入或扫描主板二维码");
                }
                break;
            case R.id.scanner_search:
                //扫描
                showBottomDialog();
                break;
            case R.id.ll_nfc:
                // Starts NFC reading with request code 50, whose result onActivityResult handles
                // by stripping commas.
                new NFCPermission().getPro(mContext,50,0);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_phone_scanner:
                // reCode is stored before the scan starts so that the permission callbacks for
                // 11003 and 11004 can retry the scan with the same request code.
                reCode = 24;
                scannerUtils.startQrCode(mContext, 24);
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_set_scanner:
                // Chooses the scanner activity by comparing the system model string with
                // CommonParam constants. A model that matches none of them gets a toast and no
                // scanner. All three branches use request code 24, the same as the phone scan, so
                // onActivityResult treats their results alike.
                String sysModel = SystemUtil.getSystemModel();
                if (sysModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent intent = new Intent(mContext, ScannerActivity.class);
                    startActivityForResult(intent, 24);
                } else if (sysModel.contains(CommonParam.OLD_DEVICE) || sysModel.equals(CommonParam.OLD_DEVICE_A) || sysModel.contains(CommonParam.VERSION) || sysModel.contains(CommonParam.N7)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ScanActivity.class);
                    startActivityForResult(intent, 24);
                } else if (sysModel.equals(CommonParam.NEW_DEVICE)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(intent, 24);
                } else {
                    ToastU.showShort(mContext, getResources().getString(R.string.no_scanner));
                }
                buttomDialogView.dismiss();
                break;
            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Code 24 covers both phone-camera and device-scanner results. Each returns its text under
        // "codedContent", and a non-empty value opens SearchActivity.
        if (requestCode == 24 && resultCode == RESULT_OK) {
            String codedContent = returnedIntent.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(codedContent)){
                Intent intent=new Intent(mContext,SearchActivity.class);
                intent.putExtra("sacnner_content",contentId);
                intent.putExtra("sacnner_content_content",codedContent);
                intent.putExtra("deviceCheckId",deviceCheckId);
                intent.putExtra("tab",1);
                startActivity(intent);
            }
        }else if (requestCode == 50 && resultCode == RESULT_OK) {
            String codedContent = returnedIntent.getStringExtra("codedContent");
            // NFC results have every comma removed before use; for example, "12,34" becomes
            // "1234".
            if (codedContent.contains(",")) codedContent = codedContent.replaceAll(",", "");
            if (!TextUtils.isEmpty(codedContent)){
                Intent intent=new Intent(mContext,SearchActivity.class);
                intent.putExtra("sacnner_content",contentId);
                intent.putExtra("sacnner_content_content",codedContent);
                intent.putExtra("deviceCheckId",deviceCheckId);
                intent.putExtra("tab",1);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // initView fetches the data at its end, so the intent, credentials and views must all be
        // set before getData runs.
        intent=getIntent();
        mContext=this;
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        user_id = sharedPrefUtil.getString(CommonParam.USER_ID);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        contentId=intent.getStringExtra("contentId");

        title = (TextView)findViewById(com.mivaro.R.id.title);
        back = (ImageView)findViewById(R.id.capture_imageview_back);

         title.setText("重量巡检");
        back.setOnClickListener(this);
        tablayout=findViewById(R.id.tablayout);
        viewpager=findViewById(R.id.viewpager);
        remark_empty_tv = (LinearLayout)findViewById(R.id.remark_empty_tv);
        empty = (LinearLayout)findViewById(R.id.empty);
        device_name = (TextView)findViewById(R.id.device_name);
        device_name.setVisibility(View.VISIBLE);
        device_end_time = (TextView)findViewById(R.id.device_end_time);
        device_end_time.setVisibility(View.VISIBLE);
        device_type=(TextView)findViewById(R.id.device_type);
        device_type.setVisibility(View.VISIBLE);
        search=findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(this);
        scanner=findViewById(R.id.scanner_search);
        scanner.setVisibility(View.VISIBLE);
        scanner.setOnClickListener(this);
        getData();
    }
    /**
     * Sends the request with the content id and the stored credentials; the reply arrives in
     * resolveResultData or onRequestError.
     */
    private void getData() {
        taskDataParams(new WeightXunParams(contentId,user_id,token),true);
    }
    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
        // Messages come from resolveResultData. what 100 carries the DataBean of a successful
        // load, and what -100 carries the server's error text and switches to the empty view.
        switch (msg.what) {
            case -100:
                ToastU.showShort(mContext, (String) msg.obj);
                remark_empty_tv.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                break;
            case 100:
                WeightXunJResult.DataBean data= (WeightXunJResult.DataBean) msg.obj;
                // Stored so that later searches and scans forward the loaded deviceCheckId.
                deviceCheckId=data.getDeviceCheckId();
                updata(data.getDeviceIns(),data.getDeviceId(),data.getDeviceCheckId());
                remark_empty_tv.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // Any request failure switches to the empty view before the toast is chosen. 404 and 500
        // get specific texts, other statuses get none, and a missing tag2 gets the no_re text.
        remark_empty_tv.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        if (error.getTag2() != null) {
            int result = Integer.valueOf((Integer) error.getTag2());
            if (result == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(R.string.tip_404));
            } else if (result == 500) {
                ToastU.showShort(mContext, getResources().getString(R.string.tip_500));
            }
        } else {
            ToastU.showShort(mContext, mContext.getResources().getString(R.string.no_re));
        }
    }

    @Override
    protected void initExtra() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Both permission results retry the phone scan with the stored reCode when the first
            // result is granted. Otherwise, a toast names the permission to enable: camera for
            // 11003, file read/write for 11004.
            case 11003:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    scannerUtils.startQrCode(mContext,reCode);
                }else {
                    ToastU.showShort(mContext, "请至权限中心打开本应用的相机访问权限");
                }
                break;
            case 11004:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    scannerUtils.startQrCode(mContext,reCode);
                }else {
                    ToastU.showShort(mContext, "请至权限中心打开本应用的文件读写权限");
                }
                break;
        }
    }


    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        // errcode 0 fills the three header texts directly and posts the data with what 100.
        // errcode -100 opens the login prompt, and any other code posts errmsg with what -100.
        if (result instanceof WeightXunJResult) {
            final WeightXunJResult weightResult = (WeightXunJResult) result;
            if (weightResult.errcode == 0) {
                // getData() and getDeviceCheckInfo() are dereferenced directly here, so a success
                // response has to include both.
                device_name.setText("设备名称:"+weightResult.getData().getDeviceCheckInfo().getDevice_name());
                device_type.setText("设备类型:"+weightResult.getData().getDeviceCheckInfo().getDeviceType());
                device_end_time.setText("最后巡检时间:"+weightResult.getData().getDeviceCheckInfo().getCheck_finish_time());
                Message msg = new Message();
                msg.what = 100;
                msg.obj = weightResult.getData();
                mHandler.sendMessage(msg);
            }else if(weightResult.errcode==-100){
                ShopCommData.showLogin(mContext,sharedPrefUtil);
            }else {
                Message msg = new Message();
                msg.what = -100;
                msg.obj = weightResult.errmsg;
                mHandler.sendMessage(msg);
            }
        }
    }
    /**
     * With a non-empty list, this creates the pager adapter and links the two views in both
     * directions. Selecting a tab moves the pager with smooth scrolling, and the page change
     * listener moves the tab. A list that CommUtil.isEmpty reports as empty shows the empty layout
     * instead.
     */
    public void updata(List<WeightXunJResult.DataBean.DeviceInsBean> list, int deviceId, int deviceCheckId){
        if (!CommUtil.isEmpty(list)) {
            tabAdapter= new WeightXunJAdapter(deviceId, list, getSupportFragmentManager(),deviceCheckId);
            tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewpager.setCurrentItem(tab.getPosition(), true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            //        viewpager自带了一个监听器 使用这个监听器会让我们不用写viewpager的滑动监听 ，内部帮我们做了 对应页面viewpager滑动选中 对应tab.
            viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));

            // setTabsFromPagerAdapter creates the tabs from the adapter's page titles.
            tablayout.setTabsFromPagerAdapter(tabAdapter);

            viewpager.setAdapter(tabAdapter);
        }else {
            remark_empty_tv.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 底部扫码弹窗
     */
    private void showBottomDialog() {
        // Each call inflates a new dialog and view tree and reassigns the widget fields, so
        // onClick acts on the most recently opened dialog.
        layoutInflater = LayoutInflater.from(mContext);
        inflate = layoutInflater.inflate(R.layout.dialog_bottom, null);
        buttomDialogView = new ButtomDialogView(mContext, inflate, true, true);
        dialog_phone_scann = (TextView) inflate.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = (TextView) inflate.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = (TextView) inflate.findViewById(R.id.dialog_cancel);
        final LinearLayout is_input = (LinearLayout) inflate.findViewById(R.id.is_input);
        is_input.setVisibility(View.VISIBLE);
        // The device scanner option shows only when ISDevice.getDeviceType() returns true.
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
        // 输入框
        ed_code_dialog = (EditText) inflate.findViewById(R.id.ed_code);
        commint_ok = (ImageView) inflate.findViewById(R.id.commint_ok);
        ll_nfc = (LinearLayout) inflate.findViewById(R.id.ll_nfc);
        // The confirm icon is visible only while the input has text; its visibility is updated
        // both during and after each change.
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
        // The NFC option and its click listener are set only when the device reports the NFC
        // system feature.
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_NFC)) {
            ll_nfc.setVisibility(View.VISIBLE);
            ll_nfc.setOnClickListener(this);
        } else {
            ll_nfc.setVisibility(View.GONE);
        }
        // Click listeners are attached after show(). They all route to this activity's onClick,
        // which dismisses the dialog for each option.
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);
        commint_ok.setOnClickListener(this);
    }

}
