/*
 * Drives the screen for changing the login mobile number. It sets an ID-number hint from the
 * stored auth type, asks the server for a verification code, runs a 60-second resend countdown,
 * and submits the old number, new number and code. Both network calls add to the one subscriptions
 * composite, so starting either call disposes whatever request is still pending. The countdown
 * lives in its own composite and survives that clearing. The counting flag links the timer to
 * checkPhone, which keeps the send button off until the countdown ends, and the async view updates
 * are guarded by isViewActive.
 */
package com.renvifen.hgc.module.changemobile.unauthed;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

public class ChangeMobilePresenter implements UnauthedUpdateMobileContract.Presenter {

    public static final String TAG = ChangeMobilePresenter.class.getSimpleName();

    /**
     * Set in the constructor, which also hands this presenter to the view through setPresenter
     * before construction returns.
     */
    UnauthedUpdateMobileContract.View2 view;
    private Context context;
    private UserAuthManager userManager;
    private ApiClient apiClient;
    private SchedulerProvider helper;
    /**
     * Set true by startCountdown and cleared only by the final timer tick; checkPhone reads it to
     * keep the button disabled while it is true.
     */
    private boolean counting = false;
    private io.reactivex.disposables.CompositeDisposable subscriptions;
    /**
     * Kept apart from subscriptions so that the clear() calls in the two request methods do not
     * cancel a running countdown.
     */
    private io.reactivex.disposables.CompositeDisposable countdownSubscriptions;

    public ChangeMobilePresenter(Context context,
                                 UnauthedUpdateMobileContract.View2 view,
                                 SchedulerProvider helper) {
        this.context = context;
        this.view = view;
        this.helper = helper;
        userManager = UserAuthManager.getInstance(context);
        apiClient = ApiClient.getInstance(context);
        subscriptions = new io.reactivex.disposables.CompositeDisposable();
        countdownSubscriptions = new io.reactivex.disposables.CompositeDisposable();
        this.view.setPresenter(this);
    }

    private void showIdNumberHint() {
        if (view.isViewActive()) {
            // Only auth types 22 and 32 set a hint; any other value leaves the view's hint as it
            // is.
            switch (userManager.getAuthType()) {
                case 22:
                    view.setIndentNumHint("请输入身份证号");
                    break;
                case 32:
                    view.setIndentNumHint("请输入法人身份证号");
                    break;
            }
        }
    }

    /**
     * Stores the account through ConstantPrefs.setCacheAccount; no message is shown here.
     */
    private void showToast(final String account) {
        ConstantPrefs.setCacheAccount(context, account);
    }

