// Stand-in for iQIYI's xCrash: native and Java crash capture is not available here; init does nothing.
package xcrash;

import android.content.Context;

public class XCrash {
    public static void init(Context context) {
    }
}
