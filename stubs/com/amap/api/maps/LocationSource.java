// Stand-in for AMap 3D map SDK com.amap.api.maps.LocationSource: the map asks its location source
// for fixes (activate) while my-location is on, and stops it (deactivate) when it goes off.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
