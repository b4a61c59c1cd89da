/*
 * Drives a company-certification screen: it takes the company name, code and license image URL
 * from a launch map, lets the user photograph the legal person's ID card for OCR, and submits the
 * certification request. The constructor wires the OCR listener before starting the camera
 * library, and only then hands itself to the view. OCR results fill the view and cache the photo
 * file. onSubmit validates the inputs, then either uploads that file and submits with its returned
 * URL, or submits at once without an ID image. All requests are collected in one
 * CompositeDisposable, which onDestroy clears while also releasing the OCR resources.
 */
package com.renvifen.hgc.module.companyauth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.ocr.sdk.model.IDCardResult;
import com.google.gson.reflect.TypeToken;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.callback.ResultCallback;
import com.renvifen.hgc.managers.OcrManager;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.CompanyInfoAuthRespModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.UpLoadImgModel;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

/**
 * 企业认证
 */
public class CompanyAuthPresenter implements LegalPersonContract.Presenter {
    public static final String TAG = CompanyAuthPresenter.class.getSimpleName();

    private LegalPersonContract.View2 view;
    private Context appContext;
    /**
     * True after the OCR token fetch has failed; while set, onTakePhoto reports busy instead of
     * opening the camera.
     */
    private boolean recognizing = false;
    /**
     * Requests subscribe on io and deliver their results on ui.
     */
    final SchedulerProvider schedulers;
    private ApiClient apiClient;
    private CompositeDisposable disposables;
    /**
     * Read once by readExtras in the constructor, so later changes to the map are not picked up.
     */
    private Map<String, String> extras;
    private String companyName = "";
    private String companyCode = "";
    /**
     * License photo URL from the img_url extra, sent as license_no_photo in both submit paths.
     */
    private String imageUrl = "";

    /**
     * Copy of the last ID-card photo from which OCR read at least one field; when it exists on
     * disk, submitCompanyAuth uploads it before submitting.
     */
    private File cachedImageFile;
    private UserAuthManager accountManager;
    private OcrManager ocrManager;
    private String placeholder = "";


    /**
     * Order matters: extras is assigned before readExtras copies from it, the listener is bound
     * before initCameraNative starts the camera library, and view.accept runs last so the view
     * receives a fully built presenter.
     */
    public CompanyAuthPresenter(LegalPersonContract.View2 view,
                                Context context, SchedulerProvider schedulers, Map<String,String> extras) {
        this.view = view;
        this.appContext = context.getApplicationContext();
        this.extras = extras;
        readExtras();
        this.schedulers = schedulers;
        this.accountManager = UserAuthManager.getInstance(appContext);
        this.apiClient = ApiClient.getInstance(appContext);
        this.disposables = new CompositeDisposable();
        ocrManager = new OcrManager(appContext);
        bindOcrCallback();
        ocrManager.initCameraNative();
        view.accept(this);
    }

