/*
 * Backs the header fragment. start does nothing, so the fragment drives loading itself by calling
 * loadTabItems, refreshAuthName and loadAuthInfo. Tile clicks and the unverified-tip click both go
 * through the manager's real-name check, with progress and network-error callbacks, and only a
 * tile click then routes by class id. loadAuthInfo saves the fetched auth info and shows the
 * guide, personal or company screen. All requests share one CompositeDisposable, which
 * fetchAuthInfo and detachView clear, and results are delivered on the provider's main-thread
 * scheduler.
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

/**
 * Presenter for the home header. It mirrors TabHomeBodyPresenter except in three ways: the scan
 * tile goes through view.openScanner, an unverified user gets the guide screen, and
 * refreshAuthName checks the auth state first.
 */
public class TabHomeHeadPresenter implements TabHomeHeadContract.Presenter {
    public static final String TAG = TabHomeHeadPresenter.class.getSimpleName();

    private Context context;
    private TabHomeHeadContract.View2 view;
    /**
     * Shared by every request this presenter starts, and handed to the manager's auth checks;
     * clear() disposes what it holds but keeps the composite usable.
     */
    private CompositeDisposable disposables;
    private final SchedulerProvider schedulers;
    private ApiClient apiClient;
    private UserAuthManager homeManager;

    /**
     * Stores the application context for the manager, the API client, the database and the network
     * checks; setPresenter comes last, so the fragment receives a fully built presenter.
     */
    public TabHomeHeadPresenter(Context context, TabHomeHeadContract.View2 view, SchedulerProvider schedulerProvider) {
        this.context = context.getApplicationContext();
        this.view = view;
        this.disposables = new CompositeDisposable();
        this.schedulers = schedulerProvider;
        homeManager = UserAuthManager.getInstance(this.context);
        apiClient = ApiClient.getInstance(this.context);
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        // Cancels pending requests so none reaches a detached fragment; the presenter can still
        // subscribe again afterward.
        disposables.clear();
    }

    /**
     * Called from the unverified tip. The Context given here, not the stored application one, is
     * handed to the manager; only the progress and network callbacks act on the view, and onAuthed
     * changes nothing further.
     */
    @Override
    public void checkAuth(Context context) {
        if (!view.isAttached()) {
            return;
        }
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

                    }
                });
    }

    @Override
    public void onItemClick(Context context, final TabFindModel model) {
        // Drops clicks after detach, and drops null items from the adapter.
        if (!view.isAttached() || model == null) {
            return;
        }
        // The progress and network callbacks check isAttached first, since the check can finish
        // after the fragment has gone; onAuthed routes the tile the user clicked.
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
                        routeTabItem(model);
                    }
                });
    }

    private void routeTabItem(TabFindModel bean) {
        // These values are only logged and do not affect routing.
        boolean needSign = bean.isNeedSign();
        boolean signed = bean.isSigned();
        LogUtils.log(TAG, "needSign " + needSign + " signed " + signed);

        int classId = bean.getClassId();
        // Id 35 calls openScanner, which starts the fragment's camera permission flow, when the
        // URL contains the fixed address, and opens the detail page otherwise; 36 opens the detail
        // page and 37 a web page. An id of 37 with any URL therefore reaches showWebPage, and an
        // unlisted id does nothing.
        switch (classId) {
            case 35:
                String webUrl = bean.getWebUrl();
                if (webUrl.contains("http://carrier.freight.example/app/con/vativescan")) {
                    view.openScanner();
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
    @Override
    public void loadTabItems() {
        if (view.isAttached()) {
            // A new ArrayList copy of the manager's tiles goes to the view, so the adapter, which
            // takes the list as its data, never holds the manager's own list.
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
        // Returning before showProgress means the early exits owe no hideProgress.
        if (!view.isAttached()) {
            return;
        }
        if (!hasNetwork()) {
            view.showNetworkError();
            return;
        }
        view.showProgress();
        // Disposes any subscription already held, such as an earlier fetch, so that fetch cannot
        // deliver after this one starts.
        disposables.clear();
        // The call runs on the IO scheduler and is observed on the main-thread scheduler;
        // TokenRefreshRetry receives each error and decides whether the request is resubscribed.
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
                        // Saving first means isRealNameAuthed and getAuthType are asked after the
                        // response is stored; the authInfo below is taken from the response
                        // itself.
                        homeManager.saveAuthInfo(models);
                        if (!homeManager.isRealNameAuthed()) {
                            view.showGuideAuth();
                        } else {
                            int authType = homeManager.getAuthType();
                            AuthInfoModel.AuthInfo authInfo = authInfoHttpStatus.getDatas().getAuthInfo();
                            // Types 22 and 32 each open a screen, with empty strings or an empty
                            // model when authInfo is null; any other type shows nothing.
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
                                        // Empty fields become "", and the credit code uses the org
                                        // code when the social credit code is empty: an empty
                                        // social code with org code "B7" yields "B7". The company
                                        // name and isPrimary are copied unchanged.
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
                    // Both handlers call super first; onError shows the generic request error and
                    // onApiError shows the server's message.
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
        // Registered so that clear and detachView can cancel it.
        disposables.add(s);
    }

    /**
     * 实名认证后 刷新头部显示名字
     */
    @Override
    public void refreshAuthName() {
        // Skipped while detached, because the bus event handler also calls this and may run while
        // the fragment has no view.
        if (view.isAttached()) {
            // The auth state decides what is shown: an unverified user gets the tip, and a
            // verified user gets the stored name, with a missing record or an empty name giving
            // "".
            if (!homeManager.isRealNameAuthed()) {
                view.showUnAuthTip();
            } else {
                ClientInfo clientInfo = DatabaseManager.getInstance(context).getClientInfo();
                String name = "";
                if (clientInfo != null) {
                    name = clientInfo.getName();
                }
                view.showAuthName(TextUtils.isEmpty(name) ? "" : name);
            }
        }

    }

    /**
     * fetchAuthInfo calls this before it shows progress; false ends the fetch with
     * showNetworkError.
     */
    public boolean hasNetwork() {
        return AppUtils.isNetworkAvailable(context);
    }
}
