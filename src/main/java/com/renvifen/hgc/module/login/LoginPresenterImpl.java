/*
 * Runs the login flow for the view. It validates input, hashes the password and validates the
 * customer with the server. On success it caches the credentials and token, then fetches user info
 * and navigates to the main screen. The steps are chained with RxJava, switching between the io
 * and main-thread schedulers from SchedulerProvider. Every subscription is held in one
 * CompositeDisposable, which login clears before each attempt and dispose clears on teardown.
 */
package com.renvifen.hgc.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.UserInfoModel;
import com.renvifen.hgc.model.ZHCG_Client;
import com.renvifen.hgc.module.h5detail.ClientLoginCallback;
import com.renvifen.hgc.module.h5detail.H5DetailRepository;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.Md5Utils;
import com.renvifen.hgc.utils.NotificationHelper;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.selverio.db.ClientInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.net.URLEncoder;

import org.reactivestreams.Publisher;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {
    public static final String TAG = LoginPresenterImpl.class.getSimpleName();
    private final SchedulerProvider schedulerProvider;
    private Context context;
    private ApiClient httpClient;
    private DatabaseManager clientInfoManager;
    private UserAuthManager userManager;
    private LoginContract.LoginView view;
    private ClientLoginCallback sessionHelper;
    /**
     * Empty unless set from a registration event. updateLoginState compares it with the logged-in
     * account.
     */
    private String currentUserId = "";
    private CompositeDisposable disposables;

    public LoginPresenterImpl(Context context, SchedulerProvider schedulerProvider, LoginContract.LoginView view) {
        // Only the application context is kept, so the presenter holds no reference to the context
        // that created it.
        this.context = context.getApplicationContext();
        this.schedulerProvider = schedulerProvider;
        this.view = view;
        this.clientInfoManager = DatabaseManager.getInstance(this.context);
        this.httpClient = ApiClient.getInstance(this.context);
        this.sessionHelper = H5DetailRepository.create(this.context);
        this.userManager = UserAuthManager.getInstance(this.context);
        this.disposables = new CompositeDisposable();

        // Registers itself on the view; the view's presenter field is set only through this call.
        this.view.accept(this);
    }

    @Override
    public void execute() {
    }

    @Override
    public void setUserId(String userId) {
        this.currentUserId = userId;
    }

    @Override
    public void login(String account, String password) {
        // Clearing first cancels any login still in flight, so repeated taps do not leave two
        // chains running. Cookies from an earlier session are dropped before the new request.
        disposables.clear();
        ApiClient.getInstance(context).clearCookies();

        // The checks run in order and stop at the first failure: empty account, then empty
        // password, then no network. Progress is shown only when all three pass.
        if (TextUtils.isEmpty(account)) {
            view.showAccountEmpty();
        } else if (TextUtils.isEmpty(password)) {
            view.showPasswordEmpty();
        } else if (!AppUtils.isNetworkAvailable(context)) {
            view.showNetworkError();
        } else {
            view.showProgress();
            String deviceId = AppInfo.getDeviceId();
            // The server receives md5(md5(password) + "_app_" + deviceId), URL-encoded. For
            // password "abc" and device id "D1", the inner string is md5("abc") followed by
            // "_app_D1".
            String passwordHash = Md5Utils.md5Hash(Md5Utils.md5Hash(password) + "_app_" + deviceId);
            passwordHash = URLEncoder.encode(passwordHash);

            Disposable disposable = httpClient.createService(ApiService.class)
                    .validateCustomer(account, deviceId, passwordHash, "")
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainThreadScheduler())
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String json) {
                            // Status "0" counts as success. The account, password, token and token
                            // time are cached, the stored-client check and mobile cache run, the
                            // session helper gets the client, and the keep-login flag is set. Any
                            // other status hides progress and shows the server's message.
                            if (view.isActive()) {
                                //执行验证操作后，api会返回token
                                ZHCG_Client client = GsonUtils.parseJson(json, ZHCG_Client.class);

                                if (client.getStatus().equals("0")) {
                                    ConstantPrefs.setCacheAccount(context, account);
                                    ConstantPrefs.setCachePwd(context, password);
                                    ConstantPrefs.setCacheTokenTime(context, System.currentTimeMillis());
                                    ConstantPrefs.setCacheRequestToken(context, client.getToken_validate());

                                    clearIfUserChanged(client.getId());
                                    saveLoginMobile(client);

                                    sessionHelper.onClientLoaded(client, account, password, "", "");

                                    ConstantPrefs.setKeepLoginStatus(context, true);
                                } else {
                                    view.hideProgress();
                                    view.showToast(client.getMsg());
                                }
                            }
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failed validation request hides progress and shows a generic
                            // request-error message. The error then ends the chain.
                            if (view.isActive()) {
                                view.hideProgress();
                                String errorMessage = context.getString(R.string.constant_tip_request_exception);
                                view.showToast(errorMessage);
                            }
                        }
                    })
                    .filter(new Predicate<String>() {
                        // The reply is parsed again here. Only a status "0" reply with an active
                        // view reaches the user-info step, so a rejected login stops after the
                        // toast above.
                        @Override
                        public boolean test(String json) {
                            ZHCG_Client client = GsonUtils.parseJson(json, ZHCG_Client.class);
                            return view.isActive() && client.getStatus().equals("0");
                        }
                    })
                    .observeOn(schedulerProvider.ioScheduler())
                    .flatMap(new Function<String, Publisher<HttpStatus<UserInfoModel>>>() {
                        // The user-info request runs on the io scheduler and retries through
                        // TokenRefreshRetry. Its callbacks move back to the main thread because
                        // they navigate.
                        @Override
                        public Publisher<HttpStatus<UserInfoModel>> apply(String json) {
                            // 获取用户个人信息
                            return httpClient.createService(ApiService.class)
                                    .getUserInfo()
                                    .retryWhen(new TokenRefreshRetry(context))
                                    .observeOn(schedulerProvider.mainThreadScheduler())
                                    .doOnNext(new Consumer<HttpStatus<UserInfoModel>>() {
                                        @Override
                                        public void accept(HttpStatus<UserInfoModel> result) {
                                            // Saves the fetched info and then navigates.
                                            // updateLoginState is given the typed account, not the
                                            // server's client id.
                                            userManager.saveUserInfo(result.getDatas());
                                            updateLoginState(account);
                                        }
                                    })
                                    .doOnError(new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            // Failure still navigates, so a login the server
                                            // accepted is not blocked by a user-info error.
                                            // ensureStatusExists runs in place of saving the info.
                                            userManager.ensureStatusExists();
                                            updateLoginState(account);
                                        }
                                    });
                        }
                    })
                    .observeOn(schedulerProvider.mainThreadScheduler())
                    .doAfterTerminate(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            if (!view.isActive()) {
                            }
                        }
                    }).subscribe(new Consumer<HttpStatus<UserInfoModel>>() {
                        @Override
                        public void accept(HttpStatus<UserInfoModel> httpStatus) {
                            if (!view.isActive()) {
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (!view.isActive()) {
                            }
                        }
                    });

            disposables.add(disposable);
        }
    }

    @Override
    public void dispose() {
        // Called from the fragment's onDestroy. clear cancels the subscriptions and leaves the
        // container usable.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void fillAndLogin(String userId, String password) {
        // Fills the form and logs in only when the view is attached and both values are non-empty;
        // otherwise it does nothing.
        if (view.isActive()) {
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(password)) {
                view.fillAccount(userId, password);
                login(userId, password);
            }
        }
    }

    private void saveLoginMobile(ZHCG_Client client) {
        // The cached mobile is blanked first, so if reading it from the client throws, an earlier
        // user's number is not left behind.
        ConstantPrefs.setCacheLoginMobile(context, "");
        try {
            String loginMobile = client.getLogin_mobile();
            if (TextUtils.isEmpty(loginMobile)) loginMobile = "";

            ConstantPrefs.setCacheLoginMobile(context, loginMobile);
        } catch (Exception e) {
        }
    }

    private boolean isCurrentUser(String userId) {
        // An empty currentUserId never matches. An ordinary login, which never sets it, therefore
        // never counts as the current user.
        return !TextUtils.isEmpty(currentUserId)
                && currentUserId.equals(userId);
    }

    private void updateLoginState(String userId) {
        // Example: after registering "u1" and logging in as "u1" without real-name authentication,
        // needShowAuth is true. Logging in as "u2" gives false.
        boolean needShowAuth = isCurrentUser(userId) && !userManager.isRealNameAuthed();
        view.navigateToMain(needShowAuth);
    }

    private void clearIfUserChanged(String userId) {
        ClientInfo clientInfo;
        try {
            clientInfo = clientInfoManager.getClientInfo();
            if (clientInfo != null) {
                String m_id = clientInfo.getM_id();
                // Notifications are cancelled when the stored client id is missing, the new id is
                // missing, or the two differ. No stored client info cancels nothing, while a
                // lookup failure cancels them as well.
                if (TextUtils.isEmpty(m_id)
                        || TextUtils.isEmpty(userId)
                        || !m_id.equals(userId)) {
                    LogUtils.log(TAG, "m_id " + m_id + " current_user_id " + userId);
                    NotificationHelper.getInstance(context).cancelNotifications();
                }
            }
        } catch (Exception e) {
            NotificationHelper.getInstance(context).cancelNotifications();
        }
    }
}
