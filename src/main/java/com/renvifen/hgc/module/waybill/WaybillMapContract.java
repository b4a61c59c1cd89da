/*
 * Declares the view and presenter interfaces for the waybill map screen. WaybillLocationPresenter
 * implements the presenter and calls these view methods from location, gesture and geocode
 * callbacks.
 */
package com.renvifen.hgc.module.waybill;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.renvifen.hgc.model.AW_WaybillAddressInfoModel;
import com.renvifen.hgc.model.WaybillModel;
import com.renvifen.hgc.model.WaybillSearchPointInfo;

public class WaybillMapContract {
    public interface WaybillMapView{
        void setCenter(LatLng center);
        void animateToLocation(LatLng location, float zoom);
        /**
         * The returned marker is handed to the orientation tracker, so it must not be null.
         */
        Marker addLocationMarker(LatLng location);
        void zoomToLocation(LatLng location, float zoom);
        void panToLocation(LatLng location);
        void showNoNetwork();
        void showLocating();
        void showLocateError();
        void setAddressLoading();
        void showAddressFailed();
        void showWaybillPoint(WaybillModel model);
        /**
         * point is null when the map is not ready, and city may be "".
         */
        void showMapCenterInfo(LatLonPoint point,String city);
        void showAddressInfo(AW_WaybillAddressInfoModel info);
        void showAddressError();
        /**
         * Receives either the AOI name of the device fix or the name of the selected search point.
         */
        void setSearchAddress(String address);
    }

    public interface WaybillMapPresenter{
        void onMapReady(AMap map);
        void onLocateClick();
        void onConfirmClick();
        void onDestroy();
        void sendCenterInfo();
        void onPointSelected(WaybillSearchPointInfo info);
    }
}
