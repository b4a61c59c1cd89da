/*
 * Presents a web page inside the app and acts as the native side of its JavaScript bridge. Calls
 * from the page enter through handleWebCall, are moved onto the main thread and routed by their
 * numeric code to handlers. Those handlers parse a typed payload, then open native screens, run
 * HTTP requests, upload picked images to OSS, run ID-card recognition or take a location fix.
 * Results go back to the page as JSON through view.appCallWeb. Several fields carry state between
 * one bridge call and a later callback, such as the upload classify, the OCR identify type and the
 * pending location request, and detachView releases clients and pending subscriptions.
 */
package com.renvifen.hgc.module.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.google.gson.reflect.TypeToken;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.error.MessageErrorConsumer;
import com.renvifen.hgc.access.error.TokenRefreshRetry;
import com.renvifen.hgc.access.error.UnauthorizedRetry;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.callback.ResultCallback;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.AtomCardOpenEvent;
import com.renvifen.hgc.holders.AtomChangedEvent;
import com.renvifen.hgc.holders.AtomRefreshEvent;
import com.renvifen.hgc.holders.FleetInfoHolder;
import com.renvifen.hgc.holders.RefreshMsgEvent;
import com.renvifen.hgc.managers.OcrManager;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.AW_ISInBoundsModel;
import com.renvifen.hgc.model.AW_OCRResult;
import com.renvifen.hgc.model.AW_UploadImgModel;
import com.renvifen.hgc.model.AuthInfoModel;
import com.renvifen.hgc.model.CompanyInfoAuthRespModel;
import com.renvifen.hgc.model.CreateAccountOilModel;
import com.renvifen.hgc.model.H5BackModel;
import com.renvifen.hgc.model.HttpStatus;
import com.renvifen.hgc.model.JSParamsModel;
import com.renvifen.hgc.model.OpenH5UrlModel;
import com.renvifen.hgc.model.OssUpLoadImgModel;
import com.renvifen.hgc.model.RecentAllianceInfoModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.WA_BecomeFleetModel;
import com.renvifen.hgc.model.WA_CallPhoneModel;
import com.renvifen.hgc.model.WA_EventCodeModel;
import com.renvifen.hgc.model.WA_FleetQrcodeModel;
import com.renvifen.hgc.model.WA_IsInboundsModel;
import com.renvifen.hgc.model.WA_SelectAddressSignModel;
import com.renvifen.hgc.model.WA_TurnToAtomDetail;
import com.renvifen.hgc.model.WA_UploadImgModel;
import com.renvifen.hgc.model.ZHCG_Client;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.ImageSaveUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.Md5Utils;
import com.renvifen.hgc.utils.ScreenUtils;
import com.renvifen.hgc.utils.upload.ObjectKeyGenerator;
import com.renvifen.hgc.utils.upload.oss.OssUploader;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.qrcode.core.util.encode.QrCodeEncoder;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;

public class WebViewPresenter implements WebViewContract.Presenter, AMapLocationListener {

    public static final String TAG = WebViewPresenter.class.getSimpleName();

    /**
     * Holds the application context taken in the constructor, so the presenter never keeps the
     * context object that the view passed in.
     */
    protected Context context;
    protected SchedulerProvider schedulerProvider;
    protected ApiClient httpClient;
    /**
     * Shared by refreshToken, fetchAuthInfo and fetchCompanyAuth, each of which clears it first.
     * Starting one of these requests therefore cancels any request still running from the others,
     * including fetchRecentAlliance, which adds to this set without clearing it.
     */
    protected CompositeDisposable disposables;
    private OcrManager idCardManager;
    /**
     * Separate sets for bridge dispatch, OCR runs and QR saving. Clearing one of them, or clearing
     * disposables, leaves work tracked in the others running.
     */
    private CompositeDisposable jsDisposables, ocrDisposables, qrDisposables;

    // view
    private WebViewContract.WebViewView view;

    protected String webUrl = "";
    private boolean loaded = true;
    /**
     * Storage category for the next upload, set by each 6001 call and passed to ObjectKeyGenerator
     * for every file in uploadImages; empty when the page sends none.
     */
    private String classify = "";
    /**
     * Raw JSON of the last 8001 call. It is kept here while location permission is requested and
     * parsed later in startInboundsCheck.
     */
    private String pendingJs = "";
    /**
     * Set to true when the OCR access token fails and back to false when it is ready. While it is
     * true, recognizeIdCardImage skips recognition and reports an empty result instead.
     */
    private boolean recognizing = false;
    /**
     * Ensures only the first location callback after startLocation is handled. onLocationChanged
     * clears it, and later callbacks are ignored until the next startLocation.
     */
    private boolean locationPending = true;

    private LocationManager locationManager;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Every field, including the three disposable sets, is assigned before view.setPresenter is
     * called, so the view receives a presenter that is fully initialised.
     */
    public WebViewPresenter(Context context, SchedulerProvider schedulerProvider, WebViewContract.WebViewView mainView, String webUrl) {
        this.context = context.getApplicationContext();
        this.disposables = new CompositeDisposable();
        this.httpClient = ApiClient.getInstance(this.context);
        this.schedulerProvider = schedulerProvider;
        this.view = mainView;
        this.webUrl = webUrl;
        this.jsDisposables = new CompositeDisposable();
        this.ocrDisposables = new CompositeDisposable();
        this.qrDisposables = new CompositeDisposable();
        this.view.setPresenter(this);
    }

