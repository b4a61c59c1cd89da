/*
 * Backs the change-login-mobile screen: it sends requests for a verification code and for the
 * number update, and it keeps the get-code button locked for 60 seconds after a code is sent.
 * Network calls go through ApiService with TokenRefreshRetry. They run on the io scheduler and
 * deliver on the main-thread scheduler. The network and tick callbacks check view.isActive()
 * before they touch the view. Request subscriptions share requestDisposables, and the timer has
 * its own composite, so a new request does not stop a running countdown. detach clears both
 * composites.
 */
package com.renvifen.hgc.module.changemobile.authed;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AuthedUpdateMobilePresenterImpl implements UnAuthedChangeMobileContract.Presenter {

    public static final String LOG_TAG = AuthedUpdateMobilePresenterImpl.class.getSimpleName();
    /**
     * Application context taken from the constructor, so pending requests and the timer do not
     * hold on to the caller's Activity.
     */
    private Context context;
    UnAuthedChangeMobileContract.View2 view;
    private SchedulerProvider configStore;
    private ApiClient apiClient;
    /**
     * Holds the current request subscription; it is cleared before each new request and on detach.
     */
    private CompositeDisposable requestDisposables;
    /**
     * Kept apart from requestDisposables so that clearing a request on resend or submit leaves the
     * timer running.
     */
    private CompositeDisposable countdownDisposables;
    /**
     * Set when a code has been sent and cleared on the final countdown tick; onPhoneChanged reads
     * it to keep the get-code button disabled in between.
     */
    private boolean countingDown = false;

    public AuthedUpdateMobilePresenterImpl(Context context, UnAuthedChangeMobileContract.View2 view, SchedulerProvider configStore) {
        this.context = context.getApplicationContext();
        this.view = view;
        this.configStore = configStore;
        this.requestDisposables = new CompositeDisposable();
        this.countdownDisposables = new CompositeDisposable();
        this.apiClient = ApiClient.getInstance(context);
        // Hands this presenter to the view, so the view can call back without keeping the
        // constructed reference itself.
        view.setPresenter(this);
    }

    @Override
    public void execute() {
    }

    @Override
    public void onPhoneChanged(String phone) {
        if (view.isActive()) {
            // For example, phone "138" during a countdown gives false, and an empty phone gives
            // false whether or not a countdown is running.
            boolean mGetVerfEnable = !TextUtils.isEmpty(phone) && !countingDown;
            view.setGetVerfEnabled(mGetVerfEnable);
        }
    }

    @Override
    public void submitNewMobile(String mobile, String verfCode) {
        if (view.isActive()) {
            // When offline, no request is sent and no progress dialog is shown; the view is told
            // through navigateToNext.
            if (!isNetworkAvailable()) {
                view.navigateToNext();
            } else {
                // Disposing the previous subscription means that a repeated submit keeps only the
                // latest request's result.
                requestDisposables.clear();
                view.showProgressDialog();
                requestDisposables.clear();
                // Retries follow TokenRefreshRetry, the call runs on the io scheduler, and results
                // come back on the main-thread scheduler so view calls happen on the UI thread.
                Disposable disposable = apiClient
                        .createService(ApiService.class)
                        .editLoginMobile("", mobile, verfCode)

                        .retryWhen(new TokenRefreshRetry(context))
                        .subscribeOn(configStore.ioScheduler())
                        .observeOn(configStore.mainThreadScheduler())
                        .doAfterTerminate(new Action() {
                            @Override
                            public void run() {
                                if (view.isActive()) {
                                    view.dismissProgressDialog();
                                }
                            }
                        })
                        .subscribe(new Consumer<HttpStatus<String>>() {
                            @Override
                            public void accept(HttpStatus<String> stringHttpStatus) {
                                if (view.isActive()) {
                                    // The new number is stored both as the cached account and as
                                    // the cached login mobile before success is shown.
                                    saveMobile(mobile);
                                    ConstantPrefs.setCacheLoginMobile(context, mobile);
                                    view.showUpdateSucceeded();
                                }
                            }
                        }, new MessageErrorConsumer() {
                            @Override
                            protected void onError() {
                                // super runs first so the base consumer's handling is kept, then
                                // the request failure is shown.
                                super.onError();
                                if (view.isActive()) {
                                    view.showRequestFailed();
                                }
                            }

                            @Override
                            protected void onApiError(String errMsg, String respBody) {
                                // After the base consumer's handling, the server's error message
                                // is shown as a toast.
                                super.onApiError(errMsg, respBody);
                                if (view.isActive()) {
                                    view.showToast(errMsg);
                                }
                            }
                        });
                requestDisposables.add(disposable);
            }
        }
    }

    private void saveMobile(String mobile) {
        ConstantPrefs.setCacheAccount(context, mobile);
    }


    /**
     * Call this when the view goes away, so that no pending request or countdown tick calls back
     * into it.
     */
    @Override
    public void detach() {
        if (countdownDisposables != null) {
            countdownDisposables.clear();
        }

        if (requestDisposables != null) {
            requestDisposables.clear();
        }
    }

    @Override
    public void requestVerfCode(String mobile) {
        if (view.isActive()) {
            if (!isNetworkAvailable()) {
                view.navigateToNext();
            } else {
                requestDisposables.clear();

                view.showProgressDialog();
                Disposable disposable = apiClient
                        .createService(ApiService.class)
                        .getLoginMobileCode(mobile)
                        .retryWhen(new TokenRefreshRetry(context))
                        .subscribeOn(configStore.ioScheduler())
                        .observeOn(configStore.mainThreadScheduler())
                        .doAfterTerminate(new Action() {
                            @Override
                            public void run() {
                                if (view.isActive()) {
                                    view.dismissProgressDialog();
                                }
                            }
                        })
                        .subscribe(new Consumer<HttpStatus<String>>() {
                            @Override
                            public void accept(HttpStatus<String> stringHttpStatus) {
                                if (view.isActive()) {
                                    view.showVerfSentMessage();
                                    // The countdown starts only after a successful send; a failed
                                    // send leaves the button state as it was.
                                    startCountdown();
                                }
                            }
                        }, new MessageErrorConsumer() {
                            @Override
                            protected void onError() {
                                super.onError();
                                if (view.isActive()) {
                                    view.showRequestFailed();
                                }
                            }

                            @Override
                            protected void onApiError(String errMsg, String respBody) {
                                super.onApiError(errMsg, respBody);
                                if (view.isActive()) {
                                    view.showToast(errMsg);
                                }
                            }
                        });
                requestDisposables.add(disposable);
            }
        }
    }


    // Counts down 60 seconds before a new code may be requested.
    private void startCountdown() {
        // The flag and the disabled button are set before the timer starts, so a phone edit made
        // during the first second cannot re-enable the button.
        countingDown = true;
        view.setGetVerfEnabled(false);
        // Drops any earlier timer, so a second send never leaves two countdowns writing the label.
        countdownDisposables.clear();
        // Emits 0 through 60, which is 61 values: the first arrives at once, then one each second,
        // so the label goes from 60 down to 0.
        Disposable countdownDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(configStore.ioScheduler())
                .observeOn(configStore.mainThreadScheduler())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (view.isActive()) {
                            // For example, tick 0 shows 60, tick 15 shows 45, and tick 60 reaches
                            // 0.
                            long countdown = 60 - aLong;

                            String msg;
                            // On the final tick the flag is cleared so that onPhoneChanged may
                            // enable the button again, and the default label is restored.
                            if (countdown == 0) {
                                countingDown = false;
                                view.onGetVerfClicked();
                                msg = context.getString(R.string.fragment_get_verification);
                            } else {
                                // Puts the seconds left into the resource format string, for
                                // example "45" on tick 15.
                                msg = String.format(context.getString(R.string.toast_re_get_verification_empty), String.valueOf(countdown));
                            }

                            view.setGetVerfText(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only logged; countingDown keeps whatever value it had.
                        LogUtils.log(LOG_TAG, "aLong " + throwable.getMessage());
                    }
                });


        countdownDisposables.add(countdownDisposable);
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }

}
