/*
 * Singleton that asks the AMap location client for one high-accuracy fix with address and copies
 * the latitude and longitude into CommonParam's static fields when the fix succeeds. init starts
 * the request, and the result arrives later through onLocationChanged.
 */
package com.rennotec.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.rennotec.common.CommonParam;

/**
 * 应用启动时定位一次，经纬度记在 CommonParam.LA / CommonParam.LO
 */
public class LocationManager implements AMapLocationListener {

    /**
     * Created lazily in getInstance, which is synchronized so callers on different threads get the
     * same object.
     */
    private static LocationManager instance;
    private AMapLocationClient mLocationClient;

    private LocationManager() {
    }

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Uses the application context so the client does not hold on to an Activity.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // Once mode makes the client report a single result instead of updating continuously.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // errorCode 0 为定位成功
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            // Reached only for a successful fix; on failure or a null result, CommonParam.LA and
            // LO keep their earlier values.
            CommonParam.LA = aMapLocation.getLatitude();
            CommonParam.LO = aMapLocation.getLongitude();
        }
    }
}
