/*
 * Screen for choosing one unit, listing its devices, picking several of them with checkboxes and
 * passing their ids to DeviceTimeSetActivity. initView reads the token, organisation id and user
 * id from SharedPrefUtil and asks for the unit list. resolveResultData does not fill views itself:
 * it posts message 100 (units) or 200 (devices) to mHandler, and handleMessage builds the state
 * from them. On message 100 the first unit becomes the default and its device list is requested.
 * On message 200 a fresh DeviceUserTimeAdapter is built, and the selection is kept in that
 * adapter's position-keyed map. That map is read back by status() and by the "next" button, and a
 * scan, search or unit change clears listData and reloads it through getDeviceList.
 */
package com.rennotec.newlogin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.pojos.result.IResult;
import com.rennotec.adapter.DeviceUserTimeAdapter;
import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.CommUtil;
import com.rennotec.manager.modulepublic.utils.SharedPrefUtil;
import com.rennotec.newlogin.entity.result.DeviceUserTimeListData;
import com.rennotec.newlogin.entity.result.DeviceUserTimeListReslt;
import com.rennotec.newlogin.entity.result.result.GetAreResult;
import com.rennotec.newlogin.entity.result.result.bean.UnitList;
import com.rennotec.newlogin.params.UserTimeDeviceListParams;
import com.rennotec.newlogin.params.GetAreParams;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.ShopCommData;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;
import com.rennotec.view.ButtomDialogView;
import com.rennotec.view.ISDevice;
import com.rennotec.view.TipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The adapter is given this object as its isAllCheck listener in handleMessage, so its callback
 * reaches check() and keeps the select-all box and counter in step with the rows.
 */
public class DeviceUserTimeMostActivity extends BaseNmActivity implements View.OnClickListener, DeviceUserTimeAdapter.isAllCheck {
    String token;
    String uid;
    String org_id;
    private List<UnitList> lists;
    SharedPrefUtil sharedPrefUtil;

    TextView title, dialog_phone_scann, dialog_set_scann, dialog_cancel;
    ImageView capture_imageview_back, scanner;
    TextView org_name;
    /**
     * Id of the current unit; it stays 0 until the first unit list arrives or QuSearchActivity
     * returns one, and every device-list request sends it.
     */
    int qu_id;
    String qu_name;
    ButtomDialogView buttomDialogView;
    CheckBox checkBox;

    ListView list;
    DeviceUserTimeAdapter deviceUserTimeAdapter;
    LinearLayout imageView;
    RelativeLayout relativeLayout;
    TextView next,checked_num;
    EditText ed;
    ImageButton search_button;
    /**
     * Rows currently shown; index i lines up with key i of the adapter's check map, which the
     * "next" handler relies on to turn checked positions into device ids.
     */
    List<DeviceUserTimeListData> listData;
    /**
     * Request code shared by all three scanner launches, so onActivityResult reads their results
     * the same way.
     */
    private static final int REQUEST_CODE_SCAN = 6;//调用扫描
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 100;//拍照
    ImageButton scanner_search;
    ScannerUtils scannerUtils = new ScannerUtils();
    Context mContext;
    /**
     * Rebuilt on each status() call and holds only the true entries, so its size is the checked
     * count.
     */
    List<Boolean> list_num;
    @Override
    protected int bindLayout() {
        return R.layout.device_user_time_most;
    }



