/*
 * Hosts the station map screen. onCreate wires the views, builds a MapPresenter from the "query"
 * extra and requests permissions. initMap runs from onAllPermissionsGranted: it obtains the AMap,
 * hands it to the presenter and creates the MarkerManager. The presenter drives the activity
 * through MapContractView calls such as showSearchResults, showStationDetail and
 * addLocationMarker. User actions from MapSearchResultLayout, the location button and the back key
 * flow back into the presenter. The result panel's layout status (1, 2 or 3) is the shared state
 * that onBackPressed reads to choose between stepping back within the map and leaving the screen.
 */
package com.renvifen.hgc.module.map;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.CheckPermissionActivity;
import com.renvifen.hgc.model.StationItem;
import com.renvifen.hgc.model.WaybillSearchPointInfo;
import com.renvifen.hgc.module.map.gasdetail.GasDeatilActivity;
import com.renvifen.hgc.module.waybill.MapSearchActivity;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.MapAppUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.Dialogs.DialogFactory;
import com.renvifen.hgc.views.Dialogs.OpenNavigationDialog;
import com.renvifen.hgc.views.MapSearchResultLayout;
import com.renvifen.hgc.views.MyTitleBar;

import java.util.List;

/**
 * 地图界面，用于显示并处理地图相关的所有内容。内置UI跟业务逻辑的事件处理
 */

public class MapActivity extends CheckPermissionActivity implements MapContract.MapContractView {
    public static final String TAG = MapActivity.class.getSimpleName();

    /**
     * Fetched from mMapView in initMap and reused if already set; the camera and marker methods
     * below act on it.
     */
    private  AMap aMap;//高德地图
    /**
     * Created once by addLocationMarker and returned on later calls; updateLocationMarker only
     * moves it.
     */
    private Marker locationMarker;
    /**
     * Created in initMap, so it stays null until that has run; clearStationMarkers checks for
     * that.
     */
    private MarkerManager stationManager;//地图上的站点管理
    /**
     * Created on the first showProgress and reused afterwards; hideProgress dismisses it only
     * while it is showing.
     */
    private CustomProgressDialog progressDialog;

