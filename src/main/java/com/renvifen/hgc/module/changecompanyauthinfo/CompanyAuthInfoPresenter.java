/*
 * Drives a screen that resubmits a company's authentication with new legal-person details, taking
 * the company fields from the CompanyAuthInfoModel passed in at construction. The view calls
 * openCamera and then hands the camera result to handleCameraResult, which starts ID-card OCR. The
 * listener set up in initIdCardRecognition fills the recognized name and ID number into the view
 * and keeps a copy of the photo in idCardFile. submitNameAndIndent validates the input and calls
 * submitAuth, which either uploads that photo and then posts the auth JSON, or posts the JSON at
 * once with the existing photo URL. Requests are collected in one CompositeDisposable that release
 * clears, and the view callbacks check isViewActive first.
 */
package com.renvifen.hgc.module.changecompanyauthinfo;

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
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.model.CompanyInfoAuthRespModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.UpLoadImgModel;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class CompanyAuthInfoPresenter implements ChangeLegalInfoContract.ChangeLegalInfoContractPresenter {
    public final static String TAG = CompanyAuthInfoPresenter.class.getSimpleName();

    private Context context;
    private ChangeLegalInfoContract.ChangeLegalInfoContractView view;
    final SchedulerProvider schedulerProvider;
    private ApiClient apiClient;
    private CompositeDisposable disposables;
    /**
     * Holds the company fields that submitAuth reads; on success it is updated in place and passed
     * back to the view.
     */
    private CompanyAuthInfoModel companyAuthInfo;

    //身份证OCR识别
    private OcrManager ocrManager;
    /**
     * Copy of the last recognized ID-card photo. It stays null until OCR finds a name or a number,
     * and while it is null submitAuth reuses the stored legal image URL instead of uploading.
     */
    private File idCardFile;
    //为true时，打开相机改为提示OCR初始化异常
    private boolean recognizing = false;
    private String recognizedPath = "";

    private UserAuthManager userManager;

    public CompanyAuthInfoPresenter(ChangeLegalInfoContract.ChangeLegalInfoContractView view, Context context, SchedulerProvider schedulerProvider,
                                    CompanyAuthInfoModel companyAuthInfo) {
        this.view = view;
        // Only the application context is kept, not the context the caller passed in.
        this.context = context.getApplicationContext();
        this.companyAuthInfo = companyAuthInfo;
        this.schedulerProvider = schedulerProvider;

        userManager = UserAuthManager.getInstance(this.context);
        apiClient = ApiClient.getInstance(this.context);
        disposables = new CompositeDisposable();
        ocrManager = new OcrManager(this.context);

        initIdCardRecognition();
        ocrManager.initCameraNative();

        // Hands itself to the view last, after every field used by the contract methods has been
        // set.
        view.setPresenter(this);
    }

    /**
     * @param licenseImgUrl 营业执照照片url
     * @param companyName 企业名称
     * @param creditCode 统一信用代码证代码code
     * @param legalPersionImgUrl 法人身份证照片url
     * @param legalName 法人姓名
     * @param legalIdNum 法人身份证号
     * @return 认证json字符串
     */
    private String buildAuthJson(String licenseImgUrl, String companyName, String creditCode, String legalPersionImgUrl,
                                 String legalName, String legalIdNum) {
        //上传到后台的认证json信息
        JSONObject obj = new JSONObject();
        // If a put throws JSONException, the keys added so far are kept and that partial object is
        // still returned.
        try {
            obj.put("license_no_photo", licenseImgUrl);
            obj.put("chieftain_identity_no_photo", legalPersionImgUrl);
            obj.put("name", companyName);
            obj.put("code", creditCode);
            obj.put("version", AppInfo.getVersionName(context));
            obj.put("legalName", legalName);
            obj.put("legalIdno", legalIdNum);
            obj.put("re_auth", "1");// 重新认证
            LogUtils.log(TAG, "getCodeParseToJson data =" + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * 提交个人的法人信息。企业信息从创建Presenter时传入的POJO中获取。
     */
    private void submitAuth(String legalName, String legalIdNum, File file) {
        // The company fields are read once here and captured by the callbacks below.
        String licenseImgUrl = companyAuthInfo.getLicenseImgUrl();
        String companyName = companyAuthInfo.getCompanyName();
        String creditCode = companyAuthInfo.getCreditCode();
        String legalPersionImgUrl = companyAuthInfo.getLegalImgUrl();
        //有新的法人身份证照片时，先上传图片，再提交认证信息
        if (file != null && file.exists()) {
            // Without network no request starts and no loading dialog is shown; the view gets
            // showPermissionRationale instead.
            if (!isNetworkAvailable()) {
                view.showPermissionRationale();
                return;
            }
            view.showLoadingDialog();
            // A one-element array lets the upload callback write the returned URL and the later
            // flatMap read it, because a captured local would have to be effectively final. It
            // starts as an empty string, and that is what gets submitted if the upload yields no
            // URL.
            final String[] authImgArr = {""};
            //封装上传表单的request body
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("multipartFile", file.getName(), requestBody);
            //首先，upload Image。
            Disposable disposable = apiClient.createService(ApiService.class).uploadImage(body)
                    .retryWhen(new TokenRefreshRetry(context))
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainThreadScheduler())
                    .doOnNext(new Consumer<HttpStatus<UpLoadImgModel>>() {
                        @Override
                        public void accept(HttpStatus<UpLoadImgModel> uploadStatus) {
                            // The URL is only recorded while the view is active; otherwise
                            // authImgArr[0] stays empty and an empty photo URL is submitted.
                            if (view.isViewActive()) {
                                String imgUrl = uploadStatus.getDatas().getAuthImg();
                                if (TextUtils.isEmpty(imgUrl))
                                    imgUrl = "";
                                authImgArr[0] = imgUrl;
                            }
                        }
                    })
                    .onErrorReturnItem(new HttpStatus<UpLoadImgModel>())
                    .observeOn(schedulerProvider.ioScheduler())
                    .flatMap(new Function<HttpStatus<UpLoadImgModel>, Publisher<HttpStatus<CompanyInfoAuthRespModel>>>() {
                        @Override
                        public Publisher<HttpStatus<CompanyInfoAuthRespModel>> apply(HttpStatus<UpLoadImgModel> uploadStatus) {
                            //图片url传入，作为法人身份证照片
                            String authJson = buildAuthJson(licenseImgUrl, companyName, creditCode, authImgArr[0], legalName, legalIdNum);
                            return apiClient.createService(ApiService.class).submitCompanyInfoAuth(authJson)
                                    .retryWhen(new TokenRefreshRetry(context))
                                    .observeOn(schedulerProvider.mainThreadScheduler())
                                    .doOnNext(new Consumer<HttpStatus<CompanyInfoAuthRespModel>>() {
                                        @Override
                                        public void accept(HttpStatus<CompanyInfoAuthRespModel> authStatus) {
                                            // On success it marks auth as passed, then stores the
                                            // uploaded URL, name and ID number in the shared model
                                            // before showing it.
                                            if (view.isViewActive()) {
                                                userManager.setAuthPassed();
                                                companyAuthInfo.setLegalImgUrl(authImgArr[0]);
                                                companyAuthInfo.setLegalName(legalName);
                                                companyAuthInfo.setLegalIdNum(legalIdNum);
                                                view.showAuthSucceed(companyAuthInfo);
                                            }
                                        }
                                    }).doOnError(new MessageErrorConsumer() {

                                        @Override
                                        protected void onError() {
                                            super.onError();
                                            if (view.isViewActive()) view.showRequestFailed();
                                        }

                                        @Override
                                        protected void onApiError(String message, String json) {
                                            // Chooses the toast text in this order: datas.msg from
                                            // the error body, then the API message, then the
                                            // generic request-exception string. For example, if
                                            // datas.msg is empty and message is "x", the toast
                                            // shows "x".
                                            super.onApiError(message, json);
                                            if (!view.isViewActive()) return;

                                            try {
                                                HttpStatus<CompanyInfoAuthRespModel> status = GsonUtils.parseJsonWithType(json,
                                                        new TypeToken<HttpStatus<CompanyInfoAuthRespModel>>() {
                                                        }.getType());
                                                CompanyInfoAuthRespModel data = status.getDatas();
                                                String authMsg = data.getMsg();
                                                if (TextUtils.isEmpty(authMsg)) {
                                                    if (!TextUtils.isEmpty(message)) authMsg = message;
                                                    else
                                                        authMsg = context.getString(R.string.constant_tip_request_exception);
                                                }
                                                view.showToast(authMsg);

                                            } catch (Exception e) {
                                                // Reached when the body can't be parsed or has no
                                                // datas (the resulting NullPointerException lands
                                                // here), so the raw API message is shown.
                                                view.showToast(message);
                                            }
                                        }
                                    });
                        }
                    })
                    .observeOn(schedulerProvider.mainThreadScheduler())
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            if (view.isViewActive())
                                view.dismissLoadingDialog();
                        }
                    }).subscribe(new io.reactivex.functions.Consumer<HttpStatus<CompanyInfoAuthRespModel>>() {
                        // Both outer consumers are empty because results are handled in the inner
                        // doOnNext and doOnError; the error consumer still absorbs the failure so
                        // it is not raised as unhandled.
                        @Override
                        public void accept(HttpStatus<CompanyInfoAuthRespModel> authStatus) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
            // Added to disposables so that release can cancel the request while it is still in
            // flight.
            disposables.add(disposable);
        } else {
            if (!isNetworkAvailable()) {
                view.showPermissionRationale();
                return;
            }
            view.showLoadingDialog();
            //沿用原有的法人身份证图片url，不存在就上传空串
            String imgUrl = TextUtils.isEmpty(legalPersionImgUrl) ? "" : legalPersionImgUrl;
            String authJson = buildAuthJson(licenseImgUrl, companyName, creditCode, imgUrl, legalName, legalIdNum);
            // Same request and error handling as the upload path, minus the upload; on success the
            // model's legalImgUrl is left as it was, since that URL is the one submitted.
            Disposable disposable = apiClient.createService(ApiService.class).submitCompanyInfoAuth(authJson)
                    .retryWhen(new TokenRefreshRetry(context))
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainThreadScheduler())
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() {
                            if (view.isViewActive())
                                view.dismissLoadingDialog();
                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer<HttpStatus<CompanyInfoAuthRespModel>>() {
                        @Override
                        public void accept(HttpStatus<CompanyInfoAuthRespModel> responeHttpStatus) {

                            if (view.isViewActive()) {
                                userManager.setAuthPassed();
                                companyAuthInfo.setLegalName(legalName);
                                companyAuthInfo.setLegalIdNum(legalIdNum);

                                view.showAuthSucceed(companyAuthInfo);
                            }
                        }
                    }, new MessageErrorConsumer() {

                        @Override
                        protected void onError() {
                            super.onError();
                            if (view.isViewActive()) view.showRequestFailed();
                        }

                        @Override
                        protected void onApiError(String message, String json) {
                            // Uses the same message fallback as the upload path: datas.msg, then
                            // message, then the generic string, and a parse failure shows message.
                            super.onApiError(message, json);
                            if (!view.isViewActive()) return;

                            try {
                                HttpStatus<CompanyInfoAuthRespModel> status = GsonUtils.parseJsonWithType(json, new TypeToken<HttpStatus<CompanyInfoAuthRespModel>>() {
                                }.getType());
                                CompanyInfoAuthRespModel data = status.getDatas();
                                String authMsg = data.getMsg();
                                if (TextUtils.isEmpty(authMsg)) {
                                    if (!TextUtils.isEmpty(message)) authMsg = message;
                                    else
                                        authMsg = context.getString(R.string.constant_tip_request_exception);
                                }
                                view.showToast(authMsg);

                            } catch (Exception e) {
                                view.showToast(message);
                            }
                        }
                    });
            disposables.add(disposable);
        }
    }


    private void initIdCardRecognition() {
        // Maps OCR callbacks to view updates. onTokenReady clears the flag and onTokenFailed sets it, and
        // openCamera reads it.
        ocrManager.setListener(new ResultCallback<IDCardResult>() {
            @Override
            public void onTokenReady() {
                recognizing = false;
            }

            @Override
            public void onRecognized(IDCardResult result, String filePath) {
                if (view.isViewActive()) {
                    LogUtils.log(TAG, "onRecIDCardResult " + result.toString());

                    try {
                        // If getName or getIdNumber returns null, the NullPointerException is
                        // caught below and reported as a failed recognition.
                        String name = result.getName().getWords();
                        String idNum = result.getIdNumber().getWords();

                        LogUtils.log(TAG, "nameStr " + name + " idNumberStr " + idNum);
                        LogUtils.log(TAG, "filePath " + filePath);

                        boolean hasName = !TextUtils.isEmpty(name);
                        boolean hasIndentNum = !TextUtils.isEmpty(idNum);

                        //只要识别到了一个，结果就返回识别到的
                        if (hasName) {
                            view.setLegalPersonName(name);
                        }

                        if (hasIndentNum) {
                            view.setIndentNum(idNum);
                        }

                        // Fails only when both values are empty, so a card with just a number
                        // still fills that field and keeps the photo.
                        if (!(hasName || hasIndentNum)) {
                            throw new Exception("auto recIDCard failed because name or idNumber is null");
                        }
                        // Copies the recognized image to the fixed legal-name image file and
                        // points idCardFile at that copy, so a later submit uploads it.
                        AppUtils.copyFile(filePath, PhotoFileUtils.getLegalNameImageFile(context.getApplicationContext()).getAbsolutePath());

                        idCardFile = new File(PhotoFileUtils.getLegalNameImageFile(context.getApplicationContext()).getAbsolutePath());
                        view.showLicenseImage(filePath);
                    } catch (Exception e) {
                        LogUtils.log(TAG, "Exception " + e.getMessage());
                        view.showAutoRecFailed();
                    }
                }
            }

            @Override
            public void onTokenFailed() {
                recognizing = true;
            }

            @Override
            public void onRecognizeFailed() {
                if (view.isViewActive()) {
                    view.showAutoRecFailed();
                }
            }

            @Override
            public void onRecognizeStarted() {
                if (view.isViewActive()) {
                    view.showProgressDialog();
                }
            }

            @Override
            public void onRecognizeFinished() {
                if (view.isViewActive()) {
                    view.dismissProgressDialog();
                }
            }

            @Override
            public void onNoNetwork() {
                if (view.isViewActive()) {
                    view.showPermissionRationale();
                }
            }
        });
    }

    @Override
    public void execute() {
        // Does nothing without a model; otherwise null or empty fields are shown as empty strings.
        if (companyAuthInfo == null) return;
        if (view.isViewActive()) {
            String legalImgUrl = companyAuthInfo.getLegalImgUrl();
            String legalName = companyAuthInfo.getLegalName();
            String legalIdNum = companyAuthInfo.getLegalIdNum();

            view.showAuthInfo(TextUtils.isEmpty(legalImgUrl) ? "" : legalImgUrl,
                    TextUtils.isEmpty(legalName) ? "" : legalName,
                    TextUtils.isEmpty(legalIdNum) ? "" : legalIdNum
            );
        }
    }

    @Override
    public void handleCameraResult(Intent data) {
        if (view.isViewActive()) {
            if (data != null) {
                // Only a contentType of "IDCardFront" starts recognition, using the temp image
                // file's path. Any other non-empty value does nothing, and a missing value or a
                // null intent reports failure.
                final String idCardSide = data.getStringExtra("contentType");
                String filePath = PhotoFileUtils.getTempImageFile(context).getAbsolutePath();

                if (!TextUtils.isEmpty(idCardSide)) {
                    if ("IDCardFront".equals(idCardSide)) {
                        ocrManager.recognizeIdCard("front", filePath);
                    }
                } else {
                    view.showAutoRecFailed();
                }
            } else {
                view.showAutoRecFailed();
            }
        }
    }

    @Override
    public void submitNameAndIndent(String legalName, String legalIdNum) {
        if (view.isViewActive()) {
            // Checks run in order: company name and credit code from the model, then legal name,
            // then ID number, and only the first failure is shown. idCardFile is null unless OCR
            // succeeded, and that decides which branch submitAuth takes.
            if (companyAuthInfo == null
                    || TextUtils.isEmpty(companyAuthInfo.getCompanyName())
                    || TextUtils.isEmpty(companyAuthInfo.getCreditCode())) {
                view.showBusinessLicenseIncomplete();
            } else {
                if (TextUtils.isEmpty(legalName)) {
                    view.showLegalPersonEmpty();
                } else if (TextUtils.isEmpty(legalIdNum)) {
                    view.showLegalPersonIdEmpty();
                } else {
                    submitAuth(legalName, legalIdNum, idCardFile);
                }
            }
        }
    }

    @Override
    public void release() {
        // The manager is nulled after release, so a second call skips this block.
        if (ocrManager != null) {
            ocrManager.clearListener();
            ocrManager.releaseCameraNative();
            ocrManager = null;
        }
        // clear disposes the pending requests but leaves the container usable.
        disposables.clear();
    }

    /**
     * 打开身份证识别界面
     */
    @Override
    public void openCamera() {
        if (view.isViewActive()) {
            // Network is checked first, then the recognizing flag that onTokenFailed sets; the
            // camera opens only when both checks pass.
            if (!isNetworkAvailable()) {
                view.showPermissionRationale();
            } else if (recognizing) {
                view.showInitAutoRecException();
            } else {
                view.openIdCardCamera();
            }
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }

}
