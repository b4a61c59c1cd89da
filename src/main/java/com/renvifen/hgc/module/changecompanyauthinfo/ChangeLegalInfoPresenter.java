/*
 * Drives the legal-person step. It fills the view from a CompanyAuthInfoModel and runs OCR on a
 * captured image through OcrManager, keeping a copy of an image once it has been recognised. On
 * submit it validates three fields, uploads that copy as multipart data and opens the success
 * screen. authInfo, imageFile and ocrIdle are shared between the OCR listener, the submit path and
 * the camera click. release detaches OCR and cancels the upload, and most callbacks check
 * isViewActive before touching the view.
 */
package com.renvifen.hgc.module.changecompanyauthinfo;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.callback.ResultCallback;
import com.renvifen.hgc.managers.OcrManager;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.OcrBLRespModel;
import com.renvifen.hgc.model.UpLoadImgModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChangeLegalInfoPresenter implements ChangeLegalContract.ChangeLegalContractPresenter {

    /**
     * Log tag for the OCR result and exception messages.
     */
    public static final String TAG = ChangeLegalInfoPresenter.class.getSimpleName();
    private ChangeLegalContract.ChangeLegalContractView view;
    private Context context;
    private ApiClient apiService;
    private CompositeDisposable disposables;
    final SchedulerProvider schedulers;
    /**
     * May be null. execute then returns early, and showSucceedWithName skips its setters but still
     * passes null on to the view.
     */
    private CompanyAuthInfoModel authInfo;
    private OcrManager ocrManager;
    /**
     * Null until a recognition succeeds and the copy is made, and a null value makes submission
     * skip the upload.
     */
    private File imageFile;
    /**
     * Starts true, so a photo click is refused with showInitAutoRecException until onTokenReady
     * clears it.
     */
    private boolean ocrIdle = true;

    public ChangeLegalInfoPresenter(ChangeLegalContract.ChangeLegalContractView view, Context context, SchedulerProvider scheduler, CompanyAuthInfoModel companyAuthInfoModel) {
        this.view = view;
        // Only the application context is kept, so the presenter holds no reference to the
        // caller's activity.
        this.context = context.getApplicationContext();
        apiService = ApiClient.getInstance(this.context);
        disposables = new CompositeDisposable();
        schedulers = scheduler;
        this.authInfo = companyAuthInfoModel;

        ocrManager = new OcrManager(this.context);
        // The listener is attached before initAccessToken so the token callbacks have a receiver,
        // and accept comes last, once every field is set.
        setupOcrCallback();
        ocrManager.initAccessToken();
        this.view.accept(this);
    }

    /**
     * Writes the name and code into authInfo when it is present, and opens the success screen
     * either way.
     */
    private void showSucceedWithName(String companyName, String creditCode) {
        if (authInfo != null) {
            authInfo.setCompanyName(companyName);
            authInfo.setCreditCode(creditCode);
        }
        view.showAuthSucceed(authInfo);
    }



    private void uploadImageAndSubmit(String legalPersonName, final String companyName, final String creditCode, File imageFile) {

        // A missing or deleted image skips both the network check and the upload and goes straight
        // to success.
        if (imageFile == null || !imageFile.exists()) {
            showSucceedWithName(companyName, creditCode);
            return;
        }
        // hasCameraPermission reports network availability. Without a network the upload does not
        // start.
        if (!hasCameraPermission()) {
            view.showPermissionRationale();
            return;
        }

        view.showLoadingDialog();

        RequestBody fileRq = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        // The file goes in a multipart part named multipartFile, under its own file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", imageFile.getName(), fileRq);
        Disposable disposable = apiService.createService(ApiService.class)
                .uploadImage(part)
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        if (view.isViewActive()) {
                            view.dismissLoadingDialog();
                        }
                    }
                })

                .subscribe(new io.reactivex.functions.Consumer<HttpStatus<UpLoadImgModel>>() {
                    @Override
                    public void accept(HttpStatus<UpLoadImgModel> httpStatus) throws Exception {
                        if (view.isViewActive()) {
                            UpLoadImgModel upLoadImgModel = httpStatus.getDatas();
                            String authImg = upLoadImgModel.getAuthImg();

                            // Both branches end in showSucceedWithName. A non-empty authImg only
                            // first replaces the license image URL in authInfo.
                            if (!TextUtils.isEmpty(authImg)) {
                                authInfo.setLicenseImgUrl(authImg);
                                showSucceedWithName(companyName, creditCode);
                            } else {
                                showSucceedWithName(companyName, creditCode);
                            }
                        }
                    }
                }, new MessageErrorConsumer() {
                    // Failures still lead to the success screen, with the name and code but
                    // without a new image URL.
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isViewActive()) {
                            showSucceedWithName(companyName, creditCode);
                        }
                    }

                    @Override
                    protected void onApiError(String errMsg, String respBody) {
                        super.onApiError(errMsg, respBody);
                        if (view.isViewActive()) {
                            showSucceedWithName(companyName, creditCode);
                        }
                    }
                });
        // Registered so that disposables.clear in release cancels an upload still in flight.
        disposables.add(disposable);
    }

    private void setupOcrCallback() {

        // OcrManager reports to this one listener, which is set up in the constructor and removed
        // by release.
        ocrManager.setListener(new ResultCallback<OcrResponseResult>() {
            @Override
            public void onTokenReady() {
                // ocrIdle is false once the OCR token is ready. onTokenFailed sets it back, and
                // onTakePhotoClick reads it.
                ocrIdle = false;
            }

            @Override
            public void onRecognized(OcrResponseResult result, String absolutePath) {

                // Any failure in parsing or field access, including a null nested object in the
                // response, lands in the catch and shows the auto-recognition failure.
                try {
                    LogUtils.log(TAG, "onRecBUSLResult " + result.getJsonRes());
                    OcrBLRespModel ocrBLRespModel = GsonUtils.parseJson(result.getJsonRes(), OcrBLRespModel.class);
                    String codeWordResult = ocrBLRespModel.getWords_result().getCode().getWords();
                    String nameWordResult = ocrBLRespModel.getWords_result().getName().getWords();
                    // "无" marks a field the OCR could not read
                    boolean validCode = !TextUtils.isEmpty(codeWordResult) && !codeWordResult.equals("无");
                    boolean validName = !TextUtils.isEmpty(nameWordResult) && !nameWordResult.equals("无");

                    if (validName) {
                        view.showLicenseImage(nameWordResult);
                    }

                    // Example: a code of "无" and an empty name make both flags false, so the
                    // exception below is caught and showAutoRecFailed runs. One valid field is
                    // enough to continue.
                    if (!validCode && !validName) {
                        throw new Exception("auto recIDCard failed because name or idNumber is null");
                    }

                    // Keep a copy of the recognised image for the later upload
                    AppUtils.copyFile(absolutePath, PhotoFileUtils.getBusyImageFile(context.getApplicationContext()).getAbsolutePath());
                    imageFile = new File(PhotoFileUtils.getBusyImageFile(context.getApplicationContext()).getAbsolutePath());
                    view.setIndentNum(absolutePath);
                } catch (Exception e) {
                    LogUtils.log(TAG, "Exception " + e.getMessage());
                    view.showAutoRecFailed();
                }
            }

            @Override
            public void onTokenFailed() {

                ocrIdle = true;
            }

            @Override
            public void onRecognizeFailed() {
                if (view.isViewActive()) {
                    view.showAutoRecFailed();
                }
            }

            @Override
            public void onRecognizeStarted() {
                // onRecognizeStarted and onRecognizeFinished bracket recognition with the progress
                // dialog.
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
                // A missing network during OCR shows the same message the view uses when the
                // network is unavailable.
                if (view.isViewActive()) {
                    view.showPermissionRationale();
                }
            }
        });
    }


    @Override
    public void execute() {
        if (authInfo == null) {
            return;
        }

        if (view.isViewActive()) {
            String licenseImgUrl = authInfo.getLicenseImgUrl();
            String companyName = authInfo.getCompanyName();
            String creditCode = authInfo.getCreditCode();

            // Nulls become empty strings. Example: a model with a null credit code sends "" as the
            // third argument, after the URL and the name.
            view.showAuthInfo(TextUtils.isEmpty(licenseImgUrl) ? "" :licenseImgUrl, TextUtils.isEmpty(companyName) ? "" :companyName, TextUtils.isEmpty(creditCode) ? "" : creditCode);

        }

    }

    @Override
    public void submitLegalInfo(String legalPersonName, String legalPersonCardNumber, String legalPersonCode) {

        if (view.isViewActive()) {
            // Fields are checked in order, and only the first empty one is reported. For example,
            // an empty first and second argument shows only showAuthTypeEmpty.
            if (TextUtils.isEmpty(legalPersonName)) {
                view.showAuthTypeEmpty();
            } else if (TextUtils.isEmpty(legalPersonCardNumber)) {
                view.showLegalPersonEmpty();
            } else if (TextUtils.isEmpty(legalPersonCode)) {
                view.showLegalPersonIdEmpty();
            } else {
                // imageFile holds the copy from the last successful recognition, or null.
                uploadImageAndSubmit(legalPersonName, legalPersonCardNumber, legalPersonCode, imageFile);
            }
        }

    }


    @Override
    public void release() {

        // The listener is detached before the engine is released. Nulling ocrManager makes a later
        // release or prepareCameraStorage skip the OCR steps.
        if (ocrManager != null) {
            ocrManager.clearListener();
            ocrManager.releaseOcr();
            ocrManager = null;
        }
        // clear disposes the pending upload but leaves the container usable.
        disposables.clear();

    }


    @Override
    public void onTakePhotoClick() {

        if (view.isViewActive()) {
            // The network is checked before OCR readiness. Offline shows the network message even
            // if the token is ready, while online with ocrIdle still true shows
            // showInitAutoRecException.
            if (!hasCameraPermission()) {
                view.showPermissionRationale();
            } else if (ocrIdle) {
                view.showInitAutoRecException();
            } else {
                view.openIdCardCamera();
            }
        }

    }



    @Override
    public void prepareCameraStorage() {
        if (ocrManager != null) {
            // Recognition reads the same temp image file that the camera writes to, and results
            // come back through the listener set in setupOcrCallback.
            String absolutePath = PhotoFileUtils.getTempImageFile(context).getAbsolutePath();
            ocrManager.recognizeBusinessLicense2(absolutePath);
        }
    }



    public boolean hasCameraPermission() {
        return AppUtils.isNetworkAvailable(context);
    }

}
