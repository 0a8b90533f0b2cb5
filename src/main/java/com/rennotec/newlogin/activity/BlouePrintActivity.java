/*
 * Shows a QR code and a caption taken from the launching intent, and prints them as a label on a
 * paired Bluetooth printer through LPAPI. initData reads the extras, creates the API with
 * mCallback and loads the stored print settings. The connect button lists the paired printers in a
 * dialog, and picking one starts a connection whose result comes back later through the callback.
 * Every state and print-progress event is posted to mHandler before it touches views. One status
 * dialog is reused for both connecting and printing, each outcome handler clears it, and onDestroy
 * releases the API.
 */
package com.rennotec.newlogin.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syrovia.lpapi.LPAPI;
import com.syrovia.printer.IDzPrinter;
import com.mivaro.R;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import com.rennotec.manager.modulepublic.widget.ToastU;
import com.rennotec.utils.ZXingUtils;

import java.util.ArrayList;
import java.util.List;

// 蓝牙打印的界面
public class BlouePrintActivity extends BaseNmActivity implements View.OnClickListener {
    /**
     * Single non-cancelable status dialog. showStateAlertDialog reuses it while it is visible, and
     * clearAlertDialog dismisses it and sets it to null, so at most one status dialog is shown at
     * a time.
     */
    private AlertDialog stateAlertDialog = null;
    // 打印机连接地址
    private IDzPrinter.PrinterAddress mPrinterAddress = null;
    // 打印参数，-1 表示未设置
    private int printQuality = -1;
    private int printDensity = -1;
    private int printSpeed = -1;
    private int gapType = -1;
    /**
     * Keys bloothSet uses to read settings from the preferences file named after the app; a
     * missing key yields -1.
     */
    private static final String KeyPrintQuality = "PrintQuality";
    private static final String KeyPrintDensity = "PrintDensity";
    private static final String KeyPrintSpeed = "PrintSpeed";
    private static final String KeyGapType = "GapType";
    // 已经配对的打印机列表
    private List<IDzPrinter.PrinterAddress> pairedPrinters = new ArrayList<IDzPrinter.PrinterAddress>();
    /**
     * Created in bloothSet, which initData calls, so every connect and print step depends on
     * initData having run; it is released with quit() in onDestroy.
     */
    private LPAPI api;
    ImageView back;
    TextView title;
    String code_title;
    Context mContext;
    Button blue_connection;
    String code_image;
    ImageView code_image_iv;
    Intent intent;
    TextView code_title_tv;
    Button print;

    @Override
    protected int bindLayout() {
        return com.rennotec.loveclassapp.R.layout.layout_bloue_print;
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        back = (ImageView) findViewById(com.rennotec.loveclassapp.R.id.capture_imageview_back);
        title = (TextView) findViewById(R.id.title);
        blue_connection = (Button) findViewById(com.rennotec.loveclassapp.R.id.connection);
        print = (Button) findViewById(com.rennotec.loveclassapp.R.id.print);
        code_image_iv = (ImageView) findViewById(com.rennotec.loveclassapp.R.id.code_image_iv);
        code_title_tv = (TextView) findViewById(com.rennotec.loveclassapp.R.id.code_title_tv);
        title.setText("蓝牙打印");
        // Listeners are attached only after the views above have been looked up, because
        // initListener dereferences them.
        initListener();
    }
    private void bloothSet() {
        // The preferences file name comes from the app_name string resource, not from a constant.
        SharedPreferences sp = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        // The callback is bound at creation, so every connection and print event for this instance
        // arrives in mCallback.
        api = LPAPI.Factory.createInstance(mCallback);
        // 打印参数保存在preferences中
        printQuality = sp.getInt(KeyPrintQuality, -1);
        printDensity = sp.getInt(KeyPrintDensity, -1);
        printSpeed = sp.getInt(KeyPrintSpeed, -1);
        gapType = sp.getInt(KeyGapType, -1);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        mContext = BlouePrintActivity.this;
        // Either extra may be null; the print branch then does nothing because of its
        // TextUtils.isEmpty check.
        code_title = intent.getStringExtra("code_title");
        code_image = intent.getStringExtra("code_image");
        bloothSet();
        // The 250x250 pixel bitmap is only an on-screen preview; the printed QR code is drawn
        // separately by the API from the same string.
        Bitmap qrBitmap = ZXingUtils.createQRImage(code_image, 250, 250);
        code_image_iv.setImageBitmap(qrBitmap);
        code_title_tv.setText(code_title);
    }

