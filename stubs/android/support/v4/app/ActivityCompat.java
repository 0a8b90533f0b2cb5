// Stand-in for the Android support library's ActivityCompat: permission requests go to the
// framework Activity, which answers in onRequestPermissionsResult.
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs API 23; on older versions the support library answers through the callback itself.
        activity.requestPermissions(permissions, requestCode);
    }
}
