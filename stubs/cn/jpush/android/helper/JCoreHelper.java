// Stand-in for the JPush core's JCoreHelper: runs the SDK's background work on a shared pool.
package cn.jpush.android.helper;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JCoreHelper {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void futureExecutor(Context context, Runnable runnable) {
        EXECUTOR.submit(runnable);
    }
}
