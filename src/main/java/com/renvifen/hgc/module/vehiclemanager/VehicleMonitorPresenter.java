/*
 * Runs one vehicle's monitoring screen: it shows the plate, pages through the provider list for
 * that vehicle, and routes taps through a real-name check before opening web pages, atom details
 * or the fleet-creation flow. Each network call is an Rx chain built from ApiService, subscribed
 * on the IO scheduler and observed on the main thread. Every disposable goes into one
 * CompositeDisposable that release() clears. Each callback checks view.isAttached() before
 * touching the view. refresh/loadMore and the list response handler share pageNo and isRefreshing,
 * and the monitor login either reuses a cached request token or fetches a new one before the
 * mobile login call.
 */
package com.renvifen.hgc.module.vehiclemanager;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.error.CodeErrorConsumer;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.RecentAllianceInfoModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.StepSelectVehicleModel;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.model.ZHCG_Client;
import com.renvifen.hgc.model.ZHCG_MobileLogin;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.Md5Utils;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.selverio.db.ClientInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class VehicleMonitorPresenter implements VehicleManagerContract.Presenter{

    public static final String LOG_TAG = VehicleMonitorPresenter.class.getSimpleName();
    private Context appContext;
    /**
     * View2 side of the contract; the constructor registers this presenter on it.
     */
    private VehicleManagerContract.View2 view;

    /**
     * The constructor overwrites this default with its argument, which may be null; start() uses
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String vehicleNo = "";
    /**
     * Kept as a String: onInfoClicked puts it into a query string, and handleRecentAlliance parses
     * it with Integer.valueOf, which throws NumberFormatException for non-numeric text.
     */
    private String vehicleId;
    private String vehicleNoColor;

    /**
     * Set by refresh() or loadMore() just before a list request and read when the response
     * arrives, to choose between replacing and appending the rows.
     */
    private boolean isRefreshing;
    /**
     * Last page shown. It is 1 after a refresh and grows by one on each non-empty load-more
     * response; for example, after a refresh loadMore asks for "2" and, on success, pageNo becomes
     * 2.
     */
    private int pageNo = 1;

    private SchedulerProvider schedulerProvider;
    private ApiClient httpManager;
    private UserAuthManager accountManager;
    private CompositeDisposable compositeDisposable;
    /**
     * The current list request, kept so the next list load can cancel it.
     */
    private Disposable listDisposable;
    /**
     * The current validate-and-login chain, kept so a repeated monitor tap cancels the earlier
     * one.
     */
    private Disposable loginDisposable;

    public VehicleMonitorPresenter(Context context,
                                   VehicleManagerContract.View2 view,
                                   SchedulerProvider schedulerProvider,
                                   String vehicleNo,
                                   String vehicleId,
                                   String vehicleNoColor) {
        // Long-running requests hold the application context rather than the caller's context.
        this.appContext = context.getApplicationContext();
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.vehicleNo = vehicleNo;
        this.vehicleId = vehicleId;
        this.vehicleNoColor = vehicleNoColor;
        compositeDisposable = new CompositeDisposable();
        httpManager = ApiClient.getInstance(appContext);
        accountManager = UserAuthManager.getInstance(context);
        // Registered last, once every field is set, so the view can call back into the presenter
        // straight away.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // insertMiddleDot formats the plate for display; nothing is shown when there is no plate.
        if (view.isAttached() && !TextUtils.isEmpty(vehicleNo)) {
            view.setVehicleNum(AppUtils.insertMiddleDot(vehicleNo));
        }
    }

    @Override
    public void onTypeChanged(int atomId) {
        // Fetches page 1 of the given atom type and updates a single item. The result is not
        // stored in listDisposable, so list loads don't cancel it; only release() does.
        if (view.isAttached() && isNetworkAvailable()) {
            String requestJson = buildAtomListJson(atomId, 1);
            Disposable disposable = httpManager.createService(ApiService.class).getAtomTabProviders(requestJson)
                    .retryWhen(new TokenRefreshRetry(appContext))
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainThreadScheduler())
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (view.isAttached()) {
                                view.stopRefresh();
                            }
                        }
                    })
                    .subscribe(new Consumer<HttpStatus<TabProviderModel>>() {
                        @Override
                        public void accept(HttpStatus<TabProviderModel> status) throws Exception {
                            if (view.isAttached()) {
                                List<TabProviderModel.RowsBean> data = status.getDatas().getRows();
                                // Only the first atom of the first returned row is used to update
                                // the item.
                                view.updateItem(data.get(0).getAtomList().get(0));
                            }
                        }
                    }, new CodeErrorConsumer() {

                        @Override
                        protected void onCodeError(int statusCode) {
                            super.onCodeError(statusCode);
                            if (!view.isAttached()) {
                            }
                        }
                    });
            compositeDisposable.add(disposable);
        }
    }

    /**
     * 车辆监控服务
     * @param context
     */
    @Override
    public void onMonitorClicked(Context context) {
        // Same callback pattern as the other tap handlers. Offline goes to login,
        // onStart/onComplete bracket the progress indicator, and only onAuthed continues to the
        // monitor login.
        accountManager.checkRealNameAuth(context, compositeDisposable, new UserAuthManager.AuthCallback() {
            @Override
            public void onNoNetwork() {
                if (view.isAttached()) {
                    view.startLogin();
                }
            }

            @Override
            public void onStart() {
                if (view.isAttached()) {
                    view.showProgress();
                }
            }

            @Override
            public void onComplete() {
                if (view.isAttached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void onAuthed() {
                if (view.isAttached()) {
                    // carMonitorLogin shows its own progress, and it hides it when its own request
                    // ends.
                    carMonitorLogin();
                }
            }
        });
    }

    /**
     * 车辆信息认证
     * @param context
     */
    @Override
    public void onInfoClicked(final Context context) {
        accountManager.checkRealNameAuth(context, compositeDisposable, new UserAuthManager.AuthCallback() {
            @Override
            public void onNoNetwork() {
                if (view.isAttached()) {
                    view.startLogin();
                }
            }

            @Override
            public void onStart() {
                if (view.isAttached()) {
                    view.showProgress();
                }
            }

            @Override
            public void onComplete() {
                if (view.isAttached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void onAuthed() {
                // Needs a non-empty vehicleId. The id is formatted into the certification page
                // address and opened in the web view.
                if (view.isAttached() && !TextUtils.isEmpty(vehicleId)) {
                    String url = String.format("http://platform.example:10080/vehicleCertification?vehicleId=%s&esign=vehicleCertification&native", vehicleId);
                    LogUtils.log(LOG_TAG, "url " + url);
                    view.openWebUrl(url);
                }
            }
        });
    }

    @Override
    public void checkLoginAndOpenAtom(Context context, final TabProviderModel.RowsBean.AtomListBean atomBean) {
        accountManager.checkRealNameAuth(context, compositeDisposable, new UserAuthManager.AuthCallback() {
            @Override
            public void onNoNetwork() {
                if (view.isAttached()) {
                    view.startLogin();
                }
            }

            @Override
            public void onStart() {
                if (view.isAttached()) {
                    view.showProgress();
                }
            }

            @Override
            public void onComplete() {
                if (view.isAttached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void onAuthed() {
                if (view.isAttached()) {
                    // isActivated decides the route: activated atoms open the native detail
                    // screen, all others open the activation web page.
                    if (isActivated(atomBean)) {
                        //已激活-跳转详情
                        String atomId = String.valueOf(atomBean.getAtomId());

                        AtomListModel.RowsBean rowsBean = null;
                        try {
                            // Converts AtomListBean to AtomListModel.RowsBean by a JSON round
                            // trip, so fields are matched by their serialized names. If parsing
                            // fails, the exception is swallowed and null is passed on to
                            // openAtomDetail.
                            rowsBean = GsonUtils.parseJson(GsonUtils.toJson(atomBean), AtomListModel.RowsBean.class);
                        } catch (Exception e) {
                        }

                        view.openAtomDetail(rowsBean, Integer.valueOf(atomId));
                    } else {
                        //未激活-激活
                        String url = String.format("http://platform.example:10080/activeYLB?atomNo=%s",
                                atomBean.getCardNo());
                        // The atom's card number is passed as the atomNo query value, and the page
                        // opens through openWebUrlAlt rather than openWebUrl.
                        view.openWebUrlAlt(url);
                    }
                }
            }
        });
    }

    /**
     * Builds the request for one atom type. All filters are blank except groupedByVehicle "1", so
     * unlike buildVehicleListJson it does not limit results to this vehicle. pageNo is sent as a
     * JSON number and the page size is fixed at 6.
     */
    private String buildAtomListJson(int atomType, int pageNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("activation", "");
            json.put("vehicleNo", "");
            json.put("status", "");
            json.put("accountType", "");
            json.put("groupedByVehicle", "1");
            json.put("atomId", atomType);
            json.put("pageNo", pageNo);
            json.put("pageSize", 6);
            LogUtils.log(LOG_TAG, "parseToJson data =" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The offline branch shows error state 1. Otherwise it replaces any running list request and
     * posts the vehicle-filtered query to the same endpoint as onTypeChanged.
     */
    private void loadTabProviders(String pageNo) {
        if (!view.isAttached()) {
            return;
        }
        if (!isNetworkAvailable()) {
            view.showErrorState(1);
        } else {
            if (listDisposable != null) {
                // CompositeDisposable.remove also disposes the removed request, so a late response
                // for an older page cannot change pageNo or the shown rows.
                compositeDisposable.remove(listDisposable);
            }
            String requestJson = buildVehicleListJson(pageNo);
            Disposable disposable = httpManager.createService(ApiService.class).getAtomTabProviders(requestJson)
                    .retryWhen(new TokenRefreshRetry(appContext))
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainThreadScheduler())
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (view.isAttached()) {
                                view.stopRefresh();
                            }
                        }
                    })
                    .subscribe(new Consumer<HttpStatus<TabProviderModel>>() {
                        @Override
                        public void accept(HttpStatus<TabProviderModel> status) throws Exception {
                            if (view.isAttached()) {
                                List<TabProviderModel.RowsBean> data = status.getDatas().getRows();
                                // An empty or missing result only signals the end of the list;
                                // pageNo is left unchanged.
                                if (data == null || data.isEmpty()) {
                                    view.showNoMoreData();
                                } else {
                                    // A refresh resets pageNo to 1 and replaces the list. A
                                    // load-more increments pageNo and appends. Only the first
                                    // row's atom list is shown in either case.
                                    if (isRefreshing) {
                                        VehicleMonitorPresenter.this.pageNo = 1;
                                        view.showData(data.get(0).getAtomList());
                                    } else {
                                        VehicleMonitorPresenter.this.pageNo ++;
                                        view.appendData(data.get(0).getAtomList());
                                    }

                                    // A page shorter than the requested size of 6 is the last one;
                                    // for example, 4 atoms are shown and then no-more-data is
                                    // signalled.
                                    if (data.get(0).getAtomList() == null || data.get(0).getAtomList().size() < 6) {
                                        view.showNoMoreData();
                                    }
                                }
                            }
                        }
                    }, new CodeErrorConsumer() {

                        @Override
                        protected void onCodeError(int statusCode) {
                            super.onCodeError(statusCode);
                            if (view.isAttached()) {
                                // The server status code goes straight to the error state; the
                                // offline branch above uses 1.
                                view.showErrorState(statusCode);
                            }
                        }
                    });
            // Stored so the next loadTabProviders call can cancel this request.
            listDisposable = disposable;
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Both conditions must hold: status "2" and the activation text equal to the fixed activated
     * label. For example, status "2" with an empty activation text gives false, and the tap opens
     * the activation page.
     */
    private boolean isActivated(TabProviderModel.RowsBean.AtomListBean bean) {
        String statusStr = bean.getStatus();
        String activation = bean.getActivation();
        boolean isActivedStatus = statusStr.equals("2");
        boolean isActivedText = !TextUtils.isEmpty(activation) && activation.equals("已激活");
        return isActivedStatus && isActivedText;
    }

    /**
     * Same request shape as buildAtomListJson, but it filters by this vehicle's plate, has no
     * atomId, and puts pageNo as a JSON string rather than a number.
     */
    private String buildVehicleListJson(String pageNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("activation", "");
            json.put("vehicleNo", vehicleNo);
            json.put("status", "");
            json.put("accountType", "");
            json.put("groupedByVehicle", "1");
            json.put("pageNo", pageNo);
            json.put("pageSize", 6);
            LogUtils.log(LOG_TAG, "parseToJson data =" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Without a network this sends the user to login rather than showing an error. Retries use
     * UnauthorizedRetry, not the TokenRefreshRetry used by the list calls.
     */
    private void loadRecentAlliance() {
        if (!isNetworkAvailable()) {
            if (view.isAttached()) {
                view.startLogin();
            }
        } else {
            view.showProgress();
            Disposable disposable = httpManager.createService(ApiService.class).getRecentAllianceInfoByVehicle(vehicleId)
                    .retryWhen(new UnauthorizedRetry(appContext))
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainThreadScheduler())
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (view.isAttached()) {
                                view.hideProgress();
                            }
                        }
                    })
                    .subscribe(new Consumer<HttpStatus<RecentAllianceInfoModel>>() {
                        @Override
                        public void accept(HttpStatus<RecentAllianceInfoModel> status) {
                            if (view.isAttached()) {
                                RecentAllianceInfoModel recentInfo = status.getDatas();
                                // The payload may be null; handleRecentAlliance then does nothing.
                                handleRecentAlliance(recentInfo);
                            }
                        }
                    }, new MessageErrorConsumer() {

                        // Failures without an API message show the generic request-failed state.
                        @Override
                        protected void onError() {
                            super.onError();
                            if (view.isAttached()) {
                                view.showRequestFailed();
                            }
                        }

                        @Override
                        protected void onApiError(String message, String detailMessage) {
                            // API errors show the server's message as a toast.
                            super.onApiError(message, detailMessage);
                            if (view.isAttached()) {
                                view.showToast(message);
                            }
                        }
                    });
            compositeDisposable.add(disposable);
        }
    }

    /**
     * networkFlag "1" marks a fleet vehicle. For a fleet, createAtomFlag "0" only shows the
     * duplicate toast; any other value opens fleet creation with the invite name and carrier id
     * from allianceInfo. It does not check attachment itself; loadRecentAlliance checks before
     * calling.
     */
    public void handleRecentAlliance(RecentAllianceInfoModel recentInfo) {
        if (recentInfo != null) {
            String network = recentInfo.getNetworkFlag();
            String createAtomFlag = recentInfo.getCreateAtomFlag();
            RecentAllianceInfoModel.AllianceInfoBean
                    allianceInfoBean = recentInfo.getAllianceInfo();

            // networkFlag为"1",是物流车队
            boolean isFleet = !TextUtils.isEmpty(network) && network.equals("1");
            if (isFleet) {
                if (!TextUtils.isEmpty(createAtomFlag) && createAtomFlag.equals("0")) {
                    // Example: networkFlag "1" with createAtomFlag "0" shows the toast and opens
                    // nothing.
                    view.showDuplicateToast();
                } else {
                    StepSelectFleetInfoModel fleetInfo = new StepSelectFleetInfoModel();
                    fleetInfo.setFleet(isFleet);
                    fleetInfo.setValid(true);
                    fleetInfo.setAbbrName(allianceInfoBean.getInviteName());
                    fleetInfo.setCustomId(allianceInfoBean.getCarrierId());

                    StepSelectVehicleModel vehicleInfo = new StepSelectVehicleModel();
                    vehicleInfo.setVehicleNo(vehicleNo);
                    vehicleInfo.setVehicleNoColor(vehicleNoColor);
                    vehicleInfo.setVehicleId(Integer.valueOf(vehicleId));
                    vehicleInfo.setValid(true);

                    view.openCreateFleet(fleetInfo, vehicleInfo);
                }
            } else { // 个人车主
                // A private owner has no fleet, so the fleet part is marked invalid with empty
                // name and id. The vehicle part is built exactly as in the fleet branch.
                StepSelectFleetInfoModel fleetInfo = new StepSelectFleetInfoModel();
                fleetInfo.setFleet(isFleet);
                fleetInfo.setValid(false);
                fleetInfo.setAbbrName("");
                fleetInfo.setCustomId("");

                StepSelectVehicleModel vehicleInfo = new StepSelectVehicleModel();
                vehicleInfo.setVehicleNo(vehicleNo);
                vehicleInfo.setVehicleNoColor(vehicleNoColor);
                vehicleInfo.setVehicleId(Integer.valueOf(vehicleId));
                vehicleInfo.setValid(true);

                view.openCreateFleet(fleetInfo, vehicleInfo);
            }
        }
    }

    /**
     * 车辆服务登录
     */
    private void carMonitorLogin() {
        // Offline goes to login without showing progress.
        if (!isNetworkAvailable()) {
            view.startLogin();
        } else {
            view.showProgress();

            //判断缓存token的过期的时间，若在18分钟内，直接使用该缓存的token，否则获取新的token
            long lastRequestTokenTime = ConstantPrefs.getCacheTokenTime(appContext);
            // 3 * 360 * 1000 = 1,080,000 ms. The cached token is reused only if it is non-empty
            // and cached less than that long ago. For example, a token cached 600,000 ms ago goes
            // straight to mobileLogin, while one cached 1,200,000 ms ago triggers
            // validateCustomer.
            boolean isTokenValid = !TextUtils.isEmpty(ConstantPrefs.getCacheRequestToken(appContext))
                    && ((System.currentTimeMillis() - lastRequestTokenTime) < 3 * 360 * 1000);
            LogUtils.log(LOG_TAG, "isTokenValid " + isTokenValid);
            if (isTokenValid) {
                mobileLogin();
            } else {
                //获取平台登录的token
                validateCustomer();
            }
        }
    }

    /**
     * 获取平台登录的客户信息
     */
    private void validateCustomer() {
        // A missing or empty stored account or password becomes "".
        String customer_kind = TextUtils.isEmpty(ConstantPrefs.getCacheAccount(appContext)) ? "" : ConstantPrefs.getCacheAccount(appContext);
        String password = TextUtils.isEmpty(ConstantPrefs.getCachePwd(appContext)) ? "" : ConstantPrefs.getCachePwd(appContext);
        String appId = AppInfo.getAppId();
        // The signature is the MD5 of (MD5 of the password + "_app_" + appId), URL-encoded before
        // sending.
        String md5_H = Md5Utils.md5Hash(Md5Utils.md5Hash(password) + "_app_" + appId);
        String signature_code = URLEncoder.encode(md5_H);

        // remove disposes the earlier chain, so two quick taps cannot both open a page.
        if (loginDisposable != null) {
            compositeDisposable.remove(loginDisposable);
        }
        view.showProgress();
        // Chain: validate the customer; cache the token on status "0"; keep only status "0"; call
        // mobileLogin with the cached token; keep only status "1000" with a URL; open that URL.
        // singleOrError turns a filtered-out response into an error, so every rejection reaches
        // showMonitorError.
        Disposable disposable = loginDisposable = httpManager.createService(ApiService.class).validateCustomer(customer_kind, appId, signature_code, "")
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Runs before the filter, so the token and its time are cached before
                        // flatMap reads the token back from preferences.
                        ZHCG_Client zhcg_client = GsonUtils.parseJson(s, ZHCG_Client.class);
                        if (zhcg_client.getStatus().equals("0")) {
                            ConstantPrefs.setCacheTokenTime(appContext, System.currentTimeMillis());
                            ConstantPrefs.setCacheRequestToken(appContext, zhcg_client.getToken_validate());
                        }
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // The response is parsed again here because each operator receives only
                        // the raw string.
                        ZHCG_Client zhcg_client = GsonUtils.parseJson(s, ZHCG_Client.class);
                        return zhcg_client.getStatus().equals("0");
                    }
                })
                .singleOrError()
                .toFlowable()
                // 后续的登录请求在io线程发起
                .observeOn(schedulerProvider.ioScheduler())
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(String s) throws Exception {
                        // Same client fields and mapping as mobileLogin(): customer id, business
                        // id (empty if missing), name and type.
                        ClientInfo clientInfo = DatabaseManager.getInstance(appContext).getClientInfo();
                        String token = URLEncoder.encode(ConstantPrefs.getCacheRequestToken(appContext));
                        LogUtils.log(LOG_TAG, "carMonitorLogin");
                        String customer_id = clientInfo.getCustomer_id();
                        String name = clientInfo.getName();
                        String name1 = clientInfo.getType();
                        String businessId = !TextUtils.isEmpty(clientInfo.getBusiness_id()) ? clientInfo.getBusiness_id() : "";

                        return httpManager.createService(ApiService.class).mobileLogin(customer_id, businessId, name, name1, token)
                                .observeOn(schedulerProvider.mainThreadScheduler())
                                .filter(new Predicate<String>() {
                                    @Override
                                    public boolean test(String s) throws Exception {
                                        ZHCG_MobileLogin zhcg_mobileLogin = GsonUtils.parseJson(s, ZHCG_MobileLogin.class);
                                        // Only status "1000" with a non-empty URL passes;
                                        // singleOrError then fails on anything else.
                                        return zhcg_mobileLogin.getStatus().equals("1000") && !TextUtils.isEmpty(zhcg_mobileLogin.getUrl());
                                    }
                                })
                                .singleOrError()
                                .toFlowable()
                                .doOnNext(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        if (view.isAttached()) {
                                            ZHCG_MobileLogin zhcg_mobileLogin = GsonUtils.parseJson(s, ZHCG_MobileLogin.class);
                                            view.openH5Detail(zhcg_mobileLogin.getUrl());
                                        }
                                    }
                                });
                    }
                })
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // 结果已在doOnNext中处理
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isAttached()) {
                            view.showMonitorError();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 车辆跟踪登录
     */
    private void mobileLogin() {
        // Uses the cached request token, URL-encoded, so it relies on carMonitorLogin having
        // checked that the token is non-empty and recent.
        ClientInfo clientInfo = DatabaseManager.getInstance(appContext).getClientInfo();
        String token = URLEncoder.encode(ConstantPrefs.getCacheRequestToken(appContext));
        LogUtils.log(LOG_TAG, "carMonitorLogin");
        String customer_id = clientInfo.getCustomer_id();
        String name = clientInfo.getName();
        String name1 = clientInfo.getType();
        String businessId = !TextUtils.isEmpty(clientInfo.getBusiness_id()) ? clientInfo.getBusiness_id() : "";
        view.showProgress();
        Disposable disposable = httpManager.createService(ApiService.class).mobileLogin(customer_id, businessId, name, name1, token)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        ZHCG_MobileLogin zhcg_mobileLogin = GsonUtils.parseJson(s, ZHCG_MobileLogin.class);
                        return zhcg_mobileLogin.getStatus().equals("1000") && !TextUtils.isEmpty(zhcg_mobileLogin.getUrl());
                    }
                })
                .singleOrError()
                .toFlowable()
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (view.isAttached()) {
                            ZHCG_MobileLogin zhcg_mobileLogin = GsonUtils.parseJson(s, ZHCG_MobileLogin.class);
                            view.openH5Detail(zhcg_mobileLogin.getUrl());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view.isAttached()) {
                            view.showMonitorError();
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void refresh() {
        // The flag is set before the request so the response handler replaces the list and resets
        // pageNo.
        isRefreshing = true;
        loadTabProviders("1");
    }

    @Override
    public void loadMore() {
        isRefreshing = false;
        // Asks for the page after the last one loaded; pageNo changes only if the response is
        // non-empty.
        loadTabProviders(String.valueOf(pageNo + 1));
    }

    @Override
    public void release() {
        if (compositeDisposable != null) {
            // clear() disposes every tracked request but leaves the composite usable, so the
            // presenter can start new requests afterwards.
            compositeDisposable.clear();
        }
    }

    @Override
    public void onOpenAtomClicked() {
        // Unlike the other tap handlers, this goes straight to the alliance lookup without a
        // real-name check.
        loadRecentAlliance();
    }

    /**
     * Checks the network with the application context captured in the constructor.
     */
    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(appContext);
    }
}
