/*
 * Shows one resident's details with a QR code made from their mobile number (or serial number if
 * the mobile is empty), and prints that code a chosen number of times. The intent extra "type"
 * picks one of three printer routes: "1" is a Bluetooth label printer driven through LPAPI, "2" is
 * LoveClassApp.printTools on a device model matching NEW_DEVICE, and "3" is the built-in printer
 * m_printer on model NEW_PHONE_IS_PRINT. The print button stores the content in print_content and
 * opens PrintNumDialog. That dialog calls back into onYestClick, which checks the copy count and
 * sends the job to the route's print method. LPAPI connection and print events arrive in mCallback
 * and are re-posted through mHandler before they touch the UI. onDestroy releases the type "3"
 * receiver and printer, and quits LPAPI if it was created.
 */
package com.rennotec.newlogin.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.syrovia.lpapi.LPAPI;
import com.syrovia.printer.IDzPrinter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.mivaro.R;
import com.rennotec.common.CommonParam;
import com.rennotec.manager.modulepublic.base.BaseNmActivity;
import com.rennotec.manager.modulepublic.widget.ToastU;
import com.rennotec.newlogin.app.LoveClassApp;
import com.rennotec.newlogin.entity.bean.CateWorkBeanEntity;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ZXingUtils;
import com.rennotec.view.PrintNumDialog;

import hardware.print.BarcodeCreate;
import hardware.print.printer;

import java.util.ArrayList;
import java.util.List;

