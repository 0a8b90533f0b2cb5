// Stand-in for the JPush SDK's AndroidUtils: finds the app's FileProvider in its manifest, and
// keys download entries by the md5 of their URL (the key DownloadTask uses too).
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import cn.jpush.android.utils.HashUtils;

public class AndroidUtils {
    public static ProviderInfo getFileProviderInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (provider.name != null && provider.name.endsWith("FileProvider")) {
                        return provider;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static String getUrlKey(String url) {
        return HashUtils.md5(url);
    }
}
