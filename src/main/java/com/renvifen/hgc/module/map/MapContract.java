/*
 * Defines the two sides of the map screen's presenter/view split. MapPresenter receives user and
 * lifecycle events from the view. MapContractView is what the presenter calls to move the camera,
 * place and style markers, show results, show progress and open other screens. MapActivity
 * implements the view and builds the MapPresenter that implements the presenter.
 */
package com.renvifen.hgc.module.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.renvifen.hgc.model.StationItem;

import java.util.List;

/**
 * MVP模式契约接口类
 */

public class MapContract {
    /**
     * Presenter's logic
     */
    public interface MapPresenter {

        /**
         * 页面销毁时调用
         */
        void destroy();

        /**
         * 切记在地图开始之后再调用此方法
         */
        void attachMap(AMap aMap);

        /**
         * MapActivity calls this with the point returned by the search page and the picked place's
         * name as city.
         */
        void searchAtPoint(LatLonPoint lpt, String city);

        /**
         * Called from the panel's onAddStationClick with the station shown there.
         */
        void onStationInfoClicked(StationItem station);

        /**
         * 选中加油站时调用
         * @param station 加油站信息
         * @param stationMarkers 地图上当前所有的加油站marker
         */
        void onStationClicked(StationItem station,List<Marker> stationMarkers);

        /**
         * 定位到当前位置
         */
        void locateMyPosition();

        /**
         * Called when the panel's search control is tapped.
         */
        void refreshSearch();

        /**
         * 点击定位按钮时调用
         */
        void locateCurrent();

        /**
         * 从加油站详情返回时调用
         */
        void onBackPressedInMap();
    }

    /**
     * View's logic
     */
    public interface MapContractView {

        /**
         * 显示定位失败提示
         */
        void showLocationFailed();



        /**
         * 更新当前位置marker
         */
        void updateLocationMarker(LatLng location);

        /**
         * 移动地图视角到指定位置
         */
        void moveCameraTo(LatLng location,float zoom);

        /**
         * showStationDetail raises a selected marker and enlarges its icon. setStationMarkerStyle
         * lowers a marker to z-index -1 and picks its icon by isShell.
         */
        void showStationDetail(Marker marker, StationItem station);
        void setStationMarkerStyle(Marker marker, boolean isShell);
        void openGasDetail(StationItem station,String address);
        void setSearchAddress(String address);
        /**
         * MapActivity opens the search page for a result with request code 18, passing the city
         * and the point.
         */
        void openSearchPage(String mCity, LatLonPoint mLatLonPoint);
        /**
         * 缩放按钮状态改变
         */
        void onZoomStateChanged(boolean enableZoomIn, boolean enableZoomOut);


        /**
         * 添加当前位置marker，已存在时直接返回
         * @return 当前位置marker
         */
        Marker addLocationMarker(LatLng location);

        /**
         * 移动地图到指定位置并缩放
         */
        void zoomToLocation(LatLng location,float zoom);

        /**
         * 弹出设置定位设置弹出框
         * @param msg 提示信息
         */
        void showLocationSettingsDialog(String msg);

        /**
         * 显示搜索结果
         * @param searchResultCount 搜索结果的站点的总数
         * @param results 搜索结果
         */
        void showSearchResults(int searchResultCount, List<StationItem> results);

        void showParamError();

        /**
         * MapActivity creates the progress dialog once and reuses it; hideProgress does nothing
         * when it is not showing.
         */
        void showProgress();

        void hideProgress();

        /**
         * Clears the station markers, the address and the count, and returns the panel to its
         * first status.
         */
        void resetMap();

        void showNoResult();

        void hideLocating();

        void showLocating();
    }
}
