// Part of the stand-in for the AMap search SDK (not a class of the SDK): the place list that input
// tips, POI search and reverse geocoding search instead of AMap's web service. It is read once
// from the app's assets, file amap_places.json (src/main/assets), through the Context the callers
// hand to the search classes. Each entry: id, name, address, province, city, district, township,
// type (for example 加油站), lat, lng.
package com.amap.api.services.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceList {
    private static final String ASSET_NAME = "amap_places.json";
    private static final double EARTH_RADIUS_METRES = 6371008.8;
    private static List<Place> places;

    private PlaceList() {
    }

    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String township;
        public final String type;
        public final double lat;
        public final double lng;

        Place(JSONObject json) throws JSONException {
            id = json.optString("id");
            name = json.optString("name");
            address = json.optString("address");
            province = json.optString("province");
            city = json.optString("city");
            district = json.optString("district");
            township = json.optString("township");
            type = json.optString("type");
            lat = json.getDouble("lat");
            lng = json.getDouble("lng");
        }

        public LatLonPoint getPoint() {
            return new LatLonPoint(lat, lng);
        }

        /** Metres from this place to the point. */
        public double distanceTo(LatLonPoint point) {
            return distanceMetres(lat, lng, point.getLatitude(), point.getLongitude());
        }
    }

    /** The places in file order; throws if the asset is missing or not valid JSON. */
    public static synchronized List<Place> get(Context context) throws IOException, JSONException {
        if (places == null) {
            if (context == null) {
                throw new IOException("no Context to read " + ASSET_NAME + " from");
            }
            InputStream in = context.getAssets().open(ASSET_NAME);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), "UTF-8"));
            List<Place> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new Place(array.getJSONObject(i)));
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dLat = p2 - p1;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS_METRES * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** True when the texts name the same city, for example 杭州 and 杭州市. */
    public static boolean sameCity(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return false;
        }
        return a.contains(b) || b.contains(a);
    }
}
