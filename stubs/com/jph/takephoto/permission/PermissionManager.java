// Stand-in for the TakePhoto library's PermissionManager (com.jph.takephoto.permission): asks for
// the camera (and, before Android 13, storage) permissions a TakePhoto call needs, and once the
// user has answered runs the held call again or gives up with takeCancel.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static final int REQUEST_PERMISSIONS = 0x3C03;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        List<String> needed = new ArrayList<>();
        boolean capture = "onPickFromCapture".equals(method.getName());
        if (capture) {
            needed.add(Manifest.permission.CAMERA);
        }
        if ((capture || "onPickMultiple".equals(method.getName())) && Build.VERSION.SDK_INT < 33) {
            needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (needed.isEmpty()) {
            return TPermissionType.NOT_NEED;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (contextWrap.getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        String[] permissions = missing.toArray(new String[0]);
        if (contextWrap.getFragment() != null) {
            contextWrap.getFragment().requestPermissions(permissions, REQUEST_PERMISSIONS);
        } else {
            contextWrap.getActivity().requestPermissions(permissions, REQUEST_PERMISSIONS);
        }
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return TPermissionType.NOT_NEED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (TPermissionType.GRANTED.equals(type) && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TPermissionType.DENIED.equals(type)) {
            Toast.makeText(activity, "没有相机或存储权限", Toast.LENGTH_SHORT).show();
            listener.takeCancel();
        }
    }
}
