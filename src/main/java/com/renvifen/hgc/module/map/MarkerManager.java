/*
 * Holds a station list and the map markers drawn for it. setStations copies a list in, addMarkers
 * draws one marker per station with the StationItem attached as the marker object, removeMarkers
 * takes them off the map, and zoomToStations fits the camera to the stations. The attached
 * StationItem is what MapPresenter reads back from clicked markers. addMarkers appends to the
 * marker list, so calling it twice without removeMarkers keeps both sets.
 */
package com.renvifen.hgc.module.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.StationItem;

import java.util.ArrayList;
import java.util.List;

public class MarkerManager {
    private List<StationItem> stations = new ArrayList<>();
    private ArrayList<Marker> markers = new ArrayList<>();
    private Context context;
    private AMap aMap;


    public MarkerManager(Context context, AMap aMap) {
        this.context = context;
        this.aMap = aMap;
        stations.clear();
        markers.clear();
    }


    /**
     * The z-index of -1 places stations below markers with a higher z-index.
     */
    private MarkerOptions buildMarkerOptions(int i, boolean isCanNavi, boolean isSinopec) {
        StationItem item = stations.get(i);
        MarkerOptions markerOption = new MarkerOptions().
                position(new LatLng(item.getLat(), item.getLng())).
                zIndex(-1).
                icon(getStationIcon(isCanNavi, isSinopec));
        return markerOption;
    }

    private LatLngBounds buildBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < stations.size(); i++) {
            b.include(new LatLng(stations.get(i).getLat(), stations.get(i).getLng()));
        }
        return b.build();
    }

    /**
     * isCanNavi takes precedence over isSinopec. The bitmap is decoded again on every call.
     */
    protected BitmapDescriptor getStationIcon(boolean isCanNavi, boolean isSinopec) {
        int resId = isCanNavi ? R.mipmap.navi_along_search_gas_station_big_icon : isSinopec ? R.mipmap.navi_along_search_sinopec_station_big_icon : R.mipmap.ic_oil_station_noncooperative;
        return BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /**
     * isCanNavi is always false here, so each icon is either the cooperative one (isCooperation
     * "1") or the non-cooperative one.
     */
    public void addMarkers() {
        for (int i = 0; i < stations.size(); i++) {
            StationItem station = stations.get(i);
            boolean isSinopec = !TextUtils.isEmpty(station.getIsCooperation()) && station.getIsCooperation().equals("1");
            Marker marker = aMap.addMarker(buildMarkerOptions(i, false, isSinopec));
            marker.setObject(station);
            markers.add(marker);
        }
    }

    /**
     * Copies the list. Markers already drawn are left as they are.
     */
    public void setStations(List<StationItem> stations) {
        this.stations.clear();
        this.stations.addAll(stations);
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * An empty list does nothing. A single station is centred at zoom 14, because bounds around a
     * single point would have no extent. Two or more stations are fitted into bounds with fixed
     * pixel paddings.
     */
    public void zoomToStations() {
        if (stations != null && stations.size() > 0 && aMap != null) {
            if (stations.size() == 1) {
                StationItem item = stations.get(0);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(  new LatLng(item.getLat(), item.getLng()), 14));
            } else {
                LatLngBounds bounds = buildBounds();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 100, 350, 100, 500));
            }
        }
    }

}
