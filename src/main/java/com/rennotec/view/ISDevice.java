package com.rennotec.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rennotec.common.CommonParam;
import com.rennotec.loveclassapp.R;
import com.rennotec.newlogin.activity.ScannerActivity;
import com.rennotec.scanner.NewDeviceScannerActivity;
import com.rennotec.scanner.ScanActivity;
import com.rennotec.utils.ScannerUtils;
import com.rennotec.utils.SystemUtil;
import com.rennotec.utils.ToastU;

/**
 * 终端机判断和扫码入口：手机摄像头扫码，或按机型打开终端机自带的扫描
 */
public class ISDevice {

    /**
     * 是否为带扫描/打印的终端机（按机型判断）
     */
    public static boolean getDeviceType() {
        String model = SystemUtil.getSystemModel();
        return model.equals(CommonParam.NEW_PHONE_IS_PRINT)
                || model.equals(CommonParam.NEW_DEVICE)
                || model.contains(CommonParam.OLD_DEVICE)
                || model.equals(CommonParam.OLD_DEVICE_A)
                || model.contains(CommonParam.VERSION)
                || model.contains(CommonParam.N7);
    }

    /**
     * 手机摄像头扫码，结果以 requestCode 回到 context 的 onActivityResult
     */
    public void scannerPhone(Context context, int requestCode) {
        new ScannerUtils().startQrCode(context, requestCode);
    }

    /**
     * 终端机自带扫描，按机型选择扫描页面；其他机型只提示
     */
    public void scannerSelect(Context context, int requestCode) {
        String model = SystemUtil.getSystemModel();
        Intent intent = new Intent();
        if (model.equals(CommonParam.NEW_PHONE_IS_PRINT)) {
            intent.setClass(context, ScannerActivity.class);
        } else if (model.contains(CommonParam.OLD_DEVICE) || model.equals(CommonParam.OLD_DEVICE_A)
                || model.contains(CommonParam.VERSION) || model.contains(CommonParam.N7)) {
            intent.setClass(context, ScanActivity.class);
        } else if (model.equals(CommonParam.NEW_DEVICE)) {
            intent.setClass(context, NewDeviceScannerActivity.class);
        } else {
            ToastU.showShort(context, context.getResources().getString(R.string.no_scanner));
            return;
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
