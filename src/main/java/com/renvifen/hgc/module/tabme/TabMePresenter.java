/*
 * Drives the "me" tab: it reads auth state from UserAuthManager, requests wealth, guarantee counts
 * and recent-alliance data through ApiService on the I/O scheduler, and hands results to the view
 * on the main thread. Every request's Disposable goes into one CompositeDisposable, which
 * detachView clears. The guarantee response stores applyNum and hasApplyData, and loadUserInfo and
 * updateGuarantee reuse them to build the manager items. isSpecialAccount, set from the auth type
 * in start or loadUserInfo, feeds those same builds. Callbacks re-check view.isAttached() because
 * a response can arrive after the view has gone.
 */
package com.renvifen.hgc.module.tabme;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.error.HttpErrorConsumer;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.GuaranteeModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.RecentAllianceInfoModel;
import com.renvifen.hgc.model.TabMeModel;
import com.renvifen.hgc.model.WealthModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.selverio.db.ClientInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

public class TabMePresenter implements TabMeContract.TabMePresenter {

    /**
     * Application context taken from the constructor argument, so the presenter does not hold the
     * shorter-lived caller context.
     */
    private Context appContext;

    private TabMeContract.TabMeView view;

    protected SchedulerProvider schedulerProvider;

    protected CompositeDisposable compositeDisposable;

    protected ApiClient apiService;

    private UserAuthManager tabMeManager;

    /**
     * Becomes true once the auth type reads 32 and is never set back to false in this class.
     */
    private boolean isSpecialAccount = false;

    /**
     * Apply count from the last guarantee response, clamped so it is never negative; stays 0 until
     * a response arrives.
     */
    private int applyNum = 0;

    /**
     * True when the last guarantee response reported a positive total; passed with applyNum to
     * buildMeTabs.
     */
    private boolean hasApplyData = false;

    public TabMePresenter(Context appContext, TabMeContract.TabMeView view, SchedulerProvider schedulerProvider) {
        this.appContext = appContext.getApplicationContext();
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = new CompositeDisposable();
        this.apiService = ApiClient.getInstance(this.appContext);
        this.tabMeManager = UserAuthManager.getInstance(this.appContext);
        // Registers this presenter with the view as the last constructor step, after all
        // collaborators are ready.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Auth type 32 marks the account special before the header name and auth flag are shown.
        int authType = tabMeManager.getAuthType();
        if (authType == 32){
            this.isSpecialAccount = true;
        }
        loadUserInfo2();
    }


