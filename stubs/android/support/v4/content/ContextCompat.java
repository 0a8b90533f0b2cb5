// Stand-in for the Android support library's ContextCompat: the permission check, answered from the
// context's own permission state.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23, unlike Android's, which also supports older versions.
        return context.checkSelfPermission(permission);
    }
}
