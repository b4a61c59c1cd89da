/*
 * Sends a payment-authorization request made from a cash amount plus serviceId and applyId taken
 * from the map given at construction. submitPay reads the two ids, and submitPayAuth checks the
 * network, shows loading, builds the JSON body, runs the call on the io scheduler and handles the
 * result on the main thread. On success it marks authentication as passed through UserAuthManager
 * and tells the view; API errors show a message picked from the parsed error body. onDestroy
 * disposes any request still pending, and execute starts nothing.
 */
package com.renvifen.hgc.module.companyauth;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.PayAuthModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAuthPresenter implements PayAuthContract.Presenter {
    public static final String TAG_PAY_AUTH = PayAuthPresenter.class.getSimpleName();
    private Context context;
    private PayAuthContract.View2 view;
    /**
     * Supplies the io scheduler for the request and the main-thread scheduler for callbacks.
     */
    final SchedulerProvider schedulers;
    private CompositeDisposable disposables;
    private ApiClient apiClient;
    /**
     * Read only by submitPay, for serviceId and applyId.
     */
    private Map<String, String> params;
    /**
     * Its setAuthPassed is called once the payment request succeeds.
     */
    private UserAuthManager authManager;

    public PayAuthPresenter(PayAuthContract.View2 view,
                            Context context,
                            SchedulerProvider schedulers,
                            Map<String, String> params) {
        this.view = view;
        // Stores the application context for the network check, ApiClient, TokenRefreshRetry and
        // string lookup.
        this.context = context.getApplicationContext();
        this.schedulers = schedulers;
        disposables = new CompositeDisposable();
        apiClient = ApiClient.getInstance(this.context);
        this.params = params;
        authManager = UserAuthManager.getInstance(this.context);
        this.view.setPresenter(this);
    }

    private void submitPayAuth(String serviceId, String cash, String applyId) {
        // With no network the view gets showNetworkError, the only network callback the contract
        // offers, and loading is never shown.
        if (!isNetworkAvailable()) {
            view.showNetworkError();
            return;
        } else {
            view.showLoading();
            String data = buildPayAuthJson(serviceId, cash, applyId);
            // Added without clearing the set; only onDestroy disposes it.
            disposables.add(apiClient.createService(ApiService.class)
                    .getPayAuth(data)
                    .subscribeOn(schedulers.ioScheduler())
                    .retryWhen(new TokenRefreshRetry(context))
                    .observeOn(schedulers.mainThreadScheduler())
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            // doFinally runs after success, error or disposal, so loading is
                            // hidden in every outcome while the view is active.
                            if (view.isActive()) {
                                view.hideLoading();
                            }
                        }
                    }).subscribe(new io.reactivex.functions.Consumer<HttpStatus<PayAuthModel>>() {
                        @Override
                        public void accept(HttpStatus<PayAuthModel> httpStatus) {
                            if (view.isActive()) {
                                // The auth flag is set before the view is notified, and both
                                // happen only while the view is active.
                                authManager.setAuthPassed();
                                view.onPaySuccess();
                            }
                        }
                    }, new MessageErrorConsumer() {
                        @Override
                        protected void onError() {
                            super.onError();
                            if (view.isActive()) {
                                view.showNetworkError();
                            }
                        }

                        @Override
                        protected void onApiError(String message, String error) {
                            super.onApiError(message, error);
                            if (view.isActive()) {
                                try {
                                    // Same message choice as the bank submit: the datas msg, then
                                    // message, then the generic request-exception string. A parse
                                    // failure shows message as it is.
                                    HttpStatus<PayAuthModel> httpStatus = GsonUtils.parseJsonWithType(
                                            error,
                                            new TypeToken<HttpStatus<PayAuthModel>>() {
                                            }.getType());
                                    PayAuthModel model = httpStatus.getDatas();
                                    String msg = "";
                                    if (model != null) {
                                        msg = model.getMsg();
                                    }
                                    if (TextUtils.isEmpty(msg)) {
                                        if (!TextUtils.isEmpty(message)) {
                                            msg = message;
                                        } else {
                                            msg = context.getString(R.string.constant_tip_request_exception);
                                        }
                                    }
                                    view.showError(msg);
                                } catch (Exception ex) {
                                    view.showError(message);
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * org.json drops null values, so a missing serviceId or applyId is left out of the body; cash
     * is passed as given.
     */
    private String buildPayAuthJson(String serviceId, String cash, String applyId) {
        JSONObject data = new JSONObject();
        try {
            data.put("serviceId", serviceId);
            data.put("cash", cash);
            data.put("applyId", applyId);
            LogUtils.log(TAG_PAY_AUTH, " data =" + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Nothing loads up front; work starts only when submitPay is called.
     */
    @Override
    public void execute() {
    }

    @Override
    public void submitPay(String cash) {
        final String serviceId;
        final String applyId;
        // A null params map throws here and ends in showDataError; missing keys are passed on as
        // null.
        try {
            serviceId = params.get("serviceId");
            applyId = params.get("applyId");
        } catch (Exception e) {
            view.showDataError();
            return;
        }
        submitPayAuth(serviceId, cash, applyId);
    }

    @Override
    public void onDestroy() {
        // clear keeps the set reusable while disposing a pending payment request, whose doFinally
        // then hides loading if the view is still active.
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 网络是否可用
     *
     * @return true 可用 false 不可用
     */
    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }
}