    /**
     * The bound fields are package-private so MapActivity$$ViewBinder can assign them.
     * ButterKnife.bind in onCreate fills them and ButterKnife.unbind in onDestroy nulls them.
     */
    @Bind(R.id.map)
    MapView mMapView;
    @Bind(R.id.img_location)
    ImageView mImgLocation;
    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.layout_search_result)
    MapSearchResultLayout mSearchResultLayout;//地图上方的站点信息列表显示
    @Bind(R.id.layout_operate)
    RelativeLayout mOperateLayout;//地图控件层
    /**
     * Set in initPresenter and nulled in onDestroy after destroy(), which is why several callbacks
     * check it for null.
     */
    private MapContract.MapPresenter presenter;

    /**
     * Routes panel events: station info and selection go to the presenter, a tap on the place name
     * switches to the list, search calls refreshSearch, navigation opens the app chooser, and
     * close behaves like the back key.
     */
    private void setupSearchResultListener() {
        mSearchResultLayout.setOnMapSearchResultClickListerer(new MapSearchResultLayout.OnResultClickListener() {
            @Override
            public void onAddStationClick(StationItem stationItem) {
                if (presenter!=null){
                    presenter.onStationInfoClicked(stationItem);
                }
            }

            @Override
            public void onPoiNameClick() {
                // Acts only when a search has produced stations; with a count of 0 the tap does
                // nothing.
                if(mSearchResultLayout != null && mSearchResultLayout.getStationCount() > 0) {
                    mSearchResultLayout.setLayoutStatus(3);
                    stationManager.zoomToStations();
                }
            }
            @Override
            public void onStationSelected(StationItem stationItem) {
                // The camera recentres on the station but keeps the current zoom. The presenter
                // then receives the station together with every marker the MarkerManager currently
                // holds.
                MapActivity.this.moveCameraTo(new LatLng(stationItem.getLat(), stationItem.getLng()), aMap.getCameraPosition().zoom);
                if (presenter != null) {
                    presenter.onStationClicked(stationItem, stationManager.getMarkers());
                }
            }

            @Override
            public void onSearchClick() {
                presenter.refreshSearch();
            }

            @Override
            public void onNavigationClick(StationItem stationItem) {
                navigateToStation(stationItem);
            }

            @Override
            public void onCloseClick() {
                // Reusing onBackPressed makes the close button step the panel back one level,
                // exactly as the back key does.
                onBackPressed();
            }
        });
    }

    private void initPresenter() {
        // getStringExtra returns null when the extra is absent; the extra is set when the screen
        // is opened through start.
        String query = getIntent().getStringExtra("query");
        // The activity is passed as both the first and the second argument.
        presenter = new MapPresenter(this, this,query);
    }

    @Override
    protected void onDialogCancelled() {
        // After the base handling the screen closes, so a dismissed dialog leaves the map.
        super.onDialogCancelled();
        finish();
    }

    @Override
    protected void onAllPermissionsGranted() {
        // Map setup happens here rather than in onCreate, so the AMap, the operate layer and the
        // MarkerManager exist only after this call.
        initMap();
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    private void initViews() {
        // The operate layer stays hidden until initMap shows it. The panel starts with zero
        // stations at status 1.
        mOperateLayout.setVisibility(View.GONE);
        mSearchResultLayout.setStationCount(0);
        mSearchResultLayout.setLayoutStatus(1);
        viewMyTitlebar.setTitle("找油站")
                .showBackIcon()
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        initPlaceholder();
    }

    private void initPlaceholder() {
    }

    private void initMap() {
        // On a repeat call the existing AMap is kept, but a new MarkerManager replaces the old
        // reference.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        presenter.attachMap(aMap);
        mOperateLayout.setVisibility(View.VISIBLE);
        stationManager = new MarkerManager(this, aMap);
    }

    private void hideSearchResult() {
        mSearchResultLayout.setLayoutStatus(1);
    }

    private void resetSearchResult() {
        // Same effect as hideSearchResult: the panel returns to status 1.
        mSearchResultLayout.setLayoutStatus(1);
    }

    private void clearStationMarkers() {
        if(stationManager != null) {
            stationManager.removeMarkers();
        }
    }

    /**
     * Puts the "query" extra that initPresenter reads back.
     */
    public static void start(Context context, String query){
        Intent intent = new Intent(context,MapActivity.class);
        intent.putExtra("query", query);
        context.startActivity(intent);
    }

    /**
     * 导航到指定加油站
     * @param station 导航到的加油站
     */
    private void navigateToStation(StationItem station) {
        // Navigation is offered when at least one of the three map apps is installed. Each choice
        // in the dialog checks its own app again, so picking an absent app shows a toast instead
        // of navigating.
        boolean canNavigate = MapAppUtils.isGaodeMapInstalled() || MapAppUtils.isBaiduMapInstalled() || MapAppUtils.isTencentMapInstalled();
        if(canNavigate) {
            showNavigationDialog(station);
        } else {
            ToastUtils.showShortToast(this, "请先下载安装导航APP");
        }
    }

    private void showStations(List<StationItem> stationItems) {
        // Old markers are removed first so that repeated searches do not pile markers up.
        // setStations must come before addMarkers and zoomToStations, which work on the list just
        // set.
        clearStationMarkers();
        stationManager.setStations(stationItems);
        stationManager.addMarkers();
        stationManager.zoomToStations();
    }

    private void showNavigationDialog(final StationItem station) {
        // Copied into final locals so the anonymous listener can use them.
        final double lat = station.getLat();
        final double lng = station.getLng();
        final String stationName = station.getName();

        new DialogFactory.DialogBuilder(this).createOpenNavigationDialog(new OpenNavigationDialog.NavigationListener() {
            @Override
            public void onGaodeSelected() {
                if(MapAppUtils.isGaodeMapInstalled()){
                    MapAppUtils.navigateWithGaode(MapActivity.this,0.0,0.0,null,lat,lng,stationName);
                } else {
                    ToastUtils.showShortToast(MapActivity.this, "请先下载安装高德地图");
                }
            }

            @Override
            public void onBaiduSelected() {
                if(MapAppUtils.isBaiduMapInstalled()){
                    MapAppUtils.navigateWithBaidu(MapActivity.this,0.0,0.0,null,lat,lng,stationName);
                } else {
                    ToastUtils.showShortToast(MapActivity.this, "请先下载安装百度地图");
                }
            }

            @Override
            public void onTencentSelected() {
                if(MapAppUtils.isTencentMapInstalled()){
                    MapAppUtils.navigateWithTencent(MapActivity.this, 0.0, 0.0, null, lat, lng, stationName);
                } else {
                    ToastUtils.showShortToast(MapActivity.this, "请先下载安装腾讯地图");
                }
            }
        }).show();
    }

    @Override
    public void showLocationFailed() {
        showMessage(this, getString(R.string.activity_map_location_failed));
    }

    @Override
    public void updateLocationMarker(LatLng latLng) {
        locationMarker.setPosition(latLng);
    }

    @Override
    public void moveCameraTo(LatLng latLng,float zoom) {
        aMap.moveCamera(CameraUpdateFactory
                .newLatLngZoom(latLng, zoom));
    }

    @Override
    public void showStationDetail(Marker marker,StationItem station) {
        // Fills the panel with the station, switches it to status 2, and raises the marker with a
        // larger icon. setStationMarkerStyle is the call that lowers a marker again.
        mSearchResultLayout.setPoiDetaiInfo(station);
        mSearchResultLayout.setLayoutStatus(2);
        marker.setToTop();
        marker.setIcon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(MapActivity.this.getResources(),
                        R.mipmap.navi_along_search_gas_station_big_icon)));
    }

    @Override
    public void setStationMarkerStyle(Marker marker,boolean isShell) {
        // A z-index of -1 puts the marker under any marker raised by setToTop. The icon is chosen
        // by the isShell flag.
        marker.setZIndex(-1f);
        int resId = isShell?
                R.mipmap.navi_along_search_sinopec_station_big_icon :
                R.mipmap.ic_oil_station_noncooperative;

        marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(MapActivity.this.getResources(), resId)));
    }

    @Override
    public void openGasDetail(StationItem station,String address) {
        GasDeatilActivity.start(MapActivity.this,
                station,address);
    }

    @Override
    public void setSearchAddress(String address) {
        mSearchResultLayout.setTvSearchAddr(address);
    }

    @Override
    public void openSearchPage(String mCity, LatLonPoint mLatLonPoint) {
        Intent intent = new Intent(MapActivity.this, MapSearchActivity.class);
        intent.putExtra("city", mCity);
        intent.putExtra("hint","搜地点");
        intent.putExtra("latLonPoint", mLatLonPoint);
        // Request code 18 is the one onActivityResult checks to read the chosen point.
        startActivityForResult(intent,18);
    }

    @Override
    public void onZoomStateChanged(boolean zoomInEnabled ,boolean zoomOutEnabled) {
        LogUtils.log(TAG, "zoom_in_enable " + zoomInEnabled + " zoom_out_enable " + zoomOutEnabled);
    }

    @Override
    public Marker addLocationMarker(LatLng latLng) {
        // Repeat calls return the first marker without moving it; an anchor of 0.5, 0.5 centres
        // the icon on the position.
        if (locationMarker != null) {
            return locationMarker;
        }
        BitmapDescriptor locationIcon = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(
                        this.getResources(),
                        R.mipmap.navi_map_gps_locked));
        MarkerOptions options = new MarkerOptions();
        options.icon(locationIcon);
        options.anchor(0.5f, 0.5f);
        options.position(latLng);
        locationMarker = aMap.addMarker(options);
        LogUtils.log(TAG,"first location potion latitude"+latLng.latitude+"  longitude "+latLng.longitude);
        return locationMarker;
    }

    @Override
    public void zoomToLocation(LatLng latLng,float zoom) {
        moveCameraTo(latLng,zoom);
    }

    @Override
    public void showLocationSettingsDialog(String msg) {
        DialogUtils.createDialog(this, "", msg, "设置", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openLocationSettings();
            }
        }).showDialog();
    }

    @Override
    public void showSearchResults(int searchResultCount, List<StationItem> results) {
        // Markers are replaced with the results before the panel is updated. searchResultCount
        // picks the status: for example, 0 leaves status 1 with no markers, and 5 opens the list
        // at status 3.
        showStations(results);
        mSearchResultLayout.setStationCount(searchResultCount);
        mSearchResultLayout.setStations(results);
        if(searchResultCount == 0) {
            mSearchResultLayout.setLayoutStatus(1);
        } else {
            mSearchResultLayout.setLayoutStatus(3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 17 runs the permission request again, whatever the result
        // code.
        if(requestCode == 17) {
            requestPermissions();
        }
        // The search page's answer arrives in the "waybillSearchPointInfo" extra. A point flagged
        // isMyLoc relocates to the device position; any other point starts a search there, with
        // its name passed as the city argument.
        if (requestCode == 18 && resultCode == RESULT_OK) {
            LogUtils.log(TAG, "搜索该点信息");
            if(data != null) {
                WaybillSearchPointInfo waybillSearchPointInfo =  (WaybillSearchPointInfo) data.getSerializableExtra("waybillSearchPointInfo");
                if (waybillSearchPointInfo != null && presenter!=null) {
                    if (waybillSearchPointInfo.isMyLoc()) {
                        presenter.locateMyPosition();
                    }else{
                        String city = waybillSearchPointInfo.getName();
                        LatLonPoint latLonPoint = new LatLonPoint(waybillSearchPointInfo.getLat(),waybillSearchPointInfo.getLng());
                        presenter.searchAtPoint(latLonPoint,city);
                    }
                }
            }
        }
    }

    @Override
    public void showParamError() {
        ToastUtils.showShortToast(this, "参数错误");
    }

    @Override
    public void onBackPressed() {
        // Back steps through the panel. Status 2 returns to the list (status 3, refitted to the
        // stations) when stations exist, otherwise to 1, and tells the presenter. Status 3 drops
        // to 1. Any other status leaves the screen. Example after a search with 4 stations and a
        // station opened: 2 → 3 → 1 → activity closes.
        int currentLayout = mSearchResultLayout.getCurrentLayoutStatus();
        if(currentLayout == 2) {
            if(mSearchResultLayout.getStationCount() > 0) {
                mSearchResultLayout.setLayoutStatus(3);
                stationManager.zoomToStations();
            } else {
                resetSearchResult();
            }
            if(presenter != null) {
                presenter.onBackPressedInMap();
            }
        } else if(currentLayout == 3) {
            hideSearchResult();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.img_location})
    public void onClick(View v) {
        // Only the location image is bound to this handler; it asks the presenter to locate.
        switch (v.getId()) {
            case R.id.img_location:
                LogUtils.log(TAG,"img_location");
                presenter.locateCurrent();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the views exist. MapView.onCreate
        // must receive the saved state before the map is used. The presenter is built before
        // requestPermissions because initMap, reached from onAllPermissionsGranted, calls
        // presenter.attachMap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        onInit();
        ButterKnife.bind(this);
        mMapView.onCreate(savedInstanceState);
        initViews();
        initPresenter();
        setupSearchResultListener();
        requestPermissions();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the map view destroyed before the fields are unbound. The
        // presenter is destroyed and nulled so that later callbacks skip it.
        super.onDestroy();
        hideProgress();
        mMapView.onDestroy();
        ButterKnife.unbind(this);
        if(presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // AMap's MapView must receive the activity lifecycle calls; this method, onResume and
        // onSaveInstanceState forward them.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void showProgress() {
        if(progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, "");
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    public void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Starting only when some activity resolves the intent avoids an ActivityNotFoundException
        // on devices without a location settings screen.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }




    @Override
    public void resetMap() {
        // Clears the markers, the address and the count, and returns the panel to status 1 so back
        // now leaves the screen.
        clearStationMarkers();
        setSearchAddress("");
        mSearchResultLayout.setStationCount(0);
        mSearchResultLayout.setLayoutStatus(1);
    }

    @Override
    public void showNoResult() {
        ToastUtils.showShortToast(this, getString(R.string.map_no_result));
    }

    @Override
    public void hideLocating() {
        showNetworkDisconnected(this);
    }

    @Override
    public void showLocating() {
        showMessage(this,getString(R.string.activity_map_locationing));
    }

}
