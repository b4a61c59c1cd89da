/*
 * Runs the set-password step. submitPassword checks the password and the mobile number taken from
 * the launch params, and only then does requestRegister call registerByMobile. The call runs on
 * the IO scheduler and delivers on the main thread, where success sends the view to the success
 * screen with mobile and password. The request's Disposable is held in a CompositeDisposable that
 * each new request and detach clear, so at most one request stays subscribed. The constructor
 * registers itself with the view through accept.
 */
package com.renvifen.hgc.module.register.createpwd;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.R;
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

public class RegisterSetPwdPresenter implements RegisterSetPwdContract.Presenter {
    private ApiClient apiService;

    private Context context;
    private RegisterSetPwdContract.View2 view;
    CompositeDisposable compositeDisposable;
    final SchedulerProvider schedulerProvider;
    /**
     * The empty default is replaced by the constructor argument, so params is whatever map the
     * activity read from its Intent.
     */
    private Map<String,String> params = new HashMap<>();

    public RegisterSetPwdPresenter(RegisterSetPwdContract.View2 view,
                                   Context context, Map<String, String> params,
                                   SchedulerProvider schedulerProvider) {
        this.view = view;
        // The application context is kept rather than the activity, so the presenter does not hold
        // the activity after it is destroyed.
        this.context = context.getApplicationContext();
        this.compositeDisposable = new CompositeDisposable();
        this.schedulerProvider = schedulerProvider;
        this.params = params;
        this.apiService = ApiClient.getInstance(this.context);
        apiService = ApiClient.getInstance(this.context);

        this.view.accept(this);
    }

    /**
     * Order matters: an inactive view stops everything, and a missing network reports an error
     * before any loading dialog is shown. The verification code is always passed as an empty
     * string from submitPassword.
     */
    private void requestRegister(final String mobile, final String password, String verifyCode) {
        if (!view.isActive()) {
            return;
        }
        if (!isNetworkConnected()) {
            view.showNetworkError();
            return;
        }
        view.showLoading();
        // Clearing disposes any earlier request, so tapping Next twice leaves only the latest call
        // subscribed.
        compositeDisposable.clear();
        Disposable disposable = apiService.createService(ApiService.class)
                .registerByMobile(mobile, password,verifyCode)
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
                    public void accept(HttpStatus<String> status) throws Exception {
                        if (view.isActive() && view.isActive()) {
                            Map<String,String> params = new HashMap<>();
                            params.put("mobile",mobile);
                            params.put("password",password);
                            view.navigateToSucceed(params);
                            //注册成功
                        }
                    }
                }, new MessageErrorConsumer() {
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isActive()) {
                            view.showErrorFallback();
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
        compositeDisposable.add(disposable);
    }

    @Override
    public void execute() {}

    /**
     * Both an empty password and one rejected by isValidPassword show the same hint. A params map
     * with "mobile" missing or empty, such as {"mobile": ""}, shows the parameter error and sends
     * no request.
     */
    @Override
    public void submitPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            view.showTip(context.getString(R.string.hint_create_pwd));
            return;
        }
        if (!AppUtils.isValidPassword(password)) {
            view.showTip(context.getString(R.string.hint_create_pwd));
            return;
        }
        if (!params.containsKey("mobile") || TextUtils.isEmpty(params.get("mobile"))) {
            view.showParamError();
            return;
        }
        requestRegister(params.get("mobile"),password,"");
    }

    /**
     * clear disposes the pending request but leaves the composite usable, while the view reference
     * is kept.
     */
    @Override
    public void detach() {
        if (compositeDisposable!= null) {
            compositeDisposable.clear();
        }
    }

    public boolean isNetworkConnected() {
        return AppUtils.isNetworkAvailable(context);
    }
}