    private void startCountdown() {
        counting = true;
        // The button goes off at once, and counting stays true until the last tick, so checkPhone
        // cannot turn the button back on in between.
        view.setVerfButtonEnabled(false);
        // Disposes any earlier timer so two countdowns never write the button text at once, for
        // example when a second code request succeeds mid-count.
        countdownSubscriptions.clear();
        // intervalRange(0, 61, 0, 1, SECONDS) emits 0 through 60, the first value with no delay
        // and then one value per second, so a full run lasts 60 seconds.
        final io.reactivex.disposables.Disposable timerSubscription = Flowable
                .intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(helper.ioScheduler())
                .observeOn(helper.mainThreadScheduler())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // A tick that arrives while the view is inactive is skipped entirely,
                        // including the reset of counting on the final tick.
                        if (view.isViewActive()) {
                            String reGetVerfCode;
                            // Maps the tick to seconds left: tick 0 gives 60, tick 59 gives 1 and
                            // tick 60 gives 0.
                            long remain = 60 - aLong;
                            // On the last tick the flag is released, the view is notified through
                            // onPhoneNumberChanged, and the normal label replaces the count.
                            if (remain == 0) {
                                counting = false;
                                view.onPhoneNumberChanged();
                                reGetVerfCode = context.getString(R.string.fragment_get_verification);
                            } else {
                                // Fills the countdown template with the seconds left; for example,
                                // remain 45 puts 45 into the template.
                                reGetVerfCode = String.format(
                                        context.getString(R.string.toast_re_get_verification_empty),
                                        String.valueOf(remain));
                            }
                            view.setVerfButtonText(reGetVerfCode);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Timer errors are only logged, and the button text and counting flag are
                        // left as they were.
                        LogUtils.log(TAG, "aLong " + throwable.getMessage());
                    }
                });
        countdownSubscriptions.add(timerSubscription);
    }

    @Override
    public void execute() {
        // Setting the ID-number hint is the only work execute does.
        showIdNumberHint();
    }

    @Override
    public void checkPhone(String phone) {
        // Enabled only when the phone is non-empty and no countdown is running. During a count any
        // text keeps the button disabled, and empty text disables it even after the count.
        boolean enabled;
        if (!TextUtils.isEmpty(phone) && !counting) {
            enabled = true;
        } else {
            enabled = false;
        }
        view.setVerfButtonEnabled(enabled);
    }

    @Override
    public void submitUpdate(String oldMobile, final String newMobile, String verfCode) {
        // Does nothing while the view is inactive; with no network it only reports that and sends
        // nothing.
        if (view.isViewActive()) {
            if (!isNetworkAvailable()) {
                view.showNoNetwork();
            } else {
                // Clearing disposes a still-running request from either submitUpdate or
                // requestVerfCode, since both add to this composite.
                subscriptions.clear();
                view.showProgress();
                subscriptions.clear();
                // The request retries through TokenRefreshRetry, runs on the io scheduler and
                // delivers on the main thread, so the callbacks below may touch the view.
                io.reactivex.disposables.Disposable subscription = apiClient.createService(ApiService.class)
                        .editLoginMobile(oldMobile, newMobile, verfCode)
                        .retryWhen(new TokenRefreshRetry(context))
                        .subscribeOn(helper.ioScheduler())
                        .observeOn(helper.mainThreadScheduler())
                        .doAfterTerminate(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                if (view.isViewActive()) {
                                    view.dismissProgress();
                                }
                            }
                        })
                        .subscribe(new Consumer<HttpStatus<String>>() {
                            @Override
                            public void accept(HttpStatus<String> httpStatus) {
                                // On success the new number is cached both as the account and as
                                // the login mobile before the view is told.
                                if (view.isViewActive()) {
                                    showToast(newMobile);
                                    ConstantPrefs.setCacheLoginMobile(context, newMobile);
                                    view.showUpdateSuccess();
                                }
                            }
                        }, new MessageErrorConsumer() {
                            // Each error hook calls super first so that MessageErrorConsumer does
                            // its own handling, then updates the view only if it is still active.
                            @Override
                            protected void onError() {
                                super.onError();
                                if (view.isViewActive()) view.hideLoadingView();
                            }

                            @Override
                            protected void onApiError(String errMsg, String respBody) {
                                super.onApiError(errMsg, respBody);

                                if (view.isViewActive()) {
                                    // respBody goes only to the superclass. The view receives the
                                    // message.
                                    view.showError(errMsg);
                                }
                            }
                        });
                subscriptions.add(subscription);
            }
        }
    }

    @Override
    public void requestVerfCode(String phone) {
        if (view.isViewActive()) {
            if (!isNetworkAvailable()) {
                view.showNoNetwork();
            } else {
                subscriptions.clear();
                view.showProgress();
                subscriptions.clear();

                // Same pipeline as submitUpdate; only the endpoint and the success handling
                // differ.
                io.reactivex.disposables.Disposable subscription = apiClient.createService(ApiService.class)
                        .getLoginMobileCode(phone)
                        .retryWhen(new TokenRefreshRetry(context))
                        .subscribeOn(helper.ioScheduler())
                        .observeOn(helper.mainThreadScheduler())
                        .doAfterTerminate(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                if (view.isViewActive()) {
                                    view.dismissProgress();
                                }
                            }
                        })
                        .subscribe(new Consumer<HttpStatus<String>>() {
                            @Override
                            public void accept(HttpStatus<String> httpStatus) {
                                // The countdown starts only after the server accepted the request,
                                // so a failed request leaves the button usable.
                                if (view.isViewActive()) {
                                    view.showVerfSent();
                                    startCountdown();
                                }
                            }
                        }, new MessageErrorConsumer() {
                            @Override
                            protected void onError() {
                                super.onError();
                                if (view.isViewActive()) view.hideLoadingView();
                            }

                            @Override
                            protected void onApiError(String errMsg, String respBody) {
                                super.onApiError(errMsg, respBody);
                                if (view.isViewActive()) {
                                    view.showError(errMsg);
                                }
                            }
                        });
                subscriptions.add(subscription);
            }
        }
    }

    /**
     * Both request methods check connectivity through this method before sending anything.
     */
    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }

}
