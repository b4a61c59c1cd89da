/*
 * Handles the ID-card step of authentication. OCR reads the front of an ID card, and the
 * recognised name and number must equal the ones passed to the constructor. The image is then
 * copied to a backup file, uploaded on submit, and the returned URL goes with the name and number
 * to the bank step through navigateToBankAuth. The constructor registers the OCR listener before
 * asking for a token. onTokenReady clears ocrIdle, and only then does scanIdCard open the camera.
 * handleIntent starts recognition of the captured file, onRecognized sets photoFile, and
 * submitIdCard uploads it.
 */
package com.renvifen.hgc.module.personalauth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.ocr.sdk.model.IDCardResult;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.callback.ResultCallback;
import com.renvifen.hgc.managers.OcrManager;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.UpLoadImgModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.PhotoFileUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * Major：验证身份证的ocr识别
 */
public class IdCardAuthPresenter implements IdCardContract.IndentAuthPresenter {

    public static final String TAG = IdCardAuthPresenter.class.getSimpleName();

    private IdCardContract.IndentAuthView view;

    private Context appContext;

    final SchedulerProvider schedulers;

    /**
     * detach sets this to null after releasing the camera and OCR.
     */
    private OcrManager ocrManager;

    /**
     * The camera is offered only once this is false, as in PersonalAuthPresenter.
     */
    private boolean ocrIdle = true;

    private ApiClient apiClient;

    private io.reactivex.disposables.CompositeDisposable requestDisposables;

    /**
     * Null until a recognised card matches the expected values; a null or missing file makes
     * uploadImage call showNoImage.
     */
    private File photoFile;

    /**
     * Compared exactly with the OCR text, so any difference in case or spacing counts as a
     * mismatch.
     */
    private String expectedName = "";
    private String expectedIdNumber = "";