    @Override
    protected void initView() {
        super.initView();
        mContext = this;
        capture_imageview_back = (ImageView) findViewById(R.id.capture_imageview_back);
        title = (TextView) findViewById(com.mivaro.R.id.title);
        title.setText("批量设置设备使用时间管理");
        capture_imageview_back.setOnClickListener(this);
        list = (ListView) findViewById(R.id.list);
        scanner_search = (ImageButton) findViewById(R.id.ib_search);
        // The button stays hidden, so clearCache is reachable only if something makes it visible
        // again.
        scanner_search.setVisibility(View.GONE);
        scanner_search.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_explain));
        scanner_search.setOnClickListener(this);
        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        token = sharedPrefUtil.getString(CommonParam.USER_TOKEN);
        org_id = sharedPrefUtil.getString(CommonParam.USER_ORGANIZATION_ID);
        uid = sharedPrefUtil.getString(CommonParam.USER_ID);
        org_name = (TextView) findViewById(R.id.org_name);
        checkBox = findViewById(com.mivaro.R.id.checkbox);
        checkBox.setOnClickListener(this);
        org_name.setOnClickListener(this);
        // Starts the unit request; its reply later drives the first device-list load through
        // message 100.
        getAre(org_id, uid);
        imageView = findViewById(R.id.iv);
        relativeLayout = findViewById(R.id.action_i);
        next = findViewById(R.id.next);
        next.setOnClickListener(this);
        ed = findViewById(R.id.ed);
        search_button = findViewById(com.mivaro.R.id.search_button);
        search_button.setOnClickListener(this);
        checked_num = findViewById(R.id.checked_num);
        scanner = findViewById(R.id.scanner);
        scanner.setOnClickListener(this);
        scanner.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initExtra() {
    }

    private void getAre(String id , String uid){
        taskDataParams(new GetAreParams(id,uid, token), true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case com.mivaro.R.id.checkbox:
                // The label text, not the checked state, decides the branch: "全选" checks every row
                // and "全不选" clears them. The counter is set to listData.size() on the assumption
                // that initCheck(true) marks every row.
                if(checkBox.getText().equals("全选")){
                    deviceUserTimeAdapter.initCheck(true);
                    deviceUserTimeAdapter.notifyDataSetChanged();
                    checkBox.setText("全不选");
                    checked_num.setText("已选("+listData.size()+")项");
                } else if (checkBox.getText().equals("全不选")) {
                    deviceUserTimeAdapter.initCheck(false);
                    deviceUserTimeAdapter.notifyDataSetChanged();
                    checkBox.setText("全选");
                    checked_num.setText("已选(0)项");
                }

                break;
            case com.mivaro.R.id.search_button:
                // The list is emptied and the view refreshed before the request, so old rows
                // disappear while the search runs; getDeviceList reads the search box text itself.
                if(!CommUtil.isEmpty(listData)){
                    listData.clear();;
                    deviceUserTimeAdapter.notifyDataSetChanged();
                }
                getDeviceList(qu_id);
                break;

            case R.id.org_name:
                Intent intent = new Intent(this, QuSearchActivity.class);
                // lists is null until message 100 has been handled, so before the units load this
                // only shows the failure toast.
                if (!CommUtil.isEmpty(lists)) {
                    intent.putExtra("list", (Serializable) lists);
                    startActivityForResult(intent, 1);
                }else {
                    ToastU.showShort(mContext,"小区获取失败");
                }
                break;
            case R.id.scanner:
                showBottomDialog();
                break;
            case R.id.capture_imageview_back:
                finish();
                break;
            case R.id.ib_search:
                clearCache();
                break;
            case R.id.next:
                // Walks keys 0..size-1 and unboxes map.get(i), so it expects one entry for each
                // position. Example: rows 0 and 2 checked with deviceIds 11 and 35 give map1
                // {0:"11", 2:"35"}, chuli returns "11,35," and the trim below makes it "11,35".
                Map<Integer, Boolean> map = deviceUserTimeAdapter.getMap();
                Map<Integer, String> map1 = new HashMap<>();
                for (int i = 0; i < map.size(); i++) {
                    if (map.get(i)) {
                        String str = String.valueOf(listData.get(i).deviceId);
                        map1.put(i, str);
                    }
                }
                String chu=chuli(map1);
                // chuli leaves a trailing comma only when two or more ids were joined; a single id
                // has none, so this trim runs just in the multi-select case.
                if (chu.contains(",")) {
                    chu = chu.substring(0, chu.length() - 1);
                }
                Log.e("TAG_chuli",chu);
                if(!TextUtils.isEmpty(chu)){
                    Intent pintent = new Intent(this, DeviceTimeSetActivity.class);
                    pintent.putExtra("device_id",chu);
                    // Request 1000; a RESULT_OK reply clears the list and reloads it in
                    // onActivityResult.
                    startActivityForResult(pintent,1000);
                }else {
                    ToastU.showShort(mContext,"请选择设备");
                }
                break;
            case R.id.dialog_phone_scanner:
                // From API 23 the camera permission is checked at runtime. If it is missing it is
                // requested and the bottom dialog stays open; otherwise the QR scan starts and the
                // dialog closes.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(DeviceUserTimeMostActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(DeviceUserTimeMostActivity.this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA_CODE);
                    } else {
                        scannerUtils.startQrCode(DeviceUserTimeMostActivity.this, REQUEST_CODE_SCAN);   //第二个参数是你应用自己调取扫描的标记
                        buttomDialogView.dismiss();
                    }
                } else {
                    scannerUtils.startQrCode(DeviceUserTimeMostActivity.this, REQUEST_CODE_SCAN);   //第二个参数是你应用自己调取扫描的标记
                    buttomDialogView.dismiss();
                }
                break;
            case R.id.dialog_set_scanner:
                // The dedicated scanner screen is chosen by matching the system model string
                // against CommonParam constants, checked in order. Each branch launches with
                // REQUEST_CODE_SCAN and dismisses the dialog, and an unmatched model only shows a
                // toast.
                String phoneModel = SystemUtil.getSystemModel();
                if (phoneModel.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                    Intent intent1 = new Intent(mContext, ScannerActivity.class);
                    startActivityForResult(intent1, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();
                } else if (phoneModel.contains(CommonParam.OLD_DEVICE) || phoneModel.equals(CommonParam.OLD_DEVICE_A) || phoneModel.contains(CommonParam.VERSION) || phoneModel.contains(CommonParam.N7)) {
                    //旧设备
                    Intent intent2 = new Intent();
                    intent2.setClass(mContext, ScanActivity.class);
                    startActivityForResult(intent2, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();
                } else if (phoneModel.equals(CommonParam.NEW_DEVICE)) {
                    //新设备
                    Intent intent3 = new Intent();
                    intent3.setClass(mContext, NewDeviceScannerActivity.class);
                    startActivityForResult(intent3, REQUEST_CODE_SCAN);
                    buttomDialogView.dismiss();
                } else {
                    ToastU.showShort(this, "该终端机不支持扫描功能");
                    buttomDialogView.dismiss();
                }

                break;

            case R.id.dialog_cancel:
                buttomDialogView.dismiss();
                break;
        }
    }


    TipDialog clearCacheDialog;


    /**
     * Only builds and shows a TipDialog; nothing here clears any data.
     */
    private void clearCache() {
        clearCacheDialog = new TipDialog(mContext);
        clearCacheDialog.show();
    }

    @Override
    public void resolveResultData(IResult iResult) {
        super.resolveResultData(iResult);
        // errcode 0 with a non-empty unit list posts message 100, and an empty or missing list
        // does nothing. -100 opens the login prompt, and any other code shows errmsg.
        if (iResult instanceof GetAreResult) {
            GetAreResult result = (GetAreResult) iResult;
            if (result.errcode == 0) {
                if (result.data != null) {
                    if (!CommUtil.isEmpty(result.data.unitList)) {
                        Message message = new Message();
                        message.obj = result.data.unitList;
                        message.what = 100;
                        mHandler.sendMessage(message);
                    }
                }
            } else if (result.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, result.errmsg);
            }
        } else if (iResult instanceof DeviceUserTimeListReslt) {
            DeviceUserTimeListReslt result = (DeviceUserTimeListReslt) iResult;
            if (result.errcode == 0) {
                if (!CommUtil.isEmpty(result.data)) {
                    imageView.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    Message message = new Message();
                    message.what = 200;
                    message.obj = result.data;
                    mHandler.sendMessage(message);
                }else {
                    imageView.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.GONE);
                }
            } else if (result.errcode == -100) {
                ShopCommData.showLogin(mContext, sharedPrefUtil);
            } else {
                ToastU.showShort(mContext, result.errmsg);
            }
        }


    }

    @Override
    public void handleMessage(BaseNmActivity activityWeakReference, Message msg) {
        // Runs the list updates posted by resolveResultData; what 100 and what 200 must match the
        // values posted there.
        switch (msg.what) {
            case 100:
                List<UnitList> unit_list = (List<UnitList>) msg.obj;
                if (!CommUtil.isEmpty(unit_list)) {
                    lists = new ArrayList<>();
                    lists.addAll(unit_list);
                    // The first unit in the server's order becomes the default selection and its
                    // devices are loaded at once.
                    qu_id = lists.get(0).id;
                    qu_name = lists.get(0).unit_name;
                    org_name.setText(qu_name);
                    getDeviceList(qu_id);
                }

                break;
            case 200:
                listData = (List<DeviceUserTimeListData>) msg.obj;
                // A new adapter is built on every load, so the check map starts fresh and the
                // counter is reset to 0. The select-all label is not reset here.
                deviceUserTimeAdapter = new DeviceUserTimeAdapter(mContext, listData);
                list.setAdapter(deviceUserTimeAdapter);
                deviceUserTimeAdapter.setIsAllcheck(this);
                checked_num.setText("已选(0)项");
                break;

        }
    }

    private void getDeviceList(int qu_id) {
        // Sends the trimmed search box text as the filter, so a scanned code or typed text narrows
        // every reload, including those after a unit change.
        taskDataParams(new UserTimeDeviceListParams(qu_id, uid, token,ed.getText().toString().trim()), true);
    }

    //动态弹框相关
    private void showBottomDialog() {
        //填充布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom, null);
        // The dialog layout is inflated fresh on each tap, and its three rows are wired back to
        // this activity's onClick.
        buttomDialogView = new ButtomDialogView(this, view, true, true);

        dialog_phone_scann = view.findViewById(R.id.dialog_phone_scanner);
        buttomDialogView.getWindow().setWindowAnimations(R.style.ad_dialog);
        dialog_set_scann = view.findViewById(R.id.dialog_set_scanner);
        dialog_cancel = view.findViewById(R.id.dialog_cancel);
        buttomDialogView.show();
        dialog_phone_scann.setOnClickListener(this);
        dialog_set_scann.setOnClickListener(this);
        dialog_cancel.setOnClickListener(this);

        // The NFC row is always hidden, and the dedicated-scanner row shows only when
        // ISDevice.getDeviceType() is true.
        LinearLayout ll_nfc = view.findViewById(R.id.ll_nfc);
        ll_nfc.setVisibility(View.GONE);
        //判断是否属于专用设备
        if (ISDevice.getDeviceType()) {
            dialog_set_scann.setVisibility(View.VISIBLE);
        } else {
            dialog_set_scann.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanner result carries the decoded text in "codedContent"; it is put into the search
        // box and used as the filter for an immediate reload.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            // data is dereferenced without a null check, so this path relies on every scanner
            // returning an Intent with RESULT_OK.
            String stringExtra = data.getStringExtra("codedContent");
            if (!TextUtils.isEmpty(stringExtra)) {
                Log.e("使用管理", "解码结果： \n" + stringExtra);
                ed.setText(stringExtra);//赋值
                if(!CommUtil.isEmpty(listData)){
                    listData.clear();
                    deviceUserTimeAdapter.notifyDataSetChanged();
                }
                getDeviceList(qu_id);
            }
        } else if (requestCode == 1) {
            switch (resultCode) {
                case 3:
                    checkBox.setChecked(false);
                    checkBox.setText("全选");
                    qu_id = data.getIntExtra("qu_id", 0);
                    qu_name = data.getStringExtra("qu_name");
                    org_name.setText(qu_name);
                    if(listData!=null){
                        listData.clear();
                    }
                    getDeviceList(qu_id);
                    break;
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK){
            if(listData!=null){
                listData.clear();
            }
            status();
            getDeviceList(qu_id);
        }
    }




    @Override
    public void check() {
        status();
    }


    /**
     * Counts the true values in the adapter's map. Any single true entry flips the box to checked
     * with the label "全不选", not only a full selection. Example: three rows with only row 1 checked
     * give the label "全不选" and "已选(1)项".
     */
    private void status(){
        Map<Integer, Boolean> map = deviceUserTimeAdapter.getMap();
        list_num = new ArrayList<>();
        for (int i=0 ;i< map.size();i++){
            if(map.get(i)){
                list_num.add(map.get(i));
            }
        }
        if(map.containsValue(true)){
            checkBox.setChecked(true);
            checkBox.setText("全不选");
        }else {
            checkBox.setChecked(false);
            checkBox.setText("全选");
        }
        checked_num.setText("已选("+list_num.size()+")项");
    }
    /**
     * Joins the map's values in iteration order. One entry is appended with no separator, while
     * with two or more every value, including the last, is followed by a comma. An empty map gives
     * "", which the caller treats as nothing selected.
     */
    public String chuli(Map<Integer, String> map) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> en = it.next();
            String value = en.getValue();
            if (map.size() == 1) {
                sb.append(value).append("");
            } else {
                sb.append(value).append(",");
            }
        }
        return sb.toString();
    }
}
