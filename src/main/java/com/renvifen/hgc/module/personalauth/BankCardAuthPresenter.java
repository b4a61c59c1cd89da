/*
 * Drives the bank-card step of personal authentication. It takes the name, ID number and ID photo
 * URL gathered earlier as a map, lets OCR fill in the card number from a scanned image, and then
 * sends two requests. validateIdentity asks the server for an SMS code and keeps the returned
 * serviceId. submitPersonalAuth sends the same data plus the photo URL, serviceId and typed code,
 * and calls userInfoManager.setAuthPassed when it succeeds. A 60-second countdown held in
 * codeCountingDown gates the send-code button through sendVerifyCode, and release drops every
 * subscription and the OCR listener.
 */
package com.renvifen.hgc.module.personalauth;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ocr.sdk.model.BankCardResult;
import com.google.gson.reflect.TypeToken;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.callback.ResultCallback;
import com.renvifen.hgc.managers.OcrManager;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.PersonalAuthRespModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.Flowable;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Major：验证银行卡实名认证,承接识别卡ocr的数据，传递到校验的接口
 */
public class BankCardAuthPresenter implements BankCardAuthContract.Presenter {

    public static final String TAG = BankCardAuthPresenter.class.getSimpleName();

    /**
     * Every callback checks view.isReady() before touching the view, because network and OCR
     * replies can arrive after the screen has gone.
     */
    private BankCardAuthContract.View2 view;

    /**
     * Holds the application context rather than the caller's context, and uses it for string
     * resources, network checks, OCR and the API client.
     */
    private Context appContext;

    final SchedulerProvider schedulers;

    /**
     * Only loadInfo reads this map; its values are copied into the three fields below.
     */
    private Map<String, String> infoMap;

    private UserAuthManager userInfoManager;

    private OcrManager ocrManager;

    //判断是否处于可扫描状态的标志
    private boolean bankScanIdle = true;

    private ApiClient apiClient;

    /**
     * Set to true by startCountdown and back to false when the countdown reaches zero; while it is
     * true, sendVerifyCode keeps the button disabled.
     */
    private boolean codeCountingDown = false;

    /**
     * Kept apart from countdownDisposables so that requestAuth can clear pending requests without
     * stopping a running countdown, and the reverse.
     */
    private io.reactivex.disposables.CompositeDisposable requestDisposables;

    io.reactivex.disposables.CompositeDisposable countdownDisposables;

    /**
     * These fields start empty, so a key missing from the map still reaches the JSON as an empty
     * string and not as an absent field.
     */
    private String userName = "";
    private String idNumber = "";
    private String idPhotoUrl = "";
    /**
     * Filled by a successful requestCode and sent back by toAuthJson; it stays empty if no code
     * was ever requested.
     */
    private String serviceId = "";

    /**
     * The order matters: loadInfo runs before any request can read userName and idNumber. The OCR
     * listener is registered before initAccessToken so that the token result has a receiver.
     * setPresenter comes last, once every field is built.
     */
    public BankCardAuthPresenter(BankCardAuthContract.View2 view,
                                 Context context, SchedulerProvider schedulerProvider,
                                 Map<String, String> map) {
        this.view = view;
        this.appContext = context.getApplicationContext();
        this.schedulers = schedulerProvider;
        this.loadInfo(map);
        userInfoManager = UserAuthManager.getInstance(appContext);
        ocrManager = new OcrManager(appContext);
        apiClient = ApiClient.getInstance(appContext);
        this.requestDisposables = new io.reactivex.disposables.CompositeDisposable();
        this.initBankCardOcr();
        ocrManager.initAccessToken();
        this.countdownDisposables = new io.reactivex.disposables.CompositeDisposable();
        this.view.setPresenter(this);
    }

    /**
     * Nothing to start here; all work begins from the view's calls.
     */
    @Override
    public void execute() {
    }

