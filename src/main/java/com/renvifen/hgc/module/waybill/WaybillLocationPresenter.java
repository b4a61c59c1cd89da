/*
 * Drives a map screen that picks a waybill address, either from the device location or from the
 * map centre. onMapReady sets up the map and makes this class its location source, so the map
 * calls activate. activate starts a single-fix location request and repeats it every 300 seconds,
 * and onLocationChanged centres the map and adds a marker on the first fix. Gesture callbacks set
 * needAddressUpdate; when the camera settles, onMapStable reverse-geocodes the centre, and
 * onPointSelected switches to updateAddress with a caller-supplied name. Both geocode replies
 * replace addressInfo, which onConfirmClick passes to the view. onDestroy stops orientation
 * tracking, unregisters from EventBus, deactivates location and cancels the timer.
 */
package com.renvifen.hgc.module.waybill;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.AW_WaybillAddressInfoModel;
import com.renvifen.hgc.model.WaybillModel;
import com.renvifen.hgc.model.WaybillSearchPointInfo;
import com.renvifen.hgc.module.h5detail.sensor.OrientationTracker;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WaybillLocationPresenter implements AMapLocationListener, LocationSource,  WaybillMapContract.WaybillMapPresenter{
    public static final String TAG = WaybillLocationPresenter.class.getSimpleName();

    private AMap map;
    private UiSettings uiSettings;
    private WaybillMapContract.WaybillMapView view;
    private Context context;
    /**
     * Set when locate is tapped before any fix exists. The next fix clears it; a failed fix also
     * makes the view show showLocateError.
     */
    private boolean pendingLocate = false;
    /**
     * Read only in onLocationChanged; while true, the first fix zooms to level 14.
     */
    private boolean zoomOnLocate = true;

    private boolean autoLocate = true;
    private OrientationTracker markerHelper;

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Last successful fix, used by onLocateClick to animate back without waiting.
     */
    private LatLng lastLocation;
    private GeocodeSearch geocodeSearch;
    /**
     * Kept apart from geocodeSearch, so a map-centre lookup and a selected-point lookup each have
     * their own listener.
     */
    private GeocodeSearch centerGeocoder;
    /**
     * Gate for onMapStable. onDown, onScroll and any updateAddress reply set it; long press and
     * onPointSelected clear it, so the camera move they cause does not overwrite the chosen
     * address.
     */
    private boolean needAddressUpdate = true;
    /**
     * Separates the first fix, which adds the marker and zooms, from later fixes, which only pan.
     */
    private boolean located = false;
    /**
     * Holds the 300-second relocation timer started in activate.
     */
    private CompositeDisposable disposables;
    /**
     * Last successful fix; onPointSelected reads its AOI and address, and sendCenterInfo reads its
     * city.
     */
    private AMapLocation location;
    /**
     * Last resolved address; stays null until a geocode reply has a province, city and district.
     */
    private AW_WaybillAddressInfoModel addressInfo;

    public WaybillLocationPresenter(WaybillMapContract.WaybillMapView view, Context context, boolean autoLocate){
        this.view = view;
        // Stores the application context, which the location client, geocoders and
        // OrientationTracker then use.
        this.context = context.getApplicationContext();
        this.autoLocate = autoLocate;

        EventBus.getInstance().register(this);
        disposables = new CompositeDisposable();
    }

    /**
     * Offline it shows showNoNetwork and sends no request. The reply builds both addressInfo and
     * the WaybillModel shown on the map, with a 50-metre search radius.
     */
    private void reverseGeocode(final LatLonPoint point){
        if(!isNetworkAvailable()){
            view.showNoNetwork();
            return;
        }
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if(rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null){
                    RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    if(address != null){
                        if(view != null){
                            String province = address.getProvince();
                            String city = address.getCity();
                            String district = address.getDistrict();
                            String district1 = address.getTownship();
                            // Province, city and district are all required. addressInfo is only
                            // replaced after this check, so onConfirmClick keeps the last resolved
                            // address, or shows showAddressError when there is none.
                            if(TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)){
                                view.showAddressFailed();
                                return;
                            }
                            addressInfo = new AW_WaybillAddressInfoModel();
                            String longi = String.valueOf(point.getLongitude());
                            String latti = String.valueOf(point.getLatitude());

                            String formatAddress =  address.getFormatAddress();
                            // The township is optional, and an empty one adds nothing to the
                            // prefix. For province "A", city "B", district "C" and township "D"
                            // the prefix is "ABCD".
                            String newAddress = new StringBuffer().append(TextUtils.isEmpty(province) ? "" : province)
                                    .append(TextUtils.isEmpty(city) ? "" : city)
                                    .append(TextUtils.isEmpty(district) ? "" : district)
                                    .append(TextUtils.isEmpty(district1) ? "" : district1).toString();
                            String addressName = "";
                            LogUtils.log(TAG, "formatAddress "+formatAddress +" address "+newAddress);
                            try {
                                //去掉省市区街道前缀得到地点名
                                if(!TextUtils.isEmpty(formatAddress) && !TextUtils.isEmpty(newAddress) && formatAddress.contains(newAddress)){
                                    // With the prefix "ABCD", a formatted address "ABCDNo.8" gives
                                    // the name "No.8"; a formatted address not containing the
                                    // prefix leaves the name empty.
                                    addressName = formatAddress.replaceFirst(newAddress,"");
                                    LogUtils.log(TAG,"addressName "+addressName);
                                }
                            } catch (Exception e){

                            }

                            // An empty derived name falls back to the township, here and in the
                            // model name.
                            addressInfo.setAddressName(TextUtils.isEmpty(addressName) ? district1 : addressName);
                            addressInfo.setProvince(province);
                            addressInfo.setCity(city);
                            addressInfo.setDistrict(district);
                            addressInfo.setStreet(district1);
                            addressInfo.setLongitude(longi);
                            addressInfo.setLatitude(latti);

                            WaybillModel model = new WaybillModel();
                            model.setName(!TextUtils.isEmpty(addressName) ? addressName : district1);
                            // The model shows the shortened name with the full formatted address.
                            model.setAddress(formatAddress);
                            model.setLat(point.getLatitude());
                            model.setLng(point.getLongitude());
                            view.showWaybillPoint(model);
                        }

                    } else {
                        view.showAddressFailed();
                    }
                } else {
                    view.showAddressFailed();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        RegeocodeQuery query = new RegeocodeQuery(point,50,GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Uses the geocode reply only for province, city, district and township; the name and address
     * come from the caller, taken from the device fix or the search result. The search radius is
     * 100 metres.
     */
    private void updateAddress(LatLonPoint point,String aoi,String address){
        centerGeocoder = new GeocodeSearch(context);
        centerGeocoder.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Re-enabled on every reply, whether it succeeds or fails, so the next gesture and
                // settle geocodes the centre again.
                needAddressUpdate = true;
                if(rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null){
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    if(regeocodeAddress != null){
                        if(view != null){
                            String province = regeocodeAddress.getProvince();
                            String city = regeocodeAddress.getCity();
                            String district = regeocodeAddress.getDistrict();
                            String district1 = regeocodeAddress.getTownship();
                            if(TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)){
                                view.showAddressFailed();
                                return;
                            }
                            addressInfo = new AW_WaybillAddressInfoModel();
                            String longi = String.valueOf(point.getLongitude());
                            String latti = String.valueOf(point.getLatitude());

                            // A null or empty address or AOI becomes "", so the model name can be
                            // empty here.
                            String addressText = TextUtils.isEmpty(address)? "" : address;
                            String aoiName = TextUtils.isEmpty(aoi)? "" : aoi ;

                            addressInfo.setAddressName(aoiName);
                            addressInfo.setProvince(province);
                            addressInfo.setCity(city);
                            addressInfo.setDistrict(district);
                            addressInfo.setStreet(district1);
                            addressInfo.setLongitude(longi);
                            addressInfo.setLatitude(latti);

                            WaybillModel model1 = new WaybillModel();
                            model1.setName(aoiName);
                            model1.setAddress(addressText);
                            model1.setLat(point.getLatitude());
                            model1.setLng(point.getLongitude());
                            view.showWaybillPoint(model1);
                        }

                    } else {
                        view.showAddressFailed();
                    }
                } else {
                    view.showAddressFailed();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        RegeocodeQuery query = new RegeocodeQuery(point,100,GeocodeSearch.AMAP);
        centerGeocoder.getFromLocationAsyn(query);
    }

    /**
     * Must run after map is assigned, since uiSettings is read from it before the two setters use
     * it. Setting the location source before enabling my-location lets the map call activate on
     * this presenter.
     */
    private void setupMap(){
        uiSettings = map.getUiSettings();
        setZoomControlsEnabled(false);
        setMyLocationButtonEnabled(false);

        map.setLocationSource(this);
        map.setMyLocationEnabled(true);

        map.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {
                if(view != null){
                    LogUtils.log(TAG,"onDoubleTap v "+v + " v1 "+v1);
                }
            }

            @Override
            public void onDown(float v, float v1) {
                if(view != null){
                    LogUtils.log(TAG,"onDown");
                    // A new touch re-enables centre geocoding after a long press or a selected
                    // point turned it off.
                    needAddressUpdate = true;
                }
            }

            @Override
            public void onFling(float v, float v1) {
                if(view != null){
                    LogUtils.log(TAG,"onFling");
                }
            }

            @Override
            public void onLongPress(float v, float v1) {
                if(view != null){
                    LogUtils.log(TAG,"onLongPress");
                    // A long press keeps the current address when the map later settles.
                    needAddressUpdate = false;
                }
            }

            // Geocodes the camera target only while needAddressUpdate is set, so only after a drag
            // and not after a programmatic move from a selected point.
            @Override
            public void onMapStable() {
                if(view != null){
                    LogUtils.log(TAG,"onMapStable");
                    if(needAddressUpdate){
                        CameraPosition position = map.getCameraPosition();
                        LatLng point = position.target;
                        if(point != null)
                            reverseGeocode(new LatLonPoint(point.latitude,point.longitude));
                    }
                }
            }

            @Override
            public void onScroll(float v, float v1) {
                if(view != null){
                    LogUtils.log(TAG,"onScroll");
                    needAddressUpdate = true;
                    // Puts the address area into loading state while the map moves; the geocode
                    // reply later replaces it.
                    view.setAddressLoading();
                }
            }

            @Override
            public void onSingleTap(float v, float v1) {
                if(view != null){
                    LogUtils.log(TAG,"onSingleTap");
                }
            }

            @Override
            public void onUp(float v, float v1) {
                LogUtils.log(TAG,"onUp");
            }
        });
    }

    /**
     * located is reset so a later fix adds the marker again. Clearing disposables stops the
     * relocation timer, which deactivate leaves running.
     */
    @Override
    public void onDestroy() {
        if(markerHelper != null){
            markerHelper.stopListening();
        }

        EventBus.getInstance().unregister(this);

        deactivate();
        located = false;

        if(disposables != null){
            disposables.clear();
        }
    }

    /**
     * markerHelper is created after setupMap, and onLocationChanged hands it the marker on the
     * first fix.
     */
    @Override
    public void onMapReady(AMap map) {
        this.map = map;
        setupMap();

        this.map.setTrafficEnabled(true);

        markerHelper = new OrientationTracker(context);
        if(markerHelper != null)
            markerHelper.startListening();

    }

    /**
     * Turns off centre geocoding so the zoom below does not start reverseGeocode. Both branches
     * keep the current zoom level. The my-location branch does nothing further until a fix exists.
     */
    @Override
    public void onPointSelected(WaybillSearchPointInfo info) {
        if(view == null || info == null) return;
        boolean localSelected = info.isMyLoc();

        needAddressUpdate = false;
        view.setAddressLoading();
        if(localSelected){
            if(location != null){
                String aoi = location.getAoiName();
                String address = location.getAddress();
                LogUtils.log(TAG," aoiName "+aoi +" address "+address);
                view.setSearchAddress(aoi);
                view.zoomToLocation(new LatLng(location.getLatitude(),location.getLongitude()),map.getCameraPosition().zoom);
                updateAddress(new LatLonPoint(location.getLatitude(),location.getLongitude()),aoi,address);
            }
        } else {
            view.setSearchAddress(info.getName());
            view.zoomToLocation(new LatLng(info.getLat(),info.getLng()),map.getCameraPosition().zoom);
            updateAddress(new LatLonPoint(info.getLat(),info.getLng()),info.getName(),info.getAddress());
        }
    }

    public void setZoomControlsEnabled(boolean enabled){
        uiSettings.setZoomControlsEnabled(enabled);
    }

    /**
     * The option and client are built once, and high accuracy is set only when the client is
     * created. Once-location makes each startLocation yield a single fix. The timer calls
     * startLocation every 300 seconds, and disposables are cleared first so a repeat activate does
     * not stack timers.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(context);
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        }
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();

        //300秒后定时重新请求定位
        disposables.clear();
        Disposable mDisposable = Flowable.interval(300L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // After deactivate the client is null, so ticks still arriving do nothing.
                        if(view != null && mlocationClient != null && mLocationOption != null){
                            mlocationClient.startLocation();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.log(TAG,"activate throwable "+throwable.getMessage());
                    }
                });
        disposables.add(mDisposable);
    }

    /**
     * The point is null before onMapReady, and the city is "" until a fix reports one.
     */
    @Override
    public void sendCenterInfo() {
        if(view != null){
            LatLonPoint point = null;
            if(map != null){
                CameraPosition position = map.getCameraPosition();
                LatLng point1 = position.target;
                point = new LatLonPoint(point1.latitude,point1.longitude);
            }

            String city = "";
            if(location != null){
                city = location.getCity();
            }
            city = TextUtils.isEmpty(city) ? "" : city;
            view.showMapCenterInfo(point,city);
        }
    }

    public void setMyLocationButtonEnabled(boolean enabled){
        uiSettings.setMyLocationButtonEnabled(enabled);
    }

    @Override
    public void onLocateClick() {
        if(view != null){
            if(lastLocation != null){
                // With a fix, animates there at the current zoom; otherwise it waits and the next
                // fix answers through pendingLocate.
                view.animateToLocation(lastLocation, map.getCameraPosition().zoom);
            } else {
                view.showLocating();
                pendingLocate = true;
            }
        }
    }

    /**
     * Shows the last resolved address, or showAddressError if none was resolved yet.
     */
    @Override
    public void onConfirmClick() {
        if(view != null){
           try {
               if(addressInfo != null){
                   view.showAddressInfo(addressInfo);
               } else {
                   view.showAddressError();
               }
           } catch (Exception e){
               view.showAddressError();
           }
        }
    }

    /**
     * Destroys and drops the client so the next activate builds a new one, while the option object
     * is kept for reuse.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if(mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(this.context);
    }

    /**
     * Fixes arriving after deactivate are dropped because mListener is null. Error code 0 means
     * success.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if(view == null || mListener == null || amapLocation == null) return;
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            LogUtils.log(TAG,"onLocationChanged succeed");

            LatLng currentLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            lastLocation = currentLocation;
            location = amapLocation;

            view.setCenter(currentLocation);
            pendingLocate = false;
            if(!located){
                located = true;
                Marker marker = view.addLocationMarker(currentLocation);
                markerHelper.setMarker(marker);
                if(zoomOnLocate){
                    // The first fix zooms to level 14; later fixes only pan and keep the zoom the
                    // user chose.
                    view.zoomToLocation(currentLocation, 14);
                }
            }
            else {
                view.panToLocation(currentLocation);
            }

        } else {
            String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
            LogUtils.log(TAG, "onLocationChanged "+errText);


            // A failed fix reaches the view only when the user is waiting on the locate button.
            if(pendingLocate){
                pendingLocate = false;
                view.showLocateError();
            }
        }
    }
}
