/*
 * Runs business-licence OCR through OcrManager, fills the recognized name and code into the view,
 * and later turns the submitted type, name and code into a parameter map for the view. The
 * constructor registers the OCR listener, requests the OCR token and hands itself to the view. A
 * ready token clears ocrIdle, which nextStep uses to choose between recognition and the success
 * step. A successful recognition stores a copy of the image in imageFile, which submitAuth uploads
 * before calling showAuthInfo. Without that file the map is built at once with an empty img_url.
 */
package com.renvifen.hgc.module.companyauth;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.callback.ResultCallback;
import com.renvifen.hgc.managers.OcrManager;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.OcrBLRespModel;
import com.renvifen.hgc.model.UpLoadImgModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RemitAuthPresenter implements CompanyAuthContract.AuthPresenter {

    final SchedulerProvider schedulers;
    private CompanyAuthContract.AuthView view;
    private ApiClient apiService;
    private Context context;
    private OcrManager ocrManager;
    /**
     * Stays true until OCR reports onTokenReady; onTokenFailed sets it back to true. nextStep uses it to
     * choose between starting recognition and moving on.
     */
    private boolean ocrIdle = true;
    private File imageFile;
    private io.reactivex.disposables.CompositeDisposable disposables;
    public static final String TAG = RemitAuthPresenter.class.getSimpleName();


    public RemitAuthPresenter(CompanyAuthContract.AuthView view, Context context, SchedulerProvider schedulers) {
        this.view = view;
        // Keeps the application context, which also builds the API client and OcrManager.
        this.context = context.getApplicationContext();
        this.apiService = ApiClient.getInstance(this.context);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        this.schedulers = schedulers;
        this.ocrManager = new OcrManager(this.context);
        // The listener is set before the token request so that onTokenReady or onTokenFailed reach
        // it.
        registerOcrCallback();
        ocrManager.initAccessToken();
        this.view.accept(this);
    }

    private void uploadAuthImage(final String type, final String name, final String code, File imagefile) {

        // A null or absent file skips both the network check and the upload, and reports an empty
        // img_url directly.
        if (imagefile == null || !imagefile.exists()) {
            notifyAuthData("", type, name, code);
        } else {
            if (!isNetworkAvailable()) {
                view.showNoNetwork();
                return;
            }
            view.showUploading();
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imagefile);
            // The image goes out as the multipartFile form part under its own file name.
            MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("multipartFile", imagefile.getName(), requestBody);
            // Retries via TokenRefreshRetry, runs the request on the io scheduler and delivers
            // results on the main thread; doFinally hides the uploading indicator whether the
            // upload succeeds or fails.
            io.reactivex.disposables.Disposable disposable = apiService.createService(ApiService.class).uploadImage(multipartBody)
                    .retryWhen(new TokenRefreshRetry(context))
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .doFinally(new io.reactivex.functions.Action() {
                        @Override
                        public void run() throws Exception {
                            if (view.isViewActive()) {
                                view.hideUploading();
                            }
                        }
                    })
                    .subscribe(new io.reactivex.functions.Consumer<HttpStatus<UpLoadImgModel>>() {
                        @Override
                        public void accept(HttpStatus<UpLoadImgModel> uploadImg) throws Exception {
                            if (view.isViewActive()) {
                                // An empty authImg is reported the same way as a failed upload,
                                // with img_url set to empty.
                                String imgUrl = uploadImg.getDatas().getAuthImg();
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    notifyAuthData(imgUrl, type, name, code);
                                } else {
                                    notifyAuthData("", type, name, code);
                                }
                            }
                        }
                    }, new MessageErrorConsumer() {
                        @Override
                        protected void onError() {
                            // The base consumer's handling runs first, then the submission still
                            // proceeds with an empty img_url, so a failed upload does not stop
                            // showAuthInfo.
                            super.onError();
                            if (view.isViewActive()) {
                                notifyAuthData("", type, name, code);
                            }
                        }

                        @Override
                        protected void onApiError(String errMsg, String respBody) {
                            super.onApiError(errMsg, respBody);
                            if (view.isViewActive()) {
                                notifyAuthData("", type, name, code);
                            }
                        }
                    });
            // Kept so that destroy can dispose of the upload if the presenter is torn down
            // mid-request.
            disposables.add(disposable);
        }

    }

    private void notifyAuthData(String imgUrl, String type, String name, String code) {

        // A fresh map with the keys img_url, type, name and code is built per call; every caller
        // checks isViewActive before reaching here.
        Map<String, String> params = new HashMap<>();
        params.put("img_url", imgUrl);
        params.put("type", type);
        params.put("name", name);
        params.put("code", code);
        view.showAuthInfo(params);
    }

    private void registerOcrCallback() {
        ocrManager.setListener(new ResultCallback<OcrResponseResult>() {
            @Override
            public void onTokenReady() {
                ocrIdle = false;
            }

            @Override
            public void onRecognized(OcrResponseResult ocrResult, String filePath) {
                try {
                    LogUtils.log(TAG, "onRecBUSLResult " + ocrResult.getJsonRes());
                    OcrBLRespModel result = GsonUtils.parseJson(ocrResult.getJsonRes(), OcrBLRespModel.class);
                    // A missing words_result, code or name object throws a NullPointerException
                    // here, which lands in the catch and reports showOcrFailed.
                    String ocrCode = result.getWords_result().getCode().getWords();
                    String ocrName = result.getWords_result().getName().getWords();
                    // The literal 无 counts as not found, just like an empty value.
                    boolean hasCodeNum = !TextUtils.isEmpty(ocrCode) && !ocrCode.equals("无");
                    boolean hasCompanyName = !TextUtils.isEmpty(ocrName) && !ocrName.equals("无");
                    if (hasCodeNum)
                        view.setIdNumber(ocrCode);
                    if (hasCompanyName)
                        view.setName(ocrName);
                    // One recognized field is enough; for example a found code with a name of 无
                    // still fills the code, keeps the image and shows it.
                    if (hasCodeNum || hasCompanyName) {
                        //复制图像文件到指定位置
                        AppUtils.copyFile(filePath, PhotoFileUtils.getBusyImageFile(context.getApplicationContext())
                                .getAbsolutePath());
                        // imageFile points at the copy, not at filePath, so a later submitAuth
                        // uploads the copied image.
                        imageFile = new File(PhotoFileUtils.getBusyImageFile(context.getApplicationContext()).getAbsolutePath());
                        view.showIdCardImage(filePath);
                    } else {
                        //提示认证失败
                        throw new Exception("auto recIDCard failed because name or idNumber is null");
                    }
                } catch (Exception e) {
                    // Parse failures and the deliberate throw for no usable field both end here.
                    LogUtils.log(TAG, "Exception " + e.getMessage());
                    //提示认证失败
                    view.showOcrFailed();
                }
            }

            @Override
            public void onTokenFailed() {
                ocrIdle = true;
            }

            @Override
            public void onRecognizeFailed() {
                if (view.isViewActive()) {
                    view.showOcrFailed();
                }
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
                    view.hideProgress();
                }
            }

            @Override
            public void onNoNetwork() {
                if (view.isViewActive()) {
                    view.showNoNetwork();
                }
            }
        });
    }

    /**
     * Has no work; the flow starts from the constructor and the view's calls.
     */
    @Override
    public void execute() {

    }

    @Override
    public void submitAuth(final String type, final String name, final String code) {
        if (view.isViewActive()) {
            // Checks run in the order type, name, code and stop at the first empty one: an empty
            // type calls showImageEmpty, an empty name calls showTypeEmpty and an empty code calls
            // showNameEmpty.
            if (TextUtils.isEmpty(type)) {
                view.showImageEmpty();
                return;
            }
            if (TextUtils.isEmpty(name)) {
                view.showTypeEmpty();
                return;
            }
            if (TextUtils.isEmpty(code)) {
                view.showNameEmpty();
                return;
            }
            // imageFile stays null until a recognition succeeds, and while it is null no upload
            // happens.
            uploadAuthImage(type, name, code, imageFile);
        }
    }

    @Override
    public void destroy() {
        if (ocrManager != null) {
            ocrManager.clearListener();
            ocrManager.releaseOcr();
            // Nulling the manager makes a later initOcr do nothing and lets a second destroy skip
            // the release.
            ocrManager = null;
        }
        // clear disposes of pending uploads but leaves the container usable.
        disposables.clear();
    }

    @Override
    public void nextStep() {
        if (view.isViewActive()) {
            if (!isNetworkAvailable()) {
                view.showNoNetwork();
            } else {
                // True while no token has arrived or after the token request failed, so
                // recognition is started; once a token is ready the view moves straight to the
                // success step.
                if (ocrIdle) {
                    view.startRecognizing();
                } else {
                    view.jumpToSucceed();
                }
            }
        }
    }

    @Override
    public void initOcr() {
        if (ocrManager != null) {
            // Passes the absolute path of the temporary image file; after destroy this does
            // nothing.
            String tempImageDir = PhotoFileUtils.getTempImageFile(context).getAbsolutePath();
            ocrManager.recognizeBusinessLicense2(tempImageDir);
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }
}
