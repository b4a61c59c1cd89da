/*
 * Drives the personal-centre screen: it reads the stored client record and cached auth state to
 * fill the header, fetches auth details from the server when the auth row is tapped, and picks the
 * next screen from the result. The network call runs on the provider's IO scheduler, is retried
 * through TokenRefreshRetry, and delivers on the main-thread scheduler, where each callback first
 * checks isViewAttached. Requests are held in one CompositeDisposable, cleared before each new
 * fetch and on destroy, so at most one auth request is in flight. The mobile number comes from
 * cached login prefs and is refreshed on each resume.
 */
package com.renvifen.hgc.module.vipcenter;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.AuthInfoModel;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.selverio.db.ClientInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * vip 中心控制器
 */
public class VIPCenterPresenter implements VIPCenterContract.Presenter {
    public static final String TAG = VIPCenterPresenter.class.getSimpleName();

    /**
     * Supplied from outside so the IO and main-thread schedulers can be swapped.
     */
    final SchedulerProvider schedulerProvider;
    private Context context;

    /**
     * Holds the single live auth request; cleared before each new fetch and on destroy.
     */
    CompositeDisposable disposables;
    private VIPCenterContract.View2 view;
    private ApiClient httpClient;
    private UserAuthManager userManager;
    /**
     * 客户信息数据库管理
     */
    private DatabaseManager clientInfoHelper;


    /**
     * The constructor wires itself into the view, so creating the presenter is all the activity
     * needs to do; the singletons are obtained with the context passed in, while only the
     * application context is kept in the field.
     */
    public VIPCenterPresenter(VIPCenterContract.View2 view, Context context, SchedulerProvider schedulerProvider) {
        this.view = view;
        this.context = context.getApplicationContext();
        this.schedulerProvider = schedulerProvider;
        this.httpClient = ApiClient.getInstance(context);
        this.userManager = UserAuthManager.getInstance(context);
        disposables = new CompositeDisposable();
        clientInfoHelper = DatabaseManager.getInstance(context);
        // Must come last so the view never receives a presenter whose fields are still unset.
        view.setPresenter(this);
    }
    @Override
    public void execute() {
        loadClientInfo();
    }

