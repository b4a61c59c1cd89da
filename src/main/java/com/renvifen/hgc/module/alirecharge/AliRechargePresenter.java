/*
 * Gets an Alipay order for the entered amount and reports each step to the fragment through the
 * view contract. The constructor keeps the application context, registers itself with the view and
 * sends it the tip strings. recharge then checks that the view is attached, that the network is up
 * and that client info is stored, requests the order on the io scheduler and delivers the order
 * string to startAlipayPay on the main scheduler. Requests are held in disposables, which recharge
 * clears before each new order and detachView clears when the fragment swaps presenters.
 */
package com.renvifen.hgc.module.alirecharge;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.HttpErrorConsumer;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.model.AlipayModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.utils.AmountCalculator;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.DeviceUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.selverio.db.ClientInfo;

public class AliRechargePresenter implements AliRechargeContract.AliRechargePresenterContract {
    public static final String TAG = AliRechargePresenter.class.getSimpleName();
    /**
     * Always the application context, so the presenter holds no reference to the Activity it was
     * given.
     */
    protected Context                                   context;
    protected ApiClient                       httpService;
    /**
     * Supplies the io and main-thread schedulers used by recharge.
     */
    protected SchedulerProvider payConfig;
    /**
     * Starts empty and takes the bill id of the latest order that came back with non-empty order
     * info.
     */
    protected String                                    billId     = "";
    
    protected io.reactivex.disposables.CompositeDisposable disposables;
    private   AliRechargeContract.AliRechargeViewContract view;

    public AliRechargePresenter(Context context, SchedulerProvider payConfig, AliRechargeContract.AliRechargeViewContract view) {
        this.context = context.getApplicationContext();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.httpService = ApiClient.getInstance(this.context);
        this.payConfig = payConfig;
        this.view = view;

        // This call is how the fragment gets this presenter. Constructing the object is enough to
        // make it the active one.
        this.view.setPresenter(this);

        this.view.showTips(
                this.context.getString(R.string.activity_alipay_tip1),
                this.context.getString(R.string.activity_alipay_tip2)
        );
    }

    @Override
    public void start() {

    }


    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }

    /**
     * Does nothing while the view is detached. Otherwise the fee string computed by AppUtils from
     * the raw amount text goes to showAmount.
     */
    @Override
    public void onAmountChanged(String amount) {
        if (view.isAttached()) {
            String chargeAmount = AppUtils.calculateRechargeFee(amount);
            view.showAmount(chargeAmount);
        }
    }

    /**
     * Every branch first checks that the view is attached. Missing network gives showNetworkError,
     * and missing client info gives showParamError.
     */
    @Override
    public void recharge(String sMoney, String free) {
        if (view.isAttached()) {
            if (!isNetworkAvailable()) {
                view.showNetworkError();
            } else {
                ClientInfo clientInfo = DatabaseManager.getInstance(context).getClientInfo();
                if (clientInfo != null) {
                    // Clearing disposes any order request still in flight before a new one starts,
                    // so only the latest tap can reach startAlipayPay.
                    disposables.clear();

                    view.showProgress();

                    // sMoney must parse as a double. The value sent is derived by AmountCalculator
                    // with rate 0.994 and 2 decimals, then formatted by AppUtils.formatAmount.
                    double amount = AmountCalculator.calculateWithRate(Double.valueOf(sMoney).doubleValue(), 0.994, 2);

                    String withdrawFeeAmount = AppUtils.formatAmount(String.valueOf(amount));

                    io.reactivex.disposables.Disposable subscribe = httpService.createService(ApiService.class).payByAlipay(
                            clientInfo.getCustomer_id(),
                            withdrawFeeAmount,
                            "alipay",
                            free,
                            "android",
                            DeviceUtils.getDeviceId(context))
                            .retryWhen(new UnauthorizedRetry(context))
                            .subscribeOn(payConfig.ioScheduler())
                            .observeOn(payConfig.mainThreadScheduler())
                            .doFinally(new io.reactivex.functions.Action() {
                                @Override
                                public void run() {
                                    if (view.isAttached()) {
                                        view.hideProgress();
                                    }

                                }
                            })
                            .subscribe(new io.reactivex.functions.Consumer<HttpStatus<AlipayModel>>() {
                                @Override
                                public void accept(HttpStatus<AlipayModel> httpConfig) {
                                    if (view.isAttached()) {
                                        // The order string arrives in the msg field of the data.
                                        // An empty string means no usable order, which gives
                                        // showOrderError.
                                        String orderInfo = httpConfig.getDatas().getMsg();
                                        if (!TextUtils.isEmpty(orderInfo)) {
                                            LogUtils.log(TAG, "orderInfo " + orderInfo);

                                            billId = httpConfig.getDatas().getBill_id();
                                            view.startAlipayPay(orderInfo);
                                        } else {
                                            view.showOrderError();
                                        }
                                    }
                                }
                            }, new HttpErrorConsumer() {
                                @Override
                                protected void onApiError(String message) {
                                    super.onApiError(message);
                                    if (view.isAttached()) {
                                        view.showMessage(message);
                                    }
                                }

                                @Override
                                protected void onError() {
                                    super.onError();
                                    if (view.isAttached()) {
                                        view.showRequestError2();
                                    }
                                }
                            });
                    disposables.add(subscribe);
                } else {
                    view.showParamError();
                }
            }
        }
    }

    /**
     * Clearing disposes the running request so none of its callbacks reach the view. disposables
     * is then dropped.
     */
    @Override
    public void detachView() {
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }
}
