/*
 * Drives an in-app web page screen: before loading the page it checks for a token and then
 * confirms or renews it through the repository or the HTTP API, and only a success lets the view
 * load the page URL or a returned login URL. Web view callbacks pass through here: title, page
 * finish, URL overrides and JS calls. Most reactions first check view.isActive(), so late results
 * are dropped once the screen is gone. Network and JS work is subscribed on the IO scheduler and
 * handled on the main thread, and the subscriptions are kept in two composite disposables that
 * onDestroy clears. Subclasses supply loadContent, prepareLoad and shouldLoadUrl, and choose which
 * check starts the flow: checkLogin, checkTokenStatus or loginCarMonitor.
 */
package com.renvifen.hgc.module.h5detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.ViewState;
import com.renvifen.hgc.model.JSParamsModel;
import com.renvifen.hgc.model.OpenH5UrlModel;
import com.renvifen.hgc.model.WebReqeErrorModel;
import com.renvifen.hgc.model.ZHCG_Client;
import com.renvifen.hgc.model.ZHCG_MobileLogin;
import com.renvifen.hgc.module.h5detail.H5DetailContract.H5DetailPresenter;
import com.renvifen.hgc.module.h5detail.H5DetailContract.H5DetailView;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.Md5Utils;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.selverio.db.ClientInfo;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.net.URLEncoder;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Abstract presenter; execute and onStart both only call loadContent, so each subclass decides
 * what happens every time the screen starts.
 */
public abstract class BaseH5DetailPresenter implements H5DetailPresenter {
    private static final String TAG = BaseH5DetailPresenter.class.getSimpleName();
    protected final SchedulerProvider schedulers;
    /**
     * Page address that loadWebUrl loads after the first successful check; the constructor always
     * overwrites the empty default.
     */
    protected String url = "";
    protected Context appContext;
    /**
     * Supplies the hasToken test, the two server checks used by checkLogin and checkTokenStatus,
     * and the cached items compared in syncCookies.
     */
    protected H5DetailRepository tokenManager;
    protected H5DetailView view;
    /**
     * Holds the in-flight login or token request; every check clears it before adding its own
     * subscription, so starting a new check cancels the previous one.
     */
    protected io.reactivex.disposables.CompositeDisposable requestDisposables;
    protected ApiClient httpClient;
    /**
     * True until the first successful loadWebUrl; after that, a later successful check shows the
     * token-expired state instead of loading again.
     */
    private boolean firstLoad = true;
    /**
     * Holds only the latest JS-call subscription, because onJsCall clears it before adding a new
     * one.
     */
    private io.reactivex.disposables.CompositeDisposable jsDisposables;

    protected BaseH5DetailPresenter(H5DetailView view, Context appContext, H5DetailRepository tokenManager, String url, SchedulerProvider schedulers) {
        this.view = view;
        this.url = url;
        this.tokenManager = tokenManager;
        this.schedulers = schedulers;
        // Keeps the application context rather than the one passed in, so the presenter does not
        // hold on to an Activity.
        this.appContext = appContext.getApplicationContext();
        httpClient = ApiClient.getInstance(this.appContext);
        requestDisposables = new io.reactivex.disposables.CompositeDisposable();
        jsDisposables = new io.reactivex.disposables.CompositeDisposable();
        // Registers with the view last, after every field is set, so the view may call back into
        // this presenter at once.
        view.accept(this);
    }



    /**
     * Dispatches a JS message by its numeric code. If parsing throws, code stays -1 and falls to
     * the default branch, so malformed JSON is ignored silently. Only code 8007 leads to an
     * action: the same JSON is parsed again with a typed payload.
     */
    private void handleJsEvent(String obj) {
        if (!view.isActive())
            return;
        int code = -1;
        try {
            JSParamsModel jsParamsModel = GsonUtils.parseJson(obj, JSParamsModel.class);
            code = jsParamsModel.getCode();
            LogUtils.log(TAG, "json" + obj + " code " + code);
        } catch (Exception e) {
        }


        switch (code) {
            case 8007:
                openH5Url(obj);
                break;
            default:
                break;
        }
    }

