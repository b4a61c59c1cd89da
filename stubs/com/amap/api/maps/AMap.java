// Stand-in for AMap 3D map SDK com.amap.api.maps.AMap (the 3dmap jar needs native code, GL and
// tile servers, so it is left out). This map draws nothing: it keeps its markers, camera position,
// listeners and settings. Camera moves are applied at once and reported on the main thread to the
// camera-change listener and to the gesture listener's onMapStable. Turning my-location on
// activates the location source; turning it off, or MapView.onDestroy, deactivates it.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the camera as a plain value. moveCamera sets it at once and only then posts the listener
 * calls. For bounds, it centres them in Web Mercator and takes the smaller of the two zooms that
 * fit the padded view; otherwise it takes the update's target, or the current one, with the zoom
 * clamped to 3–20 and tilt and bearing kept. The locationActive flag pairs each activate with one
 * deactivate, and a new source replaces an active one only after the old one is deactivated. The
 * marker-click listener and traffic flag are only stored, so taps never reach onMarkerClick,
 * unlike AMap, which calls it when a marker is tapped.
 */
public class AMap {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    /** Width in pixels of the whole world at zoom 0 (one map tile). */
    private static final double TILE_SIZE = 256;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    private Location myLocation;
    private boolean trafficEnabled;
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private AMapGestureListener gestureListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        CameraPosition next;
        if (update.bounds != null) {
            next = fitBounds(update);
        } else {
            LatLng target = update.target != null ? update.target : cameraPosition.target;
            next = new CameraPosition(target, clampZoom(update.zoom), cameraPosition.tilt, cameraPosition.bearing);
        }
        cameraPosition = next;
        final CameraPosition moved = next;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
                if (gestureListener != null) {
                    gestureListener.onMapStable();
                }
            }
        });
    }

    /**
     * Centres the bounds (in Web Mercator) and takes the largest zoom at which they fit in the
     * view less the padding. A view not laid out yet counts as one pixel across.
     */
    private CameraPosition fitBounds(CameraUpdate update) {
        LatLngBounds bounds = update.bounds;
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        double ySouth = mercatorY(bounds.southwest.latitude);
        double yNorth = mercatorY(bounds.northeast.latitude);
        double centreLat = Math.toDegrees(Math.atan(Math.sinh((ySouth + yNorth) / 2)));
        LatLng centre = new LatLng(centreLat, (west + east) / 2);

        double width = Math.max(1, mapView.getWidth() - update.paddingLeft - update.paddingRight);
        double height = Math.max(1, mapView.getHeight() - update.paddingTop - update.paddingBottom);
        double lngFraction = (east - west) / 360.0;
        double latFraction = (yNorth - ySouth) / (2 * Math.PI);
        double zoom = MAX_ZOOM;
        if (lngFraction > 0) {
            zoom = Math.min(zoom, log2(width / (TILE_SIZE * lngFraction)));
        }
        if (latFraction > 0) {
            zoom = Math.min(zoom, log2(height / (TILE_SIZE * latFraction)));
        }
        return new CameraPosition(centre, clampZoom((float) zoom), cameraPosition.tilt, cameraPosition.bearing);
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void setLocationSource(LocationSource source) {
        if (locationActive && locationSource != null && locationSource != source) {
            deactivateLocation();
        }
        this.locationSource = source;
        if (myLocationEnabled) {
            activateLocation();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        if (enabled) {
            activateLocation();
        } else {
            deactivateLocation();
        }
    }

    private void activateLocation() {
        if (locationSource == null || locationActive) {
            return;
        }
        locationActive = true;
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                myLocation = location;
            }
        });
    }

    void deactivateLocation() {
        if (locationSource != null && locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        this.gestureListener = listener;
    }
}
