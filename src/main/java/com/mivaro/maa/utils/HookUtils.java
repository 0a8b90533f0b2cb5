/*
 * Java entry points to the maa native library, used to set up and start the local proxy and to
 * report network changes. initMaa runs native init only when enabled. The two report methods first
 * check MAAGlobal.isMAA_PROXYINIT and do nothing if it is unset. They turn the string constants of
 * NetworkUtils2 into the name or code that the native calls take.
 */
package com.mivaro.maa.utils;

import com.mivaro.maa.MAAGlobal;
import com.mivaro.maa.log.MAALog;

/**
 * maa 本地库接口：代理初始化、启动及网络类型上报
 */
public final class HookUtils {

	private static String TAG = HookUtils.class.getSimpleName();

	/**
	 * Records the enable flag last passed to initMaa.
	 */
	private static boolean proxyEnabled;

	/**
     * 为本地代理重新配置。
     */
    public static int startProxyForConfig(String config){
    	// Passes the config through unchanged and returns startProxy's native result.
    	return startProxy(config);
    }

    public static int initMaa(boolean enable){
    	// When disabled, returns -1 without calling native init.
    	if(!enable){
    		proxyEnabled = false;
    		return -1;
    	}else{
    		proxyEnabled = true;
    	}
    	return maainit();
    }

    /**
     * 向maa上报网络类型<br/>
     *
     *connecttype:网络分类(WIFI,2G,3G,4G) see NetworkUtils2.NetworkType
     *ispinfo:运营商信息(中国移动，中国电信，中国联通) see NetworkUtils2.OperatorName
     * */
    public static void reportNetworkType(String connecttype,String ispinfo){
        if(!MAAGlobal.isMAA_PROXYINIT) {
            MAALog.debug(TAG, "maa依赖库未进行初始化");
            return;
        }
        MAALog.debug(TAG, "ispinfo="+ispinfo);
        // Both arguments must be non-null, since equals is called on them. WIFI is checked first
        // and ignores ispinfo. A non-WIFI type with an operator string outside the four constants
        // reports nothing.
        if(!connecttype.equals(NetworkUtils2.NetworkType.WIFI)){
            if(ispinfo.equals(NetworkUtils2.OperatorName.CHINA_MOBILE)){
                // The first argument is the current wall-clock time in milliseconds.
                netExchange(System.currentTimeMillis(),"CMC");
            }else if(ispinfo.equals(NetworkUtils2.OperatorName.CHINA_TELECOM)){
                netExchange(System.currentTimeMillis(),"CTC");
            }else if(ispinfo.equals(NetworkUtils2.OperatorName.CHINA_UNICOM)){
                netExchange(System.currentTimeMillis(),"CUC");
            }else if(ispinfo.equals(NetworkUtils2.OperatorName.OTHER)){
                netExchange(System.currentTimeMillis(),"UNKNOWN");
            }
        }else{
            netExchange(System.currentTimeMillis(),"WIFI");
        }
        MAALog.debug(TAG,"connecttype="+connecttype);
    }

    /**
	 * 向maa上报网络类型<br/>
	 * 此函数必须初始化maa后才能使用
	 * @param connecttype    网络分类(WIFI,2G,3G,4G) see NetworkUtils2.NetworkType
	 */
	public static void updateNetType(String connecttype){
        if(!MAAGlobal.isMAA_PROXYINIT) {
            MAALog.debug(TAG, "maa依赖库未进行初始化");
        } else {
			// Matching is by exact string. An empty string (NetworkType.UNKNOWN) and OTHER both
			// send 1, while an unlisted value such as "5G" sends nothing.
			if(connecttype.equals(NetworkUtils2.NetworkType.WIFI)) {
				HookUtils.SetNetType(5);
			}else if(connecttype.equals(NetworkUtils2.NetworkType.NET_4G)) {
				HookUtils.SetNetType(4);
			}else if(connecttype.equals(NetworkUtils2.NetworkType.NET_3G)){
				HookUtils.SetNetType(3);
			}else if(connecttype.equals(NetworkUtils2.NetworkType.NET_2G)){
				HookUtils.SetNetType(2);
			}else if(connecttype.equals(NetworkUtils2.NetworkType.OTHER)||connecttype.equals(NetworkUtils2.NetworkType.UNKNOWN)){
				HookUtils.SetNetType(1);
			}
		}
	}

    /**
     * 上报网络切换.
     * 网络类型: CMC/CTC/CUC/WIFI/UNKNOWN
     * net_type: CMC 中国移动
     *           CTC 中国电信
     *           CUC 中国联通
     *           WIFI wifi
     */
    public static native void netExchange(long run_time, String net_type);


    /**
     * 设置网络类型.
     * 1. UNKNOWN
     * 2. 2G
     * 3. 3G
     * 4. 4G
     * 5. WIFI
     */
    public static native void SetNetType(int nettype);


    public static native int SetSnpxConfig(String urlarrstr);

    /**
     * Private, and reached only through initMaa with enable set to true.
     */
    private static native int maainit();

    public static native int startProxy(String ipArray);

    public static native void setDnsTaskCheck(int times);

    public static native int snpxActive();

    public static native void setProcessName(String processName);
}