    private void loadClientInfo() {
        // Skips the update when the fragment is not added, since the bound TextViews may be null
        // then.
        if(view.isViewAttached()) {
            String name = null;
            String code = null;
            ClientInfo clientInfo = clientInfoHelper.getClientInfo();
            // When no client record is stored, name and code stay null and are passed as null; a
            // stored record with empty fields gives empty strings instead.
            if(clientInfo!=null) {
                name = TextUtils.isEmpty(clientInfo.getName()) ? "" : clientInfo.getName();
                code = TextUtils.isEmpty(clientInfo.getCustomer_code()) ? "" : clientInfo.getCustomer_code();
            }
            // Auth state comes from the cached value in UserAuthManager, not from the server; it
            // changes here only after loadAuthInfo saves fresh data.
            boolean isAuthed = userManager.isRealNameAuthed();
            String authStatus = isAuthed ? "已认证" : "未认证";
            view.showUserInfo(name, code, authStatus, isAuthed);
        }
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 跳转认证
     */
    @Override
    public void onAuthClick() {
        loadAuthInfo();
    }

    /**
     * 获取认证信息
     */
    private void loadAuthInfo() {
        // Nothing is requested while the fragment is detached, so no dialog or navigation is
        // started for a view that is gone.
        if (view.isViewAttached()) {
            // Without a network the user sees the disconnected notice and no loading dialog is
            // shown.
            if (!isNetworkAvailable()) {
                view.openVipCenter();
                return;
            }
            view.showLoading();
            // Disposing the previous request before subscribing keeps a second tap from delivering
            // two results and opening two screens.
            disposables.clear();
            // A token failure is retried by TokenRefreshRetry before the error reaches the
            // consumer; doAfterTerminate hides the dialog after success or error but not when the
            // request is disposed.
            Disposable disposable =
                    httpClient.createService(ApiService.class)
                            .getAuthInfo()
                            .retryWhen(new TokenRefreshRetry(context))
                            .subscribeOn(schedulerProvider.ioScheduler())
                            .observeOn(schedulerProvider.mainThreadScheduler())
                            .doAfterTerminate(new Action() {
                                // Runs on the main-thread scheduler, after the success or error
                                // handler.
                                @Override
                                public void run() throws Exception {
                                    if (view.isViewAttached()) {
                                        view.hideLoading();
                                    }
                                }
                            })
                            .subscribe(new Consumer<HttpStatus<AuthInfoModel>>() {
                                // On success the fresh auth info is saved first, then the saved
                                // state decides where to go, so the header shown on return
                                // reflects the server.
                                @Override
                                public void accept(final HttpStatus<AuthInfoModel> authInfoModelHttpStatus) throws Exception {
                                    // A result arriving after the fragment detached is dropped
                                    // entirely, including the save.
                                    if (view.isViewAttached()) {
                                        LogUtils.log(TAG, "authInfoModel");
                                        AuthInfoModel authInfoModel = authInfoModelHttpStatus.getDatas();
                                        // Saving before reading isRealNameAuthed is required;
                                        // reversing the order would route by the stale cached
                                        // state.
                                        userManager.saveAuthInfo(authInfoModel);
                                        // An unauthenticated user goes to the guide screen
                                        // whatever the auth type.
                                        if (!userManager.isRealNameAuthed()) {
                                            view.openGuideAuth();
                                        } else {
                                            // The code's own comments mark 22 as personal and 32
                                            // as company; any other value opens nothing and only
                                            // the dialog is hidden.
                                            final int authType = userManager.getAuthType();
                                            // getDatas() is read again here; it is the same object
                                            // saved above.
                                            final AuthInfoModel.AuthInfo authInfo = authInfoModelHttpStatus.getDatas().getAuthInfo();
                                            // Inside this callback, return and break end it the
                                            // same way; return is used where the details are
                                            // missing.
                                            switch (authType) {
                                                //个人
                                                case 22: {
                                                    // Missing details still open the personal screen,
                                                    // with empty name and ID number.
                                                    if (authInfo == null) {
                                                        view.openPersonalAuthInfo("", "");
                                                        return;
                                                    }
                                                    // Name and ID number are passed as received, with no
                                                    // empty-string defaults.
                                                    String name = authInfo.getAuth_name();
                                                    String idNum = authInfo.getIdentity_no();
                                                    view.openPersonalAuthInfo(name, idNum);
                                                    break;
                                                }
                                                //企业
                                                case 32: {
                                                    // Missing details open the company screen with an
                                                    // empty model rather than doing nothing.
                                                    if (authInfo == null) {
                                                        view.showCompanyAuthInfo(new CompanyAuthInfoModel());
                                                        return;
                                                    }
                                                    //营业执照照片
                                                    String licenseImgUrl = TextUtils.isEmpty(authInfo.getLicense_no_photo()) ? "" : authInfo.getLicense_no_photo();
                                                    //企业名称
                                                    String companyName = authInfo.getCompany_name();
                                                    //社会信用代码
                                                    String creditCode = TextUtils.isEmpty(authInfo.getSocial_credit_code()) ? authInfo.getOrg_code() : authInfo.getSocial_credit_code();
                                                    //法人身份证照
                                                    String legalImgUrl = TextUtils.isEmpty(authInfo.getChieftain_identity_no_photo()) ? "" : authInfo.getChieftain_identity_no_photo();
                                                    //企业法人姓名
                                                    String legalName = TextUtils.isEmpty(authInfo.getChieftain()) ? "" : authInfo.getChieftain();
                                                    //企业法人身份证号码
                                                    String legalIdNum = TextUtils.isEmpty(authInfo.getChieftain_identity_no()) ? "" : authInfo.getChieftain_identity_no();
                                                    // Except for the company name, every field is
                                                    // defaulted to an empty string; the credit code
                                                    // falls back to the organisation code, e.g. an empty
                                                    // social credit code and org code "A1" give "A1".
                                                    CompanyAuthInfoModel companyAuthInfo = new CompanyAuthInfoModel();
                                                    companyAuthInfo.setLicenseImgUrl(licenseImgUrl);
                                                    companyAuthInfo.setCompanyName(companyName);
                                                    companyAuthInfo.setCreditCode(creditCode);
                                                    companyAuthInfo.setLegalImgUrl(legalImgUrl);
                                                    companyAuthInfo.setLegalName(legalName);
                                                    companyAuthInfo.setLegalIdNum(legalIdNum);
                                                    // The primary flag is copied as is, with no default.
                                                    companyAuthInfo.setPrimary(authInfo.isPrimary());
                                                    view.showCompanyAuthInfo(companyAuthInfo);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }, new MessageErrorConsumer() {
                                // Calls the base handler first, then shows the load-error view
                                // only if the fragment is still attached.
                                @Override
                                protected void onError() {
                                    super.onError();
                                    if (view.isViewAttached()) {
                                        view.showLoadError();
                                    }
                                }

                                // The server's message is shown as a toast; the extra argument is
                                // not used here.
                                @Override
                                protected void onApiError(String message, String extra) {
                                    super.onApiError(message, extra);
                                    if (view.isViewAttached()) {
                                        view.showToast(message);
                                    }
                                }
                            });
            // Registering the request lets onDestroy and the next tap cancel it.
            disposables.add(disposable);
        }
    }


    @Override
    public void onResume() {
        // The number comes from the cached login prefs, so it is shown without any network call.
        String mobile = ConstantPrefs.getCacheLoginMobile(context);
        // Only non-empty numbers go through AppUtils.maskString with 3 and 2; null or empty values
        // reach showMobile unchanged.
        if (!TextUtils.isEmpty(mobile)) {
            mobile = AppUtils.maskString(mobile, 3, 2);
        }
        // Unlike loadClientInfo this does not check isViewAttached; it is called from the
        // fragment's onResume, when the view exists.
        view.showMobile(mobile);
    }

    @Override
    public void onMobileClick() {
        // Uses the cached auth flag, so the choice matches the last saved auth info.
        if (userManager.isRealNameAuthed()) {
            view.openAuthedUpdateMobile();
        } else {
            view.openUnauthedChangeMobile();
        }
    }

    /**
     * Delegates to AppUtils with the application context; loadAuthInfo checks it before every
     * fetch.
     */
    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }

}
