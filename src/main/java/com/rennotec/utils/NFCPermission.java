/*
 * Prepares NFC and then opens the NFC screen. requestPermission first runs NfcCheck, which may
 * send the user to the system NFC settings. It then asks for the NFC permission through
 * XXPermissions and, once that is granted, starts NFCActivity for a result. The passed Context
 * must be an Activity, since it is cast for the settings launch, the permission request and
 * startActivityForResult.
 */
package com.rennotec.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.rennotec.nfc.NFCActivity;

import java.util.List;

public class NFCPermission {


    /*******判断设备是否有NFC功能*********************/
    public static android.nfc.NfcAdapter NfcCheck(Activity context) {
        android.nfc.NfcAdapter mNfcAdapter = android.nfc.NfcAdapter.getDefaultAdapter(context);
        // getDefaultAdapter gives null on a device without NFC hardware, so callers get null here.
        if (mNfcAdapter == null) {
            return null;
        }
        //判断NFC开关是否开启
        if (!mNfcAdapter.isEnabled()) {
            // Opening settings does not block, so the adapter is returned right away while NFC may
            // still be off.
            context.startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
        }
        return mNfcAdapter;
    }


    public void getPro(Context ctx, int code, int type) {
        requestPermission(ctx, code, type);

    }

    public void requestPermission(final Context mContext, final int reCode, final int type) {
        NfcCheck((Activity) mContext);

        String[] p1 = new String[]{Manifest.permission.NFC};
        XXPermissions.with(((Activity) mContext)).permission(Manifest.permission.NFC).
                request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, NFCActivity.class);
                            // The caller's type reaches NFCActivity under the "type" extra, and
                            // its result comes back to the calling Activity under reCode.
                            intent.putExtra("type", type);
                            ((Activity) mContext).startActivityForResult(intent, reCode);

                        } else {
                            ToastU.showShort(mContext, "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the denial is permanent, so the app's permission
                        // settings page is the only route left.
                        if (quick) {
                            ToastU.showShort(mContext, "被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(mContext);
                        } else {
                            ToastU.showShort(mContext, "获取权限失败");
                        }
                    }
                });
    }
}
