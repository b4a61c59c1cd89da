// Stand-in for AMap location SDK com.amap.api.location.AMapLocationClient (device positioning and
// AMap's location service are not available).
//
// System property read: hgc.location = lat,lng[,city[,province[,district[,street[,address[,poiName[,aoiName]]]]]]]
// for example -Dhgc.location=30.2786,120.1320,杭州市,浙江省,西湖区,文三路,文三路388号,文三路加油站
// startLocation reports that position (error code 0) to the listener on the main thread. Without
// the property, or with a malformed one, it reports an AMapLocation with error code 13 instead.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String LOCATION_PROPERTY = "hgc.location";
    private static final int ERROR_NO_POSITION = 13;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean destroyed;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started || destroyed) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                mainHandler.postDelayed(this, Math.max(1000, option.getInterval()));
            }
            if (listener != null) {
                listener.onLocationChanged(readLocation());
            }
        }
    };

    /**
     * The context is ignored in this stub; the AMap client needs it to reach the device's location
     * service.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        started = true;
        mainHandler.removeCallbacks(deliver);
        mainHandler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return failure(location, "no position: system property " + LOCATION_PROPERTY + " is not set");
        }
        String[] parts = value.split(",", -1);
        try {
            if (parts.length < 2) {
                throw new NumberFormatException("lat,lng expected");
            }
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return failure(location, "no position: bad " + LOCATION_PROPERTY + " value '" + value + "'");
        }
        location.setCity(part(parts, 2));
        location.setProvince(part(parts, 3));
        location.setDistrict(part(parts, 4));
        location.setStreet(part(parts, 5));
        location.setAddress(part(parts, 6));
        location.setPoiName(part(parts, 7));
        location.setAoiName(part(parts, 8));
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static String part(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }

    private static AMapLocation failure(AMapLocation location, String info) {
        location.setErrorCode(ERROR_NO_POSITION);
        location.setErrorInfo(info);
        return location;
    }
}
