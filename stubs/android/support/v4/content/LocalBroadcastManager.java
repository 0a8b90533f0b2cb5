// Stand-in for the Android support library's LocalBroadcastManager: broadcasts stay inside the
// process and reach the receivers whose filter matches, on the main thread.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocalBroadcastManager {

    private static LocalBroadcastManager sInstance;

    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<IntentFilter> mFilters = new ArrayList<>();
    private final List<BroadcastReceiver> mReceivers = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * There is no unregisterReceiver here, unlike Android's, so a receiver stays registered for
     * the process.
     */
    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mFilters.add(filter);
        mReceivers.add(receiver);
    }

    /**
     * Returns whether any receiver matched; they are called later on the main thread.
     */
    public synchronized boolean sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> matched = new ArrayList<>();
        for (int i = 0; i < mFilters.size(); i++) {
            if (mFilters.get(i).match(mAppContext.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                matched.add(mReceivers.get(i));
            }
        }
        if (matched.isEmpty()) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : matched) {
                    receiver.onReceive(mAppContext, intent);
                }
            }
        });
        return true;
    }
}
