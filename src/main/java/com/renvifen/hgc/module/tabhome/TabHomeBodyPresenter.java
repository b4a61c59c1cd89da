/*
 * Drives the home body. start shows the stored client name and the tile list built by
 * UserAuthManager. A tile click runs the manager's real-name check and, once the manager reports
 * the user verified, routes by class id to a web page, a detail page or the scanner. loadAuthInfo
 * fetches auth info and shows either an unverified tip or the personal or company auth screen.
 * Network subscriptions go into one CompositeDisposable, which fetchAuthInfo and detachView clear,
 * and results arrive on the provider's main-thread scheduler.
 */
package com.renvifen.hgc.module.tabhome;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.AuthInfoModel;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.TabFindModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.selverio.db.ClientInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class TabHomeBodyPresenter implements TabHomeBodyContract.Presenter {
    public static final String TAG = TabHomeBodyPresenter.class.getSimpleName();

    private Context context;
    private TabHomeBodyContract.View2 view;
    /**
     * Holds the live subscriptions, and is also handed to the manager's auth check; clear()
     * disposes what it holds but leaves the composite usable for the next request.
     */
    private CompositeDisposable disposables;
    private final SchedulerProvider schedulers;
    private ApiClient apiClient;
    private UserAuthManager homeManager;

    /**
     * Keeps the application context for the API client, the manager, the database and the network
     * checks; the view receives this presenter last, after every field is set.
     */
    public TabHomeBodyPresenter(Context context, TabHomeBodyContract.View2 view, SchedulerProvider schedulerProvider) {
        this.context = context.getApplicationContext();
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.schedulers = schedulerProvider;
        apiClient = ApiClient.getInstance(this.context);
        homeManager = UserAuthManager.getInstance(this.context);
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Fills the header name first, then the tile grid.
        refreshAuthName();
        loadTabItems();
    }

    @Override
    public void detachView() {
        // Disposes pending requests so no result reaches a detached view; unlike dispose(),
        // clear() lets this presenter subscribe again later.
        disposables.clear();
    }

    @Override
    public void onItemClick(Context context, final TabFindModel model) {
        // Ignores clicks after detach, and ignores null items, such as a null getItem result from
        // the adapter.
        if (!view.isAttached() || model == null) {
            return;
        }
        // The passed Context, not the stored application one, goes to the auth check; each
        // callback rechecks isAttached because it can fire after the view has gone, and only
        // onAuthed leads on to routing.
        homeManager.checkRealNameAuth(context,
                disposables, new UserAuthManager.AuthCallback() {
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
                        if (view.isAttached()) {
                            routeTabItem(model);
                        }
                    }
                });
    }

    private void routeTabItem(TabFindModel bean) {
        // needSign and signed are only logged; routing depends on classId alone.
        boolean needSign = bean.isNeedSign();
        boolean signed = bean.isSigned();
        LogUtils.log(TAG, "needSign " + needSign + " signed " + signed);

        int classId = bean.getClassId();
        // Class id 35 opens the scanner when its URL contains the fixed address below and the
        // detail page otherwise; 36 opens the detail page; 37 opens a web page; any other id does
        // nothing. For example, id 36 with any URL goes straight to showGasDetail.
        switch (classId) {
            case 35:
                String webUrl = bean.getWebUrl();
                if (webUrl.contains("http://carrier.freight.example/app/con/vativescan")) {
                    view.showScanner();
                } else {
                    view.showGasDetail(bean.getWebUrl());
                }
                break;
            case 36:
                view.showGasDetail(bean.getWebUrl());
                break;
            case 37:
                view.showWebPage(bean.getWebUrl());
                break;
        }
    }

    /**
     * 获取导航数据
     */
    private void loadTabItems() {
        if (view.isAttached()) {
            // Copies the manager's tiles into a new list, so the view never holds the list that
            // buildFindTabs returned.
            List<TabFindModel> items = new ArrayList<>();
            items.clear();
            items.addAll(homeManager.buildFindTabs());
            view.showTabItems(items);
        }
    }

    @Override
    public void loadAuthInfo() {
        fetchAuthInfo();
    }

    private void fetchAuthInfo() {
        // Without a view or a network no progress is shown, so no hideProgress is owed either.
        if (!view.isAttached()) {
            return;
        }
        if (!hasNetwork()) {
            view.showNetworkError();
            return;
        }
        view.showProgress();
        // Cancels any subscription already held, such as an earlier fetch, so two fetches never
        // both deliver results.
        disposables.clear();
        // The request runs on the provider's IO scheduler and is observed on its main-thread
        // scheduler; each error first passes to TokenRefreshRetry, whose signal decides whether
        // the request is resubscribed.
        Disposable s = apiClient.createService(ApiService.class)
                .getAuthInfo()
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new Consumer<HttpStatus<AuthInfoModel>>() {
                    @Override
                    public void accept(HttpStatus<AuthInfoModel> authInfoHttpStatus) {
                        if (!view.isAttached()) {
                            return;
                        }
                        AuthInfoModel models = authInfoHttpStatus.getDatas();
                        // The response is saved before the manager is asked, so isRealNameAuthed
                        // and getAuthType are read after the new data is stored; authInfo itself
                        // is still taken from the response.
                        homeManager.saveAuthInfo(models);
                        if (!homeManager.isRealNameAuthed()) {
                            view.showUnAuthTip();
                        } else {
                            int authType = homeManager.getAuthType();
                            AuthInfoModel.AuthInfo authInfo = authInfoHttpStatus.getDatas().getAuthInfo();
                            // Only auth types 22 and 32 open a screen, and any other type leaves
                            // the view as it is. A null authInfo still opens the screen, with
                            // empty strings or an empty model.
                            switch (authType) {
                                case 22:
                                    if (authInfo == null) {
                                        view.showPersonalAuth("", "");
                                    } else {
                                        String name = authInfo.getAuth_name();
                                        String iden = authInfo.getIdentity_no();
                                        view.showPersonalAuth(name, iden);
                                    }
                                    break;
                                case 32:

                                    if (authInfo == null) {
                                        view.showCompanyAuth(new CompanyAuthInfoModel());
                                    } else {
                                        // Optional fields fall back to empty strings, and the
                                        // credit code falls back to the org code: an empty social
                                        // credit code with org code "A1" gives "A1". The company
                                        // name is passed on as returned.
                                        String licenseImgUrl = TextUtils.isEmpty(authInfo.getLicense_no_photo()) ? "" :
                                                authInfo.getLicense_no_photo();
                                        String company_name = authInfo.getCompany_name();
                                        String credit_code = TextUtils.isEmpty(authInfo.getSocial_credit_code()) ?
                                                authInfo.getOrg_code() : authInfo.getSocial_credit_code();
                                        String legal_id_card_img_url = TextUtils.isEmpty
                                                (authInfo.getChieftain_identity_no_photo()) ? "" :
                                                authInfo.getChieftain_identity_no_photo();
                                        String legal_name = TextUtils.isEmpty(authInfo.getChieftain()) ?
                                                "" : authInfo.getChieftain();
                                        String legal_id_card_num = TextUtils.isEmpty(authInfo.getChieftain_identity_no()) ?
                                                "" : authInfo.getChieftain_identity_no();

                                        CompanyAuthInfoModel companyAuthInfoModel = new CompanyAuthInfoModel();
                                        companyAuthInfoModel.setLicenseImgUrl(licenseImgUrl);
                                        companyAuthInfoModel.setCompanyName(company_name);
                                        companyAuthInfoModel.setCreditCode(credit_code);
                                        companyAuthInfoModel.setLegalImgUrl(legal_id_card_img_url);
                                        companyAuthInfoModel.setLegalName(legal_name);
                                        companyAuthInfoModel.setLegalIdNum(legal_id_card_num);
                                        companyAuthInfoModel.setPrimary(authInfo.isPrimary());
                                        view.showCompanyAuth(companyAuthInfoModel);
                                    }
                                    break;
                            }
                        }
                    }
                }, new MessageErrorConsumer() {
                    // Both handlers call super first and skip the view once it is detached;
                    // onError shows the generic request error and onApiError shows the API's
                    // message.
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isAttached()) {
                            view.showRequestError2();
                        }
                    }

                    @Override
                    protected void onApiError(String errMsg, String respBody) {
                        super.onApiError(errMsg, respBody);
                        if (view.isAttached()) {
                            view.showMessage(errMsg);
                        }
                    }
                });
        // Adding the subscription after subscribe lets the next clear or detachView cancel this
        // request.
        disposables.add(s);
    }

    /**
     * 刷新头部显示名字
     */
    public void refreshAuthName() {
        // A missing client record, or a null or empty name, gives "", so showAuthName never
        // receives null.
        ClientInfo clientInfo = DatabaseManager.getInstance(context).getClientInfo();
        String name = "";
        if (clientInfo != null) {
            name = clientInfo.getName();
        }
        view.showAuthName(TextUtils.isEmpty(name) ? "" : name);
    }

    /**
     * fetchAuthInfo checks this before it shows progress; a false result ends the fetch with
     * showNetworkError.
     */
    public boolean hasNetwork() {
        return AppUtils.isNetworkAvailable(context);
    }
}
