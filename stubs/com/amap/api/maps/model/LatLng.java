// Stand-in for AMap 3D map SDK com.amap.api.maps.model.LatLng (the 3dmap jar needs native code
// and is left out): a latitude/longitude pair in degrees.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
