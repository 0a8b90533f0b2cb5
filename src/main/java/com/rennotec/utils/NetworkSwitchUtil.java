/*
 * Tracks the last change of network type for the whole app, such as Wi-Fi to mobile or mobile to
 * none. init registers a connectivity receiver and records the current type. Each later broadcast
 * compares the new type with the stored mNetworkType, sets mSwitchType to the matching transition,
 * and then stores the new type. The is... getters only read mSwitchType, which keeps the last
 * transition until another one replaces it.
 */
package com.rennotec.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rennotec.manager.modulepublic.utils.NetworkStatusUtil;
import com.rennotec.manager.modulepublic.utils.NetworkUtils;
import com.rennotec.newlogin.app.LoveClassApp;

public class NetworkSwitchUtil {

    //网络状态
    static final int NET_STATE_WIFI = 1;
    static final int NET_STATE_MOBILE = 2;
    static final int NET_STATE_NOTAVAILABLE = 4;


    private static NetworkSwitchUtil mInstance;

    static final int FROM_WIFI_TO_4G = 1;
    static final int FROM_WIFI_TO_NO_NETWORK = 2;
    static final int FROM_4G_TO_WIFI = 3;
    static final int FROM_4G_TO_NO_NETWORK = 4;
    static final int FROME_NO_NETWORK_TO_WIFI = 5;
    static final int FROME_NO_NETWORK_TO_4G = 6;
    /**
     * 0 matches none of the NET_STATE values, so no transition is recorded before init sets a
     * type.
     */
    private int mNetworkType = 0;
    private int mSwitchType;
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for CONNECTIVITY_ACTION delivers the current sticky broadcast at once.
            // Skipping it keeps the state found by initNetworkStatus from being counted as a
            // switch.
            if (isInitialStickyBroadcast()) {
                return;
            }
            // A connection that is neither mobile nor Wi-Fi leaves both fields unchanged.
            if (NetworkUtils.isNetAvailable(context)) {
                if (NetworkStatusUtil.isMobileNetwork(context)) {
                    // The transition is worked out before mNetworkType is overwritten, because the
                    // check methods compare against the previous type.
                    checkTo4G();
                    mNetworkType = NET_STATE_MOBILE;
                } else if (NetworkStatusUtil.isWifiNetwork(context)) {
                    checkToWifi();
                    mNetworkType = NET_STATE_WIFI;
                }
            } else {
                checkToNoNetwork();
                mNetworkType = NET_STATE_NOTAVAILABLE;
            }
        }
    };
    private Context mContext;


    private NetworkSwitchUtil(){}


    /**
     * Leaves mSwitchType alone when the previous type was already mobile or unknown. For example,
     * a repeated mobile broadcast keeps whatever transition was set before.
     */
    private void checkTo4G(){
        if (mNetworkType == NET_STATE_WIFI){
            mSwitchType = FROM_WIFI_TO_4G;
        }
        if (mNetworkType == NET_STATE_NOTAVAILABLE){
            mSwitchType = FROME_NO_NETWORK_TO_4G;
        }
    }

    private void checkToNoNetwork(){
        if (mNetworkType == NET_STATE_MOBILE){
            mSwitchType = FROM_4G_TO_NO_NETWORK;
        }
        if (mNetworkType == NET_STATE_WIFI){
            mSwitchType = FROM_WIFI_TO_NO_NETWORK;
        }
    }

    private void checkToWifi(){
        if (mNetworkType == NET_STATE_MOBILE){
            mSwitchType = FROM_4G_TO_WIFI;
        }
        if (mNetworkType == NET_STATE_NOTAVAILABLE){
            mSwitchType = FROME_NO_NETWORK_TO_WIFI;
        }
    }

    /**
     * @return NetworkSwitchUtil
     * 单例模式获取实例
     */
    public static NetworkSwitchUtil getInstance(){
        if (mInstance == null){
            mInstance = new NetworkSwitchUtil();
        }
        return mInstance;
    }

    /**
     * 判断当前网络状态
     * */
    private void initNetworkStatus(){
        // Reads the application context rather than mContext, so the initial type is found even
        // when init got null.
        if (NetworkStatusUtil.isNetworkAvailable(LoveClassApp.getMyApplication())){
            if (NetworkStatusUtil.isMobileNetwork(LoveClassApp.getMyApplication())){
                mNetworkType = NET_STATE_MOBILE;
            }else if (NetworkStatusUtil.isWifiNetwork(LoveClassApp.getMyApplication())){
                mNetworkType = NET_STATE_WIFI;
            }
        }else {
            mNetworkType = NET_STATE_NOTAVAILABLE;
        }
    }

    /**
     * 初始化注册
     * */
    public void init(Context context){
        mContext = context;
        // A null context skips registration, so mNetworkType is set only by initNetworkStatus and
        // mSwitchType never changes.
        if (mContext != null){
            mContext.registerReceiver(mConnectivityReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        initNetworkStatus();
    }

    public boolean isFrom4GToNoNetwork() {
        return mSwitchType == FROM_4G_TO_NO_NETWORK;
    }

    public boolean isFrom4gToWifi() {
        return mSwitchType == FROM_4G_TO_WIFI;
    }

    public boolean isFromWifiTo4g() {
        return mSwitchType == FROM_WIFI_TO_4G;
    }

    public boolean isFromNoNetTo4g(){
        return mSwitchType == FROME_NO_NETWORK_TO_4G;
    }

    public boolean isFromNoNetToWifi(){
        return mSwitchType == FROME_NO_NETWORK_TO_WIFI;
    }
}