    /**
     * Builds a reply with the code as a string and an empty data object. For example, 1000 becomes
     * {"code":"1000","data":{}}; the data argument does not appear in the output.
     */
    private String buildCodeJson(int code, String data) {
        JSONObject appCallJsParams = new JSONObject();
        JSONObject appCallJsData = new JSONObject();
        try {
            appCallJsParams.put("code", String.valueOf(code));
            appCallJsParams.put("data", appCallJsData);
            LogUtils.log(TAG, "appCallJsParams  =" + appCallJsParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appCallJsParams.toString();
    }

    /**
     * Runs on the main thread, called from handleWebCall, and returns without action once the view
     * has detached.
     */
    private void dispatchJsCall(String jsCall) {
        if (!view.isAttached()) {
            return;
        }
        // Starts at -1 so that a payload that fails to parse, or has no code, matches no case and
        // is dropped without any reply to the page.
        int code = -1;
        try {
            JSParamsModel jsParamsModel = (JSParamsModel)GsonUtils.parseJson(jsCall, JSParamsModel.class);
            code = jsParamsModel.getCode();
            LogUtils.log(TAG, "json" + jsCall + " code " + code);
        } catch (Exception ignored) { }
        // Codes that are not listed fall through the switch and do nothing. Each handler parses
        // jsCall again into its own typed model, so the whole payload is passed on, not only the
        // code.
        switch (code) {
            case 6001: // 打开拍照
                handleUploadImg(jsCall);
                break;
            case 6003:
                view.closePage(false);
                break;
            case 6004:
                handleFleetQrcode(jsCall);
                break;
            case 1000:
                handleH5Back(jsCall);
                break;
            case 1001:
                backToMain();
                break;
            case 9999:
                refreshToken();
                break;
            case 8001: // 导航定位
                // Location needs a runtime permission, so the payload is saved and only the
                // permission request happens here; startInboundsCheck reads pendingJs once the
                // check is started.
                pendingJs = jsCall;
                view.requestLocationPermission();
                break;
            case 8002: // 移动端认证信息
                fetchAuthInfo();
                break;
            case 8003: // 信息校验-企业信息
                fetchCompanyAuth();
                break;
            case 8005:
                onRetryClicked();
                break;
            case 8007: // 打开h5页面
                openH5Url(jsCall);
                break;
            case 8008: // 指派运单选中收货地址
                handleWaybillAddress(jsCall);
                break;
            case 8009: // 上报运单异常
                sendEventCode(jsCall);
                break;
            case 8010: // 获取最近的车队信息
                fetchRecentAlliance();
                break;
            case 8011:
                turnToAtomDetail(jsCall);
                break;
            case 8012:
                callPhone(jsCall);
                break;
            case 8013:  // 打开认证引导页
                view.openAuthGuide();
                break;
            case 8014: // 开通油卡
                openAtomAccount(jsCall);
                break;
            case 8015: // 刷新消息通知
                refreshMessages();
                break;
            case 8016: // 存储常用车队信息
                selectRecentAlliance(jsCall);
                break;
            case 8017:
                openBecomeFleetWeb(jsCall);
                break;
        }
    }

    /**
     * Sends a data-less code back to the page. Both 8101 and 9999 produce a reply with code 8101,
     * 1000 produces 1000, and any other code sends nothing.
     */
    private void callbackJsCode(int code, String data) {
        switch (code) {
            case 8101:
                view.appCallWeb(buildCodeJson(8101, ""));
                break;
            case 9999:
                view.appCallWeb(buildCodeJson(8101, ""));
                break;
            case 1000:
                view.appCallWeb(buildCodeJson(1000, ""));
                break;
        }
    }

    /*
     * 8017 打开成为车队的页面
     */
    private void openBecomeFleetWeb(String jsCall) {
        // Nothing happens unless the payload carries a non-empty url. That value is treated as a
        // path and appended to a fixed base address before the app returns to its main screen and
        // opens it.
        JSParamsModel<WA_BecomeFleetModel> becomeFleetParams =
                GsonUtils.parseJsonWithType(jsCall, new TypeToken<JSParamsModel<WA_BecomeFleetModel>>() {}.getType());
        if (becomeFleetParams != null
                && becomeFleetParams.getDatas() != null
                && !TextUtils.isEmpty(becomeFleetParams.getDatas().getUrl())) {
            view.backToMainAndOpenWebPage("http://platform.example:10080/" + becomeFleetParams.getDatas().getUrl());
        }
    }

    /*
     * 6004 保存车队二维码图片
     */
    private void handleFleetQrcode(String jsCall) {
        // A missing payload, data block or url shows the failure tip at once, and no QR work is
        // scheduled.
        JSParamsModel<WA_FleetQrcodeModel> fleetQrcodeModelJSParamsModel =
                GsonUtils.parseJsonWithType(jsCall, new TypeToken<JSParamsModel<WA_FleetQrcodeModel>>() {}.getType());
        if (fleetQrcodeModelJSParamsModel == null
                || fleetQrcodeModelJSParamsModel.getDatas() == null
                || TextUtils.isEmpty(fleetQrcodeModelJSParamsModel.getDatas().getUrl())) {
            view.showTip("二维码保存失败");
            return;
        }
        saveQrcodeImage(fleetQrcodeModelJSParamsModel.getDatas().getUrl());
    }

    /**
     * The parameter holds the URL to encode, not a bridge payload. Because observeOn comes before
     * subscribe, both encoding and saving the bitmap run on the main-thread scheduler; an
     * exception from either one reaches the error consumer and shows the failure tip.
     */
    private void saveQrcodeImage(String jsCall) {
        Disposable disposable = Flowable.just(jsCall)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String url) {
                                   final float size = ScreenUtils.getScreenWidth(context);
                                   // The QR image is a square 60% of the screen width, so a 1080
                                   // px wide screen gives 648 x 648 after truncation to int.
                                   final int realSize = (int) (size * 0.6);
                                   Bitmap bitmap = QrCodeEncoder.createQrCode(url, realSize, realSize);
                                   ImageSaveUtils.saveBitmap(context, bitmap);
                                   view.showTip("二维码保存成功");
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                view.showTip("二维码保存失败");
                            }
                        });
        qrDisposables.add(disposable);
    }

    /*
     * 8016 存储用户选择的车队信息
     */
    private void selectRecentAlliance(String jsCall) {
        // Differs from handleRecentAlliance: the fleet is marked valid whenever allianceInfo is
        // present, even with an empty invite name. It is also posted on the event bus before the
        // screen opens and the page finishes.
        JSParamsModel<RecentAllianceInfoModel> allianceParams = GsonUtils.parseJsonWithType(jsCall, new TypeToken<JSParamsModel<RecentAllianceInfoModel>>() {}.getType());
        if (allianceParams != null) {
            RecentAllianceInfoModel datas = allianceParams.getDatas();
            if (datas == null || datas.getAllianceInfo() == null) {
                return;
            }
            StepSelectFleetInfoModel stepSelectFleetInfoModel = new StepSelectFleetInfoModel();
            String networkFlag = datas.getNetworkFlag();
            // The networkFlag value "1" marks a fleet; an empty value or any other value, such as
            // "0", does not.
            if (!TextUtils.isEmpty(networkFlag) && networkFlag.equals("1")) {
                stepSelectFleetInfoModel.setFleet(true);
            } else {
                stepSelectFleetInfoModel.setFleet(false);
            }
            RecentAllianceInfoModel.AllianceInfoBean allianceInfo = datas.getAllianceInfo();
            stepSelectFleetInfoModel.setCustomId(allianceInfo.getCarrierId());
            stepSelectFleetInfoModel.setAbbrName(allianceInfo.getInviteName());
            stepSelectFleetInfoModel.setValid(true);
            EventBus.getDefault().post(new FleetInfoHolder(stepSelectFleetInfoModel));
            view.openCreateFleetAtomAndFinish(stepSelectFleetInfoModel);
        }
    }

    /*
     * 8014 开通油卡
     */
    private void openAtomAccount(String jsCall) {
        try {
            // Any missing part of the payload throws a NullPointerException here or on the next
            // lines. It is caught below, so the call is only logged and no card screen opens.
            JSParamsModel<CreateAccountOilModel> atomAccountParams = GsonUtils.parseJsonWithType(jsCall, new TypeToken<JSParamsModel<CreateAccountOilModel>>() {}.getType());
            CreateAccountOilModel datas = atomAccountParams.getDatas();
            String vehicle_no = datas.getCard_no();
            String atomId = datas.getId();
            String activated = datas.getActivation();

            // True only when activation is exactly "1"; the flag is passed on as the activated
            // argument of openCreateAtomSucceed.
            boolean needGo = !TextUtils.isEmpty(activated) && activated.equals("1");
            openAtomCard(vehicle_no, atomId, needGo);
        } catch (Exception e) {
            LogUtils.log(TAG, "onHandleAffiliatedOpenAtomSucceed Exception 挂靠--开通运力宝 " + e.getMessage());
        }
    }

    /*
     * 8012 拨打电话
     */
    private void callPhone(String jsCall) {
        try {
            // A missing payload throws inside the try and is only logged; an empty mobile number
            // is skipped without telling the page.
            WA_CallPhoneModel waCallPhoneModel = ((JSParamsModel<WA_CallPhoneModel>) GsonUtils.parseJsonWithType(jsCall, new TypeToken<JSParamsModel<WA_CallPhoneModel>>() {}.getType())).getDatas();
            if (waCallPhoneModel != null && !TextUtils.isEmpty(waCallPhoneModel.getMobile())) {
                view.dialPhone(waCallPhoneModel.getMobile());
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "onHandleCallPhone Exception 拨打电话" + e.getMessage());
        }
    }

    /**
     * The open-card event is posted before the view navigates, so bus subscribers are notified
     * even if the screen change then closes this page.
     */
    private void openAtomCard(String vehicleNo, String atomId, boolean activated) {
        EventBus.getDefault().post(new AtomCardOpenEvent());
        view.openCreateAtomSucceed(vehicleNo, atomId, activated);
    }

    /*
     8011 跳转原子卡详情界面
     */
    private void turnToAtomDetail(String jsCall) {
        try {
            // The atom id must be numeric. Integer.valueOf runs after AtomRefreshEvent is already
            // posted, so a non-numeric id sends that one event, throws, skips AtomChangedEvent and
            // the detail screen, and is only logged.
            WA_TurnToAtomDetail waTurnToAtomDetail = ((JSParamsModel<WA_TurnToAtomDetail>) GsonUtils.parseJsonWithType(jsCall, new TypeToken<JSParamsModel<WA_TurnToAtomDetail>>() {}.getType())).getDatas();
            if (waTurnToAtomDetail != null && !TextUtils.isEmpty(waTurnToAtomDetail.getAtomId())) {
                EventBus.getDefault().post(new AtomRefreshEvent());
                EventBus.getDefault().post(new AtomChangedEvent(waTurnToAtomDetail.getVehicleNo(), Integer.valueOf(waTurnToAtomDetail.getAtomId())));
                view.openAtomDetail(waTurnToAtomDetail.getAtomId());
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "onHandleEventCode Exception " + e.getMessage());
        }
    }

    /*
     * 8009 处理运单异常事件
     */
    private void sendEventCode(String jsCall) {
        try {
            // The whole parsed model, not only its data, goes to the view, which finishes the page
            // with it.
            JSParamsModel<WA_EventCodeModel> waEventCodeModelJSParamsModel = GsonUtils.parseJsonWithType(jsCall, new TypeToken<JSParamsModel<WA_EventCodeModel>>() {}.getType());
            if (waEventCodeModelJSParamsModel != null && waEventCodeModelJSParamsModel.getDatas() != null) {
                view.finishWithEventCode(waEventCodeModelJSParamsModel);
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "onHandleEventCode Exception " + e.getMessage());
        }
    }

    /*
     * 8008 web指派运单时选择收货地址，判断是否是起始地址 并打开选址页面
     */
    private String selectAddressSign;

    /**
     * Stores the address side in selectAddressSign and opens the picker. An empty or missing sign
     * defaults to "origin"; any other value opens the destination picker.
     */
    private void handleWaybillAddress(String jsCall) {
        try {
            WA_SelectAddressSignModel addressSignModel = ((JSParamsModel<WA_SelectAddressSignModel>) GsonUtils.parseJsonWithType(jsCall, new TypeToken<JSParamsModel<WA_SelectAddressSignModel>>() {}.getType())).getDatas();
            if (addressSignModel != null) {
                String addressSign = addressSignModel.getSelectAddressSign();
                selectAddressSign = TextUtils.isEmpty(addressSign) ? "origin" : addressSign;
                boolean isOriginAddress = selectAddressSign.equals("origin");
                // 打开选择起点或终点地址的页面
                view.pickWaybillAddress(isOriginAddress);
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "onHandleWaybillAddressInfo Exception " + e.getMessage());
        }
    }

    /**
     * Runs before the page loads, after a token refresh and before an 8101 refresh, so the WebView
     * cookies follow the current login state.
     */
    private void initAppState() {
        AppUtils.syncAuthCookie();
    }

    /*
        6001 开启图片上传，classify 为存储分类，isCompress 为 "0" 时不压缩
      */
    private void handleUploadImg(String jsCall) {
        try {
            // Sets three fields that later callbacks read (classify, compressImg and
            // identifyType), then opens the image picker and, when an identify type is given,
            // prepares OCR.
            WA_UploadImgModel appUploadImgModel = ((JSParamsModel<WA_UploadImgModel>) GsonUtils.parseJsonWithType(jsCall, new TypeToken<JSParamsModel<WA_UploadImgModel>>() {}.getType())).getDatas();
            if (appUploadImgModel != null) {
                String web_classify = appUploadImgModel.getClassify();
                String compress = appUploadImgModel.getIsCompress();
                // Clamps the requested count: a negative value gives 1, 0 to 9 pass through
                // unchanged (0 included), and anything above 9 gives 9. For example, 12 becomes 9
                // and -3 becomes 1.
                int maxCount = 1;
                if (appUploadImgModel.getUploadMaxCount() < 0) {
                    maxCount = 1;
                } else if (appUploadImgModel.getUploadMaxCount() <= 9) {
                    maxCount = appUploadImgModel.getUploadMaxCount();
                } else if (appUploadImgModel.getUploadMaxCount() > 9) {
                    maxCount = 9;
                }
                classify = TextUtils.isEmpty(web_classify) ? "" : web_classify;
                // Compression is off only when isCompress is exactly "0"; a missing, empty or
                // other value such as "1" keeps it on.
                compressImg = !TextUtils.isEmpty(compress) && compress.equals("0") ? false : true;
                identifyType = TextUtils.isEmpty(appUploadImgModel.getIdentifyType()) ? "" : appUploadImgModel.getIdentifyType();
                LogUtils.log(TAG, "classify " + classify + " isCompress " + compressImg + " uploadMaxCount " + maxCount);
                // Recognition is prepared right after the picker opens, so the OCR manager and its
                // token request are already under way by the time uploadImages finishes and hands
                // over the first image.
                view.pickImages(maxCount);
                // 按身份证识别类型开始识别
                startIdCardRecognition(identifyType);
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "onHandleWebCallAppUploadImg Exception " + e.getMessage());
        }
    }

    private void refreshMessages() {
        try {
            EventBus.getDefault().post(new RefreshMsgEvent());
        } catch (Exception e) {
            LogUtils.log(TAG, "刷新消息通过消息id " + e.getMessage());
        }
    }

    /**
     * Identify type from the most recent 6001 call. It is echoed back in every 6002 result, and an
     * empty value turns recognition off for that upload.
     */
    private String identifyType;

    /*
     * 开始身份证识别
     */
    private void startIdCardRecognition(String identifyType) {
        // With no identify type, the OCR manager from an earlier call stays as it is and
        // recognizeIdCardImage returns early, so no 6002 reply is sent.
        if (TextUtils.isEmpty(identifyType)) {
            return;
        }
        // The earlier manager is released first so that only one listener and one native camera
        // instance exist at a time.
        stopIdCardRecognition();
        idCardManager = new OcrManager(context);
        idCardManager.initAccessToken();
        // Each callback except the token ones checks that the view is still attached before
        // touching it, because recognition can finish after the page closes.
        idCardManager.setListener(new ResultCallback<IDCardResult>() {
            @Override
            public void onTokenReady() {
                recognizing = false;
            }

            @Override
            public void onRecognized(IDCardResult idCardResult, String path) {
                if (!view.isAttached()) {
                    return;
                }
                LogUtils.log(TAG, "onRecIDCardResult " + idCardResult.toString());
                try {
                    // A missing name or ID-number field throws a NullPointerException here. It is
                    // caught below and reported to the page as an empty result, the same as a
                    // failed recognition.
                    String nameStr = idCardResult.getName().getWords();
                    final String idNumberStr = idCardResult.getIdNumber().getWords();
                    LogUtils.log(TAG, "nameStr " + nameStr + " idNumberStr " + idNumberStr);
                    LogUtils.log(TAG, "filePath " + path);
                    final boolean nameResult = !TextUtils.isEmpty(nameStr);
                    final boolean idNumberResult = !TextUtils.isEmpty(idNumberStr);
                    // The result is sent when at least one of the two fields was read; only when
                    // both are empty is it treated as a failure.
                    if (!nameResult && !idNumberResult) {
                        throw new Exception("auto recIDCard failed because name or idNumber is null");
                    }
                    sendOcrResult(nameStr, idNumberStr);
                } catch (Exception e) {
                    LogUtils.log(TAG, "身份证识别异常 " + e.getMessage());
                    sendOcrResult("", "");
                }

            }


            @Override
            public void onTokenFailed() {
                // Marks the token as failed; recognizeIdCardImage then answers with an empty
                // result instead of calling the recognizer.
                recognizing = true;
            }

            @Override
            public void onRecognizeFailed() {
                if (view.isAttached()) {
                    sendOcrResult("", "");
                }
            }

            @Override
            public void onRecognizeStarted() {
                if (view.isAttached()) {
                    view.showProgress();
                }
            }

            @Override
            public void onRecognizeFinished() {
                if (view.isAttached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void onNoNetwork() {
                if (view.isAttached()) {
                    view.showNetworkError();
                }
            }
        });
        // The native camera step comes after the listener is set, so callbacks raised during
        // initialisation reach the new listener.
        idCardManager.initCameraNative();
    }

    /**
     * Clears the listener before releasing the native side, so no callback from the old manager
     * reaches the view after it is dropped.
     */
    private void stopIdCardRecognition() {
        if (idCardManager != null) {
            idCardManager.clearListener();
            idCardManager.releaseCameraNative();
            idCardManager = null;
        }
    }

    /*
     * 6002 原生回传身份证识别结果 包括：操作人员的 姓名、身份证号
     */
    private void sendOcrResult(String name, String idNo) {
        // Builds the 6002 reply. idCardInfo stays null when both values are empty, so a failure
        // reaches the page as a null block with identifyType still set, not as empty strings.
        JSParamsModel<AW_OCRResult> aw_ocrResultJSParamsModel = new JSParamsModel<>();
        aw_ocrResultJSParamsModel.setCode(6002);
        AW_OCRResult aw_ocrResult = new AW_OCRResult();
        aw_ocrResult.setIdentifyType(identifyType);
        AW_OCRResult.IdCardInfo idCardInfo = null;
        if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(idNo)) {
            idCardInfo = new AW_OCRResult.IdCardInfo();
            idCardInfo.setName(name);
            idCardInfo.setIdentityNo(idNo);
        }
        aw_ocrResult.setIdCardInfo(idCardInfo);
        aw_ocrResultJSParamsModel.setDatas(aw_ocrResult);
        LogUtils.log(TAG, "aw_ocrResultJSParamsModel " + GsonUtils.toJson(aw_ocrResultJSParamsModel));
        view.appCallWeb(GsonUtils.toJson(aw_ocrResultJSParamsModel));
    }

    /*
     * 6001 回传图片上传结果给web
     */
    private void sendUploadResult(List<String> ossPathList) {
        // When nothing uploaded successfully the page receives no 6001 reply at all; only the
        // failure dialog from onComplete tells the user.
        if (ossPathList == null || ossPathList.isEmpty()) {
            return;
        }
        JSParamsModel<AW_UploadImgModel> awUploadImgModelJSParamsModel = new JSParamsModel<>();
        AW_UploadImgModel aw_uploadImgModel = new AW_UploadImgModel();
        List<AW_UploadImgModel.Rows> rows = new ArrayList<>();
        rows.clear();
        // One row per OSS path, in the order of the list it is given. That list comes from the
        // insertion-ordered map in uploadImages, so rows follow the order in which images were
        // picked.
        for (String ossPath : ossPathList) {
            AW_UploadImgModel.Rows row = new AW_UploadImgModel.Rows();
            row.setImgUrls(ossPath);
            rows.add(row);
        }
        aw_uploadImgModel.setRows(rows);
        awUploadImgModelJSParamsModel.setCode(6001);
        awUploadImgModelJSParamsModel.setDatas(aw_uploadImgModel);
        LogUtils.log(TAG, "图片上传回调给web的参数 " + GsonUtils.toJson(awUploadImgModelJSParamsModel));
        view.appCallWeb(GsonUtils.toJson(awUploadImgModelJSParamsModel));
    }

    /**
     * Read for every file in uploadImages; it keeps the value from the most recent 6001 call and
     * is false until one arrives.
     */
    private boolean compressImg;

    /*
        把选中的图片上传到OSS，是否压缩由 compressImg 决定
      */
    @Override
    public void uploadImages(List<String> paths) {
        // Flow: the picked paths are turned into an ordered map and handed to the uploader with a
        // callback, each file is then queued for compression and upload, and onComplete reports
        // the OSS paths to the page before starting OCR on the first image.
        if (!view.isAttached()) {
            return;
        }
        if (!isNetworkAvailable()) {
            view.showNetworkError();
            return;
        }
        // Keyed by local path, so a path picked twice is uploaded once. Each entry starts with
        // status "-1" and an empty OSS path; onComplete treats only status "1" as a success.
        Map<String, OssUpLoadImgModel> imgModelMap = new LinkedHashMap<>();
        for (String imgPath : paths) {
            LogUtils.log(TAG, imgPath);
            OssUpLoadImgModel imgModel = new OssUpLoadImgModel();
            imgModel.setCompressed(true);
            imgModel.setLocalPath(imgPath);
            imgModel.setOssPath("");
            imgModel.setUploadStatus("-1");
            imgModelMap.put(imgPath, imgModel);
        }
        if (imgModelMap == null || imgModelMap.size() == 0) {
            return;
        }
        String endpoint = "http://oss-cn-hangzhou.aliyuncs.com";
        String bucketName = "example-bucket";
        // The uploader is created once and reused until detachView clears it, so the endpoint and
        // bucket given on later calls are not applied.
        if (ossUploader == null) {
            ossUploader = createUploader(endpoint, bucketName);
        }
        // startBatch is given the callback and the full map before any file is queued in the loop
        // below, so onStart and the progress counts can cover the whole batch.
        ossUploader.startBatch(imgModelMap, new OssUploader.UploadCallback() {
            @Override
            public void onStart(int total) {
                view.showUploadDialog(total);
            }

            @Override
            public void onProgress(int progress, int success, int total) {
                if (view.isAttached()) {
                    try {
                        LogUtils.log(TAG, "本次上传 " + progress + " / " + total);
                        String progressStr = progress + "/" + total;
                        String finalStr = context.getString(R.string.upload_img_count, progressStr);
                        view.updateUploadDialog(finalStr);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }

            @Override
            public void onComplete(Map<String, OssUpLoadImgModel> imgModelMap, int failed) {
                if (view.isAttached()) {
                    view.dismissUploadDialog();
                    if (failed > 0) {
                        String uploadFailedTip = context.getString(R.string.upload_failed_tip);
                        String finalTip = String.format(uploadFailedTip, String.valueOf(failed));
                        view.showConfirmDialog(finalTip);
                    }
                    // 向web返回图片的阿里云路径
                    List<String> ossPathList = new ArrayList<>();
                    ossPathList.clear();
                    // Entries whose status is anything other than "1", including the initial "-1",
                    // are left out, so the page only gets paths that finished uploading.
                    for (Map.Entry<String, OssUpLoadImgModel> entry : imgModelMap.entrySet()) {
                        OssUpLoadImgModel ossUploadImgModel = entry.getValue();
                        if (ossUploadImgModel != null) {
                            LogUtils.log(TAG, "ossPath " + ossUploadImgModel.getOssPath());
                            String uploadFlag = ossUploadImgModel.getUploadStatus();
                            if (!TextUtils.isEmpty(uploadFlag) && uploadFlag.equals("1")) {
                                ossPathList.add(ossUploadImgModel.getOssPath());
                            }
                        }
                    }
                    // OCR runs even if some uploads failed, because recognizeIdCardImage reads the
                    // local file and not the uploaded copy.
                    sendUploadResult(ossPathList);
                    // 识别第一张图片中的身份证
                    recognizeIdCardImage(imgModelMap);
                }
            }
        });
        for (Map.Entry<String, OssUpLoadImgModel> entry : imgModelMap.entrySet()) {
            ossUploader.compressAndUpload(compressImg, entry.getKey(), ObjectKeyGenerator.createObjectKey(classify));
        }
    }

    /**
     * Does nothing when the last 6001 call set no identify type, so plain image uploads never
     * trigger OCR.
     */
    private void recognizeIdCardImage(Map<String, OssUpLoadImgModel> imgModelMap) {
        if (imgModelMap == null || imgModelMap.isEmpty() || TextUtils.isEmpty(identifyType)) {
            return;
        }
        OssUpLoadImgModel imgModel = null;
        // Takes only the first entry. Because the map is a LinkedHashMap, that is the first picked
        // image.
        for (Map.Entry<String, OssUpLoadImgModel> entry : imgModelMap.entrySet()) {
            imgModel = entry.getValue();
            break;
        }
        if (imgModel != null) {
            final String localPath = imgModel.getLocalPath();
            LogUtils.log(TAG, "localPath " + localPath);
            // When the OCR token has failed, the page still receives a 6002 reply, with an empty
            // result, so it does not wait for one.
            if (recognizing) {
                sendOcrResult("", "");
                return;
            }
            // Cancels a recognition still pending from an earlier upload, so only the latest image
            // is sent to the recognizer.
            ocrDisposables.clear();
            Disposable disposable = Flowable.just(1)
                    .subscribeOn(schedulerProvider.mainThreadScheduler())
                    .observeOn(schedulerProvider.mainThreadScheduler())
                    .subscribe(new Consumer<Integer>() {
                                   @Override
                                   public void accept(Integer integer) {
                                       // Recognition uses the front-side mode. Its result comes
                                       // back through the listener set in startIdCardRecognition
                                       // and not through this subscription.
                                       idCardManager.recognizeIdCard("front", localPath);
                                   }
                               },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {

                                }
                            });
            ocrDisposables.add(disposable);
        }
    }

    /**
     * The OSS client is built once in createUploader and shared by any uploader created from it;
     * detachView drops it so that a later upload builds a new client.
     */
    private OssUploader ossUploader;
    private OSS oss;

    public OssUploader createUploader(String endpoint, String bucket) {
        //设置 hgc.server 时，STS 令牌改由该地址（本机的服务端替身）提供，未设置时用原地址
        String server = System.getProperty("hgc.server", "");
        // When the system property hgc.server is set, the STS token URL is that base with a single
        // slash ensured and "oss/sts/token" appended; a base that already ends in a slash is used
        // as it is. When it is unset, a fixed address is used.
        final String OSS_DOMAIN = TextUtils.isEmpty(server) ? "http://203.0.113.10:8800/oss/sts/token"
                : (server.endsWith("/") ? server : server + "/") + "oss/sts/token";
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(OSS_DOMAIN);
        // Client limits: 15 s connection and socket timeouts, at most 5 concurrent requests and 2
        // retries after a failure.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次
        // When a client already exists, the credential provider and configuration built above are
        // not used, so changing hgc.server takes effect only after detachView has cleared oss.
        if (oss == null) {
            oss = new OSSClient(context, endpoint, credentialProvider, conf);
        }
        OSSLog.enableLog(); // 开启OSS日志
        return new OssUploader(context, oss, bucket);
    }

    /*
     * 8007 打开h5页面
     */
    private void openH5Url(String jsCall) {
        // The page sends a relative path, which is appended to a fixed base address. There is no
        // try block here, so a payload without data throws; handleWebCall's error consumer then
        // logs it.
        JSParamsModel<OpenH5UrlModel> openH5UrlModelJSParamsModel = GsonUtils.parseJsonWithType(jsCall, new TypeToken<JSParamsModel<OpenH5UrlModel>>() {}.getType());
        String openH5Url = "http://platform.example:10080/" + openH5UrlModelJSParamsModel.getDatas().getWebUrl();
        LogUtils.log(TAG, "JS交互打开的webUrl " + openH5Url);
        view.openWebPage(openH5Url);
    }

    /*
       9999 用缓存的账号重新登录，刷新token和登录时间
     */
    private void refreshToken() {
        // Logs in again with the cached account so the page gets a fresh token. On success the
        // token and its time are stored, cookies are synced, and the token is sent back under code
        // 9999.
        if (!isNetworkAvailable()) {
            view.showNetworkError();
            return;
        }
        // Cancels any request still running in the shared set before starting this one.
        disposables.clear();
        view.showProgress();
        String demoName = TextUtils.isEmpty(ConstantPrefs.getCacheAccount(context)) ? "" : ConstantPrefs.getCacheAccount(context);
        String demoPwd = TextUtils.isEmpty(ConstantPrefs.getCachePwd(context)) ? "" : ConstantPrefs.getCachePwd(context);
        String appVer = AppInfo.getAppVersion();
        // The password is hashed twice: MD5 of the plain password, joined with "_app_" and the app
        // version, hashed again with MD5, then URL-encoded. Missing cached values become empty
        // strings first.
        String md5Pwd = URLEncoder.encode(Md5Utils.md5Hash(Md5Utils.md5Hash(demoPwd) + "_app_" + appVer));
        Disposable disposable = httpClient.createService(ApiService.class)
                .validateCustomer(demoName, appVer, md5Pwd, "")
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String json) {
                                   if (view.isAttached()) {
                                       ZHCG_Client zhcg_client = GsonUtils.parseJson(json, ZHCG_Client.class);
                                       // A status other than "0" shows the token-invalid layout. A
                                       // missing status throws here, and RxJava sends that
                                       // exception to the error consumer, which shows the
                                       // request-exception message.
                                       if (zhcg_client.getStatus().equals("0")) {
                                           ConstantPrefs.setCacheTokenTime(context, System.currentTimeMillis());
                                           ConstantPrefs.setCacheRequestToken(context, zhcg_client.getToken_validate());
                                           initAppState();
                                           view.appCallWeb(buildAppCallJson(9999, zhcg_client.getToken_validate()));
                                       } else {
                                           view.showTokenInvalidLayout();
                                       }
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (view.isAttached()) {
                                    view.showMessage(context.getString(R.string.constant_tip_request_exception));
                                }
                            }
                        });
        disposables.add(disposable);
    }

    /*
     * 8002 获取实名认证信息
     */
    private void fetchAuthInfo() {
        // Loads the real-name data. If there is no ID photo the user is sent to identity
        // authentication with the known name and number; otherwise the data goes on to bank
        // authentication.
        if (!isNetworkAvailable()) {
            view.showNetworkError();
            return;
        }
        // Clears the shared set, so a token refresh or company check still running is cancelled.
        disposables.clear();
        view.showProgress();
        Disposable disposable = httpClient.createService(ApiService.class)
                .getAuthInfo()
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doOnNext(new Consumer<HttpStatus<AuthInfoModel>>() {
                    @Override
                    public void accept(HttpStatus<AuthInfoModel> authInfoModelHttpStatus) {
                        AuthInfoModel datas = authInfoModelHttpStatus.getDatas();
                        AuthInfoModel.AuthInfo authInfoBean = datas.getAuthInfo();
                        final String name = authInfoBean.getAuth_name();
                        final String idNo = authInfoBean.getIdentity_no();
                        final String imgUrl = authInfoBean.getIdentity_no_photo();
                        // The ID-photo URL decides the next screen: an empty URL means identity
                        // authentication is not yet complete.
                        if (TextUtils.isEmpty(imgUrl)) {
                            view.openPersonalIdentAuth(name, idNo);
                        } else {
                            sendAuthInfo(name, idNo, imgUrl);
                        }
                    }
                })
                .doOnError(new MessageErrorConsumer() {
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isAttached()) {
                            view.showRequestError2();
                        }
                    }

                    @Override
                    protected void onApiError(String errMsg, String respBody) {
                        super.onApiError(errMsg, respBody);
                        if (view.isAttached()) {
                            view.showMessage(errMsg);
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(
                        new Consumer<HttpStatus<AuthInfoModel>>() {
                            // The terminal consumers are empty because results and errors are
                            // already handled in doOnNext and doOnError. An error consumer is
                            // still passed so that RxJava does not route the error to its global
                            // handler.
                            @Override
                            public void accept(HttpStatus<AuthInfoModel> authInfoModelHttpStatus) {
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });
        disposables.add(disposable);
    }

    private void sendAuthInfo(String name, String idNo, String imgUrl) {
        Map<String, String> upLoadParams = new HashMap<>();
        upLoadParams.put("name", name);
        upLoadParams.put("ident", idNo);
        upLoadParams.put("img_url", imgUrl);
        view.openPersonalBankAuth(upLoadParams);
    }

    /*
       * 8003 获取企业认证信息并提交校验
      */
    private void fetchCompanyAuth() {
        // Two chained requests. Auth info is fetched and saved; if an enterprise authorisation is
        // pending the remit screen opens and the chain stops at the filter; otherwise company data
        // is submitted for checking and the bank-info screen opens with the collected fields.
        if (!isNetworkAvailable()) {
            view.showNetworkError();
            return;
        }
        // Clears the shared set, so a token refresh or auth fetch still in progress is cancelled.
        disposables.clear();
        view.showProgress();
        // Created outside the chain and filled by the inner doOnNext, so the submitted company
        // fields and the returned serviceId end up in one map for handleCompanyAuth.
        final Map<String, String> params = new HashMap<String, String>();
        Disposable disposable = httpClient.createService(ApiService.class)
                .getAuthInfo()
                .retryWhen(new TokenRefreshRetry(context))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doOnNext(
                        new Consumer<HttpStatus<AuthInfoModel>>() {
                            @Override
                            public void accept(HttpStatus<AuthInfoModel> authInfoModelHttpStatus) {
                                AuthInfoModel datas = authInfoModelHttpStatus.getDatas();
                                // save auth info locally
                                UserAuthManager.getInstance(context).saveAuthInfo(datas);
                                // The same pending check is made by the filter below, so when this
                                // branch opens the remit screen no company submission follows.
                                if (UserAuthManager.getInstance(context).isPendingEnterpriseAuth()) {
                                    view.openRemitAuth(true, UserAuthManager.getInstance(context).getApplyParams());
                                }
                            }
                        })
                .doOnError(new MessageErrorConsumer() {
                    @Override
                    protected void onError() {
                        super.onError();
                        if (view.isAttached()) {
                            view.showRequestError2();
                        }
                    }

                    @Override
                    protected void onApiError(String errMsg, String respBody) {
                        super.onApiError(errMsg, respBody);
                        if (view.isAttached()) {
                            view.showMessage(errMsg);
                        }
                    }
                })
                .filter(
                        new Predicate<HttpStatus<AuthInfoModel>>() {
                            // Drops the item when an enterprise authorisation is pending, which
                            // completes the chain without calling flatMap.
                            @Override
                            public boolean test(HttpStatus<AuthInfoModel> authInfoModelHttpStatus) throws Exception {
                                return !UserAuthManager.getInstance(context).isPendingEnterpriseAuth();
                            }
                        })
                .observeOn(schedulerProvider.ioScheduler())
                .flatMap(new Function<HttpStatus<AuthInfoModel>, Publisher<HttpStatus<CompanyInfoAuthRespModel>>>() {
                    @Override
                    public Publisher<HttpStatus<CompanyInfoAuthRespModel>> apply(HttpStatus<AuthInfoModel> authInfoModelHttpStatus) {

                        // Runs on the io scheduler because of the observeOn just above, so the
                        // submit request is built off the main thread.
                        AuthInfoModel datas = authInfoModelHttpStatus.getDatas();
                        final AuthInfoModel.AuthInfo authInfoBean = datas.getAuthInfo();
                        final String imgUrl = authInfoBean.getLicense_no_photo();

                        final String compType = authInfoBean.getAuthentication_type();
                        final String compName = authInfoBean.getCompany_name();
                        // Falls back to the organisation code when the social credit code is
                        // empty, and oraCode carries the same value into params under "code".
                        final String socialCode = TextUtils.isEmpty(authInfoBean.getSocial_credit_code()) ? authInfoBean.getOrg_code() : authInfoBean.getSocial_credit_code();
                        final String oraCode = socialCode;
                        final String laImgUrl = authInfoBean.getChieftain_identity_no_photo();
                        final String laName = authInfoBean.getChieftain();
                        final String laNo = authInfoBean.getChieftain_identity_no();
                        // Only name, code, legal name and legal ID number are sent for checking;
                        // the photo URLs and type are kept only for the next screen.
                        final String submitJson = buildCodeParseJson(compName, socialCode, laName, laNo);
                        return httpClient.createService(ApiService.class)
                                .submitCompanyInfoAuth(submitJson)
                                .retryWhen(new TokenRefreshRetry(context))
                                .observeOn(schedulerProvider.mainThreadScheduler())
                                .doOnNext(
                                        new Consumer<HttpStatus<CompanyInfoAuthRespModel>>() {
                                            @Override
                                            public void accept(HttpStatus<CompanyInfoAuthRespModel> json) {
                                                // Moved to the main thread by the inner observeOn,
                                                // so handleCompanyAuth and the view are called on
                                                // it.
                                                CompanyInfoAuthRespModel companyInfoAuthRespModel = json.getDatas();
                                                params.put("type", compType);
                                                params.put("name", compName);
                                                params.put("code", oraCode);
                                                params.put("img_url", imgUrl);
                                                params.put("legal_name", laName);
                                                params.put("legal_id", laNo);
                                                params.put("legal_img_url", laImgUrl);
                                                params.put("serviceId", companyInfoAuthRespModel.getServiceId());
                                                handleCompanyAuth(params);
                                            }
                                        })
                                .doOnError(new MessageErrorConsumer() {
                                    @Override
                                    protected void onError() {
                                        super.onError();
                                        if (view.isAttached()) {
                                            view.showRequestError2();
                                        }
                                    }

                                    @Override
                                    protected void onApiError(String errMsg, String respBody) {
                                        super.onApiError(errMsg, respBody);
                                        if (view.isAttached()) {
                                            try {
                                                // An API error from the submit is decoded again from
                                                // the raw body. A reauth value of "1" reopens
                                                // company authentication; otherwise the body's own
                                                // message is shown, then errMsg, then a generic tip.
                                                // A body that fails to parse shows errMsg.
                                                HttpStatus<CompanyInfoAuthRespModel> companyInfoAuthRespModelHttpStatus = GsonUtils.parseJsonWithType(respBody, new TypeToken<HttpStatus<CompanyInfoAuthRespModel>>() {}.getType());
                                                CompanyInfoAuthRespModel datas = companyInfoAuthRespModelHttpStatus.getDatas();
                                                if (datas != null) {
                                                    String re_auth = datas.getReauth();
                                                    // The outer doOnError sits above flatMap, so it
                                                    // never sees submit errors; this inner handler is
                                                    // the only one that shows them.
                                                    if (!TextUtils.isEmpty(re_auth) && re_auth.equals("1")) {
                                                        view.openCompanyInfoAuth(true);
                                                    } else {
                                                        String msg = datas.getMsg();
                                                        if (TextUtils.isEmpty(msg)) {
                                                            msg = !TextUtils.isEmpty(errMsg) ? errMsg : context.getString(R.string.constant_tip_request_exception);
                                                        }
                                                        view.showMessage(msg);
                                                    }
                                                } else {
                                                    view.showRequestError2();
                                                }
                                            } catch (Exception e) {
                                                view.showMessage(errMsg);
                                            }
                                        }
                                    }
                                });
                    }
                }).observeOn(schedulerProvider.mainThreadScheduler())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(
                        new Consumer<HttpStatus<CompanyInfoAuthRespModel>>() {
                            @Override
                            public void accept(HttpStatus<CompanyInfoAuthRespModel> companyInfoAuthRespModelHttpStatus) {
                                if (!view.isAttached()) {
                                    return;
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (!view.isAttached()) {
                                    return;
                                }
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Checks the pending state again because auth info was saved earlier in the chain. When
     * nothing is pending, the collected company fields are passed to the bank-info screen.
     */
    private void handleCompanyAuth(Map<String, String> upLoadParams) {
        if (UserAuthManager.getInstance(context).isPendingEnterpriseAuth()) {
            view.openRemitAuth(true, UserAuthManager.getInstance(context).getApplyParams());
        } else {
            view.openOpenBankInfo(upLoadParams);
        }
    }

    /*
     * 8010 获取最近的车队信息
     */
    private void fetchRecentAlliance() {
        // Unlike the other requests, this one does not clear the shared disposables, so it runs
        // alongside a request already in progress.
        if (!isNetworkAvailable()) {
            if (view.isAttached()) {
                view.showNetworkError();
            }
            return;
        }
        view.showProgress();
        Disposable disposable = httpClient.createService(ApiService.class)
                .getRecentAllianceInfo()
                .retryWhen(new UnauthorizedRetry(context))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        if (view.isAttached()) {
                            view.hideProgress();
                        }
                    }
                })
                .subscribe(
                        new Consumer<HttpStatus<RecentAllianceInfoModel>>() {
                            @Override
                            public void accept(HttpStatus<RecentAllianceInfoModel> recentAllianceInfoModelHttpStatus) {
                                if (view.isAttached()) {
                                    RecentAllianceInfoModel datas = recentAllianceInfoModelHttpStatus.getDatas();
                                    handleRecentAlliance(datas);
                                }
                            }
                        },
                        new MessageErrorConsumer() {
                            @Override
                            protected void onError() {
                                super.onError();
                                if (view.isAttached()) {
                                    view.showRequestError2();
                                }
                            }

                            @Override
                            protected void onApiError(String errMsg, String respBody) {
                                super.onApiError(errMsg, respBody);
                                if (view.isAttached()) {
                                    view.showMessage(errMsg);
                                }
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * A fleet is valid only when its invite name is non-empty; otherwise name and id are blanked.
     * A null model opens nothing.
     */
    public void handleRecentAlliance(RecentAllianceInfoModel allianceInfoModel) {
        if (allianceInfoModel == null) {
            return;
        }
        String networkFlag = allianceInfoModel.getNetworkFlag();
        RecentAllianceInfoModel.AllianceInfoBean allianceInfo = allianceInfoModel.getAllianceInfo();
        StepSelectFleetInfoModel stepSelectFleetInfoModel = new StepSelectFleetInfoModel();
        if (!TextUtils.isEmpty(networkFlag) && networkFlag.equals("1")) {
            stepSelectFleetInfoModel.setFleet(true);
        } else {
            stepSelectFleetInfoModel.setFleet(false);
        }
        if (allianceInfo != null && !TextUtils.isEmpty(allianceInfo.getInviteName())) {
            stepSelectFleetInfoModel.setValid(true);
            stepSelectFleetInfoModel.setAbbrName(allianceInfo.getInviteName());
            stepSelectFleetInfoModel.setCustomId(allianceInfo.getCarrierId());
        } else {
            stepSelectFleetInfoModel.setValid(false);
            stepSelectFleetInfoModel.setAbbrName("");
            stepSelectFleetInfoModel.setCustomId("");
        }
        view.openCreateFleetAtom(stepSelectFleetInfoModel);
    }

    /*
       8005
     */
    public void onRetryClicked() {
        // 8005 is handled as a back press on the native side.
        if (view.isAttached()) {
            view.handleBack();
        }
    }

    /*
        处理web调用app的事件
    */
    @Override
    public void handleWebCall(String jsCall) {
        // Every bridge call enters here, which may be on a thread other than the main one, and
        // observeOn moves dispatch to the main-thread scheduler.
        if (!view.isAttached()) {
            return;
        }
        // An exception thrown while dispatching is caught by RxJava and passed to the error
        // consumer, where it is only logged, so a bad payload does not crash the app.
        Disposable disposable = Flowable.just(jsCall)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainThreadScheduler())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String jsCall) {
                                   dispatchJsCall(jsCall);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtils.log(TAG, "web调用app事件==throwable== " + throwable.getMessage());
                            }
                        });
        jsDisposables.add(disposable);
    }


    private void handleH5Back(String jsCall) {
        boolean needRefresh = false;
        try {
            // The page is reloaded on close only when reloadItem is present and non-empty; any
            // parse failure or missing field leaves it false.
            needRefresh = !TextUtils.isEmpty(GsonUtils.parseJson(jsCall, H5BackModel.class).getData().getReloadItem());
        } catch (Exception ignored) {
        }
        LogUtils.log(TAG, "needRefresh " + needRefresh);
        view.closePage(needRefresh);
    }

    private void backToMain() {
        view.backToMain();
    }

    /*
        组装带token的回调参数
      */
    private String buildAppCallJson(int code, String token) {
        // Wraps a token as {"code":"<code>","data":{"token":"<token>"}}, with the code written as
        // a string.
        JSONObject appCallJsParams = new JSONObject();
        JSONObject appCallJsData = new JSONObject();
        try {
            appCallJsParams.put("code", String.valueOf(code));
            appCallJsData.put("token", token);
            appCallJsParams.put("data", appCallJsData);
            LogUtils.log(TAG, "appCallJsParams  code =" + code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appCallJsParams.toString();
    }

    /**
     * Builds the request body for the company check, with the keys the submit service reads: name,
     * code, legalName and legalIdno.
     */
    private String buildCodeParseJson(String name, String code, String legalName, String legalId) {
        JSONObject jsCompanyInfo = new JSONObject();
        try {
            jsCompanyInfo.put("name", name);
            jsCompanyInfo.put("code", code);
            jsCompanyInfo.put("legalName", legalName);
            jsCompanyInfo.put("legalIdno", legalId);
            LogUtils.log(TAG, "getCodeParseToJson" + " data =" + jsCompanyInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsCompanyInfo.toString();
    }

    /**
     * 加载地址
     */
    @Override
    public void start() {
        initLoad();
    }

    /**
     * Without a network connection the offline layout is shown and no URL is loaded. Otherwise
     * cookies are synced before loadUrl, so the first page request carries the current login.
     */
    private void initLoad() {
        if (isNetworkAvailable()) {
            loaded = false;
            initAppState();
            view.showLoadingLayout();
            String url = webUrl;
            view.loadUrl(url);
        } else {
            view.showNetworkInvalidLayout();
        }
    }

    @Override
    public void detachView() {
        // Releases everything the presenter started: the location client, all four disposable
        // sets, the uploader listener, the OSS client reference and the OCR manager. A later start
        // or upload therefore rebuilds them.
        stopLocation();
        disposables.clear();
        if (jsDisposables != null) {
            jsDisposables.clear();
        }
        if (ossUploader != null) {
            ossUploader.clearListener();
            ossUploader = null;
        }
        if (oss != null) {
            oss = null;
        }
        stopIdCardRecognition();
        if (ocrDisposables != null) {
            ocrDisposables.clear();
        }
        if (qrDisposables != null) {
            qrDisposables.clear();
        }
    }

    @Override
    public void onPageLoadStarted() {

    }

    @Override
    public void onPageLoadFinished() {

    }

    @Override
    public void refreshPage() {
        // If the error layout is hidden the page is already showing, so only cookies are resynced
        // and the page is told with 8101 to refresh itself. Otherwise the whole URL is loaded
        // again.
        if (view.isAttached()) {
            if (view.isErrorLayoutHidden()) {
                initAppState();
                callbackJsCode(8101, "");
            } else {
                initLoad();
            }
        }
    }

    @Override
    public void notifyPageOfBack() {
        notifyAppBack();
    }

    @Override
    public void startInboundsCheck() {
        try {
            // Parses the payload saved by an earlier 8001 call. If none was saved, pendingJs is
            // the empty initial value, no data is found and the point-error tip is shown.
            JSParamsModel<WA_IsInboundsModel> isInboundsParams = GsonUtils.parseJsonWithType(pendingJs, new TypeToken<JSParamsModel<WA_IsInboundsModel>>() {}.getType());
            if (isInboundsParams != null && isInboundsParams.getDatas() != null) {
                if (view.isAttached()) {
                    if (!isNetworkAvailable()) {
                        view.showNetworkError();
                        return;
                    }
                    // With GPS off a settings dialog is shown and no location is taken; the
                    // request is not retried, so the check must be started again.
                    if (checkGpsEnabled()) {
                        inboundsParams = isInboundsParams;
                        startLocation();
                    }
                }
            } else {
                view.showPointError();
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "onHandleIsInBounds Exception " + e.getMessage());
        }
    }

    private JSParamsModel<WA_IsInboundsModel> inboundsParams;

    /**
     * Looks up the system location manager once and then reuses it; only the GPS provider is
     * checked.
     */
    private boolean checkGpsEnabled() {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            view.showLocationSettingsDialog("GPS未开启,是否现在设置?");
        }
        return gpsEnabled;
    }

    private void startLocation() {
        // Setting the flag first lets the next callback through. The client and its options are
        // created lazily and reused until stopLocation clears them.
        locationPending = true;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
        }
        if (locationOption == null) {
            locationOption = buildLocationOption();
        }
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
        view.showProgress();
    }

    /**
     * Asks for a single, most recent high-accuracy fix, with a 30 s network timeout.
     * setLocationProtocol is static, so the HTTP protocol applies to every AMap client option in
     * the process, not only to this one.
     */
    private AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否优先返回GPS定位结果
        locationOption.setGpsFirst(false);
        // 设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(30000);
        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 设置是否只定位一次
        locationOption.setOnceLocation(true);
        // 设置单次定位时返回最新的结果
        locationOption.setOnceLocationLatest(true);
        // 设置定位请求协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置是否开启传感器定位
        locationOption.setSensorEnable(false);
        // 开启wifi扫描
        locationOption.setWifiScan(true);
        // 打开缓存机制
        locationOption.setLocationCacheEnable(true);
        return locationOption;
    }

    /**
     * Destroys the client and drops its options, so the next startLocation builds both again.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Reports to the page with code 8001 whether the current position lies within the allowed
     * distance of the destination, along with the current address parts; missing text fields are
     * sent as empty strings.
     */
    private void checkInbounds(AMapLocation aMapLocation, LatLng start, JSParamsModel<WA_IsInboundsModel> inboundsParams) {
        try {
            if (aMapLocation == null) {
                view.showLocationFailed();
            } else if (aMapLocation != null && inboundsParams != null && inboundsParams.getDatas() != null) {
                WA_IsInboundsModel waIsInboundsModel = inboundsParams.getDatas();
                double desLat = waIsInboundsModel.getLatitude();
                double desLng = waIsInboundsModel.getLongitude();
                LatLng end = new LatLng(desLat, desLng);
                // The allowed radius is in meters and defaults to 5000 when the page sends none; a
                // value that is not a number throws and shows the point-error tip.
                float validDistance = !TextUtils.isEmpty(waIsInboundsModel.getValidDistance()) ? Float.valueOf(waIsInboundsModel.getValidDistance()) : 5000.0f;
                // Straight-line distance in meters. For example, a destination 3200 m away with no
                // radius is within bounds ("1"), but the same spot with a radius of "1000" is not
                // ("0").
                boolean isInbounds = AMapUtils.calculateLineDistance(start, end) <= validDistance;
                LogUtils.log(TAG, "current location is inbounds " + isInbounds);
                JSParamsModel<AW_ISInBoundsModel> iSInBoundsModel = new JSParamsModel<>();
                iSInBoundsModel.setCode(8001);
                // 当前定位的地址信息
                AW_ISInBoundsModel datas = new AW_ISInBoundsModel();
                String address = aMapLocation.getAddress();
                double laLongitude = aMapLocation.getLongitude();
                double laLatitude = aMapLocation.getLatitude();
                String province = aMapLocation.getProvince();
                String city = aMapLocation.getCity();
                String district = aMapLocation.getDistrict();
                String street = aMapLocation.getStreet();
                datas.setAddressName(TextUtils.isEmpty(address) ? "" : address);
                datas.setLongitude(laLongitude);
                datas.setLatitude(laLatitude);
                datas.setProvince(TextUtils.isEmpty(province) ? "" : province);
                datas.setCity(TextUtils.isEmpty(city) ? "" : city);
                datas.setDistrict(TextUtils.isEmpty(district) ? "" : district);
                datas.setStreet(TextUtils.isEmpty(street) ? "" : street);
                datas.setIsInbounds(isInbounds ? "1" : "0");
                iSInBoundsModel.setDatas(datas);
                view.appCallWeb(GsonUtils.toJson(iSInBoundsModel));
            } else {
                view.showPointError();
            }
        } catch (Exception e) {
            view.showPointError();
        }
    }

    /**
     * Sends code 1000 to the page so it can handle the back action itself.
     */
    public void notifyAppBack() {
        callbackJsCode(1000, "");
    }

    /**
     * Checked before the page load, uploads, location checks and every network request.
     */
    public boolean isNetworkAvailable() {
        return AppUtils.isNetworkAvailable(context);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Handles only the first fix after startLocation and only while the view is attached; the
        // progress shown by startLocation is hidden in both the success and failure cases.
        if (view.isAttached() && locationPending) {
            locationPending = false;
            LogUtils.log(TAG, "onLocationChanged");
            view.hideProgress();
            // An error code of 0 means the fix succeeded; any other code, or a null location,
            // shows the location-failed tip and sends nothing to the page.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                LatLng startPoint = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                checkInbounds(aMapLocation, startPoint, inboundsParams);
            } else {
                view.showLocationFailed();
            }
        }
    }
}