public class PrintUserInfoActivity extends BaseNmActivity implements View.OnClickListener,
        PrintNumDialog.onButtonClick {
    /** 打印质量 */
    private static final String KeyPrintQuality = "PrintQuality";
    /** 打印浓度 */
    private static final String KeyPrintDensity = "PrintDensity";
    /** 打印速度 */
    private static final String KeyPrintSpeed = "PrintSpeed";
    /** 切纸类型 */
    private static final String KeyGapType = "GapType";
    /**
     * Created only in bloothSet, so it stays null unless type is "1". onDestroy checks it for null
     * before quitting; the type "1" click and print paths use it directly.
     */
    private LPAPI api;
    /**
     * Built-in printer driver for the type "3" route. It is opened in print(), fed paper in
     * WeiTiao, and closed in onDestroy.
     */
    printer m_printer = new printer();
    /**
     * Holds the out-of-paper result read when the printer error broadcast last arrived.
     */
    boolean flag = false;
    ImageView back;
    TextView title;
    Button blue_connection;
    Button print;
    TextView ic_num;
    TextView user_title;
    TextView user_phone;
    TextView car_num;
    TextView get_goadle;
    TextView u_adress;
    ImageView print_content_src;
    TextView print_content_tv;

    CateWorkBeanEntity cateWorkBeanEntity;
    /**
     * type is the route selector read from the intent. print_content is set by the print button
     * before the count dialog opens, and onYestClick later prints whatever value that earlier
     * click left here.
     */
    String type, print_content;
    Context mContext;

    /**
     * Replaced each time showEditDialog runs; onNoClick and onYestClick dismiss whichever instance
     * is current.
     */
    PrintNumDialog mySelfDialog;
    Intent intent;
    /**
     * Each handled event is posted to mHandler instead of being acted on inside the callback, so
     * toasts, dialog changes and button text go through that handler.
     */
    private final LPAPI.Callback mCallback = new LPAPI.Callback() {
        @Override
        public void onStateChange(IDzPrinter.PrinterAddress printer, IDzPrinter.PrinterState state) {
            // Connected and Connected2 are both treated as a finished connection. Other states,
            // including Connecting, are not handled here; isPrinterConnected reads Connecting
            // directly from the api instead.
            switch (state) {
                case Connected:
                case Connected2: {
                    // Final copy of the address so the anonymous Runnable can capture it.
                    final IDzPrinter.PrinterAddress printer1 = printer;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPrinterConnected(printer1);
                        }
                    });
                }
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

        // Discovery and progress events are ignored; the printer list comes from
        // getAllPrinterAddresses when the connection button is tapped.
        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterInfo info) {
        }

        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo info, Object data) {
        }

        @Override
        public void onPrintProgress(final IDzPrinter.PrinterAddress address, Object data, IDzPrinter.PrintProgress progress, Object extra) {
            // Only Success and Failed give the user feedback; other progress values fall through
            // with no action.
            switch (progress) {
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
    };
    /**
     * Holds the address reported by the most recent successful connection.
     */
    private IDzPrinter.PrinterAddress mPrinterAddress = null;
    /**
     * A single non-cancelable status dialog that is reused; it is null whenever no status dialog
     * is being tracked.
     */
    private AlertDialog stateAlertDialog = null;
    /**
     * Refilled each time the connection button is tapped. Positions in the picker dialog map
     * one-to-one onto this list, and both the adapter and the clicker read it.
     */
    private List<IDzPrinter.PrinterAddress> pairedPrinters = new ArrayList<>();
    /**
     * -1 means "not configured". getPrintParam leaves out any setting that is still negative, so
     * the printer's own default applies.
     */
    private int printQuality = -1;
    private int printDensity = -1;
    private int printSpeed = -1;
    private int gapType = -1;
    private EditText et1 = null;

    @Override
    protected int bindLayout() {
        // The layout comes from the loveclassapp R class, while the title view and app_name string
        // come from the other R import.
        return com.rennotec.loveclassapp.R.layout.activity_print_user_info;
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {

    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        mContext = this;
        // Expected values are "1", "2" or "3". Any other non-null value skips route setup here,
        // and the print button then shows the unsupported-device toast.
        type = intent.getStringExtra("type");
        // Required: setData reads its fields with no null check, and the print button reads them
        // again later.
        cateWorkBeanEntity = (CateWorkBeanEntity) intent.getSerializableExtra("CateWorkBeanEntity");
        if (type != null) {
            if (type.equals("1")) {
                // Type "1" starts as "not connected" and creates the LPAPI instance now, so later
                // clicks can query it.
                blue_connection.setText("未连接蓝牙");
                bloothSet();

            } else if (type.equals("2")) {
                // Type "2" hides the button entirely, so its text and click branch are never
                // reached on this route.
                blue_connection.setVisibility(View.GONE);
                blue_connection.setText("走纸");
            } else if (type.equals("3")) {
                blue_connection.setVisibility(View.VISIBLE);
                blue_connection.setText("走纸");
                // Type "3" opens the built-in printer and registers the error receiver now;
                // onDestroy undoes both only for "3", which keeps registration and unregistration
                // paired.
                print();
            }
        }
        // Runs for every type, after the route setup above.
        setData();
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
        ic_num = (TextView) findViewById(com.rennotec.loveclassapp.R.id.ic_num);
        user_title = (TextView) findViewById(com.rennotec.loveclassapp.R.id.user_title);
        user_phone = (TextView) findViewById(com.rennotec.loveclassapp.R.id.user_phone);
        car_num = (TextView) findViewById(com.rennotec.loveclassapp.R.id.car_num);
        get_goadle = (TextView) findViewById(com.rennotec.loveclassapp.R.id.get_goadle);
        u_adress = (TextView) findViewById(com.rennotec.loveclassapp.R.id.u_adress);
        title.setText("打印居民二维码");
        print_content_src = (ImageView) findViewById(com.rennotec.loveclassapp.R.id.print_content_src);
        print_content_tv = (TextView) findViewById(com.rennotec.loveclassapp.R.id.print_content_tv);
        // Attached only after every view is found, because initListener dereferences back, print
        // and blue_connection.
        initListener();
    }

    /**
     * Paper feed for the built-in printer: it steps by 0x78 only when the system model equals
     * NEW_PHONE_IS_PRINT, and shows a toast on any other device.
     */
    private void WeiTiao() {
        if (SystemUtil.getSystemModel().equals(CommonParam.NEW_PHONE_IS_PRINT)) {
            m_printer.Step((byte) 0x78);
        } else {
            com.rennotec.utils.ToastU.showShort(this, "当前设备暂无打印功能,请使用终端机");
        }
    }

    /**
     * 蓝牙打印机设置参数
     */
    private void bloothSet() {
        // The preferences file is named by the app_name string. Any key that is missing reads as
        // -1, which leaves that setting unset.
        SharedPreferences settings = getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);

        // mCallback is passed in at creation so that every connection and print event from this
        // instance reaches the handlers above.
        api = LPAPI.Factory.createInstance(mCallback);
        printQuality = settings.getInt(KeyPrintQuality, -1);
        printDensity = settings.getInt(KeyPrintDensity, -1);
        printSpeed = settings.getInt(KeyPrintSpeed, -1);
        gapType = settings.getInt(KeyGapType, -1);
    }

    private void initListener() {
        back.setOnClickListener(this);
        print.setOnClickListener(this);
        blue_connection.setOnClickListener(this);
    }

    private void print() {
        // The printer is opened before the gray level is set to 8; both happen once per activity,
        // not once per job.
        m_printer.Open();
        m_printer.SetGrayLevel((byte) 8);
        // Listens for the printer error action; any such broadcast triggers the paper warning
        // below.
        IntentFilter mfilter = new IntentFilter("com.printer.printerror");
        registerReceiver(receiver, mfilter);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.printer.printerror".equals(intent.getAction())) {
                // The out-of-paper state is stored, but the paper toast is shown on every error
                // broadcast whatever that state is.
                flag = m_printer.IsOutOfPaper();
                ToastU.showShort(PrintUserInfoActivity.this, "请加入打印纸");
            }
        }
    };

    /**
     * Acts only when type is "2" and getSystemModel equals NEW_DEVICE. onClick lets through any
     * Build.MODEL that merely contains NEW_DEVICE, so a model that contains it without being equal
     * to it gets the toast here instead.
     */
    private void printData(String type, final int num, final String content) {
        if (type.equals("2")) {//二维码打印
            if (SystemUtil.getSystemModel().equals(CommonParam.NEW_DEVICE)) {
                // Printing runs on a new thread, so the 2 s gaps do not block the caller. For
                // example, 5 copies means 5 printQRCode calls spread over about 10 s.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < num; i++) {
                            // Each copy is one call with the same content used as both QR payload and
                            // caption, followed by a 2 s sleep on a background thread to space out the
                            // jobs.
                            LoveClassApp.printTools.printQRCode(60, 0, 250, 250, true, content, content);
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            } else {
                ToastU.showShort(this, "当前设备暂无打印功能,请使用终端机");
            }

        }

    }

    /**
     * Runs on the calling thread, and each copy sleeps 200 ms. For example, 3 copies print three
     * QR-plus-caption blocks with about 600 ms of sleep on the caller. Nothing happens unless type
     * is "3" and getSystemModel equals NEW_PHONE_IS_PRINT.
     */
    private void oldPrintData(String type, int num, String print_content) {

        if (type.equals("3")) {//二维码打印
            if (SystemUtil.getSystemModel().equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                for (int i = 0; i < num; i++) {
                    Bitmap qrbitmap = null;
                    try {
                        // If encoding fails the bitmap stays null; the image is skipped but the
                        // caption line below still prints.
                        qrbitmap = BarcodeCreate.encodeAsBitmap(print_content, BarcodeFormat.QR_CODE, 250, 250);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                    if (qrbitmap != null) {
                        m_printer.PrintBitmap(qrbitmap);
                    }

                    // Init, string and end together make one caption line, with the content
                    // centered under the QR image.
                    m_printer.PrintLineInit(30);
                    m_printer.PrintLineStringByType(print_content, 20,
                            printer.PrintType.Centering, false);
                    m_printer.PrintLineEnd();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }

        }

    }

    /**
     * The address is joined from province, city, area, unit and street with no separators. The
     * preview QR uses the mobile number if it is non-empty, and the serial number otherwise, even
     * if that is empty too.
     */
    private void setData() {
        user_title.setText(cateWorkBeanEntity.username);
        user_phone.setText(cateWorkBeanEntity.mobile);
        car_num.setText(cateWorkBeanEntity.serialNumber);
        // Appending "" turns score into text before it is passed to setText.
        get_goadle.setText(cateWorkBeanEntity.score + "");
        u_adress.setText(cateWorkBeanEntity.provinceName + cateWorkBeanEntity.cityName + cateWorkBeanEntity.areaName +
                cateWorkBeanEntity.unitName + cateWorkBeanEntity.address);
        ic_num.setText(cateWorkBeanEntity.iccId);
        if (!TextUtils.isEmpty(cateWorkBeanEntity.mobile)) {
            setPrint_content(cateWorkBeanEntity.mobile);
        } else {
            setPrint_content(cateWorkBeanEntity.serialNumber);
        }
    }

    private void setPrint_content(String str) {
        // The 159×159 preview is separate from the sizes each printer route uses.
        Bitmap bitmap = ZXingUtils.createQRImage(str, 159, 159);
        print_content_src.setImageBitmap(bitmap);
        print_content_tv.setText(str);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.rennotec.loveclassapp.R.id.connection:
                // For type "1" the button opens the printer picker; it stops with a toast if the
                // device has no Bluetooth adapter or the adapter is switched off.
                if (type.equals("1")) {
                    BluetoothAdapter btadapter = BluetoothAdapter.getDefaultAdapter();
                    if (btadapter == null) {
                        Toast.makeText(this, "当前设备不支持蓝牙！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!btadapter.isEnabled()) {
                        Toast.makeText(this, "蓝牙适配器未开启！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The paired list is refreshed right before the dialog is built, so the rows
                    // and the indices the clicker receives come from the same snapshot.
                    pairedPrinters = api.getAllPrinterAddresses(null);
                    new AlertDialog.Builder(this)
                            .setTitle("选择已绑定的设备")
                            .setAdapter(new DeviceListAdapter(), new DeviceListItemClicker())
                            .show();
                } else if (type.equals("3")) {
                    // For type "3" the same button feeds paper instead.
                    WeiTiao();
                }
                break;
            case com.rennotec.loveclassapp.R.id.print:
                if (type.equals("1")) {
                    // On every route the content is the mobile number if present, otherwise the
                    // serial number. The count dialog opens only when one of them is non-empty.
                    if (isPrinterConnected()) {
                        if (!TextUtils.isEmpty(cateWorkBeanEntity.mobile)) {
                            print_content = cateWorkBeanEntity.mobile;
                            showEditDialog();
                        } else if (!TextUtils.isEmpty(cateWorkBeanEntity.serialNumber)) {
                            print_content = cateWorkBeanEntity.serialNumber;
                            showEditDialog();
                        } else {
                            ToastU.showShort(mContext, "没有获取到有效的打印数据");
                        }
                    } else {
                        ToastU.showShort(mContext, "蓝牙连接失败");
                        blue_connection.setText("蓝牙连接失败");
                    }

                } else if (type.equals("2")) {
                    // Type "2" needs Build.MODEL to contain NEW_DEVICE; other models get no
                    // feedback at all.
                    if (Build.MODEL.contains(CommonParam.NEW_DEVICE)) {
                        if (!TextUtils.isEmpty(cateWorkBeanEntity.mobile)) {
                            print_content = cateWorkBeanEntity.mobile;
                            showEditDialog();
                        } else if (!TextUtils.isEmpty(cateWorkBeanEntity.serialNumber)) {
                            print_content = cateWorkBeanEntity.serialNumber;
                            showEditDialog();
                        } else {
                            ToastU.showShort(mContext, "没有获取到有效的打印数据");
                        }
                    }
                } else if (type.equals("3")) {
                    // Type "3" needs Build.MODEL to equal NEW_PHONE_IS_PRINT exactly; other models
                    // get no feedback.
                    if (Build.MODEL.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
                        if (!TextUtils.isEmpty(cateWorkBeanEntity.mobile)) {
                            print_content = cateWorkBeanEntity.mobile;
                            showEditDialog();
                        } else if (!TextUtils.isEmpty(cateWorkBeanEntity.serialNumber)) {
                            print_content = cateWorkBeanEntity.serialNumber;
                            showEditDialog();
                        } else {
                            ToastU.showShort(mContext, "没有获取到有效的打印数据");
                        }
                    }
                } else {
                    // Reached for any type other than "1", "2" or "3".
                    ToastU.showShort(mContext, "该设备不支持打印功能");
                }
                break;
            case com.rennotec.loveclassapp.R.id.capture_imageview_back:
                finish();
                break;
        }
    }

    /**
     * A new dialog is built on each call with this activity as its listener, so confirm goes to
     * onYestClick and cancel goes to onNoClick.
     */
    private void showEditDialog() {
        mySelfDialog = new PrintNumDialog(mContext);
        mySelfDialog.setSetOnButtonClick(this);
        mySelfDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in print(), which only the type "3" route performs.
        if ("3".equals(type)) {
            unregisterReceiver(receiver);
            m_printer.Close();
        }
        // Non-null only if bloothSet ran.
        if (api != null) {
            api.quit();
        }
    }

    /**
     * 连接打印机
     */
    private class DeviceListItemClicker implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is a position in the pairedPrinters snapshot taken just before the dialog was
            // shown.
            IDzPrinter.PrinterAddress pa = pairedPrinters.get(which);
            // A null entry or a refused open is reported at once as a failed connection. Otherwise
            // a "connecting" status is shown, and the final result arrives later through
            // mCallback.onStateChange.
            if (pa == null || !api.openPrinterByAddress(pa)) {
                onPrinterDisconnected();
                return;
            }
            onPrinterConnecting(pa, true);
        }
    }

    /**
     * 已配对打印机列表适配器
     */
    private class DeviceListAdapter extends BaseAdapter {
        /**
         * Reassigned on every getView call, so they always point at the row currently being bound.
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

            // Recycled rows are reused, and a row is inflated only when none is supplied.
            if (convertView == null) {
                convertView = LayoutInflater.from(PrintUserInfoActivity.this).inflate(com.rennotec.loveclassapp.R.layout.printer_item, null);
            }
            tv_name = (TextView) convertView.findViewById(com.rennotec.loveclassapp.R.id.tv_device_name);
            tv_mac = (TextView) convertView.findViewById(com.rennotec.loveclassapp.R.id.tv_macaddress);

            // Guards against a position beyond the current list size; in that case the row keeps
            // its old text.
            if (pairedPrinters != null && pairedPrinters.size() > position) {
                IDzPrinter.PrinterAddress pa = pairedPrinters.get(position);
                tv_name.setText(pa.shownName);
                tv_mac.setText(pa.macAddress);
            }
            return convertView;
        }
    }

    /**
     * 蓝牙连接
     *
     * @param printerAddress
     */
    private void onPrinterConnected(IDzPrinter.PrinterAddress printerAddress) {
        // Closes the "connecting" dialog opened by onPrinterConnecting before showing success.
        clearAlertDialog();
        Toast.makeText(this, "连接打印机成功！", Toast.LENGTH_SHORT).show();
        mPrinterAddress = printerAddress;
        // The button text becomes the printer's device name and address, on two lines.
        String str = "打印机：" + api.getPrinterInfo().deviceName + "\n";
        str += api.getPrinterInfo().deviceAddress;
        blue_connection.setText(str);
    }

    private void showStateAlertDialog(String msg) {
        // Builds a new dialog when none is tracked or the tracked one is hidden; otherwise it only
        // changes the title, so status dialogs never stack.
        if (stateAlertDialog == null || !stateAlertDialog.isShowing()) {
            stateAlertDialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(msg).show();
        } else {
            stateAlertDialog.setTitle(msg);
        }
    }

    private void clearAlertDialog() {
        if (stateAlertDialog != null && stateAlertDialog.isShowing()) {
            stateAlertDialog.dismiss();
        }
        // Reset unconditionally so the next showStateAlertDialog builds a fresh dialog.
        stateAlertDialog = null;
    }

    private void onPrinterDisconnected() {
        clearAlertDialog();
        Toast.makeText(this, "连接打印机失败！", Toast.LENGTH_SHORT).show();
        blue_connection.setText("连接打印机失败");
    }

    private void onPrinterConnecting(IDzPrinter.PrinterAddress address, boolean dialog) {
        String name = address.shownName;
        // Uses the shown name, or the MAC address when the name is empty. For example, an empty
        // name with MAC X gives "正在连接[X]打印机".
        String info = "正在连接[" + (TextUtils.isEmpty(name) ? address.macAddress : name) + "]";
        String str = info + "打印机";
        if (dialog) {
            showStateAlertDialog(str);
        }
        blue_connection.setText(str);
    }

    /**
     * 打印成功
     */
    private void onPrintSuccess() {
        clearAlertDialog();
        Toast.makeText(this, "标签打印成功！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 打印失败
     */
    private void onPrintFailed() {
        clearAlertDialog();
        Toast.makeText(this, "标签打印失败！", Toast.LENGTH_SHORT).show();
    }

    private void onPrintStart() {
        // This status dialog is closed by clearAlertDialog when the Success or Failed progress
        // callback arrives.
        showStateAlertDialog(getResources().getString(com.rennotec.loveclassapp.R.string.nowisprinting));
    }


    @Override
    public void onNoClick() {
        // Cancel only closes the dialog; print_content keeps its value until the next print click.
        if (mySelfDialog != null) {
            mySelfDialog.dismiss();
        }
    }

    @Override
    public void onYestClick(String print_num) {
        // 打印二维码数据
        if (type.equals("1")) {
            if (TextUtils.isEmpty(print_content)) {
                ToastU.showShort(mContext, "打印内容不能为空");
                if (mySelfDialog != null) {
                    mySelfDialog.dismiss();
                }
                return;
            }
            if (!print_num.equals("")) {
                // Counts of zero or below are refused; for example "0" shows the toast, closes the
                // dialog and prints nothing.
                if (Integer.valueOf(print_num) <= 0) {
                    ToastU.showShort(mContext, "打印次数不能小于0");
                    if (mySelfDialog != null) {
                        mySelfDialog.dismiss();
                    }
                    return;
                }
                // The Bluetooth route sends one LPAPI job per copy.
                printNumModth(print_content, Integer.valueOf(print_num));
            } else {
                ToastU.showShort(mContext, "打印次数不能为空");
            }
        } else if (type.equals("2")) {
            if (TextUtils.isEmpty(print_content)) {
                ToastU.showShort(mContext, "打印内容不能为空");
                if (mySelfDialog != null) {
                    mySelfDialog.dismiss();
                }
                return;
            }
            if (!print_num.equals("")) {
                if (Integer.valueOf(print_num) <= 0) {
                    ToastU.showShort(mContext, "打印次数不能小于0");
                    if (mySelfDialog != null) {
                        mySelfDialog.dismiss();
                    }
                    return;
                }
                // The type "2" route; printing then runs on its own thread.
                printData("2", Integer.valueOf(print_num), print_content);
            } else {
                ToastU.showShort(mContext, "打印次数不能为空");
            }

        } else if (type.equals("3")) {
            if (TextUtils.isEmpty(print_content)) {
                ToastU.showShort(mContext, "打印内容不能为空");
                if (mySelfDialog != null) {
                    mySelfDialog.dismiss();
                }
                return;
            }
            if (!print_num.equals("")) {
                if (Integer.valueOf(print_num) <= 0) {
                    ToastU.showShort(mContext, "打印次数不能小于0");
                    if (mySelfDialog != null) {
                        mySelfDialog.dismiss();
                    }
                    return;
                }
                // The type "3" route prints on this thread before the dialog is dismissed.
                oldPrintData("3", Integer.valueOf(print_num), print_content);
            } else {
                ToastU.showShort(mContext, "打印次数不能为空");
            }
        }
        // Reached after a dispatch or after the empty-count toast, so the dialog closes on those
        // paths as well; every earlier return dismisses it itself.
        if (mySelfDialog != null) {
            mySelfDialog.dismiss();
        }
    }

    /**
     * 获取打印参数
     *
     * @param copies
     * @param direction
     * @return
     */
    private Bundle getPrintParam(int copies, int direction) {
        // Only settings that are configured are added: density, speed and gap type when
        // non-negative, direction when non-zero, and PRINT_COPIES set to 1 when copies is above 1.
        Bundle param = new Bundle();
        if (printDensity >= 0) {
            param.putInt("PRINT_DENSITY", printDensity);
        }
        if (printSpeed >= 0) {
            param.putInt("PRINT_SPEED", printSpeed);
        }
        if (gapType >= 0) {
            param.putInt("GAP_TYPE", gapType);
        }
        if (direction != 0) {
            param.putInt("PRINT_DIRECTION", direction);
        }
        if (copies > 1) {
            param.putInt("PRINT_COPIES", 1);
        }
        return param;
    }

    private boolean isPrinterConnected() {
        // A null state counts as disconnected. Both that case and Connecting return false with
        // their own toast, so the print dialog opens only in any other state.
        IDzPrinter.PrinterState state = api.getPrinterState();
        if (state == null || state.equals(IDzPrinter.PrinterState.Disconnected)) {
            Toast.makeText(this, "打印机未连接，请先连接打印机！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (state.equals(IDzPrinter.PrinterState.Connecting)) {
            Toast.makeText(this, "正在连接打印机，请稍候！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean print2dBarcode(String content, Bundle param) {
        // One label is 40 by 60 in LPAPI units. The QR code is drawn at (7,10) with size 30, and
        // the text in a 40×15 box at (9,45). The result is whether commitJob accepted the job.
        double labelWidth = 40, labelHeight = 60;
        api.startJob(labelWidth, labelHeight, 0);
        api.draw2DQRCode(content, 7, 10, 30);
        api.drawText(content, 9, 45, 40, 15, 4);
        return api.commitJob();
    }

    private void printNumModth(String print_content, int num_int) {
        for (int i = 0; i < num_int; i++) {
            // Each iteration is a separate job. For example, num_int 3 means three start/commit
            // cycles, each showing the printing dialog if accepted or the failure toast if not.
            if (print2dBarcode(print_content, getPrintParam(num_int, 0))) {
                onPrintStart();
            } else {
                onPrintFailed();
            }
        }
    }

    /**
     * 请求网络错误
     */
    @Override
    public void onRequestError(VolleyError error) {
        // The base handling runs first, then one message is chosen here.
        super.onRequestError(error);

        // tag2 holds the HTTP status as an Integer. 404 and 500 get specific messages, any other
        // status returns with no toast, and a null tag falls through to the generic network
        // message.
        if (null != error.getTag2()) {
            int resCode = Integer.valueOf((Integer) error.getTag2());
            if (resCode == 404) {
                ToastU.showShort(mContext, mContext.getResources().getString(com.rennotec.loveclassapp.R.string.tip_404));
            } else if (resCode == 500) {
                ToastU.showShort(mContext, getResources().getString(com.rennotec.loveclassapp.R.string.tip_500));
            }
            return;
        }
        com.rennotec.utils.ToastU.showShort(mContext, mContext.getResources().getString(com.rennotec.loveclassapp.R.string.no_re));
    }

}
