/*
 * Checks a registration code with the server. verifyCode checks view state, network and code
 * format, then sends the request on the io scheduler and handles the result on the main thread. On
 * success, the password step opens with the phone as the mobile param. On failure, either a
 * generic request error or the server's message is shown. Every request goes into one
 * CompositeDisposable, which each new submit and destroy clear.
 */
package com.renvifen.hgc.module.register.checkverf;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class RegistCheckVerfPresenter implements RegistCheckVerfContract.Presenter {

    private RegistCheckVerfContract.View2 view;

    final SchedulerProvider schedulerProvider;

    CompositeDisposable compositeDisposable;

    private ApiClient httpManager;
    private Context appContext;
    /**
     * Comes from the activity's intent, may be null, and is passed on as the mobile param after a
     * successful check.
     */
    private String phone = "";

    public RegistCheckVerfPresenter(RegistCheckVerfContract.View2 view, Context context, SchedulerProvider schedulerProvider, String phone) {
        this.view = view;
        this.appContext = context.getApplicationContext();
        this.schedulerProvider = schedulerProvider;
        this.phone = phone;
        compositeDisposable = new CompositeDisposable();
        httpManager = ApiClient.getInstance(appContext);
        this.view.setPresenter(this);
    }

    @Override
    public void execute() {

    }

    @Override
    public void destroy() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void verifyCode(String content) {
        submitCode(content);
    }

    private void submitCode(String code) {
        // The checks run in a set order: attachment first so nothing is shown on a detached
        // fragment, then network, then format. Each failure returns before loading is shown or a
        // request is made.
        if (!view.isActive()) {
            return;
        }
        if (!isNetworkAvailable()) {
            view.showNetworkError();
            return;
        }
        if (!validateCode(code)) {
            return;
        }
        // Clearing disposes an earlier check that is still running, so only the latest code's
        // result reaches the view.
        compositeDisposable.clear();
        view.showLoading();
        Disposable disposable = httpManager.createService(ApiService.class).validateRegisterMobileCode(code)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view.isActive()) {
                            view.hideLoading();
                        }
                    }
                })
                .subscribe(new Consumer<HttpStatus<String>>() {
                    @Override
                    public void accept(HttpStatus<String> value) throws Exception {
                        // The response value is not inspected, so any successful emission counts
                        // as an accepted code.
                        if (view.isActive()) {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("mobile", phone);
                            view.navigateToSetPassword(params);
                        }
                    }
                }, new MessageErrorConsumer() {

                    @Override
                    protected void onError() {
                        super.onError();
                        // Each callback checks isActive again, because the fragment may have been
                        // detached while the request was in flight.
                        if (view.isActive()) {
                            view.onRequestFinished();
                        }
                    }

                    @Override
                    protected void onApiError(String errMsg, String respBody) {
                        super.onApiError(errMsg, respBody);
                        if (view.isActive()) {
                            // The server's errMsg is shown directly as a toast.
                            view.showToast(errMsg);
                        }
                    }
                });
        // Tracked so that destroy or the next submitCode can dispose it.
        compositeDisposable.add(disposable);
    }

    private boolean validateCode(String code) {
        // A null or empty code shows the empty error; otherwise the code must pass
        // AppUtils.isDigitsOfLength with length 6, or the code error is shown.
        if (TextUtils.isEmpty(code)) {
            view.showCodeEmptyError();
            return false;
        }
        if (!AppUtils.isDigitsOfLength(code, 6)) {
            view.showCodeError();
            return false;
        }
        return true;
    }

    /**
     * Checks the application context, not the activity, so it works regardless of the view's
     * state.
     */
    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(appContext);
    }
}