    /**
     * 企业认证
     */
    private String buildCompanyAuthJson(String licenseNoPhoto, String name, String code, String chieftainIdentityNoPhoto, String legalName, String legalIdNo) {

        // Callers pass imageUrl as licenseNoPhoto and the uploaded ID image URL, or "", as
        // chieftainIdentityNoPhoto. With Android's JSONObject a null value removes the key, so a
        // null imageUrl drops license_no_photo. If a put throws, the fields added so far are still
        // returned.
        JSONObject data = new JSONObject();
        try {
            data.put("license_no_photo", licenseNoPhoto);
            data.put("chieftain_identity_no_photo", chieftainIdentityNoPhoto);
            data.put("name", name);
            data.put("code", code);
            data.put("version", AppInfo.getVersionName(appContext));
            data.put("legalName", legalName);
            data.put("legalIdno", legalIdNo);
            LogUtils.log(TAG, "getCodeParseToJson data =" + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSubmit(String legalName, String legalIdNo) {
        // Calls made after the view has gone inactive do nothing.
        if (!view.isViewActive()) {
            return;
        }
        // Checks stop at the first failure: for example, with an empty companyName and an empty
        // legalName, only showInfoEmpty is called. The company fields come from extras, not from
        // user input.
        if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(companyCode)) {
            view.showInfoEmpty();
        } else if (TextUtils.isEmpty(legalName)) {
            view.showLegalNameEmpty();
        } else if (TextUtils.isEmpty(legalIdNo)) {
            view.showLegalIdEmpty();
        } else {
            submitCompanyAuth(companyName, companyCode, legalName, legalIdNo, cachedImageFile);
        }
    }

    /**
     * 企业认证
     */
    private void submitCompanyAuth(final String name, final String code, final String legalName, final String legalIdNo, File mFile) {

        // With a cached photo on disk, the image is uploaded first and its URL goes into the
        // submission; otherwise the submission is sent at once with an empty ID image field. Each
        // path checks the network before showLoading, so an early return leaves no spinner
        // showing.
        if (mFile != null && mFile.exists()) {
            if (!hasNetwork()) {
                view.showNoNetwork();
                return;
            }
            view.showLoading();
            // One-element holder, so the anonymous doOnNext can store the uploaded URL for the
            // later flatMap. It stays "" unless an upload response arrives while the view is
            // active.
            final String[] uri = {""};
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"), mFile);
            // The form field is named multipartFile and carries the cached file's own name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", mFile.getName(), requestBody);
            Disposable disposable = apiClient.createService(ApiService.class)
                    .uploadImage(part)
                    .retryWhen(new TokenRefreshRetry(appContext))
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doOnNext(new Consumer<HttpStatus<UpLoadImgModel>>() {
                        @Override
                        public void accept(HttpStatus<UpLoadImgModel> modelHttpStatus) {
                            if (view.isViewActive()) {
                                String authImg = modelHttpStatus.getDatas().getAuthImg();
                                uri[0] = TextUtils.isEmpty(authImg) ? "" : authImg;
                            }
                        }
                    })
                    .onErrorReturnItem(new HttpStatus<UpLoadImgModel>())
                    .observeOn(schedulers.io())
                    .flatMap(new Function<HttpStatus<UpLoadImgModel>, Publisher<HttpStatus<CompanyInfoAuthRespModel>>>() {
                        @Override
                        public Publisher<HttpStatus<CompanyInfoAuthRespModel>> apply(HttpStatus<UpLoadImgModel> loanAmountModel) {
                            // uri[0] is read here, after doOnNext has already handled the upload
                            // result.
                            String params = buildCompanyAuthJson(imageUrl, name, code, uri[0], legalName, legalIdNo);
                            return apiClient
                                    .createService(ApiService.class)
                                    .submitCompanyInfoAuth(params)
                                    .retryWhen(new TokenRefreshRetry(appContext))
                                    .observeOn(schedulers.ui())
                                    .doOnNext(new Consumer<HttpStatus<CompanyInfoAuthRespModel>>() {
                                        @Override
                                        public void accept(HttpStatus<CompanyInfoAuthRespModel> respModel) {
                                            if (view.isViewActive()) {
                                                // The account is marked certified before the view is
                                                // told, in both submit paths.
                                                accountManager.setAuthPassed();
                                                view.onSubmitSuccess();
                                            }
                                        }
                                    })
                                    .doOnError(new MessageErrorConsumer() {
                                        @Override
                                        protected void onError() {
                                            super.onError();
                                            if (view.isViewActive()) {
                                                view.onRequestError();
                                            }
                                        }

                                        @Override
                                        protected void onApiError(String message, String errorParseMessage) {
                                            super.onApiError(message, errorParseMessage);
                                            if (view.isViewActive()) {
                                                try {
                                                    // The error body is parsed as the same response
                                                    // type. A non-empty datas.msg wins, then the
                                                    // exception message, then the generic tip; for
                                                    // example, an empty msg with message "timeout" shows
                                                    // "timeout". Any parse failure, null datas included,
                                                    // falls back to the raw message.
                                                    Type type = new TypeToken<HttpStatus<CompanyInfoAuthRespModel>>() {
                                                    }.getType();
                                                    HttpStatus<CompanyInfoAuthRespModel> s = GsonUtils.parseJsonWithType(errorParseMessage, type);
                                                    String msg = s.getDatas().getMsg();
                                                    if (TextUtils.isEmpty(msg)) {
                                                        msg = !TextUtils.isEmpty(message) ? message : appContext.getString(R.string.constant_tip_request_exception);
                                                    }
                                                    view.showMessage(msg);
                                                } catch (Exception e) {
                                                    view.showMessage(message);
                                                }

                                            }
                                        }
                                    });
                        }
                    })
                    .observeOn(schedulers.ui())
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            if (view.isViewActive()) {
                                view.hideLoading();
                            }
                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer<HttpStatus<CompanyInfoAuthRespModel>>() {
                        @Override
                        public void accept(HttpStatus<CompanyInfoAuthRespModel> respModelHttpStatus) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });

            disposables.add(disposable);

        } else if (!hasNetwork()) {
            view.showNoNetwork();
        } else {
            view.showLoading();
            // No cached photo, so the ID image field is sent as an empty string.
            String params = buildCompanyAuthJson(imageUrl, name, code, "", legalName, legalIdNo);
            Disposable disposable = apiClient
                    .createService(ApiService.class)
                    .submitCompanyInfoAuth(params)
                    .retryWhen(new TokenRefreshRetry(appContext))
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.ui())
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            if (view.isViewActive()) {
                                view.hideLoading();
                            }
                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer<HttpStatus<CompanyInfoAuthRespModel>>() {

                               @Override
                               public void accept(HttpStatus<CompanyInfoAuthRespModel> respModel) {
                                   if (view.isViewActive()) {
                                       accountManager.setAuthPassed();
                                       view.onSubmitSuccess();
                                   }
                               }
                           },
                            new MessageErrorConsumer() {
                                @Override
                                protected void onError() {
                                    super.onError();
                                    if (view.isViewActive()) {
                                        view.onRequestError();
                                    }
                                }

                                @Override
                                protected void onApiError(String message, String errorParseMessage) {
                                    super.onApiError(message, errorParseMessage);
                                    if (view.isViewActive()) {
                                        try {
                                            Type type = new TypeToken<HttpStatus<CompanyInfoAuthRespModel>>() {
                                            }.getType();
                                            HttpStatus<CompanyInfoAuthRespModel> s = GsonUtils.parseJsonWithType(errorParseMessage, type);
                                            String msg = s.getDatas().getMsg();
                                            if (TextUtils.isEmpty(msg)) {
                                                msg = !TextUtils.isEmpty(message) ? message : appContext.getString(R.string.constant_tip_request_exception);
                                            }
                                            view.showMessage(msg);
                                        } catch (Exception e) {
                                            view.showMessage(message);
                                        }
                                    }
                                }
                            });

            disposables.add(disposable);

        }
    }

    @Override
    public void onDestroy() {
        // clear disposes pending requests but keeps the container usable; the null check makes a
        // second call skip the OCR release.
        disposables.clear();
        if (ocrManager != null) {
            ocrManager.clearListener();
            ocrManager.releaseCameraNative();
            ocrManager = null;
        }
    }

    @Override
    public void onTakePhoto() {
        if (!view.isViewActive()) {
            return;
        }
        // Network is checked before the busy flag. The flag is set and cleared only by the OCR
        // onTokenFailed and onTokenReady callbacks.
        if (!hasNetwork()) {
            view.showNoNetwork();
        } else if (recognizing) {
            view.showRecognizeBusy();
        } else {
            view.openCamera();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        if (!view.isViewActive()) {
            return;
        }
        // The image path always comes from the shared temp file and not from the intent, which
        // supplies only contentType. A non-empty type other than IDCardFront does nothing, while a
        // missing intent or type reports a recognition error.
        if (intent != null) {
            String contentType = intent.getStringExtra("contentType");
            String filePath = PhotoFileUtils.getTempImageFile(appContext).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    ocrManager.recognizeIdCard("front", filePath);
                }
            } else {
                view.showRecognizeError();
            }
        } else {
            view.showRecognizeError();
        }
    }

    /**
     * Checked before every request and by onTakePhoto.
     */
    public boolean hasNetwork() {
        return AppUtils.isNetworkAvailable(appContext);
    }


    /**
     * 读取extras传参
     */
    private void readExtras() {
        // Missing keys keep the "" defaults. A key present with a null value sets the field to
        // null, which TextUtils.isEmpty in onSubmit still counts as empty.
        if (extras != null) {
            if (extras.containsKey("name")) {
                companyName = extras.get("name");
            }
            if (extras.containsKey("code")) {
                companyCode = extras.get("code");
            }
            if (extras.containsKey("img_url")) {
                imageUrl = extras.get("img_url");
            }
        }
    }

    private void bindOcrCallback() {
        // The listener stays bound until onDestroy calls clearListener, so callbacks may still
        // arrive after the view is inactive and are then ignored.
        ocrManager.setListener(new ResultCallback<IDCardResult>() {


            @Override
            public void onRecognizeFailed() {
                if (view.isViewActive()) {
                    view.showRecognizeError();
                }
            }

            @Override
            public void onRecognized(IDCardResult result, String filePath) {
                // Only UI updates depend on the view being active. Busy-state tracking in
                // onTokenReady and onTokenFailed runs regardless.
                if (view.isViewActive()) {
                    LogUtils.log(TAG,"onRecIDCardResult " + result.toString());

                    try {
                        // Any exception in this block, such as a null field in the result, lands
                        // in the catch and shows a recognition error.
                        String nameStr = result.getName().getWords();
                        String idNumberStr = result.getIdNumber().getWords();
                        LogUtils.log(TAG,"nameStr " + nameStr+" idNumberStr "+idNumberStr);

                        LogUtils.log(TAG,"filePath " + filePath);
                        boolean nameNoEmpty = !TextUtils.isEmpty(nameStr);
                        boolean idNumberNoEmpty = !TextUtils.isEmpty(idNumberStr);
                        if (nameNoEmpty) {
                            view.fillName(nameStr);
                        }
                        if (idNumberNoEmpty) {
                            view.fillIdNumber(idNumberStr);
                        }


                        // Fails only when both fields are empty; for example, a readable name with
                        // a blank ID number still fills the name and caches the photo.
                        if (!nameNoEmpty && !idNumberNoEmpty) {
                            throw new Exception("auto recIDCard failed because name or idNumber is null");
                        }

                        // The photo is copied to the legal-name image file, and that copy, not the
                        // OCR input path, becomes cachedImageFile for the upload. A later
                        // successful recognition overwrites it.
                        AppUtils.copyFile(filePath, PhotoFileUtils.getLegalNameImageFile(appContext.getApplicationContext()).getAbsolutePath());
                        cachedImageFile = new File(PhotoFileUtils.getLegalNameImageFile(appContext.getApplicationContext()).getAbsolutePath());
                        view.showFrontImage(filePath);
                    } catch (Exception e) {
                        LogUtils.log(TAG,"Exception " + e.getMessage());
                        view.showRecognizeError();

                    }
                }
            }

            @Override
            public void onNoNetwork() {
                if (view.isViewActive()) {
                    view.showNoNetwork();
                }
            }

            @Override
            public void onTokenReady() {
                // Cleared once the OCR token is ready, so onTakePhoto can open the camera.
                recognizing = false;
            }

            @Override
            public void onTokenFailed() {
                // From here onTakePhoto shows showRecognizeBusy until a later onTokenReady.
                recognizing = true;
            }

            @Override
            public void onRecognizeStarted() {
                if (view.isViewActive()) {
                    view.showRecognizing();
                }
            }

            @Override
            public void onRecognizeFinished() {
                if (view.isViewActive()) {
                    view.hideRecognizing();
                }
            }

        });
    }


}