    /**
     * Parses the JSON a second time with a generic TypeToken, so that getDatas returns an
     * OpenH5UrlModel. The relative webUrl is then appended to a fixed base address. The empty
     * check runs after the concatenation, so an empty path builds a URL but opens nothing.
     */
    private void openH5Url(String json) {
        JSParamsModel<OpenH5UrlModel> jsParamsModel = GsonUtils.parseJsonWithType(json, new TypeToken<JSParamsModel<OpenH5UrlModel>>() {
        }.getType());
        OpenH5UrlModel openH5UrlModel = jsParamsModel.getDatas();
        String webUrl = "http://web.example:10080/"+openH5UrlModel.getWebUrl();
        LogUtils.log(TAG,"JS交互打开的webUrl "+webUrl);

        if (!TextUtils.isEmpty(openH5UrlModel.getWebUrl())) {
            view.openImproveWebView(webUrl);
        }
    }

    private void showErrorView() {
        if (view.isActive()) {
            view.showLoadFailed();
        }
    }

    /**
     * Runs after a check succeeds. With no token it shows the not-logged-in state. Otherwise
     * prepareLoad runs first, and the URL is loaded only on the first call; any later call shows
     * the token-expired state instead.
     */
    private void loadWebUrl() {
        if (view.isActive()) {
            if (!tokenManager.hasToken()) {
                view.showNotLogin();
            } else {
                prepareLoad();
                if (firstLoad) {
                    firstLoad = false;
                    view.loadUrl(url);
                } else {
                    view.showTokenExpired();
                }
            }
        }
    }

    /**
     * Hook that loadWebUrl runs just before it chooses between the first load and the
     * token-expired state.
     */
    abstract void prepareLoad();

    /**
     * Supplies the result of shouldOverrideUrl for http(s) URLs that are not login redirects.
     */
    abstract boolean shouldLoadUrl(WebView webView, String url);

    /**
     * Starts the screen's content flow; both execute and onStart call it.
     */
    protected abstract void loadContent();

