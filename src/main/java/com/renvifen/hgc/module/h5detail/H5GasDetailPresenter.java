/*
 * Drives a WebView detail page by matching fragments of each URL given to shouldLoadUrl. Depending
 * on the match it reloads, marks cached sibling pages through ViewState events, updates sign and
 * auth state, or posts bus events that other instances of this presenter react to. Each instance
 * adds its own path to the token manager's cached list when built and removes it on destroy, and
 * navigation cases compare new URLs against that shared list. onAttach and onDetach fetch the
 * user's auth info; onDetach then goes on to submit company verification and open the next auth
 * screen. onUrlChanged reads a vehicle start point, gets the vehicle's last server GPS fix or
 * falls back to the device location, and checks that the two are within 5 km.
 */
package com.renvifen.hgc.module.h5detail;

import android.content.Context;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.holders.CompanyReAuthedEvent;
import com.renvifen.hgc.holders.CooperativeAddedEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.GasPaySucceedEvent;
import com.renvifen.hgc.holders.ProtocolRefundEvent;
import com.renvifen.hgc.holders.ProviderOwnForwardEvent;
import com.renvifen.hgc.holders.RefreshVehicleListEvent;
import com.renvifen.hgc.holders.ViewState;
import com.renvifen.hgc.holders.XHQAuthSucceedEvent;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.AuthInfoModel;
import com.renvifen.hgc.model.CarStartLocModel;
import com.renvifen.hgc.model.CompanyInfoAuthRespModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.SmartGoDatas;
import com.renvifen.hgc.model.SmartGoRootModel;
import com.renvifen.hgc.module.companyauth.CompanyInfoAuthActivity;
import com.renvifen.hgc.module.companyauth.OpenBankInfoActivity;
import com.renvifen.hgc.module.companyauth.RemitAuthActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.squareup.otto.Subscribe;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

/**
 * Set as its own AMap location listener in startLocation, so device fixes come back through
 * onLocationChanged.
 */
