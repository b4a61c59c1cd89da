/*
 * Drives the reset-by-email request. resetPassword checks that the view is attached, that the
 * network is up, and that the address is non-empty and well formed. It then calls
 * validateLoginName on the io scheduler and handles the answer on the main thread. A status of
 * "200" opens the verify page, any other status shows the server's message, and a failure shows a
 * generic request error. Requests are held in a CompositeDisposable, which is cleared before each
 * new request and by destroy.
 */
package com.renvifen.hgc.module.fogetpwd.byemail;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.activitys.ForgetPwdActivity;
import com.renvifen.hgc.model.RegisterOrForgetPwsModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class ResetPwdByEmailPresenter implements ResetPwdByEmailContract.Presenter {
    public static final String TAG = ResetPwdByEmailPresenter.class.getSimpleName();
    private Context context;
    private ApiClient apiManager;
    private SchedulerProvider schedulerProvider;
    private CompositeDisposable compositeDisposable;
    private ResetPwdByEmailContract.View2 view;

    public ResetPwdByEmailPresenter(SchedulerProvider schedulerProvider, Context context, ResetPwdByEmailContract.View2 view) {
        // Holds the application context rather than the activity, so a pending request does not
        // keep the screen reachable.
        this.context = context.getApplicationContext();
        this.schedulerProvider = schedulerProvider;
        this.view = view;
        apiManager = ApiClient.getInstance(this.context);
        compositeDisposable = new CompositeDisposable();
        // Registers itself with the view last, after every field is set, so the view can call
        // resetPassword as soon as it has the reference.
        this.view.accept(this);
    }


    /**
     * Empty is checked before format, so "" gets only the empty message and never the format one.
     * Returns true only when both checks pass.
     */
    private boolean validateEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            view.showEmptyError();
            return false;
        } else if (!AppUtils.isValidEmail(email)) {
            view.showFormatError();
            return false;
        }

        return true;
    }

    @Override
    public void execute() {

    }

    @Override
    public void resetPassword(final String email) {
        // With the view detached the call returns quietly, and no message is shown.
        if (view.isActive()) {
            if (!isNetworkAvailable()) {
                view.showNetworkError();
            } else {
                if (validateEmail(email)) {
                    // Clearing first disposes an earlier request still in flight, so only the
                    // latest response reaches the view.
                    compositeDisposable.clear();
                    view.showLoading();

                    // Uses verifyTypes[1], the same type showVerifyPage passes to the verify screen. The
                    // two must match for the code flow.
                    Disposable disposable1 = apiManager.createService(ApiService.class)
                            .validateLoginName(email, ForgetPwdActivity.verifyTypes[1], "WeHGC")
                            .subscribeOn(schedulerProvider.ioScheduler())
                            .observeOn(schedulerProvider.mainThreadScheduler())
                            .doAfterTerminate(new Action() {
                                // Runs after both success and error, so the dialog is hidden on
                                // either path; the isActive check skips a fragment that is already
                                // gone.
                                @Override
                                public void run() {
                                    if (view.isActive()) {
                                        view.hideLoading();
                                    }
                                }
                            })
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) {
                                    LogUtils.log(TAG, "result " + s);
                                    if (view.isActive()) {
                                        RegisterOrForgetPwsModel model = GsonUtils.parseJson(s, RegisterOrForgetPwsModel.class);
                                        // The status is compared as the string "200". Any other
                                        // value, such as "500", takes the toast branch with the
                                        // server's show_msg.
                                        if (model.getStatus().equals("200")) {
                                            view.showVerifyPage(email);
                                        } else {
                                            view.showToast(model.getShow_msg());
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // Every failure shows the same text, whether it is a network
                                    // error or an exception thrown in the success consumer, which
                                    // RxJava routes here.
                                    String str = context.getString(R.string.constant_tip_request_exception);
                                    view.showToast(str);
                                }
                            });

                    // Tracked so that destroy or the next resetPassword can dispose it.
                    compositeDisposable.add(disposable1);
                }
            }
        }
    }

    @Override
    public void destroy() {
        if (compositeDisposable != null) {
            // clear disposes the tracked requests but leaves the container usable, so a later
            // resetPassword can still add to it.
            compositeDisposable.clear();
        }
    }

    /**
     * Checked on each request through the application context.
     */
    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }
}
