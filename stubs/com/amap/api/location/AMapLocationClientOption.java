// Stand-in for AMap location's AMapLocationClientOption. Every request here is a single fix from
// the last known position, so only needAddress and mockEnable (mock positions allowed, the
// default) change what the client does.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    boolean needAddress;
    boolean mockEnable = true;

    public void setOnceLocation(boolean once) {
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setMockEnable(boolean enable) {
        this.mockEnable = enable;
    }

    public void setLocationMode(AMapLocationMode mode) {
    }
}