    /**
     * Builds the body for the code request. For example, name "A", idno "X", cardno "6222" and
     * mobile "138" give a JSON object with exactly those four keys. No photo URL or serviceId is
     * sent at this stage.
     */
    private String toBankAuthJson(String name, String idno, String cardno, String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("idno", idno);
            jsonObject.put("mobile",mobile);
            jsonObject.put("cardno",cardno);
            LogUtils.log(TAG, "getCodeParseToJson data =" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Builds the final auth body: the code-request fields plus idnophoto from idPhotoUrl,
     * serviceId from the earlier code reply, and the user-typed code.
     */
    private String toAuthJson(String name, String idno, String cardno, String mobile, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("idno", idno);
            jsonObject.put("idnophoto", idPhotoUrl);
            jsonObject.put("cardno", cardno);
            jsonObject.put("mobile", mobile);
            jsonObject.put("serviceId", serviceId);
            jsonObject.put("code", code);
            LogUtils.log(TAG, "getCodeParseToJson data =" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Reads the keys "name", "ident" and "img_url", the same keys IdCardAuthPresenter.passResult
     * puts in its map. A null map, or a missing key, leaves the field at its empty default.
     */
    private void loadInfo(Map<String, String> map) {
        this.infoMap = map;
        if (infoMap != null) {
            if (infoMap.containsKey("name")) {
                this.userName = infoMap.get("name");
            }
            if (infoMap.containsKey("ident")) {
                this.idNumber = infoMap.get("ident");
            }
            if (infoMap.containsKey("img_url")) {
                this.idPhotoUrl = infoMap.get("img_url");
            }
        }
    }

    /**
     * Clearing the composite first disposes any code or auth request still in flight, so a late
     * reply from an earlier call cannot update the view.
     */
    private void requestAuth(final String cardno, String mobile, final String code) {
        view.showNoImage();
        requestDisposables.clear();
        String json = toAuthJson(this.userName, this.idNumber, cardno, mobile, code);
        io.reactivex.disposables.Disposable authDisposable = apiClient.createService(ApiService.class)
                .validateAuthCode(json)
                .retryWhen(new TokenRefreshRetry(appContext))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        if (view.isReady()) {
                            view.showPermissionDenied();
                        }
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<HttpStatus<PersonalAuthRespModel>>() {
                    @Override
                    public void accept(HttpStatus<PersonalAuthRespModel> o) {
                        // setAuthPassed runs before the view check, so the passed state is
                        // recorded even if the screen has already closed.
                        userInfoManager.setAuthPassed();
                        if (view.isReady()) {
                            view.hideLoading();
                        }
                    }
                }, new MessageErrorConsumer() {
                    // Handles transport-level failures; super.onError runs first, then the view is
                    // updated only if it is still ready.
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isReady()) {
                            view.showAuthSuccess();
                        }
                    }

                    // Chooses the text to show in this order: datas.msg from the parsed body, then
                    // message, then the generic request-exception string. Example: datas null and
                    // message "" shows constant_tip_request_exception. If parsing or reading the
                    // body throws, including on a null result, the raw message is shown instead.
                    @Override
                    protected void onApiError(String message, String body) {
                        super.onApiError(message, body);
                        if (view.isReady()) {
                            try {
                                Type t = new TypeToken<HttpStatus<PersonalAuthRespModel>>() {
                                }.getType();
                                HttpStatus<PersonalAuthRespModel> status = GsonUtils.parseJsonWithType(body, t);
                                String request_message = status.getDatas() != null ? status.getDatas().getMsg() : "";
                                if (TextUtils.isEmpty(request_message)) {
                                    request_message = !TextUtils.isEmpty(message) ? message : appContext.getString(R.string.constant_tip_request_exception);
                                }
                                view.showCountdownText(request_message);
                            } catch (Exception ignored) {
                                view.showCountdownText(message);
                            }
                        }
                    }
                });
        // Registered so that release, or the next requestAuth, can dispose the request.
        requestDisposables.add(authDisposable);

    }

    /**
     * Unlike requestAuth, this does not clear the composite first, so repeated code requests can
     * be in flight at the same time.
     */
    private void requestCode(String cardno, String mobile) {
        view.showNoImage();
        String json = toBankAuthJson(this.userName, this.idNumber, cardno, mobile);
        io.reactivex.disposables.Disposable codeDisposable = apiClient.createService(ApiService.class)
                .validatePersonalInfo(json)
                .retryWhen(new TokenRefreshRetry(appContext))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        if (view.isReady()) {
                            view.showPermissionDenied();
                        }
                    }
                })
                .subscribe(new io.reactivex.functions.Consumer<HttpStatus<PersonalAuthRespModel>>() {
                    @Override
                    public void accept(HttpStatus<PersonalAuthRespModel> o) {
                        if (view.isReady()) {
                            // A missing datas or an empty id is stored as "", so toAuthJson never
                            // gets null for serviceId.
                            String strId = o.getDatas() != null ? o.getDatas().getServiceId() : null;
                            serviceId = TextUtils.isEmpty(strId) ? "" : strId;
                            view.showCountdownText(appContext.getString(R.string.get_verf_succeed));
                            // The countdown starts only after a successful reply that reaches a
                            // ready view.
                            startCountdown();
                        }
                    }
                }, new MessageErrorConsumer() {
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isReady()) {
                            view.showAuthSuccess();
                        }
                    }

                    @Override
                    protected void onApiError(String message, String body) {
                        super.onApiError(message, body);
                        if (view.isReady()) {
                            try {
                                Type t = new TypeToken<HttpStatus<PersonalAuthRespModel>>() {
                                }.getType();
                                HttpStatus<PersonalAuthRespModel> status = GsonUtils.parseJsonWithType(body, t);
                                String request_message = status.getDatas() != null ? status.getDatas().getMsg() : "";
                                if (TextUtils.isEmpty(request_message)) {
                                    request_message = !TextUtils.isEmpty(message) ? message : appContext.getString(R.string.constant_tip_request_exception);
                                }
                                view.showCountdownText(request_message);
                            } catch (Exception ignored) {
                                view.showCountdownText(message);
                            }
                        }
                    }
                });
        requestDisposables.add(codeDisposable);
    }

    /**
     * Despite the parameter names, name is used as the card number and idcard as the mobile. When
     * offline, showRecognizing is called. If the data from the ID step is missing,
     * showNetworkError is called and nothing is sent. Spaces are stripped, so "6222 0000 1111" is
     * sent as "622200001111".
     */
    @Override
    public void validateIdentity(String name, String idcard) {
        if (!isNetworkAvailable()) {
            view.showRecognizing();
        } else {
            if (TextUtils.isEmpty(this.userName) || TextUtils.isEmpty(this.idNumber)) {
                view.showNetworkError();
                return;
            }

            if (TextUtils.isEmpty(name)) {
                view.showNameEmpty();
            } else if (TextUtils.isEmpty(idcard)) {
                view.showIdEmpty();
            } else {
                String bankCardNumber = name.replace(" ", "");
                LogUtils.log(TAG, "bankNum " + bankCardNumber);
                requestCode(bankCardNumber, idcard);
            }
        }
    }

    /**
     * Checks run in this order: network, card number, mobile, then code. An empty code only calls
     * showLoading and sends nothing; otherwise the spaced card number is compacted as in
     * validateIdentity.
     */
    @Override
    public void submitPersonalAuth(String bankNumber, String mobile, String code) {
        if (!isNetworkAvailable()) {
            view.showRecognizing();
        } else {
            if (TextUtils.isEmpty(bankNumber)) {
                view.showNameEmpty();
            } else if (TextUtils.isEmpty(mobile)) {
                view.showIdEmpty();
            } else if (TextUtils.isEmpty(code)) {
                view.showLoading();
            } else {
                String bankCardNumber = bankNumber.replace(" ", "");
                requestAuth(bankCardNumber, mobile, code);
            }
        }

    }

    /**
     * Each member is null-checked, and clear() is used rather than dispose(), so both composites
     * stay usable if the presenter keeps running.
     */
    @Override
    public void release() {
        if (ocrManager != null) {
            ocrManager.clearListener();
        }
        if (countdownDisposables != null) {
            countdownDisposables.clear();
        }
        if (requestDisposables != null) {
            requestDisposables.clear();
        }
    }

    /**
     * Only toggles the button. Example: both fields filled but a countdown running gives false;
     * both filled and no countdown gives true.
     */
    @Override
    public void sendVerifyCode(String name, String idcard) {
        boolean enable = !TextUtils.isEmpty(idcard)
                && !TextUtils.isEmpty(name)
                && !codeCountingDown;
        view.setSubmitEnabled(enable);
    }

    /**
     * When the view is ready and online, bankScanIdle picks the branch: true before a token
     * arrives or after it fails calls showNoNetwork2, and false calls showNameError.
     */
    @Override
    public void checkState() {
        if (view.isReady()) {
            if (!isNetworkAvailable()) {
                view.showRecognizing();
            } else {
                if (bankScanIdle) {
                    view.showNoNetwork2();
                } else {
                    view.showNameError();
                }
            }
        }

    }

    /**
     * Re-runs bank-card recognition on the stored bank image file; the result arrives through the
     * listener set in initBankCardOcr.
     */
    @Override
    public void restoreState() {
        if (ocrManager != null) {
            String bankImgPath = PhotoFileUtils.getBankImageFile(appContext).getAbsolutePath();
            ocrManager.recognizeBankCard2(bankImgPath);
        }
    }

    /**
     * The token callbacks flip bankScanIdle, and the recognition callbacks forward results to the
     * view when it is ready.
     */
    private void initBankCardOcr() {
        ocrManager.setListener(new ResultCallback<BankCardResult>() {
            @Override
            public void onTokenReady() {
                bankScanIdle = false;
            }

            @Override
            public void onRecognized(BankCardResult result, String filePath) {
                if (view.isReady()) {
                    try {
                        String bankCardNumber = result.getBankCardNumber();
                        String bankName = result.getBankName();
                        LogUtils.log(TAG, "bankCardNumber " + bankCardNumber + " bankName " + bankName);
                        // Both the card number and the bank name must be present; otherwise the
                        // thrown exception lands in the catch below, which shows the same capture
                        // tip as any other failure.
                        if (TextUtils.isEmpty(bankCardNumber) || TextUtils.isEmpty(bankName)) {
                            throw new Exception("auto recBankCard failed because bankCardNumber or bankName is null");
                        } else {
                            view.showIdImage(filePath);
                            view.fillIdNumber(bankCardNumber);
                        }
                    } catch (Exception e) {
                        view.showCaptureTip();
                    }
                }
            }

            @Override
            public void onTokenFailed() {
                bankScanIdle = true;
            }

            @Override
            public void onRecognizeFailed() {
                if (view.isReady()) {
                    view.showCaptureTip();
                }
            }

            @Override
            public void onRecognizeStarted() {
                if (view.isReady()) {
                    view.showOcrError();
                }
            }

            @Override
            public void onRecognizeFinished() {
                if (view.isReady()) {
                    view.showNoNetwork();
                }
            }

            @Override
            public void onNoNetwork() {
                if (view.isReady()) {
                    view.showRecognizing();
                }
            }

        });
    }

    /**
     * intervalRange(0, 61, 0, 1, SECONDS) emits 0 through 60, the first at once, so the text reads
     * 60, 59, ... 1. At tick 60 the time is 0, which clears codeCountingDown and restores the
     * button label.
     */
    private void startCountdown() {
        codeCountingDown = true;
        view.resetCodeButton();

        // Clears any earlier countdown so two timers never write to the same label.
        countdownDisposables.clear();
        io.reactivex.disposables.Disposable countdownDisposable = Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (view.isReady()) {
                            long time = 60 - aLong;
                            String text;
                            if (time == 0) {
                                codeCountingDown = false;
                                view.resetCodeButton();
                                text = appContext.getString(R.string.fragment_get_verification);
                            } else {
                                text = String.format(appContext.getString(R.string.toast_re_get_verification_empty), String.valueOf(time));
                            }
                            view.fillName(text);
                        }

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only logged; codeCountingDown is not reset here.
                        LogUtils.log(TAG, "aLong " + throwable.getMessage());
                    }
                });
        countdownDisposables.add(countdownDisposable);
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(appContext);
    }

}
