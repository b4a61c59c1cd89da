/*
 * Lets the user type a six-character invite code and, once the trimmed text is exactly six
 * characters long, sends it to the server. On success it opens the returned URL in
 * ImproveWebViewActivity and closes itself. The launch extra "become_fleet", read in onCreate,
 * picks the request (joinFleet when true, createFleet when false). It also picks the title, the
 * scan action and the description that initTitleBar sets. Each request shows the progress dialog,
 * runs on the I/O scheduler, delivers on the main thread and is kept in compositeDisposable so
 * onDestroy can clear it.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.HttpErrorConsumer;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.model.FleetInfoModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 创建运力宝/成为网络车队
 */
public class AddFleetActivity extends BaseActivity {

    @Bind(R.id.layoyt_titile)
    MyTitleBar layoytTitile;
    @Bind(R.id.et_fleet_code)
    EditText etFleetCode;
    @Bind(R.id.tv_desc)
    TextView tvDesc;

    private CustomProgressDialog progressDialog;
    private ApiClient apiClient;
    private SchedulerProvider schedulerProvider;
    /**
     * Collects every request subscription so that onDestroy can dispose them all at once. It is
     * created in onCreate and is needed by both request methods.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Set only from the launch extra in onCreate. It defaults to false, so start() gives the
     * create path.
     */
    private boolean becomeFleet = false;

    /**
     * Launches without the "become_fleet" extra, so the screen behaves as if the flag were false.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddFleetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stores the flag under "become_fleet", the same key onCreate reads back.
     */
    public static void startForBecomeFleet(Context context, boolean becomeFleet) {
        Intent intent = new Intent(context, AddFleetActivity.class);
        intent.putExtra("become_fleet", becomeFleet);
        context.startActivity(intent);
    }

    /**
     * Ignores s and reads the field again, trimmed. For example, "12345" does nothing, while "
     * 123456 " trims to "123456", has length 6 and sends a request. Seven or more characters never
     * send. Any edit that still leaves six characters, such as replacing one digit, sends another
     * request.
     */
    @OnTextChanged(value = R.id.et_fleet_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onPwdTextChanged(CharSequence s) {
        String fleetCode = etFleetCode.getText().toString().trim();
        if (!TextUtils.isEmpty(fleetCode) && fleetCode.length() == 6) {
            if (becomeFleet)
                joinFleet(fleetCode);
            else
                createFleet(fleetCode);
        }
    }

    /**
     * Checks the network first. When offline it shows a toast and returns before the dialog or any
     * request.
     */
    private void joinFleet(String fleetCode) {
        if (!isNetworkAvailable()) {
            ToastUtils.showNetworkDisconnectedToast(AddFleetActivity.this);
            return;
        }
        showProgressDialog();
        // UnauthorizedRetry is applied before the schedulers. subscribeOn moves the call to the
        // I/O scheduler, and observeOn brings results back to the main thread so the callbacks can
        // touch views and start activities.
        Disposable disposable = apiClient.createService(ApiService.class)
                .getFleetInfoByInviteCode(fleetCode)
                .retryWhen(new UnauthorizedRetry(this))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new Consumer<HttpStatus<FleetInfoModel>>() {
                    @Override
                    public void accept(HttpStatus<FleetInfoModel> fleetInfoModelHttpStatus) {
                        // A null response falls through to the generic error. Otherwise the URL
                        // inside the response data is opened.
                        if (fleetInfoModelHttpStatus != null) {
                            String infoModel = fleetInfoModelHttpStatus.getDatas().getUrl();
                            openWebPage(infoModel);
                        } else {
                            showRequestError();
                        }
                    }
                }, new HttpErrorConsumer() {
                    @Override
                    protected void onError() {
                        super.onError();
                        showRequestError();
                    }

                    @Override
                    protected void onApiError(String message) {
                        super.onApiError(message);
                        ToastUtils.showToastWithDuration(AddFleetActivity.this, message, 1500);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Uses the same pipeline as joinFleet but calls getNetworkFleetInfoByInviteCode. It is chosen
     * when becomeFleet is false.
     */
    private void createFleet(String fleetCode) {
        if (!isNetworkAvailable()) {
            ToastUtils.showNetworkDisconnectedToast(AddFleetActivity.this);
            return;
        }
        showProgressDialog();
        Disposable disposable = apiClient.createService(ApiService.class)
                .getNetworkFleetInfoByInviteCode(fleetCode)
                .retryWhen(new UnauthorizedRetry(this))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new Consumer<HttpStatus<FleetInfoModel>>() {
                    @Override
                    public void accept(HttpStatus<FleetInfoModel> fleetInfoModelHttpStatus) {
                        if (fleetInfoModelHttpStatus != null) {
                            String infoModel = fleetInfoModelHttpStatus.getDatas().getUrl();
                            openWebPage(infoModel);
                        } else {
                            showRequestError();
                        }
                    }
                }, new HttpErrorConsumer() {
                    @Override
                    protected void onError() {
                        super.onError();
                        showRequestError();
                    }

                    @Override
                    protected void onApiError(String message) {
                        super.onApiError(message);
                        ToastUtils.showToastWithDuration(AddFleetActivity.this, message, 1500);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * finish() removes this screen, so going back from the web page skips the code entry.
     */
    private void openWebPage(String url) {
        ImproveWebViewActivity.start(AddFleetActivity.this, url);
        finish();
    }

    /**
     * Uses both the bound views and becomeFleet, so it must run after ButterKnife.bind and after
     * the flag is read. onCreate keeps that order.
     */
    private void initTitleBar() {
        layoytTitile.showBackIcon().setOtherTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.blue_3395)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (becomeFleet) {
            layoytTitile.setTitle("成为网络车队");
            layoytTitile.setOtherText("扫码");
            tvDesc.setText("请输入平台运营方的6位邀请码");
            // This scan action exists only on the become path. It opens ScanerActivity with
            // "extra_form" set to 1 and closes this screen.
            layoytTitile.setOnTvOterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddFleetActivity.this, ScanerActivity.class);
                    intent.putExtra("extra_form", 1);
                    AddFleetActivity.this.startActivity(intent);
                    finish();
                }
            });
        } else {
            layoytTitile.setTitle("创建运力宝");
            tvDesc.setText("请输入网络车队的6位邀请码");
        }
    }


    /**
     * Creates the dialog on first use and reuses the same instance for later requests.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this, "");
        }
        progressDialog.show();
    }

    /**
     * Can be called even if the dialog was never created or shown. In that case it does nothing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }


    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fleet);
        ButterKnife.bind(this);
        // Must be read before initTitleBar, which picks its texts from it.
        becomeFleet = getIntent().getBooleanExtra("become_fleet", false);
        initTitleBar();
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        schedulerProvider = AppSchedulers.getInstance();
        apiClient = ApiClient.getInstance(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity is torn down so its window does not outlive the
        // activity.
        dismissProgressDialog();
        super.onDestroy();
        // Clearing disposes any pending request, so its callbacks will not touch views or call
        // finish on a destroyed activity.
        if (compositeDisposable != null)
            compositeDisposable.clear();
    }
}
