// Stand-in for AMap 3D map SDK com.amap.api.maps.model.Marker: a marker kept in its AMap's list.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> mapMarkers;
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;
    private float rotateAngle;
    private Object object;

    /** Made by AMap.addMarker; mapMarkers is the map's list of markers, in drawing order. */
    public Marker(List<Marker> mapMarkers, MarkerOptions options) {
        this.mapMarkers = mapMarkers;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.zIndex = options.getZIndex();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /** Draws this marker above every other marker of its map. */
    public void setToTop() {
        if (mapMarkers.remove(this)) {
            mapMarkers.add(this);
        }
    }

    /** Takes the marker off its map. */
    public void remove() {
        mapMarkers.remove(this);
    }
}
