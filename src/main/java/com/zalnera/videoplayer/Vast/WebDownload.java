/*
 * Opens a URL in a browser. startWebDownload tries a fixed list of browser packages in order and
 * launches the paired activity of the first installed one; when none is found it falls back to a
 * plain VIEW intent. The two arrays are matched by index, so they must keep the same length and
 * order.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zalnera.videoplayer.utils.LogUtils;

public class WebDownload {
	private String[] mBrowserPackageNames = { "com.android.browser",
			"com.UCMobile", "com.tencent.mtt", "com.baidu.browser.apps",
			"com.oupeng.mini.android", "com.android.chrome",
			"com.dolphin.browser.cn" }; // 浏览器安装包名
	private String[] mBrowserActivity = {
			"com.android.browser.BrowserActivity",
			"com.UCMobile.main.UCMobile", "com.tencent.mtt.MainActivity",
			"com.baidu.browser.framework.BdBrowserActivity",
			"com.opera.mini.android.Browser",
			"com.google.android.apps.chrome.Main",
			"mobi.mgeek.TunnyBrowser.BrowserActivity" }; // 浏览器启动类
	private Context mContext;
	private boolean isGetBrowser = false;

	public WebDownload(Context context) {
		mContext = context;
	}

	/**
	 * 判断包是否存在
	 */

	private boolean checkWebAppPackage(Context context, String packageName) {
		// Reset on every call. Because the loop stops at the first installed package, the flag is
		// true after the loop only if some package was found.
		isGetBrowser = false;
		PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPackageInfo(packageName, 1);
			isGetBrowser = true;
		} catch (Exception e) {
		}
		return isGetBrowser;
	}

	/**
	 * web广告打开浏览器
	 * 
	 * @param url
	 */
	public void startWebDownload(String url) {
		Intent intent;
		try {
			for (int index = 0; index < mBrowserPackageNames.length; ++index) {
				if (!checkWebAppPackage(mContext,
						mBrowserPackageNames[index]))
					continue;
				intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				intent.setClassName(mBrowserPackageNames[index], mBrowserActivity[index]);
				mContext.startActivity(intent);
				break;
			}

			// False only when no listed package is installed; any exception, including one from
			// startActivity, is logged and ends the method.
			if (isGetBrowser) {

			} else {
				intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				mContext.startActivity(intent);
			}

		} catch (Exception e) {
			LogUtils.info("" + e);
		}
	}
}
