// Stand-in for AMap search SDK com.amap.api.services.geocoder.GeocodeSearch: reverse geocoding over
// the place list shipped in the app's assets (see com.amap.api.services.core.PlaceList) instead of
// AMap's web service. The nearest place within 50 km gives the province, city, district and
// township; if it also lies within the query's radius, its name ends the formatted address.
// Farther than 50 km from every place, the address comes back with empty fields. The answer
// reaches the listener on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final double REGION_RADIUS_METRES = 50000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        RegeocodeResult result = null;
        int code;
        try {
            result = new RegeocodeResult(query, reverseGeocode(query));
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (Exception e) {
            code = AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR;
        }
        final RegeocodeResult answer = result;
        final int rCode = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(answer, rCode);
                }
            }
        });
    }

    private RegeocodeAddress reverseGeocode(RegeocodeQuery query) throws Exception {
        RegeocodeAddress address = new RegeocodeAddress();
        LatLonPoint point = query.getPoint();
        if (point == null) {
            return address;
        }
        PlaceList.Place nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (PlaceList.Place place : PlaceList.get(context)) {
            double distance = place.distanceTo(point);
            if (distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        if (nearest != null && nearestDistance <= REGION_RADIUS_METRES) {
            String region = nearest.province + nearest.city + nearest.district + nearest.township;
            String name = nearestDistance <= query.getRadius() ? nearest.name : "";
            address.set(nearest.province, nearest.city, nearest.district, nearest.township, region + name);
        }
        return address;
    }
}
