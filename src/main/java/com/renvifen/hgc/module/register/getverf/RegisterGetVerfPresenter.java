/*
 * Sends the registration code request for a phone number and reports the result to the view.
 * requestVerifyCode checks in turn that the view is attached, that the network is up and that the
 * number is not empty. It then cancels any earlier request, shows progress and calls
 * sendRegisterMobileCode on the io scheduler, with results delivered on the main thread. Success
 * navigates to the verify step with the same number, and failures go to an API message toast or a
 * generic error. The constructor registers the presenter with its view, and destroy cancels
 * pending work.
 */
package com.renvifen.hgc.module.register.getverf;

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

public class RegisterGetVerfPresenter implements RegisterGetVerfContract.Presenter {


    public static final String TAG = RegisterGetVerfPresenter.class.getSimpleName();

    final SchedulerProvider schedulerProvider;

    private RegisterGetVerfContract.View2 view;

    private Context appContext;

    /**
     * Holds the request in flight, so destroy and the next request can cancel it.
     */
    CompositeDisposable compositeDisposable;

    private ApiClient httpManager;


    public RegisterGetVerfPresenter(RegisterGetVerfContract.View2 view,
            Context context, SchedulerProvider schedulerProvider) {

        this.view = view;
        // Keeps only the application context, so the presenter does not hold on to the activity.
        this.appContext = context.getApplicationContext();
        this.schedulerProvider = schedulerProvider;
        compositeDisposable = new CompositeDisposable();
        httpManager = ApiClient.getInstance(appContext);
        // Registers with the view last, after every field is set, because the view may use the
        // presenter right away.
        view.setPresenter(this);
    }

    @Override public void execute() {

    }

    @Override public void requestVerifyCode(final String phone) {
        if (!view.isActive()) {
            return;
        }
        if (!isNetworkAvailable()) {
            view.showNetworkError();
            return;
        }
        if (!validatePhone(phone)) {
            return;
        }
        // Clearing disposes any earlier request, so only the latest response can show its result.
        // The container stays usable for the add below.
        compositeDisposable.clear();
        view.showProgress();
        ApiService service = httpManager.createService(ApiService.class);
        Disposable disposable = service.sendRegisterMobileCode(phone)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override public void run() {
                        if (view.isActive()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new Consumer<HttpStatus<String>>() {
                    @Override public void accept(HttpStatus<String> s) {
                        if (view.isActive()) {
                            view.navigateToVerify(phone);
                        }
                    }
                }, new MessageErrorConsumer() {
                    // Keeps the base handling through super, then shows the generic error if the
                    // screen is still attached.
                    @Override protected void onError() {
                        super.onError();
                        if (view.isActive()) {
                            view.onRequestFinished();
                        }
                    }

                    // Shows the message that comes with the API error, after the base handling.
                    @Override protected void onApiError(String errMsg, String respBody) {
                        super.onApiError(errMsg, respBody);
                        if (view.isActive()) {
                            view.showToast(errMsg);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Uses clear, so a pending request is dropped without callbacks.
     */
    @Override public void destroy() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Only emptiness is checked, so any non-empty string is sent as it is.
     */
    private boolean validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.showPhoneEmpty();
            return false;
        } else {
            return true;
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(appContext);
    }

}
