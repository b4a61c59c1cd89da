// Stand-in for AMap search SDK com.amap.api.services.help.Inputtips: input tips over the place list
// shipped in the app's assets (see com.amap.api.services.core.PlaceList) instead of AMap's web
// service. A place matches when its name or address contains the keyword (ignoring case). Places
// in the query's city come first, then nearer ones to the query's location; at most 10 tips. The
// tips reach the listener on the main thread with code 1000, or an empty list with an error code
// if the place list cannot be read.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Inputtips {
    private static final int MAX_TIPS = 10;

    private final Context context;
    private final InputtipsQuery query;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Tip> found = new ArrayList<>();
        int code;
        try {
            found = search();
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (Exception e) {
            code = AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR;
        }
        final List<Tip> tips = found;
        final int rCode = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, rCode);
                }
            }
        });
    }

    private List<Tip> search() throws Exception {
        List<Tip> tips = new ArrayList<>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim().toLowerCase(Locale.ROOT);
        if (keyword.isEmpty()) {
            return tips;
        }
        final String city = query.getCity();
        final boolean hasCity = city != null && !city.isEmpty();
        final LatLonPoint location = query.getLocation();
        List<PlaceList.Place> matches = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.get(context)) {
            if (!place.name.toLowerCase(Locale.ROOT).contains(keyword)
                    && !place.address.toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            if (query.getCityLimit() && hasCity && !PlaceList.sameCity(place.city, city)) {
                continue;
            }
            matches.add(place);
        }
        Collections.sort(matches, new Comparator<PlaceList.Place>() {
            @Override
            public int compare(PlaceList.Place a, PlaceList.Place b) {
                if (hasCity) {
                    boolean aIn = PlaceList.sameCity(a.city, city);
                    boolean bIn = PlaceList.sameCity(b.city, city);
                    if (aIn != bIn) {
                        return aIn ? -1 : 1;
                    }
                }
                if (location != null) {
                    return Double.compare(a.distanceTo(location), b.distanceTo(location));
                }
                return 0;
            }
        });
        for (PlaceList.Place place : matches) {
            if (tips.size() == MAX_TIPS) {
                break;
            }
            Tip tip = new Tip();
            tip.setName(place.name);
            tip.setAddress(place.address);
            tip.setDistrict(place.province + (place.city.equals(place.province) ? "" : place.city) + place.district);
            tip.setPoint(place.getPoint());
            tips.add(tip);
        }
        return tips;
    }
}
