package com.renvifen.hgc.module.tabfind;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.error.HttpErrorConsumer;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.BannerModel;
import com.renvifen.hgc.model.HasETCModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.TabFindModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.util.List;

/**
 * Drives the find tab. start fills the item grid from UserAuthManager.buildOilFindTabs and then
 * loads banners. Item and banner clicks first pass a real-name auth check; grid items then go to
 * dispatchLink, which routes by class id to one of the view's show methods. URLs matching one
 * fixed prefix instead go through an ETC card count request, which chooses between two web pages.
 * Every RxJava subscription goes into one CompositeDisposable, which detachView clears.
 */
public class TabFindPresenter implements TabFindContract.Presenter {


    /**
     * Holds the application context, so asynchronous requests never keep the fragment's activity
     * alive.
     */
    private Context context;

    private TabFindContract.View2 view;
    private ApiClient httpClient;
    private final SchedulerProvider environment;
    private UserAuthManager userManager;
    /**
     * Collects the subscriptions created here and is also handed to checkRealNameAuth, so
     * detachView can cancel them together.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;


    public TabFindPresenter(TabFindContract.View2 view, Context context, SchedulerProvider environment) {
        this.view = view;
        this.context = context.getApplicationContext();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        this.environment = environment;
        httpClient = ApiClient.getInstance(this.context);
        userManager = UserAuthManager.getInstance(context);
        // Registering with the view is the constructor's last step, so creating the presenter is
        // enough for the view to hold it.
        this.view.setPresenter(this);
    }

    /**
     * Opens the page matching the card's class id.
     */
    private void dispatchLink(int cardId, String url) {

        // This URL check runs before the class id is looked at and overrides it. Otherwise id 35
        // opens the map when the URL equals one fixed search URL, and gas detail for any other
        // URL. Ids 33, 34, 36 and 37 each map to their own show method, and any other id does
        // nothing. Example: class id 36 with any non-matching URL calls showH5Page(url). The url
        // must be non-null because contains is called on it.
        if (url.contains("http://platform.freight.example:10080/accesscardmanager")) {
            openEtcEntrance(url);
            return;
        }

        if (cardId == 35) {
            String gasStationSearchUrl = "http://carrier.freight.example/app/sup/gasStation/searchGasStation.do";
            if (url.equals(gasStationSearchUrl)) {
                view.showMapPage();
            } else {
                view.showGasDetail(url);
            }
        } else if (cardId == 33) {
            view.showGasDetailPage(url);
        } else if (cardId == 34) {
            view.showMessage3(url);
        } else if (cardId == 36) {
            view.showH5Page(url);
        } else if (cardId == 37) {
            view.showWebPage(url);
        }
    }

    private void openFindModel(TabFindModel tabFindModel) {
        // Grid items are routed using their classId and webUrl.
        dispatchLink(tabFindModel.getClassId(), tabFindModel.getWebUrl());
    }


