// Stand-in for AMap search SDK com.amap.api.services.poisearch.PoiSearch: POI search over the place
// list shipped in the app's assets (see com.amap.api.services.core.PlaceList) instead of AMap's web
// service. A place matches when its name or address contains the query's keyword (ignoring case;
// an empty keyword matches all), its type contains one of the query's categories ("|"-separated;
// empty matches all), it lies in the query's city (if given) and within the bound's radius of the
// bound's centre (if a bound is set). With a distance-sorted bound, nearer places come first.
// Pages are numbered from 1. The page reaches the listener on the main thread with code 1000, or
// a null result with an error code if the place list cannot be read.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    private final Context context;
    private final Query query;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** The first page is 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean isDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.isDistanceSort = isDistanceSort;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        PoiResult result = null;
        int code;
        try {
            result = new PoiResult(query, search());
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (Exception e) {
            code = AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR;
        }
        final PoiResult answer = result;
        final int rCode = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(answer, rCode);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() throws Exception {
        String keyword = query.query == null ? "" : query.query.trim().toLowerCase(Locale.ROOT);
        List<String> categories = new ArrayList<>();
        if (query.category != null) {
            for (String category : query.category.split("\\|")) {
                if (!category.trim().isEmpty()) {
                    categories.add(category.trim());
                }
            }
        }
        final SearchBound searchBound = bound;
        List<PlaceList.Place> matches = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.get(context)) {
            if (!keyword.isEmpty() && !place.name.toLowerCase(Locale.ROOT).contains(keyword)
                    && !place.address.toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            if (!categories.isEmpty() && !matchesCategory(place, categories)) {
                continue;
            }
            if (query.city != null && !query.city.isEmpty() && !PlaceList.sameCity(place.city, query.city)) {
                continue;
            }
            if (searchBound != null && searchBound.center != null
                    && place.distanceTo(searchBound.center) > searchBound.radiusInMeters) {
                continue;
            }
            matches.add(place);
        }
        if (searchBound != null && searchBound.center != null && searchBound.isDistanceSort) {
            Collections.sort(matches, new Comparator<PlaceList.Place>() {
                @Override
                public int compare(PlaceList.Place a, PlaceList.Place b) {
                    return Double.compare(a.distanceTo(searchBound.center), b.distanceTo(searchBound.center));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int pageSize = Math.max(1, query.pageSize);
        int from = (Math.max(1, query.pageNum) - 1) * pageSize;
        for (int i = from; i < matches.size() && i < from + pageSize; i++) {
            PlaceList.Place place = matches.get(i);
            PoiItem item = new PoiItem(place.id, place.getPoint(), place.name, place.address);
            item.setProvinceName(place.province);
            item.setCityName(place.city);
            item.setAdName(place.district);
            page.add(item);
        }
        return page;
    }

    private static boolean matchesCategory(PlaceList.Place place, List<String> categories) {
        for (String category : categories) {
            if (place.type.contains(category)) {
                return true;
            }
        }
        return false;
    }
}
