/*
 * Checks and sends a password change for the view. updatePassword rejects an empty old password,
 * an empty new password, or a new password that fails AppUtils.isValidPassword, each with a toast.
 * Otherwise it calls the change-password API on the IO scheduler and delivers the result on the
 * main thread. Each callback checks view.isActive first. The subscription is kept in a
 * CompositeDisposable, which the view clears through dispose when it is destroyed.
 */
package com.renvifen.hgc.module.vipcenter.updatepwd;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class UpdatePwdPresenterImpl implements UpdatePwdContract.UpdatePwdPresenter {

    private ApiClient apiClient;
    private Context context;
    private UpdatePwdContract.UpdatePwdView view;
    CompositeDisposable compositeDisposable;
    final SchedulerProvider schedulerProvider;

    public UpdatePwdPresenterImpl(UpdatePwdContract.UpdatePwdView view, Context context,
                                  SchedulerProvider schedulerProvider) {
        this.view = view;
        // The application context is kept instead of the activity, so a long request does not hold
        // the activity.
        this.context = context.getApplicationContext();
        this.compositeDisposable = new CompositeDisposable();
        this.schedulerProvider = schedulerProvider;
        this.apiClient = ApiClient.getInstance(this.context);
        apiClient = ApiClient.getInstance(this.context);
        // Registering with the view comes last, after every field is set, so the view never holds
        // a half-built presenter.
        this.view.setPresenter(this);
    }
    @Override
    public void execute() {
        //no action
    }
    @Override
    public void updatePassword(String oldPwd, String updatePwd) {
        // Checks run in order and the first failure stops the request. For an empty old password,
        // only "fill in old password" is shown, even if the new one is also invalid.
        if (TextUtils.isEmpty(oldPwd)) {
            view.showToast("请填写旧密码");
            return;
        }
        if (TextUtils.isEmpty(updatePwd)) {
            view.showToast("请填写新密码");
            return;
        }
        if (!AppUtils.isValidPassword(updatePwd)) {
            view.showToast("密码由字母和数字组成，长度为6-20位");
            return;
        }
        sendUpdateRequest(oldPwd,updatePwd);
    }
    private void sendUpdateRequest(final String oldPwd, final String updatePwd){
        // A detached view gets no request. Without a network, only showNetworkError is called, and
        // no progress dialog appears.
        if (!view.isActive()) {
            return;
        }
        if (!isNetworkAvailable()) {
            view.showNetworkError();
            return;
        }
        view.showProgress();
        // Clearing disposes any earlier request still in flight, so at most one change request is
        // active at a time.
        compositeDisposable.clear();
        Disposable disposable = apiClient.createService(ApiService.class)
                .changePassword(oldPwd,updatePwd)
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view.isActive()) {
                            view.hideProgress();
                        }
                    }
                }).subscribe(new Consumer<HttpStatus<String>>() {
                    @Override
                    public void accept(HttpStatus<String> integerHttpStatus) throws Exception {
                        // 更新本地保存的密码
                        if(view.isActive()){
                            // The response body is not inspected. Any successful emission caches
                            // the new password in preferences, then reports success.
                            ConstantPrefs.setCachePwd(context,updatePwd);
                            view.showSuccess();
                        }
                    }
                }, new MessageErrorConsumer() {
                    @Override
                    protected void onError() {
                        // Non-API failures reach the view as onRequestFinished.
                        super.onError();
                        if (view.isActive()) {
                            view.onRequestFinished();
                        }
                    }
                    @Override
                    protected void onApiError(String errMsg, String respBody) {
                        // Server-reported errors are shown using the message text from
                        // MessageErrorConsumer.
                        super.onApiError(errMsg, respBody);
                        if (view.isActive()) {
                            view.showError(errMsg);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }
    @Override
    public void dispose() {
        // clear rather than dispose leaves the container usable for a later sendUpdateRequest.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }
}