    /**
     * The listener is set before initAccessToken so that onTokenReady or onTokenFailed has a
     * receiver; setPresenter comes last, once every field is built.
     */
    public IdCardAuthPresenter(IdCardContract.IndentAuthView view,
                               Context context, SchedulerProvider schedulerProvider,
                               String name, String idcard) {
        this.view = view;
        this.appContext = context.getApplicationContext();
        this.ocrManager = new OcrManager(appContext);
        this.apiClient = ApiClient.getInstance(appContext);
        this.requestDisposables = new io.reactivex.disposables.CompositeDisposable();

        this.schedulers = schedulerProvider;

        this.expectedIdNumber = idcard;
        this.expectedName = name;

        initIdCardOcr();
        ocrManager.initAccessToken();

        this.view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * Only contentType "IDCardFront" starts recognition, reading the front of the card from the
     * temp image file. Any other non-empty type does nothing, while a null intent or an empty type
     * calls showRecognizeError.
     */
    @Override
    public void handleIntent(Intent data) {
        if (view.isReady()) {
            if (data != null) {
                String fileType = data.getStringExtra("contentType");
                String filePath = PhotoFileUtils.getTempImageFile(appContext).getAbsolutePath();
                if (!TextUtils.isEmpty(fileType)) {
                    if ("IDCardFront".equals(fileType)) {
                        ocrManager.recognizeIdCard("front", filePath);
                    }
                } else {
                    view.showRecognizeError();
                }
            } else {
                view.showRecognizeError();
            }
        }
    }


    /**
     * Checks the image argument but builds the request from the photoFile field; submitIdCard
     * passes that same field, so both refer to one file.
     */
    private void uploadImage(final String name, final String idnumber, File image) {
        if (image != null && image.exists()) {
            if (!isNetworkAvailable()) {
                view.showNoNetwork();
            } else {
                view.showLoading();
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
                // The file is sent as the multipart form field "multipartFile", under its own file
                // name.
                MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", photoFile.getName(), requestBody);

                io.reactivex.disposables.Disposable uploadDisposable = apiClient.createService(ApiService.class)
                        .uploadImage(part)
                        .retryWhen(new TokenRefreshRetry(appContext))
                        .subscribeOn(schedulers.ioScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .doFinally(new io.reactivex.functions.Action() {
                            @Override
                            public void run() {
                                if (view.isReady()) {
                                    view.hideLoading();
                                }
                            }
                        })
                        .subscribe(new io.reactivex.functions.Consumer<HttpStatus<UpLoadImgModel>>() {
                            @Override
                            public void accept(HttpStatus<UpLoadImgModel> o) {
                                if (view.isReady()) {
                                    String uploadImageUrl = o.getDatas().getAuthImg();
                                    // An empty URL calls showUploadFailed; a non-empty one moves
                                    // on to the bank step.
                                    if (!TextUtils.isEmpty(uploadImageUrl)) {
                                        passResult(name, idnumber, uploadImageUrl);
                                    } else {
                                        view.showUploadFailed();
                                    }
                                }
                            }
                        }, new MessageErrorConsumer() {
                            @Override
                            protected void onError() {
                                super.onError();
                                view.showUploadError();
                            }

                            @Override
                            protected void onApiError(String message, String body) {
                                super.onApiError(message, body);
                                view.showMessage(message);
                            }
                        });
                requestDisposables.add(uploadDisposable);
            }
        } else {
            view.showNoImage();
        }
    }

    /**
     * Uses the keys "name", "ident" and "img_url", which BankCardAuthPresenter.loadInfo reads
     * back.
     */
    private void passResult(String name, String idnumber, String strUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("ident", idnumber);
        map.put("img_url", strUrl);
        view.navigateToBankAuth(map);
    }

    /**
     * Name is checked before the ID number; only when both are filled does the upload start.
     */
    @Override
    public void submitIdCard(String name, String idNumber) {
        if (view.isReady()) {
            if (TextUtils.isEmpty(name)) {
                view.showNameEmpty();
            } else if (TextUtils.isEmpty(idNumber)) {
                view.showIdNumberEmpty();
            } else {
                uploadImage(name, idNumber, photoFile);
            }
        }
    }

    private void initIdCardOcr() {
        ocrManager.setListener(new ResultCallback<IDCardResult>() {
            @Override
            public void onTokenReady() {
                // ocrIdle stays false from here until onTokenFailed; scanIdCard opens the camera
                // meanwhile.
                ocrIdle = false;
                ocrManager.initCameraNative();
            }

            @Override
            public void onRecognized(IDCardResult result, String filePath) {
                if (view.isReady()) {
                    LogUtils.log(TAG, "onRecIDCardResult " + result.toString());
                    try {
                        // A missing name or ID field, or a null words value, throws inside the try
                        // and ends in showRecognizeError.
                        String nameStr = result.getName().getWords();
                        String idNumberStr = result.getIdNumber().getWords();
                        LogUtils.log(TAG, "nameStr " + nameStr + " idNumberStr " + idNumberStr);
                        LogUtils.log(TAG, "filePath " + filePath);
                        boolean isNameSuccess = !TextUtils.isEmpty(nameStr);
                        boolean isIdNumberSuccess = !TextUtils.isEmpty(idNumberStr);
                        if (isNameSuccess && isIdNumberSuccess) {
                            // Either expected value being empty also counts as a mismatch. For
                            // example, expected number "X1" and OCR text "x1" call showIdMismatch
                            // and leave photoFile as it was.
                            if (TextUtils.isEmpty(expectedIdNumber) || TextUtils.isEmpty(expectedName)
                                    || !expectedIdNumber.equals(idNumberStr) || !expectedName.equals(nameStr)) {
                                view.showIdMismatch();
                                return;
                            }
                            // The copy at the backup path, not filePath, is what photoFile points
                            // to and what later gets uploaded.
                            AppUtils.copyFile(filePath, PhotoFileUtils.getIndentImageFileBackup(appContext.getApplicationContext()).getAbsolutePath());
                            photoFile = new File(PhotoFileUtils.getIndentImageFileBackup(appContext.getApplicationContext()).getAbsolutePath());
                            view.showIdImage(filePath);
                        } else {
                            throw new Exception("auto recIDCard failed because name or idNumber is null");
                        }
                    } catch (Exception e) {
                        LogUtils.log(TAG, "Exception " + e.getMessage());
                        view.showRecognizeError();
                    }
                }
            }

            @Override
            public void onTokenFailed() {
                ocrIdle = true;
            }

            @Override
            public void onRecognizeFailed() {
                if (view.isReady()) {
                    view.showRecognizeError();
                }
            }

            @Override
            public void onRecognizeStarted() {
                if (view.isReady()) {
                    view.showRecognizing();
                }
            }

            @Override
            public void onRecognizeFinished() {
                if (view.isReady()) {
                    view.hideRecognizing();
                }
            }

            @Override
            public void onNoNetwork() {
                if (view.isReady()) {
                    view.showNoNetwork();
                }
            }
        });
    }

    /**
     * The listener is cleared before the camera and OCR are released; because ocrManager is then
     * null, a second detach skips this block.
     */
    @Override
    public void detach() {
        requestDisposables.clear();
        if (ocrManager != null) {
            ocrManager.clearListener();
            ocrManager.releaseCameraNative();
            ocrManager.releaseOcr();
            ocrManager = null;
        }
    }

    /**
     * Offline shows showNoNetwork; otherwise ocrIdle decides between showRecognizeException and
     * opening the camera.
     */
    @Override
    public void scanIdCard() {
        if (view.isReady()) {
            if (!isNetworkAvailable()) {
                view.showNoNetwork();
            } else {
                if (ocrIdle) {
                    view.showRecognizeException();
                } else {
                    view.openCamera();
                }
            }
        }
    }

    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(appContext);
    }
}