    @Override
    public void execute() {
        loadContent();
    }

    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (view.isActive()) {
            LogUtils.log(TAG, "onDefaultReceivedTitle " + title);
            if (!TextUtils.isEmpty(title)) {
                // Treats the page as failed when its title contains one of these markers, such as
                // 500, 404 or Error, or equals "failure". This catches server error pages the
                // WebView shows without a load error. Only the first test lowercases the title, so
                // "Error" matches as written: a title of just "ERROR" is not caught.
                if (title.toLowerCase().contains("错误") || title.contains("500") || title.equals("failure")
                        || title.contains("Error")  || title.contains("404")
                        || title.contains("找不到网页") || title.contains("网页无法打开")
                        || title.contains("blank")) {
                    view.showErrorPage();
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (!view.isActive()) {
            return;
        }
    }

    @Override
    public void onMessageEvent(ViewState viewState) {
    }

    @Override
    public void onJsCall(String obj) {
        // Clearing first disposes any earlier JS message not yet delivered, so in a quick burst
        // only the latest message may be handled.
        jsDisposables.clear();
        // Goes through the IO scheduler and back to the main thread, so handleJsEvent always
        // touches the view on the main thread, whatever thread the JS bridge calls from.
        io.reactivex.disposables.Disposable disposable = Flowable.just(obj)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String obj) {
                        handleJsEvent(obj);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.log(TAG,"web调用app事件==throwable== "+throwable.getMessage());
                    }
                });
        jsDisposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Clears both sets so pending requests and JS events no longer reach the view. clear
        // leaves the composites usable, so later checks can still add to them.
        if (requestDisposables != null) {
            requestDisposables.clear();
        }
        if (jsDisposables != null) {
            jsDisposables.clear();
        }
    }

    @Override
    public void onDetach(Context context) {

    }

    @Override
    public void checkErrorPage(final String resultJson) {
        // Parses resultJson after a thread hop. Any non-null parse result, meaning the page
        // content was JSON rather than HTML, is taken as an expired or failed session and shows
        // the load-failed view. An exception in the consumer is routed to the empty error handler
        // and ignored.
        Flowable.just(true)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        WebReqeErrorModel webReqeErrorModel = GsonUtils.parseJson(resultJson, WebReqeErrorModel.class);
                        if (webReqeErrorModel != null) {
                            LogUtils.log(TAG, "web页面加载结束,获取到的页面是json格式,则判定是过期了或是异常 resultcode " + webReqeErrorModel.getCode() + " resultMsg " + webReqeErrorModel.getMessage());
                            showErrorView();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        // URLs that do not start with "http" return true untouched; that prefix also covers
        // "https". Login-page redirects, for example a URL containing "relogin", stop the load,
        // show the failed view and also return true. Every other http(s) URL defers to
        // shouldLoadUrl.
        boolean state = true;
        if (url.startsWith("http") || url.startsWith("https")) {
            if (url.contains("authority/index/index")
                    || url.contains("authority/index/redirect_html")
                    || url.contains("relogin")) {
                LogUtils.log(TAG, "重定向登录页面");
                webView.stopLoading();
                showErrorView();
            } else {
                state = shouldLoadUrl(webView, url);
            }
        }
        return state;
    }

    @Override
    public void onStop() {
        // Hides the content when the screen stops; onStart later calls loadContent again.
        if (view.isActive()) {
            view.hideContent();
        }
    }

    /**
     * 网页加载完成回调
     *
     * @param webView
     * @param url
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        if (view.isActive()) {
            LogUtils.log(TAG, "onDefaultPageFinished");
            view.showWebPage(webView);
        }
    }

    /**
     * Posts a visible ViewState on the event bus for each cached item the URL does not contain.
     * For example, with cached [a, b] and a URL containing only "a", one event titled b is posted.
     * A null or empty list posts nothing, and a duplicate item posts twice.
     */
    protected void syncCookies(String url) {
        List<String> list = tokenManager.getCachedItems();
        if (list != null && !list.isEmpty()) {
            for (String param : list) {
                if (!url.contains(param)) {
                    ViewState viewState = new ViewState();
                    viewState.setTitle(param);
                    viewState.setVisible(true);
                    EventBus.getDefault().post(viewState);
                }
            }
        }
    }


    @Override
    public void onStart() {
        loadContent();
    }

    @Override
    public void onUrlChanged(String url) {

    }

    /**
     * Shows the checking state, then asks the repository to log in; only a true result loads the
     * page. filter drops false, and singleOrError turns an empty stream into an error, so a false
     * result and a failed request both show the load-failed view.
     */
    protected void checkLogin() {
        view.showChecking();
        if (!tokenManager.hasToken()) {
            view.showNotLogin();
        } else {
            // Cancels any earlier check so that only one result can drive the view.
            requestDisposables.clear();
            io.reactivex.disposables.Disposable subscription = tokenManager.loginCarMonitor().subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(Boolean token) {
                            return token;
                        }
                    })
                    .singleOrError()
                    .toFlowable()
                    .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) {
                            if (view.isActive()) {
                                LogUtils.log(TAG, "token是有效的,加载web url");
                                loadWebUrl();
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (view.isActive()) {
                                LogUtils.log(TAG, "token无效的,显示系统繁忙页面");
                                showErrorView();
                            }
                        }
                    });
            requestDisposables.add(subscription);
        }
    }

    /**
     * Maps the server status: 1 loads the page, 0 asks for re-login, and any other value shows the
     * failed view. An error, including one from unboxing a null status, also shows the failed
     * view.
     */
    protected void checkTokenStatus() {
        view.showChecking();
        if (!tokenManager.hasToken()) {
            view.showNotLogin();
        } else {
            requestDisposables.clear();
            io.reactivex.disposables.Disposable subscription = tokenManager.loginCarMonitorStatus().subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                        @Override
                        public void accept(Integer status) {
                            if (view.isActive()) {
                                if (status == 1) {
                                    loadWebUrl();
                                } else if (status == 0) {
                                    view.showRelogin();
                                } else {
                                    showErrorView();
                                }
                            }
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (view.isActive()) {
                                showErrorView();
                            }
                        }
                    });
            requestDisposables.add(subscription);
        }
    }

    /**
     * 登录到智慧车管
     */
    protected void loginCarMonitor() {
        // Without a token this shows the no-network state, not the not-logged-in state that the
        // other checks use.
        if (!tokenManager.hasToken()) {
            view.showNoNetwork();
        } else {
            view.showLoading();
            long oldTime = ConstantPrefs.getCacheTokenTime(appContext);
            boolean isTokenValid;
            //如果保存的请求token不为空,并且距离产生时间小于18分钟,则代表可继续使用
            if (!TextUtils.isEmpty(ConstantPrefs.getCacheRequestToken(appContext))
                    && (System.currentTimeMillis() - oldTime) < (18 * 60 * 1000)) {
                isTokenValid = true;
            } else {
                isTokenValid = false;
            }
            LogUtils.log(TAG,"isTokenValid "+isTokenValid);
            if (isTokenValid) {
                //如果当前时间与产生token时间相差18分钟以内,使用老的token直接访问接口
                ClientInfo clientInfo = DatabaseManager.getInstance(appContext).getClientInfo();
                // URL-encodes the cached token before it goes to mobileLogin; the one-argument
                // encode uses the platform default charset.
                String cacheRequestToken = URLEncoder.encode(ConstantPrefs.getCacheRequestToken(appContext));
                LogUtils.log(TAG, "carMonitorLogin");
                String customerId = clientInfo.getCustomer_id();
                String clientName = clientInfo.getName();
                String clientType = clientInfo.getType();
                String loginName = clientInfo.getBusiness_id();
                // TextUtils.isEmpty is also true for null, so a null business id is sent as an
                // empty login name.
                if (TextUtils.isEmpty(clientInfo.getBusiness_id())) {
                    loginName = "";
                }
                view.showLoading();
                // Success needs status "1000" and a non-empty url. filter plus singleOrError turns
                // any other response into an error, which shows the login error. The response is
                // parsed twice, once in the filter and once in the consumer.
                io.reactivex.disposables.Disposable subscription = httpClient.createService(ApiService.class).mobileLogin(customerId, loginName, clientName, clientType, cacheRequestToken)
                        .subscribeOn(schedulers.ioScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .doFinally(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                if (view.isActive()) {
                                    view.hideLoading();
                                }
                            }
                        })
                        .filter(new Predicate<String>() {
                            @Override
                            public boolean test(String result) {
                                ZHCG_MobileLogin zhcgMobileLogin = GsonUtils.parseJson(result, ZHCG_MobileLogin.class);
                                // An exception thrown here, for example from a missing status,
                                // also reaches the error consumer and shows the login error.
                                return zhcgMobileLogin.getStatus().equals("1000")
                                        && !TextUtils.isEmpty(zhcgMobileLogin.getUrl());
                            }
                        })
                        .singleOrError()
                        .toFlowable()
                        .subscribe(new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public void accept(String json) {
                                if (view.isActive()) {
                                    ZHCG_MobileLogin zhcgMobileLogin = GsonUtils.parseJson(json, ZHCG_MobileLogin.class);
                                    String url = zhcgMobileLogin.getUrl();
                                    view.loadLoginUrl(url);
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (view.isActive()) {
                                    view.showLoginError();
                                }
                            }
                        });
                requestDisposables.add(subscription);
            } else {
                // Full path: validate the cached account, store the new token and its time, then
                // run the same mobileLogin request as the reuse path.
                String username = "";
                if (TextUtils.isEmpty(ConstantPrefs.getCacheAccount(appContext))) {
                    username = "";
                } else {
                    username = ConstantPrefs.getCacheAccount(appContext);
                }


                String cachePwd = "";
                if (TextUtils.isEmpty(ConstantPrefs.getCachePwd(appContext))) {
                    cachePwd = "";
                } else {
                    cachePwd = ConstantPrefs.getCachePwd(appContext);
                }

                String version = AppInfo.getVersion();
                // The value sent is md5(md5(cachePwd) + "_app_" + version), URL-encoded. With
                // version v, the inner digest is followed by "_app_v" and hashed again, so
                // changing the app version changes the value sent.
                String password = URLEncoder.encode(Md5Utils.md5Hash(Md5Utils.md5Hash(cachePwd) + "_app_" + version));
                requestDisposables.clear();
                view.showLoading();
                io.reactivex.disposables.Disposable subscription = httpClient.createService(ApiService.class)
                        .validateCustomer(username, version, password, "")
                        .subscribeOn(schedulers.ioScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .doOnNext(new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public void accept(String json) {
                                ZHCG_Client zhcgClient = GsonUtils.parseJson(json, ZHCG_Client.class);
                                if (zhcgClient.getStatus().equals("0")) {
                                    ConstantPrefs.setCacheTokenTime(appContext,System.currentTimeMillis());
                                    ConstantPrefs.setCacheRequestToken(appContext,zhcgClient.getToken_validate());
                                }
                            }
                        })
                        .filter(new Predicate<String>() {
                            @Override
                            public boolean test(String json) {
                                ZHCG_Client zhcgClient = GsonUtils.parseJson(json, ZHCG_Client.class);
                                return zhcgClient.getStatus().equals("0");
                            }
                        })
                        .singleOrError()
                        .toFlowable()
                        .observeOn(schedulers.ioScheduler())
                        .flatMap(new Function<String, Publisher<String>>() {
                            @Override
                            public Publisher<String> apply(String json) {
                                ClientInfo clientInfo = DatabaseManager.getInstance(appContext).getClientInfo();
                                String cacheRequestToken = URLEncoder.encode(ConstantPrefs.getCacheRequestToken(appContext));
                                LogUtils.log(TAG, "carMonitorLogin");
                                String customerId = clientInfo.getCustomer_id();
                                String clientName = clientInfo.getName();
                                String clientType = clientInfo.getType();
                                String loginName = clientInfo.getBusiness_id();
                                if (TextUtils.isEmpty(clientInfo.getBusiness_id())) {
                                    loginName = "";
                                }
                                // The inner chain repeats the reuse path's success rule and loads
                                // the login URL in doOnNext, so the outer subscriber's success
                                // consumer has nothing left to do.
                                return httpClient.createService(ApiService.class).mobileLogin(customerId, loginName, clientName, clientType, cacheRequestToken)
                                        .observeOn(schedulers.mainThreadScheduler())
                                        .filter(new Predicate<String>() {
                                            @Override
                                            public boolean test(String result) {
                                                ZHCG_MobileLogin zhcgMobileLogin = GsonUtils.parseJson(result, ZHCG_MobileLogin.class);
                                                return zhcgMobileLogin.getStatus().equals("1000")
                                                        && !TextUtils.isEmpty(zhcgMobileLogin.getUrl());
                                            }
                                        })
                                        .singleOrError()
                                        .toFlowable()
                                        .doOnNext(new io.reactivex.functions.Consumer<String>() {
                                            @Override
                                            public void accept(String json) {
                                                if (view.isActive()) {
                                                    ZHCG_MobileLogin zhcgMobileLogin = GsonUtils.parseJson(json, ZHCG_MobileLogin.class);
                                                    String url = zhcgMobileLogin.getUrl();
                                                    view.loadLoginUrl(url);
                                                }
                                            }
                                        });
                            }
                        })
                        .observeOn(schedulers.mainThreadScheduler())
                        .doFinally(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                if (view.isActive()) {
                                    view.hideLoading();
                                }
                            }
                        })
                        .subscribe(new io.reactivex.functions.Consumer<String>() {
                            @Override
                            public void accept(String json) {

                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Failure of either request, a rejected status or an empty result
                                // all end here and show the login error.
                                if (view.isActive()) {
                                    view.showLoginError();
                                }
                            }
                        });
                requestDisposables.add(subscription);
            }
        }
    }
}
