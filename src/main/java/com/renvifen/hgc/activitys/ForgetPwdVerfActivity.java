/*
 * Second step of password recovery: the user enters a code sent to a phone or email, and the
 * server checks it. start passes the address and the verification type as extras. initData reads
 * them, picks phone or email wording, and creates the scheduler provider, disposable container and
 * API client that submitCode needs. When the code view reports a finished code, it is validated
 * locally and then sent. A response status of "200" opens the reset-password screen and closes
 * this one; any other status shows the server's message.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.model.RegisterOrForgetPwsModel;
import com.renvifen.hgc.module.fogetpwd.resetpwd.ResetPwdActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.VerificationCodeView;

import io.reactivex.functions.Consumer;

/**
 * 忘记密码第一步输入验证码
 */
public class ForgetPwdVerfActivity extends BaseActivity {


    @Bind(R.id.tv_phone_or_email)
    TextView tvPhoneOrEmail;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;
    @Bind(R.id.tv_verf_error)
    TextView tvVerfError;
    /**
     * Set from the "phone_or_email_num" extra. It is shown in tvContent and must be non-empty
     * before a request is sent.
     */
    private String phoneOrEmailNum;
    /**
     * Expected to equal ForgetPwdActivity.verifyTypes[0] or [1]. Any other non-empty value leaves
     * the layout's hint texts in place but is still sent with the request.
     */
    private String verfType;
    /**
     * Stays empty until the code view reports a code, so submitCode rejects any attempt made
     * before input.
     */
    private String verfCode = "";
    private SchedulerProvider schedulerProvider;
    /**
     * Holds at most one in-flight validation request, because submitCode clears it before adding a
     * new one. onDestroy clears it as well.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    private ApiClient apiClient;
    private CustomProgressDialog progressDialog;

    public static void start(Context context, String phoneOrEmailNum, String verfType) {
        Intent intent = new Intent(context, ForgetPwdVerfActivity.class);
        intent.putExtra("phone_or_email_num", phoneOrEmailNum);
        intent.putExtra("mobile_or_email_verf_type", verfType);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_verf);
        onInit();
        ButterKnife.bind(this);
        initEmpty();
        initData();
        // The listener is set after initData, so the API client and the disposable container exist
        // before any code can be submitted.
        setupCodeListener();
    }

    /**
     * A null or empty type leaves both texts unchanged.
     */
    private void showHintForType(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(ForgetPwdActivity.verifyTypes[0]))//手机验证
                showPhoneHints();
            else if (type.equals(ForgetPwdActivity.verifyTypes[1]))//邮箱验证
                showEmailHints();
        }
    }

    /**
     * 手机验证的提示
     */
    private void showPhoneHints() {
        tvPhoneOrEmail.setText(getString(R.string.activity_forget_pwd_send_verf_to_phone));
        tvVerfError.setText(getString(R.string.activity_get_pwd_verf_phone_error));
    }

    /**
     * 邮箱验证的提示
     */
    private void showEmailHints() {
        tvPhoneOrEmail.setText(getString(R.string.activity_forget_pwd_send_verf_to_email));
        tvVerfError.setText(getString(R.string.activity_get_pwd_verf_email_error));
    }

    /**
     * An empty code gets toast_verification_empty. A non-empty code for which
     * AppUtils.isDigitsOfLength(code, 6) returns false gets toast_verf_error instead. Either way
     * the method returns false and no request is made.
     */
    private boolean validateCode(String code) {
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.toast_verification_empty));
            return false;
        }
        if (!AppUtils.isDigitsOfLength(code, 6)) {
            showToast(getString(R.string.toast_verf_error));
            return false;
        }
        return true;
    }

    private void showToast(String msg) {
        showMessage(this, msg);
    }

    private void setupCodeListener() {
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String code) {
                verfCode = code;
                onCodeFinished();
            }
        });
    }

    private void onCodeFinished() {
        // Only a code of exactly six characters triggers a request. Shorter or longer codes are
        // ignored without any toast.
        if (!TextUtils.isEmpty(verfCode) && verfCode.length() == 6) {
            submitCode();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        phoneOrEmailNum = intent.getStringExtra("phone_or_email_num");
        verfType = intent.getStringExtra("mobile_or_email_verf_type");
        showHintForType(verfType);
        // A missing address is shown as an empty string rather than passing null to setText.
        tvContent.setText(TextUtils.isEmpty(phoneOrEmailNum) ? "" : phoneOrEmailNum);
        schedulerProvider = AppSchedulers.getInstance();
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        apiClient = ApiClient.getInstance(getApplicationContext());
    }

    private void initEmpty() {

    }


    private void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 校验验证码
     */
    private void submitCode() {
        if (!validateCode(verfCode)) return;
        // This check comes after code validation, so a bad code gets its specific toast first.
        if (TextUtils.isEmpty(phoneOrEmailNum) || TextUtils.isEmpty(verfType)) {
            showMessage(this, "参数错误");
            return;
        }
        // Drops any earlier request still pending, so two finished codes in a row do not both
        // deliver responses.
        compositeDisposable.clear();
        showLoading();
        io.reactivex.disposables.Disposable disposable =
                apiClient.createService(ApiService.class)
                        .validateForgetMobileCode(verfCode, verfType)
                        .subscribeOn(schedulerProvider.ioScheduler())
                        .observeOn(schedulerProvider.mainThreadScheduler())
                        .doAfterTerminate(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                // The loading dialog opened by showLoading is closed from
                                // this callback, or in onDestroy.
                                hideLoading();
                            }
                        })
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) {
                                // Runs on the main thread because observeOn moved delivery there.
                                // The parsed status is compared as the string "200".
                                RegisterOrForgetPwsModel model = GsonUtils.parseJson(response, RegisterOrForgetPwsModel.class);
                                if (model.getStatus().equals("200")) {
                                    ToastUtils.show(ForgetPwdVerfActivity.this, "验证码校验成功");
                                    // The reset screen is started before finish, so the user moves
                                    // forward to it instead of back to the previous step.
                                    ResetPwdActivity.start(ForgetPwdVerfActivity.this);
                                    finish();
                                } else {
                                    showToast(model.getShow_msg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Any error the stream delivers shows the same generic
                                // request-failure text. The server's own message is not used here.
                                String msg = getString(R.string.constant_tip_request_exception);
                                showToast(msg);
                            }
                        });
        compositeDisposable.add(disposable);
    }

    public void showLoading() {
        // The dialog is created once, on first use, and reused for later submissions.
        if (progressDialog == null)
            progressDialog = new CustomProgressDialog(this, "");
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already closed, so both doAfterTerminate
     * and onDestroy can call it.
     */
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        ButterKnife.unbind(this);
        if (compositeDisposable != null)
            compositeDisposable.clear();
        hideLoading();
    }
}
