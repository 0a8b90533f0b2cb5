package com.rennotec.newlogin.inter;

import android.location.Location;
import android.os.Bundle;

public interface GPSLocationListener {
    /**
     * @param location 位置GPS信息
     * @描述:更新GPS信息
     */
    void UpdateLocation(Location location);

    /**
     * 更新
     */
    void UpdateStatus(String provider, int status, Bundle extras);

    /**
     * @param gpsStatus GPS状态信息码
     * @描述:GPS状态变化时触发
     */
    void UpdateGPSProviderStatus(int gpsStatus);
}
