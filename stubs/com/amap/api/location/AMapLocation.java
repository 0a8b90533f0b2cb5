// Stand-in for AMap location's AMapLocation: a position with its address parts and an error code
// (0 = ok, ERROR_NO_PERMISSION, ERROR_NO_POSITION, ERROR_MOCK_POSITION).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int ERROR_NO_PERMISSION = 12;
    public static final int ERROR_NO_POSITION = 8;
    public static final int ERROR_MOCK_POSITION = 15;

    String address = "", country = "", city = "", district = "", street = "", streetNum = "";
    String cityCode = "", adCode = "", poiName = "", aoiName = "";
    int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() { return address; }
    public String getCountry() { return country; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getStreetNum() { return streetNum; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getPoiName() { return poiName; }
    public String getAoiName() { return aoiName; }
    public int getErrorCode() { return errorCode; }
}