    private void openEtcEntrance(final String url) {
        // With no network the view shows an error and no request is made. Otherwise the view shows
        // progress while the ETC card list is requested.
        if (!isNetworkAvailable()) {
            view.showNetworkError();
            return;
        }
        view.showProgress();
        final ApiService apiService = httpClient.createService(ApiService.class);
        io.reactivex.disposables.Disposable disposable = apiService.listEtcCards("2", "记账卡")
                .retryWhen(new UnauthorizedRetry(context))
                .subscribeOn(environment.subscriberScheduler())
                .observeOn(environment.observerScheduler())
                .doAfterTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(
                new io.reactivex.functions.Consumer<HttpStatus<HasETCModel>>() {
                    @Override
                    public void accept(HttpStatus<HasETCModel> etc) {
                        if (view.isAttached()) {
                            if (etc != null) {
                                int etcTotalCount = etc.getDatas().getTotal();
                                // A card total above zero opens the passed url; zero or less opens
                                // a fixed application page instead.
                                if (etcTotalCount > 0) {
                                    // 跳转到 ETC 服务(查询)
                                    view.showWebPage(url);
                                } else {
                                    // 跳转到 ETC 申办(申办)页
                                    String index = "http://platform.service.example:10080/etcEntrance?advertise=1&native";
                                    view.showWebPage(index);
                                }
                            } else {
                                // 不应该没有数据
                                view.showRequestError2();
                            }
                        }
                    }
                },
                new HttpErrorConsumer() {
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isAttached()) {
                            view.showRequestError2();
                        }
                    }

                    @Override
                    protected void onApiError(String message) {
                        super.onApiError(message);
                        if (view.isAttached()) {
                            view.showMessage(message);
                        }
                    }
                }
        );
        disposables.add(disposable);
    }

    private void loadBanners() {
        // 每次加载广告
        String cacheAccount = ConstantPrefs.getCacheAccount(context);
        if (!TextUtils.isEmpty(cacheAccount) && cacheAccount.trim().equals("100000000")) {
            return;
        }
        ApiService create = httpClient.createService(ApiService.class);
        io.reactivex.disposables.Disposable disposable = create.getDiscoverImages("686", "360")
                .subscribeOn(environment.subscriberScheduler())
                .observeOn(environment.observerScheduler())
                .subscribe(
                new io.reactivex.functions.Consumer<HttpStatus<BannerModel>>() {
                    @Override
                    public void accept(HttpStatus<BannerModel> status) {
                        // Only a non-empty row list reaches the view. A null status, null datas,
                        // null rows or an empty list leaves the banner area untouched.
                        if (status != null
                                && status.getDatas() != null
                                && status.getDatas().getRows() != null
                                && !status.getDatas().getRows().isEmpty()
                                ) {
                            List<BannerModel.RowsBean> banners = status.getDatas().getRows();
                            if (banners != null && !banners.isEmpty()) {
                                view.showBanners(banners);
                            }
                        }
                    }
                },
                new io.reactivex.functions.Consumer<Throwable>() {
                    // Banner failures are dropped, so showBanners is never called and the banner
                    // area stays as it was.
                    @Override
                    public void accept(Throwable throwable) {
                        // 不需要处理
                    }
                }
        );

        disposables.add(disposable);
    }

    @Override
    public void start() {
        showUserInfo();
        loadBanners();

    }


    @Override
    public void openFindItem(final Context activity, final TabFindModel tabFindModel) {
        if (view.isAttached()) {
            userManager.checkRealNameAuth(activity, disposables, new UserAuthManager.AuthCallback() {

                @Override
                public void onNoNetwork() {
                    if (view.isAttached()) {
                        view.showNetworkError();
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
                    openFindModel(tabFindModel);
                }

            });
        }
    }

    @Override
    public void openUrl(Context context, final String url) {
        // 链接需要实名认证
        if (userManager.isRealNameAuthed()) {
            view.showWebPage(url);
        } else {
            userManager.checkRealNameAuth(context, disposables, new UserAuthManager.AuthCallback() {

                @Override
                public void onNoNetwork() {
                    view.showNetworkError();
                }

                @Override
                public void onStart() {
                    view.showProgress();
                }

                @Override
                public void onComplete() {
                    view.hideProgress();
                }

                @Override
                public void onAuthed() {
                    view.showWebPage(url);
                }

            });
        }
    }


    /**
     * Builds the item list synchronously from userManager and pushes it to the grid while the view
     * is attached.
     */
    public void showUserInfo() {
        if (view.isAttached()) {
            List<TabFindModel> findList = userManager.buildOilFindTabs();
            view.showFindItems(findList);
        }
    }

    @Override
    public void detachView() {
        if (disposables != null) {
            disposables.clear();
        }
    }


    /**
     * Called only by openEtcEntrance, before it shows progress.
     */
    public boolean isNetworkAvailable() {
        boolean networkAvailable = AppUtils.isNetworkAvailable(context);
        return networkAvailable;
    }

}
