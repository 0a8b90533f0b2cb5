/*
 * Sends ad exposure and click tracking through one of two third-party monitoring SDKs. The vendor
 * is chosen by the sdkMonitor text and must also appear in the URL. It also offers a helper that
 * pulls a link out of a string using a list of regular expressions joined by '|'.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;

import com.galvizo.sdk.api.GalvizoSdk;
import com.miaozhen.mzmonitor.MZMonitor;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VastAdMonitor {
	private static final String GALVIZO = "galvizo";
	private static final String MIAOZHEN = "miaozhen";

	private static boolean isMMAInited;

	private static final String CONFIG_URL = "http://ads.example/mma/sdkconfig.xml";


	//从字符串中提取链接的函数. 字符串中没有或者没找到, 返回null
    public static String matchMonitorLink(String str, String regex) {
        if (regex == null || TextUtils.isEmpty(regex)) {
            return null;
        }
        String[] regexs = regex.split("\\|");
        for (String regex2 : regexs) {
            Pattern pat = Pattern.compile(regex2);
            Matcher matcher = pat.matcher(str);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Returns false for an empty sdkMonitor and true for a null clickTrackingUrl.
     */
    public static boolean sendMonitorReq(Context context, String clickTrackingUrl, String sdkMonitor, boolean isClick) {
        if (TextUtils.isEmpty(sdkMonitor)) {
            return false;
        }
        if (!(clickTrackingUrl == null)) {
        	LogUtils.error("sendMonitorReq: clickTrackingUrl=" + clickTrackingUrl + ", sdkMonitor=" + sdkMonitor);

        	// The vendor is chosen from sdkMonitor, and the URL must name the same vendor;
        	// otherwise false is returned. galvizo is checked first, so a value naming both uses
        	// galvizo only.
        	if (sdkMonitor.contains(GALVIZO)) {
        		if (clickTrackingUrl.contains(GALVIZO)) {
        			if (!isClick) {
						GalvizoSdk.onExpose(clickTrackingUrl);
        			}
        			else {
        				GalvizoSdk.onClick(clickTrackingUrl);
        			}
        			return true;
        		}
        	}
        	else if (sdkMonitor.contains(MIAOZHEN)) {
        		if (clickTrackingUrl.contains(MIAOZHEN)) {
        			// The miaozhen path ignores isClick and returns true even when adTrack throws,
        			// since the exception is only logged.
        			try {
    					MZMonitor.adTrack(context, clickTrackingUrl);
    				} catch (Exception e) {
    					LogUtils.error("sendMonitorReq mzmonitor crash");
    					e.printStackTrace();
    				}
					return true;
        		}
        	}
        }
        else {
        	return true;
        }
        return false;
    }

}
