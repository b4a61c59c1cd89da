/*
 * Drives the map screen: it owns the AMap location client, runs a nearby fuel-station POI search,
 * sends the found POIs to the backend for cooperative-station details, and hands the resulting
 * lists and marker styling to the view. A search starts in searchAtPoint. Its async result arrives
 * in onPoiSearched, which calls loadCooperativeStations. A server reply is turned into stations by
 * dataToStations; a server error falls back to poiItemsToStations. Location enters through
 * activate and onLocationChanged, which store myLatLng and lastLocation for distance sorting and
 * the locate actions. attachMap must run first because it sets aMap and uiSettings.
 */
package com.renvifen.hgc.module.map;

import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.Data;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.OilPrice;
import com.renvifen.hgc.model.StationItem;
import com.renvifen.hgc.model.StationsModel;
import com.renvifen.hgc.module.h5detail.sensor.OrientationTracker;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapPresenter implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, LocationSource, PoiSearch.OnPoiSearchListener, MapContract.MapPresenter {
    public static final String TAG = MapPresenter.class.getSimpleName();
    private MapContract.MapContractView view;
    private Context appContext;
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private UiSettings uiSettings;
    private AMap aMap;
    /**
     * Only replaced when an incoming result belongs to the latest poiQuery.
     */
    private PoiResult poiResult; // poi返回的结果
    /**
     * The shown code only reads this, so every query asks for page 1.
     */
    private int pageNum = 1;// 第几页
    /**
     * POI信息查询
     */
    private PoiSearch.Query poiQuery;
    /**
     * POI搜索
     */
    private PoiSearch poiSearch;
    /**
     * POI数据
     */
    private List<PoiItem> poiItems = new ArrayList<>();
    /**
     * The station marker currently shown as selected. It is restored to its normal style when
     * another marker is chosen or back is pressed, and it is set to null whenever the station list
     * is replaced.
     */
    private Marker lastMarker;
    private List<StationItem> stations = new ArrayList<>();
    /**
     * Set by locateCurrent when no fix exists yet. The next location callback consumes it, either
     * zooming to the fix or reporting failure.
     */
    private boolean pendingLocate = false;
    /**
     * Last successful fix. It stays null until the first one arrives, and while it is null no
     * distances are computed.
     */
    private LatLng myLatLng;
    private Marker currentMarker;
    /**
     * Makes the GPS-settings dialog appear at most once per presenter.
     */
    private boolean firstGpsCheck = true;
    LocationManager locationManager;
    /**
     * Cleared by searchAtPoint, so a first fix that arrives after a manual search does not pull
     * the camera away.
     */
    private boolean autoMoveToLocation = true;
    private ApiClient apiClient;
    private SchedulerProvider scheduler;
    /**
     * Search and location subscriptions are kept apart so that clearing one does not cancel the
     * other.
     */
    private io.reactivex.disposables.CompositeDisposable searchDisposables;
    private io.reactivex.disposables.CompositeDisposable locationDisposables;
    private String urlSuffix = "";
    private DatabaseManager settingsManager;
    private OrientationTracker orientationTracker;
    /**
     * The first successful fix adds the location marker and later fixes only move it. destroy
     * resets this flag.
     */
    private boolean locatedOnce = false;
    private String currentCity = "";

    private AMapLocation lastLocation;
    /**
     * Centre of the latest search. It is sent to the server as curr_lnglat.
     */
    private LatLonPoint currentPoint;

    /**
     * Registers on the event bus, which destroy undoes. Only the application context is kept, so
     * the presenter holds no activity.
     */
    public MapPresenter(MapContract.MapContractView view, Context appContext, String urlSuffix) {
        this.view = view;
        this.appContext = appContext.getApplicationContext();
        this.urlSuffix = urlSuffix;
        EventBus.getInstance().register(this);
        this.apiClient = ApiClient.getInstance(this.appContext);
        this.scheduler = AppSchedulers.getInstance();
        this.searchDisposables = new io.reactivex.disposables.CompositeDisposable();
        this.locationDisposables = new io.reactivex.disposables.CompositeDisposable();
        this.settingsManager = DatabaseManager.getInstance(this.appContext);
    }


    private float calculateDistance(LatLng start, LatLng end) {
        return AMapUtils.calculateLineDistance(start, end);
    }

    private LatLng toLatLng(double lat, double lng) {
        return new LatLng(lat, lng);
    }

    /**
     * Returns a sorted copy, so the caller's list order is untouched. The StationItem objects are
     * shared, though, and get their distance fields written. Example: 80 m gives "<100m" with the
     * add-gas flag on; 350 m gives a formatted distance with the flag on; 800 m turns the flag
     * off. Without a fix the copy is returned unsorted and the fields are not touched. Ordering
     * uses StationItem's own compareTo.
     */
    private List<StationItem> sortStationsByDistance(List<StationItem> stations) {
        List<StationItem> items = new ArrayList<>();
        items.addAll(stations);
        if (myLatLng != null) {
            int distance;
            for (StationItem item : items) {
                distance = (int) calculateDistance(toLatLng(myLatLng.latitude, myLatLng.longitude), toLatLng(item.getLat(), item.getLng()));
                if (distance < 100) {
                    item.setDistance("<100m");
                } else {
                    item.setDistance(AppUtils.formatDistance(distance));
                }
                item.setShowAddGas(distance < 500);
                item.setDistanceInt(distance);
            }
            Collections.sort(items);
        }
        return items;
    }

    /**
     * Uses the same thresholds as sortStationsByDistance but leaves distanceInt alone. The fields
     * are cleared first, so a station shown without a fix never carries a stale distance.
     */
    private StationItem updateDistance(StationItem item) {
        item.setDistance("");
        item.setShowAddGas(false);
        if (myLatLng != null) {
            int distance = (int) calculateDistance(toLatLng(myLatLng.latitude, myLatLng.longitude), toLatLng(item.getLat(), item.getLng()));
            if (distance < 100) {
                item.setDistance("<100m");
            } else {
                item.setDistance(AppUtils.formatDistance(distance));
            }
            item.setShowAddGas(distance < 500);
        }
        return item;
    }


    /**
     * Posts the POIs as JSON and shows whichever station list comes back. Clearing
     * searchDisposables first disposes any earlier request still in flight, so an older reply
     * cannot overwrite a newer search. The network call runs on the io scheduler and results
     * arrive on the main thread.
     */
    private void loadCooperativeStations(final List<PoiItem> poiItems) {
        String data = poiItemsToJson(poiItems);
        searchDisposables.clear();
        io.reactivex.disposables.Disposable disposable = apiClient.
                createService(ApiService.class).
                getAgreementStations(data).
                retryWhen(new TokenRefreshRetry(appContext)).
                subscribeOn(scheduler.ioScheduler()).
                observeOn(scheduler.mainThreadScheduler()).
                doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // doFinally runs on success, on error and on dispose, so the progress
                        // indicator is always hidden.
                        view.hideProgress();
                    }
                }).
                subscribe(new io.reactivex.functions.Consumer<HttpStatus<StationsModel>>() {
                    @Override
                    public void accept(HttpStatus<StationsModel> httpStatus) {
                        // An empty or partial reply returns without changing the view. The list
                        // was already cleared by resetStations when the search began.
                        if (view == null || httpStatus.getDatas() == null || httpStatus.getDatas().getData() == null || httpStatus.getDatas().getData().isEmpty()) {
                            return;
                        }
                        List<Data> list = httpStatus.getDatas().getData();
                        List<StationItem> stationItems = dataToStations(list);
                        stations.clear();
                        stations.addAll(stationItems);
                        // The view draws new markers for the new list, so the old selection
                        // references are dropped.
                        lastMarker = null;
                        currentMarker = null;
                        view.showSearchResults(stationItems.size(), stationItems);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.log(TAG, "获取合作油站接口失败 " + throwable.getMessage());
                        if (view == null) {
                            return;
                        }
                        // On failure the raw POIs are shown instead. These carry no distance,
                        // cooperation, price or merchant data and are not sorted.
                        List<StationItem> stationItems = poiItemsToStations(poiItems);
                        stations.clear();
                        stations.addAll(stationItems);
                        lastMarker = null;
                        currentMarker = null;
                        view.showSearchResults(stationItems.size(), stationItems);
                    }
                });
        // Kept so that destroy or the next search can dispose it.
        searchDisposables.add(disposable);

    }


    /**
     * The address is city, district and snippet joined with no separator, with empty parts
     * skipped; for example "A", "", "C" becomes "AC". Only name, address and coordinates are set.
     */
    private List<StationItem> poiItemsToStations(List<PoiItem> poiItems) {
        List<StationItem> items = new ArrayList<>();
        items.clear();
        if (poiItems == null || poiItems.isEmpty()) {
            return items;
        }
        String title, cityName, adName, snippet;
        for (PoiItem item : poiItems) {
            StationItem stationItem = new StationItem();
            title = item.getTitle();
            cityName = item.getCityName();
            adName = item.getAdName();
            snippet = item.getSnippet();
            StringBuffer buffer = new StringBuffer();
            buffer.append(TextUtils.isEmpty(cityName) ? "" : cityName).
                    append(TextUtils.isEmpty(adName) ? "" : adName).
                    append(TextUtils.isEmpty(snippet) ? "" : snippet);
            stationItem.setName(TextUtils.isEmpty(title) ? "" : title);
            stationItem.setAddress(buffer.toString());
            stationItem.setLat(item.getLatLonPoint().getLatitude());
            stationItem.setLng(item.getLatLonPoint().getLongitude());
            items.add(stationItem);
        }
        return items;
    }

    /**
     * Null entries are skipped. Any exception while building an entry drops only that entry and is
     * logged. Only the first oil price of each entry is copied, and the result is sorted by
     * distance.
     */
    private List<StationItem> dataToStations(List<Data> result) {
        List<StationItem> items = new ArrayList<>();
        items.clear();
        StationItem item;
        for (Data data : result) {
            if (data != null) {
                try {
                    item = new StationItem();
                    item.setName(data.getName());
                    item.setAddress(data.getAddress());
                    item.setLat(Double.valueOf(data.getLatitude()));
                    item.setLng(Double.valueOf(data.getLongitude()));
                    item.setTelephone(data.getTelephone());

                    item.setArea(data.getArea());
                    item.setCompany(data.getCompanyName());
                    item.setMerchantCode(data.getCustomerCode());
                    item.setMerchantUid(data.getMerchantUid());
                    item.setIsCooperation(data.getIsCooperation());

                    if (data.getOpOilPrices() != null &&
                            !data.getOpOilPrices().isEmpty()) {
                        OilPrice oilPrice = data.getOpOilPrices().get(0);
                        item.setListingPrice(oilPrice.getListingPrice());
                        item.setTransactionPrice(oilPrice.getTransactionPrice());
                        item.setOilProduct(oilPrice.getOilProduct());
                        item.setPreferentialPrice(oilPrice.getPreferentialPrice());
                    }
                    items.add(item);
                } catch (Exception e) {
                    LogUtils.log(TAG, "Exception " + e.toString());
                }
            }
        }
        return sortStationsByDistance(items);
    }


    /**
     * Builds {"data":[{name,address,poi_id,longitude,latitude},...],"curr_lnglat":...} with the
     * same address joining as poiItemsToStations. On a JSONException, whatever was built so far is
     * returned.
     */
    private String poiItemsToJson(List<PoiItem> poiItems) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1;
        String title, cityName, adName, snippet;
        try {
            for (PoiItem item : poiItems) {
                jsonObject1 = new JSONObject();
                title = item.getTitle();
                cityName = item.getCityName();
                adName = item.getAdName();
                snippet = item.getSnippet();
                StringBuffer buffer = new StringBuffer();
                buffer.append(TextUtils.isEmpty(cityName) ? "" : cityName).
                        append(TextUtils.isEmpty(adName) ? "" : adName).
                        append(TextUtils.isEmpty(snippet) ? "" : snippet);
                jsonObject1.put("name", TextUtils.isEmpty(title) ? "" : title);
                jsonObject1.put("address", buffer.toString());
                jsonObject1.put("poi_id", item.getPoiId());
                jsonObject1.put("longitude", item.getLatLonPoint().getLongitude());
                jsonObject1.put("latitude", item.getLatLonPoint().getLatitude());
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("data", jsonArray);
            jsonObject.put("curr_lnglat", getLngLatString());
            LogUtils.log(TAG, "parsePoiItemsToJson data =" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Registering this presenter as the location source and enabling my-location makes the map
     * call activate. The built-in zoom and locate buttons are hidden. aMap must already be set.
     */
    private void initMap() {
        uiSettings = aMap.getUiSettings();
        setZoomControlsEnabled(false);
        setMyLocationButtonEnabled(false);
        aMap.setLocationSource(this);  //定位监听
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(this);//地图滑动监听
    }


    /**
     * Longitude comes first, for example "116.4,39.9". The result is an empty string when no
     * search point has been set.
     */
    private String getLngLatString() {
        String lngLat = "";
        if (currentPoint != null) {
            double lon = currentPoint.getLongitude();
            double lat = currentPoint.getLatitude();
            StringBuffer buffer = new StringBuffer();
            buffer.append(String.valueOf(lon)).append(",").append(String.valueOf(lat));
            lngLat = buffer.toString();
        }
        return lngLat;
    }

    /**
     * Only the GPS provider is checked; the network provider is not considered.
     */
    private void checkGpsEnabled() {
        if (firstGpsCheck) {
            firstGpsCheck = false;
            String info = "";
            locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gpsEnabled) {//检测GPS是否打开
                info = "GPS未开启,是否现在设置?";
            }
            if (!TextUtils.isEmpty(info)) {
                view.showLocationSettingsDialog(info);
            }
        }
    }


    /**
     * deactivate stops and destroys the location client. Clearing both disposable sets stops the
     * 15-second timer and any pending search request. locatedOnce is reset so that a later fix
     * adds the location marker again.
     */
    @Override
    public void destroy() {
        if (orientationTracker != null) {
            orientationTracker.stopListening();
        }
        EventBus.getInstance().unregister(this);
        deactivate();
        locatedOnce = false;
        if (searchDisposables != null) {
            searchDisposables.clear();
        }
        if (locationDisposables != null) {
            locationDisposables.clear();
        }
    }

    /**
     * Any previous orientation tracker is stopped before the new one starts, so sensor listeners
     * do not pile up across repeated attaches.
     */
    @Override
    public void attachMap(AMap aMap) {
        this.aMap = aMap;
        checkGpsEnabled();
        initMap();
        this.aMap.setTrafficEnabled(true);
        this.aMap.setOnMarkerClickListener(this);
        if (orientationTracker != null) {
            orientationTracker.stopListening();
        }
        orientationTracker = new OrientationTracker(appContext);
        if (orientationTracker != null) {
            orientationTracker.startListening();
        }
    }

    /**
     * 经纬度当做中心点,搜索周边加油站
     */
    @Override
    public void searchAtPoint(LatLonPoint latLonPoint, String address) {
        if (view == null) {
            return;
        }
        autoMoveToLocation = false;
        currentPoint = latLonPoint;
        if (!isNetworkAvailable()) {
            view.hideLocating();
            return;
        }
        resetStations();
        view.setSearchAddress(address);
        poiQuery = new PoiSearch.Query("", "加油站", "");
        poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);// 设置查询页码
        if (latLonPoint != null) {
            poiSearch = new PoiSearch(appContext, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 5000, true));// 搜索半径为5公里
            if (aMap != null) {
                view.moveCameraTo(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 14);

            }
            view.showProgress();
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onStationInfoClicked(StationItem stationItem) {
        if (view == null || stationItem == null) {
            return;
        }
        String merchantUid = stationItem.getMerchantUid();
        if (!TextUtils.isEmpty(merchantUid)) {
            String url = String.format("https://portal.fuelpay.example/app/con/scanConsum/validate.do?merchantUid=%s", Uri.encode(merchantUid));

            if (!TextUtils.isEmpty(urlSuffix)) {
                url += urlSuffix;
            }
            LogUtils.log(TAG, "load_url " + url);
            view.openGasDetail(stationItem, url);
        } else {
            view.showParamError();
        }
    }

    /**
     * 下滑列表
     */
    @Override
    public void onStationClicked(StationItem stationItem, List<Marker> markers) {
        if (view == null) {
            return;
        }
        try {
            Marker marker = null;
            for (Marker item : markers) {
                StationItem stationItem1 = (StationItem) item.getObject();
                if (stationItem.getLat() == stationItem1.getLat() && stationItem.getLng() == stationItem1.getLng()) {
                    marker = item;
                    break;
                }
            }
            if (marker != null) {
                if (lastMarker == null) {
                    lastMarker = marker;
                } else {
                    StationItem tempStation = (StationItem) lastMarker.getObject();
                    boolean cooperation = !TextUtils.isEmpty(tempStation.getIsCooperation()) && tempStation.getIsCooperation().equals("1");
                    view.setStationMarkerStyle(lastMarker, cooperation);
                    lastMarker = marker;
                }
                currentMarker = marker;
                view.showStationDetail(currentMarker, updateDistance(stationItem));
                view.moveCameraTo(marker.getPosition(), aMap.getCameraPosition().zoom);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置默认缩放按钮
     */
    public void setZoomControlsEnabled(boolean visible) {
        // Requires initMap to have set uiSettings.
        uiSettings.setZoomControlsEnabled(visible);
    }


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        this.locationChangedListener = listener;
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }
        if (locationClient == null) {
            locationClient = new AMapLocationClient(appContext);
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        locationDisposables.clear();
        io.reactivex.disposables.Disposable d = io.reactivex.Flowable.interval(15L, TimeUnit.SECONDS).observeOn(scheduler.mainThreadScheduler()).subscribe(new io.reactivex.functions.Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                // After deactivate, locationClient is null, so remaining ticks do nothing.
                if (view != null && locationClient != null && locationOption != null) {
                    locationClient.startLocation();
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtils.log(TAG, "activate throwable " + throwable.getMessage());
            }
        });
        locationDisposables.add(d);
    }

    @Override
    public void locateMyPosition() {
        if (lastLocation != null) {
            String address = lastLocation.getPoiName();
            searchAtPoint(new LatLonPoint(lastLocation.getLatitude(), lastLocation.getLongitude()), address);
        } else {
            view.showLocationFailed();
        }
    }

    public void setMyLocationButtonEnabled(boolean visible) {
        uiSettings.setMyLocationButtonEnabled(visible);
    }

    @Override
    public void refreshSearch() {
        if (view != null) {
            LatLonPoint point = null;
            if (aMap != null) {
                LatLng latLng = aMap.getCameraPosition().target;
                point = new LatLonPoint(latLng.latitude, latLng.longitude);
            }
            String address = "";
            if (lastLocation != null) {
                address = lastLocation.getCity();
            }
            view.openSearchPage(TextUtils.isEmpty(address) ? "" : address, point);
        }
    }

    @Override
    public void locateCurrent() {
        if (view != null) {
            if (myLatLng != null) {//已有定位 不请求
                view.zoomToLocation(myLatLng, aMap.getCameraPosition().zoom);
            } else {
                view.showLocating();
                pendingLocate = true;
            }
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onBackPressedInMap() {
        try {
            if (lastMarker != null) {
                StationItem stationItem = (StationItem) lastMarker.getObject();
                boolean cooperation = !TextUtils.isEmpty(stationItem.getIsCooperation()) && stationItem.getIsCooperation().equals("1");
                view.setStationMarkerStyle(lastMarker, cooperation);
                lastMarker = null;
            }
        } catch (Exception e) {

        }

    }

    /**
     * Does nothing when there is no view.
     */
    public void resetStations() {
        if (view != null) {
            view.resetMap();
            poiItems.clear();
            lastMarker = null;
            stations.clear();
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(appContext);
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (view != null) {
            float zoom = cameraPosition.zoom;
            float minZoom = aMap.getMinZoomLevel();
            boolean zoomInEnabled, zoomOutEnabled;
            zoomInEnabled = zoom < aMap.getMaxZoomLevel();
            zoomOutEnabled = minZoom < zoom;
            view.onZoomStateChanged(zoomInEnabled, zoomOutEnabled);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (view == null || locationChangedListener == null || amapLocation == null) {
            return;
        }
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                LogUtils.log(TAG, "onLocationChanged succeed");
                LatLng newLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                myLatLng = newLocation;
                lastLocation = amapLocation;
                currentCity = amapLocation.getCity();
                if (!locatedOnce) {
                    locatedOnce = true;
                    Marker marker = view.addLocationMarker(newLocation);
                    orientationTracker.setMarker(marker);
                    if (autoMoveToLocation) {
                        view.moveCameraTo(newLocation, 14);
                        locateMyPosition();
                    }
                } else {
                    view.updateLocationMarker(newLocation);
                }
                if (pendingLocate) {
                    pendingLocate = false;
                    view.hideLocating();
                    view.zoomToLocation(newLocation, aMap.getCameraPosition().zoom);
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                LogUtils.log(TAG, "onLocationChanged " + errText);
                if (pendingLocate) {
                    pendingLocate = false;
                    view.showLocationFailed();
                }
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (view == null) {
            return true;
        }
        try {
            final StationItem station = (StationItem) marker.getObject();
            if (station != null) {
                if (lastMarker == null) {
                    lastMarker = marker;
                } else {
                    StationItem tempStation = (StationItem) lastMarker.getObject();
                    boolean cooperation = !TextUtils.isEmpty(tempStation.getIsCooperation()) && tempStation.getIsCooperation().equals("1");
                    view.setStationMarkerStyle(lastMarker, cooperation);
                    lastMarker = marker;
                }
                currentMarker = marker;
                view.showStationDetail(currentMarker, station);
                view.moveCameraTo(marker.getPosition(), aMap.getCameraPosition().zoom);
            }
        } catch (Exception e) {

        }

        return true;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        if (view == null) {
            return;
        }
    }


    /**
     * poi搜索完毕回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (view == null) {
            return;
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(poiQuery)) {
                    poiResult = result;
                    poiItems.clear();
                    poiItems.addAll(poiResult.getPois());
                }
            }
        }
        if (!poiItems.isEmpty()) {
            loadCooperativeStations(poiItems);
        } else {
            view.hideProgress();
            view.showNoResult();
        }
    }


}