    /**
     * Without network it only hides progress and sends no request, so a pull-to-refresh spinner
     * does not stay up.
     */
    @Override
    public void loadAccountInfo(boolean refreshing) {
        if (view.isAttached()) {
            if (!isNetworkAvailable()) {
                view.hideProgress();
                return;
            }
            view.setRefreshing(refreshing);

            // UnauthorizedRetry decides whether an auth failure is retried; doAfterTerminate hides
            // progress after both success and error.
            Disposable disposable = apiService.createService(ApiService.class)
                    .getWealth()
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
                    .subscribe(new Consumer<HttpStatus<WealthModel>>() {
                        @Override
                        public void accept(HttpStatus<WealthModel> wealthModelHttpStatus) throws Exception {
                            if(view.isAttached()) {
                                WealthModel wealthModel = wealthModelHttpStatus.getDatas();
                                // A response with no data leaves the balances and bill amount
                                // already on screen unchanged.
                                if (wealthModel != null) {
                                    String accountBalance = wealthModel.getAccountBalance();
                                    String neeyMoney = wealthModel.getNeeyMoney();
                                    view.showAccountInfo(accountBalance, wealthModel.getAvailableBalance(), wealthModel.getWaitEntry());
                                    view.showBillAmount(neeyMoney);
                                }
                            }
                        }
                    }, new HttpErrorConsumer() {
                        @Override
                        protected void onError() {
                            super.onError();
                        }

                        // Beyond the base handling, API errors for account info are deliberately
                        // not shown to the user.
                        @Override
                        protected void onApiError(String msg) {
                            super.onApiError(msg);
                            if (view.isAttached()) {
                                //账户信息获取失败时不进行提示
                            }
                        }
                    });
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void refreshAuthStatus() {
        if (view.isAttached()){
            boolean isRealNameAuth = tabMeManager.isRealNameAuthed();
            if (isRealNameAuth){
                view.showAuthStatus(true);
            }else {
                view.showAuthStatus(false);
            }
        }
    }

    /**
     * Opens the page only after checkRealNameAuth reports onAuthed; that check's work shares
     * compositeDisposable, so detachView cancels it as well.
     */
    @Override
    public void openLuckyEloanPage(Context context, TabMeModel tabMeModel) {
        tabMeManager.checkRealNameAuth(context, compositeDisposable, new UserAuthManager.AuthCallback() {
            @Override
            public void onNoNetwork() {
                if (view.isAttached()){
                    view.showNetworkError();
                }
            }

            @Override
            public void onStart() {
                if (view.isAttached()){
                    view.showProgress();
                }
            }

            @Override
            public void onComplete() {
                if (view.isAttached()){
                    view.hideProgress();
                }
            }

            @Override
            public void onAuthed() {
                if (view.isAttached()){
                    view.openWebPage(tabMeModel.getWebUrl());
                }
            }
        });
    }


    /**
     * Same real-name gate as openLuckyEloanPage; only the model passed in differs.
     */
    @Override
    public void openGuaranteePage(Context context, TabMeModel tabMeModel) {
        tabMeManager.checkRealNameAuth(context, compositeDisposable, new UserAuthManager.AuthCallback() {
            @Override
            public void onNoNetwork() {
                if (view.isAttached()){
                    view.showNetworkError();
                }
            }

            @Override
            public void onStart() {
                if (view.isAttached()){
                    view.showProgress();
                }
            }

            @Override
            public void onComplete() {
                if (view.isAttached()){
                    view.hideProgress();
                }
            }

            @Override
            public void onAuthed() {
                if (view.isAttached()){
                    view.openWebPage(tabMeModel.getWebUrl());
                }
            }
        });
    }

    /**
     * Class id 36 opens gas details, 37 opens either the alliance lookup or the web page, and any
     * other id does nothing.
     */
    @Override
    public void openManagerItem(TabMeModel model) {
        int classId = model.getClassId();
        String url = model.getWebUrl();
        if (classId == 36){
            view.openGasDetail(url);
        }else if(classId == 37){
            // URLs containing this fixed marker are not opened directly; the real address is
            // fetched first by loadRecentAlliance.
            if (url.contains("http://platform.freight.example:10080/networkFleet?native")){
                loadRecentAlliance();
            }else {
                view.openWebPage(url);
            }
        }
    }

    /**
     * Shows progress before the request and relies on doAfterTerminate to hide it on every
     * outcome.
     */
    private void loadRecentAlliance(){
        if (!isNetworkAvailable()){
            if (view.isAttached()){
                view.showNetworkError();
            }
            return;
        }

        view.showProgress();

        Disposable disposable = apiService.createService(ApiService.class)
                .getRecentAllianceInfo()
                .retryWhen(new UnauthorizedRetry(appContext))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view.isAttached()){
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new Consumer<HttpStatus<RecentAllianceInfoModel>>() {
                    @Override
                    public void accept(HttpStatus<RecentAllianceInfoModel> modelBaseResp) throws Exception {
                        if (view.isAttached()) {
                            RecentAllianceInfoModel recentAllianceInfoModel = modelBaseResp.getDatas();
                            showRecentAlliance(recentAllianceInfoModel);
                        }
                    }
                }, new MessageErrorConsumer() {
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
        compositeDisposable.add(disposable);
    }

    /**
     * Appends the relative path from the response to a fixed portal base before opening it; a null
     * model does nothing and an empty or null path shows the generic error.
     */
    public void showRecentAlliance(RecentAllianceInfoModel recentAllianceInfo){
        if (recentAllianceInfo != null){
            String url = recentAllianceInfo.getUrl();
            if (!TextUtils.isEmpty(url)){
                url = "http://portal.example:10080/"+url;
                view.openWebPage(url);
            }else {
                view.showRequestError2();
            }
        }
    }


    /**
     * clear() cancels pending requests but keeps the container usable, so later loads can still
     * add to it.
     */
    @Override
    public void detachView() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Builds items with no apply data and a count of 0, whatever the last guarantee response held.
     */
    @Override
    public void loadBillInfo() {
        if (view.isAttached()){
            List<TabMeModel> tabMeModels = tabMeManager.buildMeTabs(false, 0, isSpecialAccount);
            view.showManagerItems(tabMeModels);
        }
    }

    /**
     * 担保管理
     */
    @Override
    public void loadManagerItems() {
        loadGuarantee();
    }

    /**
     * Rebuilds items from the cached guarantee state without a new request; unlike the other
     * loaders it does not check isAttached first.
     */
    @Override
    public void loadUserInfo() {
        int authType = tabMeManager.getAuthType();
        if (authType == 32){
            this.isSpecialAccount = true;
        }

        List<TabMeModel> tabMeModels = tabMeManager.buildMeTabs(hasApplyData, applyNum, isSpecialAccount);
        view.showManagerItems(tabMeModels);

    }

    /**
     * 请求担保数据，成功后刷新条目
     */
    private void loadGuarantee(){
        if (!view.isAttached()){
            return;
        }
        if (!isNetworkAvailable()){
            view.hideProgress();
            return;
        }

        Disposable disposable = apiService.createService(ApiService.class)
                .getGuaranteeCount()
                .retryWhen(new UnauthorizedRetry(appContext))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view.isAttached()){
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new Consumer<HttpStatus<GuaranteeModel>>() {
                    @Override
                    public void accept(HttpStatus<GuaranteeModel> guaranteeModelHttpStatus) throws Exception {
                        if (view.isAttached()){
                            if(null != guaranteeModelHttpStatus){
                                updateGuarantee(guaranteeModelHttpStatus.getDatas());
                            }
                        }
                    }
                }, new HttpErrorConsumer() {
                    @Override
                    protected void onError() {
                        super.onError();
                    }

                    @Override
                    protected void onApiError(String msg) {
                        super.onApiError(msg);
                        if (view.isAttached()){
                            // 不显示错误
                        }
                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Example: totalNumByGuarantor 2, totalNum 0, applyNumByGuarantor -1 gives a sum of 2, so
     * hasApplyData becomes true and applyNum is clamped to 0; with both totals 0, both fields are
     * reset.
     */
    private void updateGuarantee(GuaranteeModel guaranteeModel){
        if (guaranteeModel != null){    // NPE
            int totalNumByGuarantor = guaranteeModel.getTotalNumByGuarantor();
            int totalNum = guaranteeModel.getTotalNum();
            int sum = totalNumByGuarantor + totalNum;
            if(sum > 0){
                applyNum = guaranteeModel.getApplyNumByGuarantor();
                applyNum = applyNum > 0 ? applyNum:0;
                hasApplyData = true;
            }else {
                hasApplyData = false;
                applyNum = 0;
            }
            List<TabMeModel> tabMeModels = tabMeManager.buildMeTabs(hasApplyData, applyNum, isSpecialAccount);
            view.showManagerItems(tabMeModels);
        }
    }

    /**
     * The name comes from the ClientInfo in the local database; if there is no record or the name
     * is empty, an empty string is shown.
     */
    private void loadUserInfo2(){
        if (!view.isAttached()){
            return;
        }

        ClientInfo clientInfo = DatabaseManager.getInstance(appContext).getClientInfo();
        String realName = "";
        if (clientInfo != null){
            realName = clientInfo.getName();
        }

        boolean isRealNameAuth = tabMeManager.isRealNameAuthed();
        view.showCompanyName(TextUtils.isEmpty(realName)? "":realName, isRealNameAuth);
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(appContext);
    }
}
