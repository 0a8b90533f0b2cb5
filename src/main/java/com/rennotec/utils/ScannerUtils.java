/*
 * Opens the QR capture screen once the camera permission is granted. startQrCode stores the
 * context and goes through getPro to requestPermission, which asks for CAMERA via XXPermissions. A
 * full grant calls setPhoneCapter, which starts CaptureActivity for a result under the caller's
 * request code.
 */
package com.rennotec.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.zbar.lib.CaptureActivity;

import java.util.List;

public class ScannerUtils {
    private Context mContext;

    private void getPro(Context ctx, int code) {
        requestPermission(ctx, code);

    }

    public void requestPermission(final Context mContext, final int reCode) {
        XXPermissions.with(((Activity) mContext)).permission(Manifest.permission.CAMERA).
                request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            setPhoneCapter(mContext, reCode);
                        } else {
                            ToastU.showShort(mContext, "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // A permanent denial cannot be asked again, so the user is sent to the
                        // app's permission settings instead.
                        if (quick) {
                            ToastU.showShort(mContext, "被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(mContext);
                        } else {
                            ToastU.showShort(mContext, "获取权限失败");
                        }
                    }
                });
    }

    /**
     * 打开扫码界面
     */
    public void setPhoneCapter(Context context, int reCode) {
        // The context must be an Activity, and the scan result returns to its onActivityResult
        // with reCode.
        Intent intent = new Intent(context, CaptureActivity.class);
        ((Activity) context).startActivityForResult(intent, reCode);
    }

    public void startQrCode(Context mContext, int code) {
        this.mContext = mContext;
        getPro(mContext, code);
    }

}
