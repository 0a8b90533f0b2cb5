// Stand-in for AMap's location client: startLocation reports the newest last known position of
// Android's LocationManager (with the Geocoder's address when asked) to the listener; a mock
// position, when the option doesn't allow mocks, is reported as a failure (ERROR_MOCK_POSITION, no position).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        AMapLocation result;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = null;
            for (String provider : manager.getAllProviders()) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null && last.isFromMockProvider() && !option.mockEnable) {
                result = new AMapLocation("lbs");
                result.errorCode = AMapLocation.ERROR_MOCK_POSITION;
            } else if (last != null) {
                result = new AMapLocation(last);
                if (option.needAddress) {
                    fillAddress(result);
                }
            } else {
                result = new AMapLocation("lbs");
                result.errorCode = AMapLocation.ERROR_NO_POSITION;
            }
        } catch (SecurityException e) {
            result = new AMapLocation("lbs");
            result.errorCode = AMapLocation.ERROR_NO_PERMISSION;
        }
        if (listener != null) {
            // The listener is called synchronously inside startLocation here, while AMap's client
            // reports its result later, once it has located.
            listener.onLocationChanged(result);
        }
    }

    private void fillAddress(AMapLocation location) {
        try {
            List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                location.address = nonNull(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                location.country = nonNull(a.getCountryName());
                location.city = nonNull(a.getLocality());
                location.district = nonNull(a.getSubLocality());
                location.street = nonNull(a.getThoroughfare());
                location.streetNum = nonNull(a.getSubThoroughfare());
                location.poiName = nonNull(a.getFeatureName());
            }
        } catch (Exception e) {
            // no geocoder service: the position is reported without an address
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
