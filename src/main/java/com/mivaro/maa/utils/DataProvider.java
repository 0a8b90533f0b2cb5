/*
 * Holds static callbacks that the native layer calls back into Java.
 */
package com.mivaro.maa.utils;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.http.HttpOptimizer;
import com.mivaro.maa.log.MAALog;

public class DataProvider {
    private static final String LOG_TAG = DataProvider.class.getSimpleName();

    // 由 native 层回调，0 表示本地代理初始化完成
    public static void deliverListenResult(int port) {
        MAALog.debug(LOG_TAG, "Call From C Java Static Method flag=" + port);
		// Nonzero values are only logged; for 0 the init flag is set before the check thread
		// starts.
		if (port == 0) {
			MAAGlobal.isProxyInitFinish = true;
            //开启检查线程
            HttpOptimizer.startCheckThread();
		}
    }

    public void deliverDnsData(String host, String ip, String extra) {}
}
