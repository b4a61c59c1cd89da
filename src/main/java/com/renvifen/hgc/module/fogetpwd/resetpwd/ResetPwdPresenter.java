/*
 * Checks the two passwords from the view and, if they pass, submits the first through
 * ApiService.resetPassword. The request runs on the IO scheduler, and its result comes back on the
 * main-thread scheduler. The constructor registers itself through view.setPresenter, so building
 * the presenter is what connects it to the view. The request's Disposable goes into a
 * CompositeDisposable, which is cleared before each new request and in unsubscribe, so at most one
 * request is tracked at a time. Every async callback checks isViewActive before touching the view.
 */
package com.renvifen.hgc.module.fogetpwd.resetpwd;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.model.RegisterOrForgetPwsModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.functions.Consumer;

/**
 * 设置新密码
 */

public class ResetPwdPresenter implements ResetPwdContract.Presenter {

    final SchedulerProvider schedulers;
    io.reactivex.disposables.CompositeDisposable disposables;
    private ResetPwdContract.View2 view;
    private ApiClient apiClient;
    private Context context;

    public ResetPwdPresenter(ResetPwdContract.View2 view, Context context, SchedulerProvider schedulers) {
        this.view = view;
        // Keeping the application context means the presenter does not hold on to the activity
        // that was passed in.
        this.context = context.getApplicationContext();
        this.schedulers = schedulers;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        this.apiClient = ApiClient.getInstance(this.context);
        this.view.setPresenter(this);
    }

    @Override
    public void execute() {

    }

    /**
     * 设置新密码
     *
     * @param firstPwd  输入的第一个密码
     * @param confirmPwd 输入的确认密码
     */
    @Override
    public void resetPassword(String firstPwd, String confirmPwd) {

        // Checks run in a fixed order and only the first failure is shown: empty first box, empty
        // confirm box, AppUtils.isValidPassword, then mismatch. Example: "abc" with "" reports the
        // empty confirm box, even if "abc" would also fail the format check.
        if (TextUtils.isEmpty(firstPwd)) {
            view.showTip(context.getString(R.string.hint_reset_new_pwd));
        } else if (TextUtils.isEmpty(confirmPwd)) {
            view.showTip(context.getString(R.string.hint_reset_confirm_pwd_empty));
        } else if (!AppUtils.isValidPassword(firstPwd)) {
            view.showTip(context.getString(R.string.hint_reset_pwd_format_error));
        } else if (!firstPwd.equals(confirmPwd)) {
            view.showTip(context.getString(R.string.first_pwd_not_equal_confirm_pwd));
        } else {
            // Only firstPwd is sent, and after the equality check it matches confirmPwd.
            sendResetRequest(firstPwd);
        }
    }

    /**
     * 发送请求
     */
    private void sendResetRequest(String code) {
        // With no network, nothing is subscribed and no loading is shown.
        if (!isNetworkAvailable()) {
            view.showNetworkError();
        } else {
            // Clearing first disposes any earlier request still in flight, so its response can no
            // longer reach the view.
            disposables.clear();
            view.showLoading();

            io.reactivex.disposables.Disposable disposable = apiClient.createService(ApiService.class)
                    .resetPassword(code)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .doAfterTerminate(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            if (view.isViewActive()) {
                                view.hideLoading();
                            }
                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String response) {
                            if (view.isViewActive()) {
                                RegisterOrForgetPwsModel json = GsonUtils.parseJson(response, RegisterOrForgetPwsModel.class);
                                String status = json.getStatus();
                                // Only status "200" counts as success; any other status shows the
                                // server's show_msg text.
                                if (status.equals("200")) {
                                    view.onResetSuccess();
                                } else {
                                    view.showMessage(json.getShow_msg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (view.isViewActive()) {
                                view.onResetFailure();
                            }
                        }
                    });

            disposables.add(disposable);
        }
    }

    /**
     * 网络是否可用
     *
     * @return true || false
     */
    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }

    @Override
    public void unsubscribe() {
        // clear rather than dispose keeps the container usable, so a later resetPassword can still
        // add requests.
        if (disposables != null) {
            disposables.clear();
        }
    }
}