public class H5GasDetailPresenter extends BaseH5DetailPresenter implements
        AMapLocationListener {
    public static final String TAG = H5GasDetailPresenter.class.getSimpleName();

    /**
     * Set when onUrlChanged starts its GPS request and cleared in that chain's doFinally. While it
     * is set, another onUrlChanged only hides the dialog, and onLocationChanged ignores device
     * fixes.
     */
    private boolean requestInProgress = false;
    /**
     * True while a device fix is awaited. startLocation sets it; stopLocation and the first
     * accepted onLocationChanged clear it, so at most one fix per start is acted on.
     */
    private boolean locationPending = true;

    /**
     * Vehicle start point parsed in onUrlChanged. Both the server GPS path and the device location
     * path measure distance against its coordinate.
     */
    private CarStartLocModel carStartLocModel;
    private UserAuthManager userAuthManager;

    /**
     * Set by the online auth URLs in shouldLoadUrl or by a CompanyReAuthedEvent. Only when it is
     * set does an XHQAuthSucceedEvent make this page call showTokenExpired.
     */
    private boolean needAuthRefresh = false;
    /**
     * Path of the URL this presenter was built with; it is the key added to and removed from the
     * token manager's cached items.
     */
    private String currentPath = "";
    private TYPE urlType;

    private LocationManager locationManager;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Outcomes of classifying a navigated URL in handleOtherUrl. handleUrlType maps each to one
     * action; DEFAULT, left when no pages are cached, only logs.
     */
    enum TYPE {
        DEFAULT,
        URL_CONTAINS_FLEET_GOBACK_NEED_RELOAD,
        URL_CONTAINS_FLEET_GOBACK_GOBACK_PRE,
        NEED_RELOAD_CURRENT_WEB,
        URL_IS_ALREADY_LOAD,
        URL_IS_UN_LOAD
    }

    protected H5GasDetailPresenter(H5DetailContract.H5DetailView view, Context context, H5DetailRepository httpRepository, String url,
                                   SchedulerProvider schedulerProvider) {
        super(view, context, httpRepository, url, schedulerProvider);

        // getPath drops the scheme, host and query, so a URL ending in /app/a.do?x=1 is cached as
        // /app/a.do, and other instances compare new URLs against these bare paths.
        currentPath = Uri.parse(url).getPath();
        tokenManager.addCachedItem(currentPath);
        // Pairs with the unregister in onDestroy; the @Subscribe handlers below receive bus events
        // only between the two.
        EventBus.getDefault().register(this);
        LogUtils.log(TAG, "mCurrentPath " + currentPath);
    }

    /**
     * 将企业认证信息转为JSON
     */
    final String toCompanyJson(String companyName, String code, String legal_name, String legal_idno) {
        // Builds the body for submitCompanyInfoAuth. org.json drops a key whose value is null, and
        // a JSONException is only printed, so the result holds whatever fields were put before any
        // failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", companyName);
            jsonObject.put("code", code);
            jsonObject.put("legalName", legal_name);
            jsonObject.put("legalIdno", legal_idno);
            LogUtils.log(TAG, "getCodeParseToJson data =" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 开始企业认证
     */
    private void startCompanyAuth(Context context, Map<String, String> map) {
        // Enterprise auth status is checked again after the company submission. If it is pending,
        // the remit screen opens with the stored apply params, and the collected map that the bank
        // info screen would take is not used.
        if (UserAuthManager.getInstance(appContext).isPendingEnterpriseAuth()) {
            RemitAuthActivity.start(context, true, UserAuthManager.getInstance(appContext).getApplyParams());
        } else {
            OpenBankInfoActivity.start(context, map);
        }
    }

    private void handleSmartGoResult(SmartGoRootModel smartGoRootModel, String cacheTime, Map<String, String> postData) {
        // A result code "0" with a fix at most 180 seconds old marks the server position as
        // usable. Example: fix time 1000 and now 1150 seconds gives a lag of 150, so the source is
        // ZXGO; at 1181 the lag is 181 and the source falls back to APP.
        boolean isLocationOK = false;
        if (smartGoRootModel.getResultCode().equals("0")) {
            Long timeLong = smartGoRootModel.getDatas().getTime();
            long currentTime = System.currentTimeMillis() / 1000;
            long timeLag = currentTime - timeLong;
            if (timeLag <= 180) {
                isLocationOK = true;
            }
        } else {
            // For a non-zero result only the code and message are kept, so the JSON sent to the
            // page carries those with an empty data object.
            SmartGoRootModel rootModel = new SmartGoRootModel();
            rootModel.setResultCode(smartGoRootModel.getResultCode());
            rootModel.setResultMsg(smartGoRootModel.getResultMsg());
            rootModel.setDatas(new SmartGoDatas());
            smartGoRootModel = rootModel;
        }
        String source = isLocationOK ? "ZXGO" : "APP";
        // The page gets the source, the status "succeed", the request params as JSON, the request
        // time in seconds and the result model as JSON.
        view.showClientInfo(source, "succeed", GsonUtils.toJson(postData), cacheTime, GsonUtils.toJson(smartGoRootModel));
    }

    private void handleUrlType(H5GasDetailPresenter.TYPE type, String url2) {
        // Each type from handleOtherUrl gets one action. fleet_goback calls showProgress, and with
        // two or more cached pages it first marks the item before the last. A path inside this
        // page's own path loads the URL here. A cached path goes through the two already-loaded
        // handlers, and an uncached one goes through handleUnloadedUrl.
        switch (type) {
            case URL_CONTAINS_FLEET_GOBACK_NEED_RELOAD:
                view.showProgress();
                break;
            case URL_CONTAINS_FLEET_GOBACK_GOBACK_PRE:
                markPreviousPageVisible();
                view.showProgress();
                break;
            case NEED_RELOAD_CURRENT_WEB:
                notifyVehicleAdded();
                view.loadUrl(url2);
                break;
            case URL_IS_ALREADY_LOAD:
                // Both handlers get the same URL. The first posts events for confirm-bill pages
                // when the URL is one of two list pages; the second updates every cached page from
                // the matching one to the end.
                handleAlreadyLoaded(url2);
                handleAlreadyLoadedItems(url2);
                break;
            case URL_IS_UN_LOAD:
                handleUnloadedUrl(url2);
                break;
            default:
                LogUtils.log(TAG, "ERROR TYPE");
                break;
        }
    }

    private void applyAuthHeaders(String name, String number, String imgUrl) {
        // Used only when the auth info has an identity photo. The header keys are name, ident and
        // img_url.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("name", name);
        headerMap.put("ident", number);
        headerMap.put("img_url", imgUrl);
        view.setHeaders(headerMap);
    }

    private void reportSmartGoFailure(String cacheTime, Map<String, String> postData) {
        // Sent when the GPS request itself errors: source APP, status failed and an empty result
        // model, with the same params and request time as the success report.
        view.showClientInfo("APP", "failed", GsonUtils.toJson(postData), cacheTime, GsonUtils.toJson(new SmartGoRootModel()));
    }

    /**
     * Coordinates are stored as "longitude,latitude", so "116.40,39.90" gives latitude 39.90 and
     * longitude 116.40. The 5 km limit is inclusive: 5,000.0 m is in bounds and 5,000.1 m is not.
     * Out of bounds shows the not-in-bounds message; in bounds tells the page through clearCache,
     * which calls the page's isInbounds(). Any parse failure (null coordinate, no comma, not a
     * number) shows the point error and returns false. Both callers ignore the return value.
     */
    private boolean checkLocationInBounds(LatLng myLocation, CarStartLocModel carStartLocModel) {
        boolean isLocationInbounds = false;
        try {
            String[] xy = carStartLocModel.getCoordinate().split(",");
            double latitude = Double.valueOf(xy[1]);//纬度
            double longitude = Double.valueOf(xy[0]);//经度
            LatLng targetLatLng = new LatLng(latitude, longitude);
            float distance = AMapUtils.calculateLineDistance(myLocation, targetLatLng);

            // 位置判断：相隔5公里以内允许，超过5公里禁止
            LogUtils.log(TAG, "distance " + distance);
            isLocationInbounds = distance <= 5 * 1000.0f;
            if (!isLocationInbounds) {
                view.showNotInBound();
            } else {
                LogUtils.log(TAG, "current location is inbounds");
                view.clearCache();
            }
        } catch (Exception e) {
            // Catching Exception also covers a null carStartLocModel, as when a device fix arrives
            // before onUrlChanged has parsed one.
            view.showPointError();
            isLocationInbounds = false;
        }
        return isLocationInbounds;
    }

    private void handleAlreadyLoaded(String url1) {
        try {
            // Runs only for the aptitude list or postaddress list URL with pages cached. Each
            // cached item holding a confirm-bill path gets a ViewState with visible false, which
            // onMessageEvent handles in the presenter whose URL contains that title. Any exception
            // ends the loop silently.
            List<String> cachedItems = tokenManager.getCachedItems();
            boolean isConditionMet = (url1.contains("app/bill/aptitude/list.htm") || url1.contains("app/postaddress/postaddress/list.htm")) && cachedItems != null && !cachedItems.isEmpty();

            if (isConditionMet) {
                for (String item : cachedItems) {
                    if (item.contains("con/bill/inventory/confirmBillForOwn.do")) {
                        ViewState viewState = new ViewState();
                        viewState.setTitle("con/bill/inventory/confirmBillForOwn.do");
                        viewState.setVisible(false);
                        EventBus.getDefault().post(viewState);
                    }
                    if (item.contains("con/bill/inventory/confirmBill.do")) {
                        ViewState viewState = new ViewState();
                        viewState.setTitle("con/bill/inventory/confirmBill.do");
                        viewState.setVisible(false);
                        EventBus.getDefault().post(viewState);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void handleEsignResult(String url2) {
        try {
            if (url2.contains("app/esign/providerProtocolSuccess.do") || url2.contains("app/esign/afterProviderProtocolSuccess.do")) {
                // The manager is fetched lazily and kept in the field. Both the success and the
                // after-success URL of a side set that side's sign status to "0".
                if (userAuthManager == null) {
                    userAuthManager = UserAuthManager.getInstance(appContext);
                }
                userAuthManager.setProviderSignStatus("0");
            } else if (url2.contains("app/esign/demanderProtocolSuccess.do") || url2.contains("app/esign/afterDemanderProtocolSuccess.do")) {
                if (userAuthManager == null) {
                    userAuthManager = UserAuthManager.getInstance(appContext);
                }
                userAuthManager.setDemanderSignStatus("0");
            }
        } catch (Exception e) {
        }
    }

    private void handleOtherUrl(String url1) {
        try {
            // Reset on every call, so one URL is never classified by a previous one. With no
            // cached items the type stays DEFAULT.
            urlType = TYPE.DEFAULT;
            Uri uri = Uri.parse(url1);
            String currentPath1 = uri.getPath();

            List<String> cachedItems1 = tokenManager.getCachedItems();
            if (cachedItems1 != null && !cachedItems1.isEmpty()) {
                boolean isSingleItem = cachedItems1.size() == 1;
                // Example: with cached items [/a], a fleet_goback URL gets NEED_RELOAD; with [/a,
                // /b] it gets GOBACK_PRE, which marks /a, the item before the last.
                if (url1.contains("fleet_goback")) {
                    urlType = isSingleItem ? H5GasDetailPresenter.TYPE.URL_CONTAINS_FLEET_GOBACK_NEED_RELOAD : H5GasDetailPresenter.TYPE.URL_CONTAINS_FLEET_GOBACK_GOBACK_PRE;
                } else if (currentPath.contains(currentPath1)) {
                    urlType = H5GasDetailPresenter.TYPE.NEED_RELOAD_CURRENT_WEB;
                } else {
                    // A path already in the cached list gets the already-loaded handling; any
                    // other path gets the unloaded handling.
                    boolean isUrlExist = tokenManager.containsItem(currentPath1);
                    LogUtils.log(TAG, "is_already_open " + isUrlExist);
                    urlType = isUrlExist ? H5GasDetailPresenter.TYPE.URL_IS_ALREADY_LOAD : H5GasDetailPresenter.TYPE.URL_IS_UN_LOAD;
                }
            }
            handleUrlType(urlType, url1);
        } catch (Exception e) {
            // A failure here or in any handler reached through handleUrlType is only logged;
            // shouldLoadUrl still returns true.
            LogUtils.log(TAG, "overrideUrlLoadingHandle " + e.toString());
        }
    }


    /**
     * 处理未加载过的
     */
    private void handleUnloadedUrl(String url4Forward) {

        // 回调页面时关闭所有已缓存的页面
        if (!TextUtils.isEmpty(url4Forward) && url4Forward.contains("webReusultForApp")) {
            // On a result-callback URL every cached path is posted with visible true, so each
            // presenter whose URL contains one of them calls showProgress through onMessageEvent.
            List<String> cachedItems = tokenManager.getCachedItems();
            if (cachedItems != null && !cachedItems.isEmpty()) {
                for (String item : cachedItems) {
                    ViewState viewState1 = new ViewState();
                    viewState1.setTitle(item);
                    viewState1.setVisible(true);
                    EventBus.getDefault().post(viewState1);
                }
            }
        }
        // The register page only triggers showProgress and skips the share URL and reload checks.
        if (url4Forward.contains("app/register/to_register.htm")) {
            view.showProgress();
            return;
        } else {
            // Runs before the page checks, so a purchase or provider detail page that opens a new
            // URL calls showTokenExpired first.
            checkPurchaseDetailReload();
            view.showShareUrl(url4Forward);
            handleLoadedPage(url4Forward);
        }
    }

    /**
     * 处理加载中的url
     */
    private void handleLoadedPage(String url2) {
        // needReload comes from a cascade where the first matching rule wins. The rules are, in
        // order: a to_pay target, or this page on to_pay opening a card order; aptitude add to
        // list, which also runs handleAlreadyLoaded; a fixed set of loan, bill and debit pages;
        // then auth success, oil account list, rent payment to purchase query, and goods pay
        // success. Example: this page on rentPayment.do opening purchase/query.do reloads, but the
        // same target from any other page does not.
        boolean needReload;
        needReload = url2.contains("access/card/to_pay") || ((url.contains("access/card/to_pay") && url2.contains("access/access_card/cardorder")));
        if (!needReload) {
            if (url2.contains("bill/aptitude/list.htm") && url.contains("bill/aptitude/add.htm")) {
                handleAlreadyLoaded(url2);
                needReload = true;
            } else if (url2.contains("credit/loan/queryDetail.htm") || url2.contains("bill_monad/bill_monad_query.htm")
                    || url2.contains("bill_monad/bill_monad_pay.htm") || url2.contains("access/access_card/debit_card.htm")) {
                needReload = true;
            } else {
                needReload = url2.contains("app/vehicle/auth_apply_success.htm");
                if (!needReload) {
                    needReload = url2.contains("app/con/oilaccount/list.do");
                    if (!needReload) {
                        needReload = !TextUtils.isEmpty(url) && (url.contains("app/con/recharge/rentPayment.do") && url2.contains("app/con/waybill/purchase/query.do"));
                        if (!needReload) {
                            // Cookies are synced only for the two pages that reach this depth.
                            // Goods pay success also reloads; providerOwnDetails does not.
                            needReload = url2.contains("app/con/goodsScanOrder/goodsPaySuccess.do");
                            if (needReload) {
                                syncCookies("app/con/goodsScanOrder/goodsPaySuccess.do");
                            } else if (url2.contains("app/con/oilaccount/providerOwnDetails.do")) {
                                syncCookies("app/con/oilaccount/providerOwnDetails.do");
                            }
                        }
                    }
                }
            }
        }
        // These posts happen whatever needReload is. The debit card page posts visible true for
        // the debit detail title, and a scan pay success reaches every registered
        // GasPaySucceedEvent subscriber.
        if (url2.contains("access/access_card/debit_card.htm")) {
            ViewState viewState = new ViewState();
            viewState.setTitle("access/access_card/debit_detail");
            viewState.setVisible(true);
            EventBus.getDefault().post(viewState);
        }
        if (url2.contains("app/con/scanConsum/paySuccess")) {
            EventBus.getDefault().post(new GasPaySucceedEvent());
        }
        if (needReload) {
            view.showProgress();
        }
    }

    private void handleAlreadyLoadedItems(String url2) {
        List<String> cachedItems = tokenManager.getCachedItems();
        Uri uri1 = Uri.parse(url2);
        String path1 = uri1.getPath();
        // Example: with cached [/a, /b, /c] and a URL whose path is /b, the index is 1 and events
        // are posted for /b and /c. /b, which the URL contains, gets visible false and the URL as
        // message; /c gets visible true.
        int indexOf = cachedItems.indexOf(path1);
        List<String> list = new ArrayList<>();
        list.clear();
        list.addAll(cachedItems.subList(indexOf, cachedItems.size()));
        LogUtils.log(TAG, "indexOf " + indexOf + " items " + list.size());
        for (String item : list) {
            ViewState viewState1 = new ViewState();
            viewState1.setTitle(item);
            // In onMessageEvent, visible true calls showProgress. Visible false with a message
            // makes that presenter take the URL as its own and show it as title.
            boolean needInvisible = !url2.contains(item);
            viewState1.setVisible(needInvisible);
            if (url2.contains(item)) {
                viewState1.setMessage(url2);
            }
            EventBus.getDefault().post(viewState1);
        }
    }

    private void notifyVehicleAdded() {
        // Only a page opened on the vehicle add URL posts this; onRefreshVehicalListOtto then acts
        // on the page whose URL is my_car.
        if (!TextUtils.isEmpty(url)
                && url.contains("app/vehicle/add.htm")) {
            EventBus.getDefault().post(new RefreshVehicleListEvent());
        }
    }

    private void openCarMonitor() {
        loginCarMonitor();
    }

    private void checkPurchaseDetailReload() {
        // Keyed on this presenter's current url field, and only while the view is active.
        if (view.isActive() && !TextUtils.isEmpty(url) && (url.contains("app/con/waybill/purchase/detail.do")
                || url.contains("app/con/waybill/provider/detail.do"))) {
            view.showTokenExpired();
        }
    }

    private void markPreviousPageVisible() {
        // Takes the second-to-last cached item, so the list needs at least two entries. Both
        // callers guarantee this: shouldLoadUrl checks for a size above 1, and the fleet_goback
        // case uses it only with a non-empty list that is not a single item. Example: cached [/a,
        // /b, /c] marks /b.
        List<String> cachedItems = tokenManager.getCachedItems();
        String item = cachedItems.get(cachedItems.size() - 2);
        ViewState viewState = new ViewState();
        viewState.setTitle(item);
        viewState.setVisible(false);
        EventBus.getDefault().post(viewState);
    }

    private void onExitRefundPage() {
        // Called from onDestroy, so leaving the enRefund page posts ProtocolRefundEvent, and each
        // active instance's onProtocalRefundOtto calls showTokenExpired.
        if (url.contains("app/con/oilaccount/enRefund.do")) {
            EventBus.getDefault().post(new ProtocolRefundEvent());
        }
    }

    private void stopLocation() {
        // The flag is cleared even when no client exists, so onLocationChanged ignores any
        // callback still in flight.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        locationPending = false;
    }

    private boolean isGpsEnabled() {
        boolean result;
        // The system LocationManager is fetched once and reused. A disabled GPS provider shows the
        // settings dialog and returns false, and the caller then only hides loading.
        if (locationManager == null) {
            locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        }
        result = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!result) {
            view.showLocationSettingsDialog("GPS未开启,是否现在设置?");
        }
        return result;
    }

    private void startLocation() {
        // The flag is set before starting so the coming callback is accepted. Client and option
        // are created once and reused until destroyLocation clears them, and the listener is set
        // again on every call.
        locationPending = true;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(appContext);
        }
        if (locationOption == null) {
            locationOption = createLocationOption();
        }
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private AMapLocationClientOption createLocationOption() {
        // With setOnceLocation(true) each startLocation yields a single fix, which fits
        // onLocationChanged acting on only one result. setLocationProtocol is a static call, so it
        // applies to the class, not just to this option object.
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否优先返回GPS定位结果
        locationClientOption.setGpsFirst(false);
        // 设置网络请求超时时间
        locationClientOption.setHttpTimeOut(30000);
        // 设置定位间隔,单位毫秒
        locationClientOption.setInterval(30000);
        // 设置是否返回地址信息
        locationClientOption.setNeedAddress(true);
        // 设置是否只定位一次
        locationClientOption.setOnceLocation(true);
        // 设置是否等待获取最新的单次定位结果
        locationClientOption.setOnceLocationLatest(false);
        // 设置定位协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置是否使用传感器
        locationClientOption.setSensorEnable(false);
        // 设置是否开启WIFI扫描
        locationClientOption.setWifiScan(true);
        // 设置是否使用缓存定位
        locationClientOption.setLocationCacheEnable(true);

        return locationClientOption;
    }

    private void destroyLocation() {
        // Client and option are nulled together so a later startLocation builds both again.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // Without network only the no-network view is shown and no request starts.
        if (!AppUtils.isNetworkAvailable(appContext)) {
            view.showNoNetwork();
        } else {
            requestDisposables.clear();
            view.showLoading();
            // The request is wrapped in TokenRefreshRetry, so failures pass through that retry
            // policy before they reach doOnError.
            Disposable disposable = httpClient.createService(ApiService.class).getAuthInfo()
                    .retryWhen(new TokenRefreshRetry(appContext))
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .doOnNext(new Consumer<HttpStatus<AuthInfoModel>>() {
                        @Override
                        public void accept(final HttpStatus<AuthInfoModel> authInfoModelHttpStatus) {
                            AuthInfoModel.AuthInfo authInfo = authInfoModelHttpStatus.getDatas().getAuthInfo();
                            String userName = authInfo.getAuth_name();
                            String identityNum = authInfo.getIdentity_no();
                            String identityImageUrl = authInfo.getIdentity_no_photo();
                            // Without an identity photo, the name and number go to showToast; with
                            // one, they are sent as request headers through applyAuthHeaders.
                            if (TextUtils.isEmpty(identityImageUrl)) {
                                view.showToast(userName, identityNum);
                            } else {
                                applyAuthHeaders(userName, identityNum, identityImageUrl);
                            }
                        }
                    })
                    .doOnError(new MessageErrorConsumer() {
                        @Override
                        protected void onError() {
                            super.onError();
                            // Each view call in these callbacks checks isActive, because the
                            // response can arrive after the view is gone.
                            if (view.isActive()) {
                                view.showIdle();
                            }
                        }

                        @Override
                        protected void onApiError(String message, String bodyString) {
                            super.onApiError(message, bodyString);
                            if (view.isActive()) {
                                view.setTitleText(message);
                            }
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            if (view.isActive()) {
                                view.hideLoading();
                            }
                        }
                    })
                    .subscribe(new Consumer<HttpStatus<AuthInfoModel>>() {
                        // The subscriber callbacks are empty; all handling happens in the
                        // doOnNext, doOnError and doFinally steps above.
                        @Override
                        public void accept(final HttpStatus<AuthInfoModel> httpStatus) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(final Throwable throwable) {
                        }
                    });
            requestDisposables.add(disposable);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // When this page's URL is the about-description page, the protocol flag in ConstantPrefs
        // is set to true.
        if (!TextUtils.isEmpty(url) && url.contains("http://platform.example:9009/html/aboutapp_desc.html"))
            ConstantPrefs.setShowProtocol(appContext, true);
    }

    @Override
    public void onMessageEvent(ViewState event) {
        // Applies only when this page's URL contains the event title, a cached path. Visible true
        // calls showProgress. Visible false with a message replaces url and shows it as title if a
        // token exists. Visible false without a message calls showTokenExpired if a token exists.
        super.onMessageEvent(event);
        if (view.isActive()) {
            String eventTitle = event.getTitle();
            boolean eventVisible = event.isVisible();
            LogUtils.log(TAG, "url " + eventTitle + " current_url " + url + " need_finish " + eventVisible);
            if (url.contains(eventTitle)) {
                if (eventVisible) {
                    view.showProgress();
                } else if (!TextUtils.isEmpty(event.getMessage())) {
                    // Replacing url changes every later url check in this presenter, such as
                    // onExitRefundPage and the bus handlers.
                    url = event.getMessage();
                    if (tokenManager.hasToken()) {
                        view.showTitle(event.getMessage());
                    }
                } else if (tokenManager.hasToken()) {
                    view.showTokenExpired();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The refund event is posted while this presenter is still registered. Removing this
        // page's path keeps later navigation checks in other presenters from matching a closed
        // page; a failure in that removal is ignored.
        onExitRefundPage();
        EventBus.getDefault().unregister(this);
        destroyLocation();
        try {
            tokenManager.removeMatchingItems(currentPath);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach(Context context) {
        super.onDetach(context);
        // Fetches auth info again and stores it in UserAuthManager. It then either opens the remit
        // screen when enterprise auth is pending or submits company info; the filter below ends
        // the chain in the pending case, so a submission never follows the remit screen.
        if (!AppUtils.isNetworkAvailable(appContext)) {
            view.showNoNetwork();
        } else {
            requestDisposables.clear();
            view.showLoading();
            // Filled on the main thread after a successful submission and handed to
            // startCompanyAuth; it is created fresh for each onDetach call.
            final Map<String, String> postData = new HashMap<>();
            Disposable disposable = httpClient.createService(ApiService.class).getAuthInfo()
                    .retryWhen(new TokenRefreshRetry(appContext))
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .doOnNext(new Consumer<HttpStatus<AuthInfoModel>>() {
                        @Override
                        public void accept(HttpStatus<AuthInfoModel> authInfoModelHttpStatus) {
                            AuthInfoModel authInfo = authInfoModelHttpStatus.getDatas();
                            UserAuthManager.getInstance(appContext).saveAuthInfo(authInfo);
                            if (UserAuthManager.getInstance(appContext).isPendingEnterpriseAuth()) {
                                RemitAuthActivity.start(context, true, UserAuthManager.getInstance(appContext).getApplyParams());
                            }
                        }
                    })
                    .doOnError(new MessageErrorConsumer() {
                        @Override
                        protected void onError() {
                            super.onError();
                            if (view.isActive()) {
                                view.showIdle();
                            }
                        }

                        @Override
                        protected void onApiError(String message, String bodyString) {
                            super.onApiError(message, bodyString);
                            if (view.isActive()) {
                                view.setTitleText(message);
                            }
                        }
                    })
                    .filter(new Predicate<HttpStatus<AuthInfoModel>>() {
                        @Override
                        public boolean test(HttpStatus<AuthInfoModel> authInfoModelHttpStatus) {
                            // Re-reads the status just saved in doOnNext, so the result agrees
                            // with the branch taken there.
                            return !UserAuthManager.getInstance(appContext).isPendingEnterpriseAuth();
                        }
                    })
                    .observeOn(schedulers.ioScheduler())
                    .flatMap(new Function<HttpStatus<AuthInfoModel>, Publisher<HttpStatus<CompanyInfoAuthRespModel>>>() {
                        @Override
                        public Publisher<HttpStatus<CompanyInfoAuthRespModel>> apply(HttpStatus<AuthInfoModel> authInfoModelHttpStatus) throws Exception {
                            AuthInfoModel authInfo = authInfoModelHttpStatus.getDatas();
                            AuthInfoModel.AuthInfo authInfo1 = authInfo.getAuthInfo();
                            String companyLicenseUrl = authInfo1.getLicense_no_photo();
                            final String authType = authInfo1.getAuthentication_type();
                            final String companyName = authInfo1.getCompany_name();
                            final String code;
                            // The social credit code is preferred; the org code is used only when
                            // the credit code is empty, so an entity that has both sends the
                            // credit code.
                            if (TextUtils.isEmpty(authInfo1.getSocial_credit_code())) {
                                code = authInfo1.getOrg_code();
                            } else {
                                code = authInfo1.getSocial_credit_code();
                            }
                            final String operatorLicenseUrl = authInfo1.getChieftain_identity_no_photo();
                            final String operatorName = authInfo1.getChieftain();
                            final String operatorIdNumber = authInfo1.getChieftain_identity_no();
                            String jsonString = toCompanyJson(companyName, code, operatorName, operatorIdNumber);
                            return httpClient.createService(ApiService.class).submitCompanyInfoAuth(jsonString)
                                    .retryWhen(new TokenRefreshRetry(appContext))
                                    .observeOn(schedulers.mainThreadScheduler())
                                    .doOnNext(new Consumer<HttpStatus<CompanyInfoAuthRespModel>>() {
                                        @Override
                                        public void accept(final HttpStatus<CompanyInfoAuthRespModel> httpStatus) {
                                            postData.put("type", authType);
                                            postData.put("name", companyName);
                                            postData.put("code", code);
                                            postData.put("img_url", companyLicenseUrl);
                                            postData.put("legal_name", operatorName);
                                            postData.put("legal_id", operatorIdNumber);
                                            postData.put("legal_img_url", operatorLicenseUrl);
                                            // serviceId comes from the submission response; the
                                            // other fields come from the auth info read above.
                                            postData.put("serviceId", httpStatus.getDatas().getServiceId());

                                            startCompanyAuth(context, postData);
                                        }
                                    })
                                    .doOnError(new MessageErrorConsumer() {
                                        @Override
                                        protected void onError() {
                                            super.onError();
                                            if (view.isActive()) {
                                                view.showIdle();
                                            }
                                        }

                                        @Override
                                        protected void onApiError(String message, String bodyString) {
                                            super.onApiError(message, bodyString);
                                            if (view.isActive()) {
                                                try {
                                                    // On an API error the raw body is parsed. A reauth
                                                    // of "1" reopens company info auth. Otherwise the
                                                    // title shows datas.msg, falling back to the error
                                                    // message and then a generic resource string. Null
                                                    // datas shows idle, and a body that fails to parse
                                                    // shows the message.
                                                    CompanyInfoAuthRespModel datas = GsonUtils.<HttpStatus<CompanyInfoAuthRespModel>>parseJsonWithType(bodyString, new TypeToken<HttpStatus<CompanyInfoAuthRespModel>>() {
                                                    }.getType()).getDatas();
                                                    if (datas != null) {
                                                        String reauth = datas.getReauth();
                                                        if (!TextUtils.isEmpty(reauth) && reauth.equals("1")) {
                                                            CompanyInfoAuthActivity.start(context, true);
                                                        } else {
                                                            String errorInfo = datas.getMsg();
                                                            if (TextUtils.isEmpty(errorInfo)) {
                                                                errorInfo = TextUtils.isEmpty(message) ? appContext.getString(R.string.constant_tip_request_exception) : message;
                                                            }
                                                            view.setTitleText(errorInfo);
                                                        }
                                                    } else {
                                                        view.showIdle();
                                                    }
                                                } catch (Exception e) {
                                                    view.setTitleText(message);
                                                }
                                            }
                                        }
                                    });
                        }
                    })
                    .observeOn(schedulers.mainThreadScheduler())
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            if (view.isActive()) {
                                view.hideLoading();
                            }
                        }
                    })
                    .subscribe(new Consumer<HttpStatus<CompanyInfoAuthRespModel>>() {
                        @Override
                        public void accept(final HttpStatus<CompanyInfoAuthRespModel> httpStatus) {
                            if (view.isActive()) {
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(final Throwable throwable) {
                            if (view.isActive()) {
                            }
                        }
                    });
            requestDisposables.add(disposable);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUrlChanged(String url) {
        super.onUrlChanged(url);
        if (!view.isActive()) {
        } else {
            if (!tokenManager.hasToken()) {
                view.showNoNetwork();
            } else {
                if (requestInProgress) {
                    view.hideDialog();
                } else {
                    // Stopping location first clears locationPending, so a fix from an earlier
                    // attempt is not applied to this request's start point.
                    stopLocation();
                    requestInProgress = true;
                    view.showLoading();
                    requestDisposables.clear();
                    Disposable disposable = Flowable.just(url)
                            .filter(new Predicate<String>() {
                                @Override
                                public boolean test(String s) {
                                    return !TextUtils.isEmpty(s);
                                }
                            })
                            .singleOrError().toFlowable()
                            .subscribeOn(schedulers.mainThreadScheduler())
                            .observeOn(schedulers.mainThreadScheduler())
                            .flatMap(new Function<String, Publisher<Map<String, String>>>() {
                                @Override
                                public Publisher<Map<String, String>> apply(String str) {
                                    // The parsed model is kept for checkLocationInBounds. A
                                    // missing plate, customer id or coordinate fails with "params
                                    // is error"; otherwise the plate and the stored customer id
                                    // become the request params.
                                    carStartLocModel = GsonUtils.parseJson(str, CarStartLocModel.class);
                                    String licensePlate = carStartLocModel.getVehicleNo();
                                    String myCoordinate = carStartLocModel.getCoordinate();
                                    String customerId = DatabaseManager.getInstance(appContext).getClientInfo().getCustomer_id();

                                    if (TextUtils.isEmpty(licensePlate) || TextUtils.isEmpty(customerId) || TextUtils.isEmpty(myCoordinate)) {
                                        return Flowable.error(new Throwable("params is error"));
                                    }
                                    Map<String, String> params = new HashMap<>();
                                    params.put("licensePlate", licensePlate);
                                    params.put("customerId", customerId);
                                    return Flowable.just(params);
                                }
                            })
                            .doOnError(new Consumer<Throwable>() {
                                @Override
                                public void accept(final Throwable throwable) {
                                    if (view.isActive()) {
                                        view.goBack();
                                        view.hideLoading();
                                    }
                                }
                            })
                            .observeOn(schedulers.ioScheduler())
                            .flatMap(new Function<Map<String, String>, Publisher<String>>() {
                                @Override
                                public Publisher<String> apply(final Map<String, String> postData) {
                                    final String licensePlate = postData.get("licensePlate");
                                    final String customerId = postData.get("customerId");
                                    // The request time in seconds is captured once and sent to the
                                    // page in both the success report and the failure report.
                                    final String cacheTime = String.valueOf(System.currentTimeMillis() / 1000);
                                    return httpClient.createService(ApiService.class).getGpsInfo(licensePlate, customerId)
                                            .doOnNext(new Consumer<String>() {
                                                @Override
                                                public void accept(String smartGoRootModelStr) {
                                                    SmartGoRootModel smartGoRootModel = GsonUtils.parseJson(smartGoRootModelStr, SmartGoRootModel.class);
                                                    handleSmartGoResult(smartGoRootModel, cacheTime, postData);
                                                }
                                            })
                                            .doOnError(new Consumer<Throwable>() {
                                                @Override
                                                public void accept(final Throwable throwable) {
                                                    reportSmartGoFailure(cacheTime, postData);
                                                }
                                            })
                                            .filter(new Predicate<String>() {
                                                @Override
                                                public boolean test(String smartGoRootModelStr) {
                                                    SmartGoRootModel smartGoRootModel = GsonUtils.parseJson(smartGoRootModelStr, SmartGoRootModel.class);
                                                    return smartGoRootModel.getResultCode().equals("0") && smartGoRootModel.getDatas() != null;
                                                }
                                            })
                                            .filter(new Predicate<String>() {
                                                @Override
                                                public boolean test(String smartGoRootModelStr) {
                                                    SmartGoRootModel smartGoRootModel = GsonUtils.parseJson(smartGoRootModelStr, SmartGoRootModel.class);
                                                    Long timeLong = smartGoRootModel.getDatas().getTime();
                                                    long currentTime = System.currentTimeMillis() / 1000;
                                                    long timeLag = currentTime - timeLong;
                                                    return timeLag <= 180;
                                                }
                                            })
                                            .singleOrError().toFlowable()
                                            .observeOn(schedulers.mainThreadScheduler())
                                            .doOnNext(new Consumer<String>() {
                                                @Override
                                                public void accept(final String smartGoRootModelStr) {
                                                    SmartGoRootModel smartGoRootModel = GsonUtils.parseJson(smartGoRootModelStr, SmartGoRootModel.class);
                                                    if (view.isActive()) {
                                                        view.hideLoading();
                                                        SmartGoDatas goDatas = smartGoRootModel.getDatas();
                                                        // getGaodeX feeds longitude and getGaodeY latitude,
                                                        // because LatLng takes latitude first.
                                                        double longitude = goDatas.getGaodeX();
                                                        double latitude = goDatas.getGaodeY();
                                                        LatLng myLocation = new LatLng(latitude, longitude);
                                                        checkLocationInBounds(myLocation, carStartLocModel);
                                                    }
                                                }
                                            })
                                            .doOnError(new Consumer<Throwable>() {
                                                @Override
                                                public void accept(final Throwable throwable) {
                                                    if (view.isActive()) {
                                                        // With GPS off, isGpsEnabled shows the settings
                                                        // dialog and loading hides here. With GPS on, a
                                                        // device fix is requested, and onLocationChanged
                                                        // finishes the check and hides loading.
                                                        if (!isGpsEnabled()) {
                                                            view.hideLoading();
                                                        } else {
                                                            startLocation();
                                                        }
                                                    }
                                                }
                                            });
                                }
                            })
                            .observeOn(schedulers.mainThreadScheduler())
                            .doFinally(new Action() {
                                @Override
                                public void run() {
                                    // Reset on every termination or disposal, so the next
                                    // onUrlChanged can start a request and onLocationChanged can
                                    // act.
                                    requestInProgress = false;
                                }
                            })
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(final String s) {
                                    if (view.isActive()) {
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(final Throwable throwable) {
                                    if (view.isActive()) {
                                        LogUtils.log(TAG, "throwable " + throwable.getMessage());
                                    }
                                }
                            });
                    requestDisposables.add(disposable);
                }
            }
        }
    }

    @Override
    boolean shouldLoadUrl(WebView view, String url2) {
        LogUtils.log(TAG, "onShouldOverrideUrlLoadingHandle " + url2);
        if (!tokenManager.hasToken()) {
            this.view.showNoNetwork();
        } else {
            // After-success URLs only update sign status and call showProgress. Plain success URLs
            // fall through to the final else below.
            if (url2.contains("app/esign/afterProviderProtocolSuccess.do") || url2.contains("app/esign/afterDemanderProtocolSuccess.do")) {
                handleEsignResult(url2);
                this.view.showProgress();
            } else if (!url2.contains("app/esign/providerProtocolSuccess.do")
                    && !url2.contains("app/esign/demanderProtocolSuccess.do")) {
                if (url2.contains("app/con/oilaccount/providerOwnForward.do")
                        || url2.contains("app/con/oilaccount/providerOwnDetails.do")) {
                    // providerOwnForward or providerOwnDetails posts ProviderOwnForwardEvent for
                    // its subscribers; this presenter does nothing more for them.
                    EventBus.getDefault().post(new ProviderOwnForwardEvent());
                } else if (url2.contains("app/con/oilaccount/purchaserCommonForward.do")
                        || url2.contains("app/con/oilaccount/providerOwnlist.do")
                        || url2.contains("app/con/oilaccount/driverList.do")
                        || url2.contains("app/con/oilaccount/purchaserCooperation.do")) {
                    this.view.hideProgress();
                } else if (url2.contains("app/ysindex.htm")) {
                    this.view.showEmptyView();
                } else if (url2.contains("app/customer/customer/company_info.htm")) {
                    this.view.showCloseButton();
                } else if (url2.contains("app/con/oilaccount/purchaserAddCooperative.do")) {
                    EventBus.getDefault().post(new CooperativeAddedEvent());
                    this.view.hideProgress();
                } else if (url2.contains("http://carrier.example/app/sup/gasStation/searchGasStation.do")) {
                    this.view.hideEmptyView();
                } else if (url2.contains("app/vehicle/monitoring.htm")) {
                    openCarMonitor();
                } else if (url2.contains("app/auth/online/authEnterprise")) {
                    // Both online auth URLs set needAuthRefresh, so a later XHQAuthSucceedEvent
                    // makes this page call showTokenExpired.
                    needAuthRefresh = true;
                    this.view.closeView();
                } else if (url2.contains("app/auth/online/authIndex.htm")) {
                    this.needAuthRefresh = true;
                    this.view.showShare();
                } else if (url2.contains("app/con/waybill/purchase/point.do")) {
                    try {
                        Uri uri = Uri.parse(url2);
                        // The waybillForm query value becomes the web title; a parse failure shows
                        // retry.
                        String string = uri.getQueryParameter("waybillForm");
                        this.view.showWebTitle(string);
                    } catch (Exception e) {
                        this.view.showRetry();
                    }
                } else {
                    // Any other URL goes through the cached-page classification in handleOtherUrl.
                    handleOtherUrl(url2);
                }
            } else {
                // Marks the previous cached page before updating sign status, only when there are
                // at least two cached items.
                List<String> cachedItems = tokenManager.getCachedItems();
                if (cachedItems != null && cachedItems.size() > 1) {
                    markPreviousPageVisible();
                }
                handleEsignResult(url2);
                this.view.showShareUrl(url2);
                this.view.showProgress();
            }
        }
        return true;
    }

    @Override
    protected void loadContent() {
        checkTokenStatus();
    }

    @Override
    void prepareLoad() {
        tokenManager.saveToken(url);
    }


    @Subscribe
    public void onCompanyReAuthedOtto(CompanyReAuthedEvent data) {
        // A null event is ignored; otherwise the page is marked for auth refresh and the view is
        // closed.
        if (data != null) {
            needAuthRefresh = true;
            view.closeView();
        }
    }

    @Subscribe
    public void onGasPaySucceedOtto(GasPaySucceedEvent data) {
        if (view.isActive()) {
            // Every active page calls showProgress except three. Of those three, the two oil
            // account list pages, matched by their full address, call showTokenExpired, and the
            // scan pay success page does nothing.
            if (url.contains("app/con/scanConsum/paySuccess")
                    || url.contains("http://carrier.example/app/con/oilaccount/providerOwnlist.do")
                    || url.contains("http://carrier.example/app/con/oilaccount/driverList.do")) {
                if (url.contains("http://carrier.example/app/con/oilaccount/providerOwnlist.do")
                        || url.contains("http://carrier.example/app/con/oilaccount/driverList.do")) {
                    view.showTokenExpired();
                }
            } else {
                view.showProgress();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only one callback is acted on: locationPending is cleared at once, and callbacks during
        // a GPS request are dropped. Error code 0 means a valid fix; a null location or any other
        // code shows refresh.
        if (view.isActive() && locationPending && !requestInProgress) {
            locationPending = false;
            LogUtils.log(TAG, "onLocationChanged");
            view.hideLoading();
            if (location != null && location.getErrorCode() == 0) {
                double currentLongtitude = location.getLongitude();
                double currentLatitude = location.getLatitude();
                LatLng myLocation = new LatLng(currentLatitude, currentLongtitude);

                checkLocationInBounds(myLocation, carStartLocModel);
            } else {
                view.showRefresh();
            }
        }
    }

    @Subscribe
    public void onProtocalRefundOtto(ProtocolRefundEvent data) {
        if (view.isActive()) {
            view.showTokenExpired();
        }
    }

    @Subscribe
    public void onRefreshVehicalListOtto(RefreshVehicleListEvent data) {
        // Reacts only on the my_car page with a token, to the event that notifyVehicleAdded posts
        // from the vehicle add page.
        if (view.isActive()
                && data != null && !TextUtils.isEmpty(url)
                && url.contains("app/vehicle/my_car.htm")
                && tokenManager.hasToken()) {
            view.showTokenExpired();
        }
    }

    @Subscribe
    public void onXHQAuthSucceedAndReloadOtto(XHQAuthSucceedEvent data) {
        // Only pages that set needAuthRefresh respond, through an auth URL in shouldLoadUrl or a
        // CompanyReAuthedEvent.
        if (view.isActive() && needAuthRefresh) {
            LogUtils.log(TAG, "小黄雀完善实名认证信息,刷新当前页面");
            view.showTokenExpired();
        }
    }

}
