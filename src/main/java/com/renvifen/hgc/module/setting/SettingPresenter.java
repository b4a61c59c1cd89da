/*
 * Runs the settings logic for a View2: a version update check through ApiService, a protocol-entry
 * check against the cached account, and on logout clearing the stored password and resetting push.
 * The constructor attaches itself to the view through accept. The request runs on the provider's
 * io scheduler and delivers on the main thread. Its Disposable is held in one CompositeDisposable,
 * which is cleared before each new request and in onDestroy. Every async callback checks
 * view.isActive before it calls the view.
 */
package com.renvifen.hgc.module.setting;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.UpdateInfo;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.selverio.db.ClientInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class SettingPresenter implements SettingContract.Presenter {

    public static final String TAG = SettingPresenter.class.getSimpleName();
    private final SchedulerProvider schedulerProvider;
    private SettingContract.View2 view;
    private Context context;
    private DatabaseManager clientInfoManager;

    private CompositeDisposable disposables;

    private ApiClient httpClient;

    public SettingPresenter(SettingContract.View2 view, Context context, SchedulerProvider schedulerProvider) {
        this.view = view;
        // Keeps the application context, not the activity; DatabaseManager gets this context,
        // while ApiClient gets the one passed in.
        this.context = context.getApplicationContext();
        this.schedulerProvider = schedulerProvider;
        disposables = new CompositeDisposable();
        httpClient = ApiClient.getInstance(context);
        clientInfoManager = DatabaseManager.getInstance(this.context);
        // Runs last, so the view receives a fully set-up presenter.
        this.view.accept(this);
    }

    /**
     * Keeps the stored row but blanks its password. If there is no row, or if reading or saving
     * throws, all client info rows are deleted instead.
     */
    private void clearClientInfo() {
        try {
            ClientInfo clientInfo = clientInfoManager.getClientInfo();
            if (clientInfo != null) {
                clientInfo.setPassword("");
                clientInfoManager.saveClientInfo(clientInfo);
            } else {
                clientInfoManager.deleteAllClientInfo();
            }
        } catch (Exception e) {
            clientInfoManager.deleteAllClientInfo();
        }
    }

    private void requestUpdateInfo() {
        // Drops any earlier update request, so at most one is in flight and a stale result cannot
        // open a second dialog.
        disposables.clear();
        if (!isNetworkAvailable()) {
            // Offline: no request is made and no progress is shown; the view shows its
            // disconnected message instead.
            view.openSettingPage();
        } else {
            view.showProgress();
            Disposable disposable = httpClient.createService(ApiService.class).getUpdateInfo(AppInfo.getVersionName(context), "WeHGC")
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainThreadScheduler())
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() {
                            if (view.isActive()) {
                                view.hideProgress();
                            }
                        }
                    }).subscribe(new Consumer<HttpStatus<UpdateInfo>>() {
                        @Override
                        public void accept(HttpStatus<UpdateInfo> updateInfoHttpStatus) {
                            if (view.isActive()) {
                                UpdateInfo updateInfo = updateInfoHttpStatus.getDatas();
                                // Non-empty updateContent means an update dialog. It is forced
                                // only when the force flag equals one exact marker value; any
                                // other value, or null, gives an optional dialog. With no content,
                                // a remark matching the exact no-newer-version text shows the
                                // toast. Anything else, including null datas, counts as an error.
                                if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getUpdateContent())) {
                                    String forceVal = updateInfo.getForce_flag();
                                    if (!TextUtils.isEmpty(forceVal) && forceVal.equals("是")) {
                                        view.showUpdateDialog(updateInfo, true);
                                    } else {
                                        view.showUpdateDialog(updateInfo, false);
                                    }
                                } else if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getRemark()) && updateInfo.getRemark().equals("当前无最新版本")) {
                                    view.showNewestVersionToast();
                                } else {
                                    view.showUpdateError();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Any error from the request ends here; the message is only logged
                            // before the error is shown.
                            LogUtils.log(TAG, "Throwable " + throwable.getMessage());
                            if (view.isActive()) {
                                view.showUpdateError();
                            }
                        }
                    });
            disposables.add(disposable);
        }
    }

    // The protocol entry is only shown for one specific cached account.
    private void checkProtocolEntry() {
        String account = ConstantPrefs.getCacheAccount(context);
        // trim lets an account with spaces around it still match; a null or empty account is
        // skipped.
        if (!TextUtils.isEmpty(account) && account.trim().equals("100000001")) {
            view.showProtocolEntry();
        }
    }

    @Override
    public void execute() {
        // Called from the fragment's onViewCreated, after its views are bound.
        checkProtocolEntry();
    }

    @Override
    public void onDestroy() {
        // clear disposes the pending request so its callbacks never run. Unlike dispose, it leaves
        // the container usable for a later checkUpdate.
        disposables.clear();
    }

    @Override
    public void checkUpdate() {
        requestUpdateInfo();
    }

    @Override
    public void clearLocalData() {
        clearClientInfo();
    }

    @Override
    public void resumePush() {
        // Push is resumed only if it was stopped; the alias is then removed with sequence 0, so
        // the device is no longer tied to the account's alias.
        boolean is_stop = JPushInterface.isPushStopped(context);
        LogUtils.log(TAG, "is_stop " + is_stop);
        if (is_stop) {
            JPushInterface.resumePush(context);
        }
        JPushInterface.deleteAlias(context, 0);
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }
}
