// Stand-in for Miaozhen's ad monitor SDK: there is no ad monitoring service here; the tracked
// click is only logged.
package com.miaozhen.mzmonitor;

import android.content.Context;
import android.util.Log;

public class MZMonitor {
    public static void adTrack(Context context, String url) {
        Log.i("MZMonitor", "adTrack " + url);
    }
}