    private void initListener() {
        back.setOnClickListener(this);
        print.setOnClickListener(this);
        blue_connection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any action, so a double tap cannot open two device
        // dialogs or submit two jobs.
        if (FastClickLimitUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case com.rennotec.loveclassapp.R.id.connection:
                // A null adapter means the device has no Bluetooth; a disabled adapter also stops
                // here, before the API is asked for printers.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter == null) {
                    Toast.makeText(mContext, "当前设备不支持蓝牙！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!adapter.isEnabled()) {
                    Toast.makeText(mContext, "蓝牙适配器未开启！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Refreshes the shared list that DeviceListAdapter and DeviceListItemClicker both
                // index by dialog row position.
                pairedPrinters = api.getAllPrinterAddresses(null);
                new AlertDialog.Builder(mContext).setTitle("选择已绑定的设备").setAdapter(new DeviceListAdapter(), new DeviceListItemClicker()).show();
                break;
            case com.rennotec.loveclassapp.R.id.print:
                if (isPrinterConnected()) {
                    // 二维码
                    if (!TextUtils.isEmpty(code_image) && !TextUtils.isEmpty(code_title)) {
                        // getPrintParam(1, 0) adds neither PRINT_COPIES nor PRINT_DIRECTION, so
                        // one copy is printed in the default direction; the status dialog opened
                        // here is closed by the Success or Failed progress callback.
                        if (print2dBarcode(code_image, code_title, getPrintParam(1, 0))) {
                            onPrintStart();
                        } else {
                            onPrintFailed();
                        }
                    }
                } else {
                    // Reached both when the printer is disconnected and while it is still
                    // connecting; isPrinterConnected has already shown its own toast.
                    ToastU.showShort(mContext, "蓝牙连接失败");
                    blue_connection.setText("蓝牙连接失败");
                }
                break;
            case com.rennotec.loveclassapp.R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    /**
     * 二维码
     */
    private boolean print2dBarcode(String barcodeStr, String title, Bundle printParam) {
        // 作业开始：设置标签的宽度、高度和标签间的垂直间隔 (单位均为毫米)
        api.startJob(40, 60, 0);

        // 二维码：坐标（7,10）毫米，宽高为30毫米
        api.draw2DQRCode(barcodeStr, 7, 10, 30);
        // 文字：坐标（16,45）毫米，宽度40毫米，高度15毫米，字号4
        api.drawText(title, 16, 45, 40, 15, 4);

        // 作业提交
        return api.commitJob();
    }

    /**
     * 打印成功，返回结果
     */
    private void onPrintSuccess() {
        clearAlertDialog();
        Toast.makeText(this, "标签打印成功！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 清除弹出框
     */
    private void clearAlertDialog() {
        // Dismisses the dialog only when it is visible, but always clears the field so the next
        // showStateAlertDialog builds a fresh dialog.
        if (stateAlertDialog != null && stateAlertDialog.isShowing()) {
            stateAlertDialog.dismiss();
        }
        stateAlertDialog = null;
    }

    /**
     * 打印失败
     */
    private void onPrintFailed() {
        clearAlertDialog();
        Toast.makeText(this, "标签打印失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 打印机状态改变，并处理回调事件
     */
    private final LPAPI.Callback mCallback = new LPAPI.Callback() {
        @Override
        public void onStateChange(final IDzPrinter.PrinterAddress printer, IDzPrinter.PrinterState state) {
            // Connected and Connected2 are handled alike; other states are ignored here, and the
            // connecting display comes from onPrinterConnecting instead.
            switch (state) {
                case Connected:
                case Connected2:
                    // Posting through mHandler runs the dialog and button updates via the
                    // activity's handler instead of inside the callback.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPrinterConnected(printer);
                        }
                    });
                    break;
                case Disconnected:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPrinterDisconnected();
                        }
                    });
                    break;
            }
        }

        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress printer, Object bitmap, IDzPrinter.PrintProgress state,
                                    Object addInfo) {
            // Only the final Success and Failed states reach the UI; any other progress state is
            // ignored.
            switch (state) {
                case Success:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPrintSuccess();
                        }
                    });
                    break;
                case Failed:
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPrintFailed();
                        }
                    });
                    break;
            }
        }

        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo progressInfo, Object data) {
        }

        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress printer, IDzPrinter.PrinterInfo info) {
        }
    };

    /**
     * 打印机已连接，显示打印机信息
     */
    private void onPrinterConnected(IDzPrinter.PrinterAddress address) {
        // Closes the "connecting" dialog that DeviceListItemClicker opened.
        clearAlertDialog();
        Toast.makeText(this, "连接打印机成功！", Toast.LENGTH_SHORT).show();
        mPrinterAddress = address;
        // The button text becomes two lines, the device name after the prefix and the device
        // address below it, both read from the API's current printer info.
        String strPrinterInfo = "打印机：" + api.getPrinterInfo().deviceName + "\n";
        strPrinterInfo += api.getPrinterInfo().deviceAddress;
        blue_connection.setText(strPrinterInfo);
    }

    /**
     * 若没有连接打印机，则提示，返回false
     */
    private boolean isPrinterConnected() {
        // A null state counts as disconnected, and Connecting returns false with a wait message;
        // any other state counts as connected.
        IDzPrinter.PrinterState curState = api.getPrinterState();
        if (curState == null || curState.equals(IDzPrinter.PrinterState.Disconnected)) {
            Toast.makeText(mContext, "打印机未连接，请先连接打印机！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (curState.equals(IDzPrinter.PrinterState.Connecting)) {
            Toast.makeText(mContext, "正在连接打印机，请稍候！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 获取打印参数
     */
    private Bundle getPrintParam(int printNum, int direction) {
        // Settings still at -1 are left out of the bundle. For example, with density 3 and speed
        // and gap at -1, getPrintParam(1, 0) returns only PRINT_DENSITY=3.
        Bundle param = new Bundle();
        // 设置打印浓度
        if (printDensity >= 0)
            param.putInt("PRINT_DENSITY", printDensity);
        // 设置打印速度
        if (printSpeed >= 0)
            param.putInt("PRINT_SPEED", printSpeed);
        // 设置纸张类型
        if (gapType >= 0)
            param.putInt("GAP_TYPE", gapType);
        // 设置打印方向
        if (direction != 0)
            param.putInt("PRINT_DIRECTION", direction);
        // 设置打印的份数
        if (printNum > 1)
            param.putInt("PRINT_COPIES", printNum);
        return param;
    }

    /**
     * 打印机临开始打印
     */
    private void onPrintStart() {
        // The title comes from a string resource, and the dialog stays up until a print-progress
        // or disconnect handler clears it.
        showStateAlertDialog(getResources().getString(com.rennotec.loveclassapp.R.string.nowisprinting));
    }

    /**
     * 打印机断开连接
     */
    private void onPrinterDisconnected() {
        // Called both for a Disconnected callback and for a failed openPrinterByAddress, so both
        // show the same failure text.
        clearAlertDialog();
        Toast.makeText(this, "连接打印机失败！", Toast.LENGTH_SHORT).show();
        blue_connection.setText("连接打印机失败");

    }

    /**
     * 正在连接打印机
     */
    private void onPrinterConnecting(IDzPrinter.PrinterAddress printer, boolean showDialog) {
        String strPrinterName = printer.shownName;
        // Falls back to macAddress when shownName is empty, so the title reads either the device
        // name or its address inside the brackets.
        String strTitle = "正在连接[" + (TextUtils.isEmpty(strPrinterName) ? printer.macAddress : strPrinterName) + "]";
        strTitle += "打印机";
        if (showDialog)
            showStateAlertDialog(strTitle);
        blue_connection.setText(strTitle);

    }

    /**
     * 显示或更新状态弹出框
     */
    private void showStateAlertDialog(String s) {
        // While a dialog is showing, only its title changes, so the connecting and printing states
        // share one dialog. It is built non-cancelable, so only code can close it.
        if (stateAlertDialog != null && stateAlertDialog.isShowing()) {
            stateAlertDialog.setTitle(s);
        } else {
            stateAlertDialog = new AlertDialog.Builder(mContext).setCancelable(false).setTitle(s).show();
        }
    }

    /**
     * 连接已配对打印机时listView的显示
     */
    private class DeviceListAdapter extends BaseAdapter {
        /**
         * These fields are overwritten on every getView call and hold no per-row state.
         */
        private TextView tv_name = null;
        private TextView tv_mac = null;

        @Override
        public int getCount() {
            return pairedPrinters.size();
        }

        @Override
        public Object getItem(int position) {
            return pairedPrinters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list supplies one, and inflates a new row only when it
            // is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(com.rennotec.loveclassapp.R.layout.printer_item, null);
            }

            tv_name = (TextView) convertView.findViewById(com.rennotec.loveclassapp.R.id.tv_device_name);
            tv_mac = (TextView) convertView.findViewById(com.rennotec.loveclassapp.R.id.tv_macaddress);
            // The bounds check guards against position falling outside pairedPrinters if the list
            // was replaced after the dialog opened.
            if (pairedPrinters != null && pairedPrinters.size() > position) {
                IDzPrinter.PrinterAddress curPrinter = pairedPrinters.get(position);

                // 名称
                tv_name.setText(curPrinter.shownName);
                // 地址
                tv_mac.setText(curPrinter.macAddress);
            }
            return convertView;
        }
    }

    /**
     * 连接已配对打印机点击事件
     */
    private class DeviceListItemClicker implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the row position in the same list the adapter displayed, so pairedPrinters
            // must not change between showing the dialog and the click.
            IDzPrinter.PrinterAddress curPrinter = pairedPrinters.get(which);
            // A false return reports failure at once; a true return only starts the attempt, and
            // its result arrives in onStateChange.
            if (curPrinter != null && api.openPrinterByAddress(curPrinter)) {
                // 连接结果通过回调方法返回
                onPrinterConnecting(curPrinter, true);
            } else {
                onPrinterDisconnected();
            }
        }
    }

    @Override
    public void onRequestError(VolleyError error) {
        super.onRequestError(error);
        // A non-null tag2 is read as an Integer code. Only 404 and 500 produce a toast and any
        // other code is silent, while a missing tag shows the no_re message.
        if (error.getTag2() != null) {
            int errorCode = Integer.valueOf((Integer) error.getTag2());
            if (errorCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(com.rennotec.loveclassapp.R.string.tip_404));
            } else if (errorCode == 500) {
                ToastU.showShort(mContext, mContext.getResources().getString(com.rennotec.loveclassapp.R.string.tip_500));
            }
        } else {
            com.rennotec.utils.ToastU.showShort(mContext, mContext.getResources().getString(com.rennotec.loveclassapp.R.string.no_re));
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the activity being destroyed before initData created the API.
        if (api != null) {
            api.quit();
        }
        super.onDestroy();
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }
}
