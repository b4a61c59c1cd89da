/*
 * Starts a WeChat payment for an entered amount by asking the backend for a prepaid order and
 * passing the returned fields to the WeChat SDK. The constructor binds itself to the view, shows
 * the two tip strings, creates the IWXAPI and registers the app id, so wxApi exists before any
 * recharge call. onAmountChanged gives live fee feedback. recharge checks the WeChat app, the
 * network and the stored client record before subscribing to the request. detachView unregisters
 * from WeChat and cancels pending requests through the shared CompositeDisposable.
 */
package com.renvifen.hgc.module.alirecharge;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.error.HttpErrorConsumer;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.app.HcgApplication;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.WXPayInfo;
import com.renvifen.hgc.utils.AmountCalculator;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.DeviceUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.selverio.db.ClientInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class WxRechargePresenter implements AliRechargeContract.AliRechargePresenterContract {
    public static final String TAG = WxRechargePresenter.class.getSimpleName();
    protected Context context;
    protected ApiClient apiManager;
    protected CompositeDisposable disposables;
    protected SchedulerProvider callback;
    protected IWXAPI wxApi;
    private AliRechargeContract.AliRechargeViewContract view;

    /**
     * Only the application context is stored, so the presenter and its requests reference the
     * application rather than the caller's Activity; every later call, createWxApi included, uses
     * this.context.
     */
    public WxRechargePresenter(Context context, SchedulerProvider callback, AliRechargeContract.AliRechargeViewContract view) {
        this.context = context.getApplicationContext();
        disposables = new CompositeDisposable();
        apiManager = ApiClient.getInstance(this.context);
        this.callback = callback;

        this.view = view;
        // Hands this presenter to the view before any other view call, so the view can route its
        // input back here.
        this.view.setPresenter(this);

        this.view.showTips(this.context.getString(R.string.activity_wx_recharge_tip1),
                this.context.getString(R.string.activity_wx_recharge_tip2));

        // createWxApi must run before registerWxApp, which dereferences wxApi.
        createWxApi();
        registerWxApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Copies the backend's order fields one to one into a PayReq and hands it to the WeChat app
     * through wxApi.sendReq; nothing here changes or checks the values.
     */
    private void sendPayRequest(WXPayInfo wxPayInfo) {
        PayReq req = new PayReq();
        req.appId = wxPayInfo.getAppid();
        req.partnerId = wxPayInfo.getPartnerid();
        req.prepayId = wxPayInfo.getPrepayid();
        req.packageValue = wxPayInfo.getResPackage();
        req.nonceStr = wxPayInfo.getNoncestr();
        req.timeStamp = wxPayInfo.getTimestamp();
        req.sign = wxPayInfo.getSign();
        wxApi.sendReq(req);
    }

    /**
     * A null or empty id skips registration, since TextUtils.isEmpty treats both alike, and wxApi
     * is then left unregistered.
     */
    private void registerWxApp(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            wxApi.registerApp(appId);
        }
    }

    private void createWxApi() {
        wxApi = WXAPIFactory.createWXAPI(context, null);
    }

    private boolean isWxInstalled() {
        return wxApi.isWXAppInstalled();
    }

    @Override
    public void start() {

    }

    @Override
    public void onAmountChanged(String amount) {
        // Input is ignored once the view is detached; otherwise AppUtils.calculateRechargeFee
        // derives the fee text from the raw string and it is shown.
        if (view.isAttached()) {
            String value = AppUtils.calculateRechargeFee(amount);
            view.showAmount(value);
        }
    }

    /**
     * Checks run in order: WeChat app installed, network up, stored client record present. The
     * first failure shows its own message and no request is sent.
     */
    @Override
    public void recharge(String amount, String body) {
        if(view.isAttached()){
            if (!isWxInstalled()) {
                view.showWechatDialog(this.context.getString(R.string.uninstall_wx_app),"现在安装");
            } else if (!isNetworkAvailable()) {
                view.showNetworkError();
            } else {
                //检查客户信息是否存在
                ClientInfo info = DatabaseManager.getInstance(context).getClientInfo();
                if (info != null) {
                    // Clearing first disposes any request still running, so two quick taps leave
                    // only the latest subscription alive.
                    disposables.clear();
                    view.showProgress();
                    // Double.valueOf throws NumberFormatException for non-numeric text and
                    // NullPointerException for null, so amount must already be numeric here; the
                    // adjusted value is formatted and kept final for use in the callback.
                    final String final_amount = AppUtils.formatAmount(String.valueOf(AmountCalculator.calculateAmount(Double.valueOf(amount), 0.994, 2)));
                    // A missing local IP is sent as an empty string rather than null.
                    String ip = AppUtils.getLocalIpAddress(context);
                    // The call retries through UnauthorizedRetry, runs on the IO scheduler and
                    // delivers on the main thread, where the view may be touched.
                    Disposable disposable = apiManager.createService(ApiService.class).payByWechat(info.getCustomer_id(), final_amount, body, "android", DeviceUtils.getDeviceId(context), TextUtils.isEmpty(ip) ? "" : ip)
                            .retryWhen(new UnauthorizedRetry(context))
                            .subscribeOn(callback.ioScheduler())
                            .observeOn(callback.mainThreadScheduler())
                            .doFinally(new Action() {
                                @Override
                                public void run() {
                                    if (view.isAttached()) {
                                        view.hideProgress();
                                    }
                                }
                            })
                            .subscribe(new Consumer<HttpStatus<WXPayInfo>>() {
                                @Override
                                public void accept(HttpStatus<WXPayInfo> wxPayInfoHttpStatus) {
                                    if(view.isAttached()){
                                        // A response with no data means no order came back; only a
                                        // non-null WXPayInfo reaches the WeChat SDK.
                                        WXPayInfo data = wxPayInfoHttpStatus.getDatas();
                                        if (data != null) {
                                            HcgApplication application = HcgApplication.getInstance();
                                            // The formatted amount is stored on the application
                                            // object before the pay request goes out.
                                            application.setChannel(final_amount);
                                            sendPayRequest(data);
                                        } else {
                                            view.showOrderError();
                                        }
                                    }
                                }
                            }, new HttpErrorConsumer() {
                                @Override
                                protected void onError() {
                                    super.onError();
                                    view.showRequestError2();
                                }

                                @Override
                                protected void onApiError(String errorMsg) {
                                    super.onApiError(errorMsg);
                                    if (view.isAttached()) {
                                        view.showMessage(errorMsg);
                                    }
                                }
                            });
                    // Kept in the shared container so detachView or the next recharge can cancel
                    // it.
                    disposables.add(disposable);
                } else {
                    view.showParamError();
                }
            }
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }

    /**
     * After this the field is null, and the null check lets a second detachView pass without
     * effect.
     */
    @Override
    public void detachView() {
        unregisterWxApp();
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    protected void unregisterWxApp() {
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
    }

}
