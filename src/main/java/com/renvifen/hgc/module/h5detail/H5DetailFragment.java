/*
 * Hosts a WebView screen that acts as the view half of an H5Detail contract. Page, WebView and
 * JavaScript events go to a presenter set through setPresenter, and the presenter calls back
 * through the show, hide and load methods to change the error layout, inject JavaScript or open
 * other screens. Page file inputs, camera captures and the page's location request share one flow.
 * A WebView callback or JS call records the request, and uploadMode picks the permissions to ask
 * for. onPermissionsReady then opens the picker or camera or calls the presenter, and
 * onActivityResult compresses the chosen image with Luban before handing its Uri back. An Otto bus
 * registration made in onCreateView is undone in onDestroy, which also tears down the presenter
 * and WebView before unbinding the views.
 */
package com.renvifen.hgc.module.h5detail;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.callback.OnReloadListener;
import com.renvifen.hgc.fragments.BasePermissionFragment;
import com.renvifen.hgc.fragments.SelectImgDialogFragment;
import com.renvifen.hgc.holders.ActiveAtomSucceedEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.ReloginEvent;
import com.renvifen.hgc.holders.ViewState;
import com.renvifen.hgc.module.ChoiceLoc.ChoiceLocActivity;
import com.renvifen.hgc.module.map.MapActivity;
import com.renvifen.hgc.module.personalauth.PersonalAuthActivity;
import com.renvifen.hgc.module.personalauth.PersonalBankAuthActivity;
import com.renvifen.hgc.module.personalauth.PersonalIndentAuthActivity;
import com.renvifen.hgc.module.vipcenter.VIPCenterActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.FilePathUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.SdCardUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.emptylayout.LayoutLoadWeb;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

import top.zibin.luban.OnCompressListener;

public class H5DetailFragment extends BasePermissionFragment implements H5DetailContract.H5DetailView {

    /**
     * Log tag used by every LogUtils and Log call in this fragment.
     */
    private static final String TAG6 = H5DetailFragment.class.getSimpleName();
    /**
     * Filled by the generated ViewBinder in ButterKnife.bind and set to null again by
     * releaseWebView and ButterKnife.unbind, hence the null checks before most WebView calls.
     */
    @Bind(R.id.wv_content)
    WebView wvContent;

    @Bind(R.id.layout_error)
    LayoutLoadWeb mLayoutError;

    @Bind(R.id.fake_status_bar)
    View mFakeStatusBar;
    // 1: 定位, 2: 选择文件, 3: 拍照
    private int uploadMode = 2;
    /**
     * Argument from the page's getMyActionLoad call, kept until the location permissions are
     * granted and then handed to presenter.onUrlChanged; empty until the page calls it.
     */
    private String pendingActionUrl = "";

    /**
     * Set only through setPresenter and cleared in onDestroy; several handlers call it without a
     * null check, so it must be set before the view is created and events start arriving.
     */
    private H5DetailContract.H5DetailPresenter presenter;

    /**
     * Created on the first showLoading and reused by later calls.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Pending file-chooser callbacks: uploadMessage takes a single Uri (the openFileChooser
     * overloads), filePathCallback takes an array (onShowFileChooser). Each is answered with a Uri
     * or null and then nulled; null tells the WebView the pick was cancelled.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Name of the photo file handed to the camera in launchCamera; onActivityResult rebuilds the
     * path from it because a capture with EXTRA_OUTPUT writes the image to that file rather than
     * into the result Intent. Null when no capture is pending or storage was unavailable.
     */
    private String cameraFileName;

    /**
     * 选择图片
     */
    private void showImageChooser() {
        // The dialog's listener either cancels the pending callbacks (on dismiss or cancel) or
        // sets uploadMode and starts the permission request, whose grant leads to
        // onPermissionsReady.
        SelectImgDialogFragment fragment = SelectImgDialogFragment.newInstance();
        fragment.show(getChildFragmentManager(), SelectImgDialogFragment.class.getSimpleName());
        fragment.setListener(new SelectImgDialogFragment.OptionListener() {
            @Override
            public void onDismissed() {
                // Answering with null releases the WebView's pending chooser so the page's file
                // input can be used again.
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                }
                if (null != filePathCallback) {
                    filePathCallback.onReceiveValue(null);
                }
                uploadMessage = null;
                filePathCallback = null;
            }

            @Override
            public void onCameraClicked(View view) {
                // Mode 3 makes getRequiredPermissions ask only for CAMERA and onPermissionsReady
                // call launchCamera.
                uploadMode = 3;
                requestMissingPermissions();
            }

            @Override
            public void onPhotoClicked(View view) {
                // Mode 2 asks for the storage permissions and then opens the system content
                // picker.
                uploadMode = 2;
                requestMissingPermissions();
            }

            @Override
            public void onCancelClicked(View view) {
                if (null != uploadMessage) {
                    uploadMessage.onReceiveValue(null);
                }
                if (null != filePathCallback) {
                    filePathCallback.onReceiveValue(null);
                }
                uploadMessage = null;
                filePathCallback = null;
            }
        });
    }

    /**
     * No arguments are stored; the presenter must be attached with setPresenter after
     * construction.
     */
    public static H5DetailFragment newInstance() {
        Bundle args = new Bundle();
        H5DetailFragment fragment = new H5DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before mFakeStatusBar and mLayoutError are used below; registering on
        // the Otto bus enables the two @Subscribe handlers and is undone in onDestroy.
        View view = inflater.inflate(R.layout.fragment_web, null);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        mFakeStatusBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.status_H5_bar_color));

        // Configures the WebView, its clients and the error layout; nothing is loaded here, the
        // presenter is started later from onViewCreated.
        initViews();
        initStatusBar();
        setupErrorListener();

        return view;
    }


    private void initStatusBar() {
    }

    private void setupErrorListener() {
        // Reload and retry restart the presenter with onStart, back and close finish the host
        // activity, and relogin posts a ReloginEvent whose failure is ignored.
        mLayoutError.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onReload() {
                presenter.onStart();
            }

            @Override
            public void onRetry() {
                presenter.onStart();
            }

            @Override
            public void onBack() {
                getActivity().finish();
            }

            @Override
            public void onClose() {
                getActivity().finish();
            }

            @Override
            public void onRelogin() {
                try {
                    EventBus.getDefault().post(new ReloginEvent());
                } catch (Exception e) {
                }
            }
        });
    }

    private void initViews() {
        mLayoutError.setIsShowBackIv(true);
        setupWebView();
    }


    /**
     * Exposed to page script as java_obj; onPageFinished injects a call that passes the page
     * body's HTML here for presenter.checkErrorPage.
     */
    public final class SourceJsInterface {
        @JavascriptInterface
        public void showSource(String source) {
            presenter.checkErrorPage(source);
        }
    }

    /**
     * js push app的参数到activity进行定位服务
     */
    public class ActionJsInterface {

        /**
         * Exposed as action and called by page script on a WebView background thread, not the UI
         * thread. It stores the argument and switches to mode 1, so once the location, phone-state
         * and storage permissions are granted onPermissionsReady forwards the argument to
         * presenter.onUrlChanged.
         */
        @JavascriptInterface
        public void getMyActionLoad(String listener) {
            LogUtils.log(TAG6, "js call webview to get current my location " + listener);
            pendingActionUrl = listener;
            uploadMode = 1;
            requestMissingPermissions();
        }
    }


    /**
     * 处理H5的公用方法
     */
    public class AppCallJsInterface {
        /**
         * Exposed as android; passes the raw parameter string to presenter.onJsCall and is skipped
         * once onDestroy has cleared the presenter.
         */
        @JavascriptInterface
        public void webCallApp(String param) {

            LogUtils.log(TAG6, "旧版webCallApp的参数 " + param);

            if (presenter != null) {
                presenter.onJsCall(param);
            }

        }

    }

    private void setupWebView() {
        // JavaScript and DOM storage are needed by the pages and by the three interfaces
        // registered below; wide viewport with overview mode fits the page width to the screen.
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // 缩放相关的配置项
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        settings.setBlockNetworkImage(false);

        // 开启应用缓存，设置缓存模式
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Each object is reachable from page script under the given name, for example
        // window.java_obj; only methods marked @JavascriptInterface are visible to script on newer
        // API levels.
        wvContent.addJavascriptInterface(new SourceJsInterface(), "java_obj");
        wvContent.addJavascriptInterface(new ActionJsInterface(), "action");
        wvContent.addJavascriptInterface(new AppCallJsInterface(), "android");

        wvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView web, String url) {
                super.onPageFinished(web, url);
                LogUtils.log(TAG6, "onPageFinished");

                try {
                    // onPageFinished can fire while progress is below 100, for example during
                    // redirects, so the source check and the presenter notice run only once the
                    // load reports complete; presenter failures are swallowed so they do not
                    // escape the callback.
                    if (web.getProgress() < 100) {
                    } else {
                        if(null != wvContent) {
                            // Runs script in the page that hands the first body element's inner
                            // HTML back through SourceJsInterface.showSource.
                            wvContent.loadUrl("javascript:window.java_obj.showSource(document.getElementsByTagName('body')[0].innerHTML);");
                            presenter.onPageFinished(web, url);
                        }
                    }

                } catch (Exception e) {
                }


            }

            @Override
            public void onPageStarted(WebView web, String url, Bitmap bitmap) {
                super.onPageStarted(web, url, bitmap);
                LogUtils.log(TAG6, "onPageStarted");

                try {
                    presenter.onPageStarted(web, url, bitmap);

                } catch (Exception e) {
                    LogUtils.log(TAG6, "onPageStarted Exception " + e.toString());
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log(TAG6, "shouldOverrideUrlLoading url " + url);

                // Defaults to false, which lets the WebView load the URL itself when the presenter
                // throws; true means the presenter handled the URL.
                boolean result = false;

                try {
                    result = presenter.shouldOverrideUrl(view, url);

                } catch (Exception e) {

                }

                return result;
            }

        });

        wvContent.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);


                try {
                    LogUtils.log(TAG6, "title " + title);
                    presenter.onReceivedTitle(view, title);


                } catch (Exception e) {
                    LogUtils.log(TAG6, "onDefaultReceivedTitle Exception " + e.toString());
                }
            }

            //Android 5.0以上
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                LogUtils.log(TAG6, "onShowFileChooser  ");

                // Keeps the callback for the chooser flow and returns true, which commits to
                // answering it later through onReceiveValue.
                filePathCallback = valueCallback;
                showImageChooser();
                return true;
            }

            // Android < 3.0
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                // Older WebView versions call these openFileChooser overloads as hidden methods;
                // each stores the single-Uri callback and shows the same picker as
                // onShowFileChooser.
                Log.i(TAG6, "openFileChooser Android < 3.0");

                uploadMessage = valueCallback;
                showImageChooser();
            }

            // Android 3.0+
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                Log.i(TAG6, "openFileChooser Android 3.0+");

                uploadMessage = valueCallback;
                showImageChooser();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.i(TAG6, "openFileChooser > 4.1.1");

                uploadMessage = valueCallback;
                showImageChooser();
            }

        });
    }


    /**
     * 启动相机
     */
    private void launchCamera() {

        // Cleared first so a name from an earlier capture cannot be reused when storage turns out
        // to be unavailable.
        cameraFileName = null;
        String fileDir = "";
        if (SdCardUtils.isSdCardAvailable()) {
            fileDir = SdCardUtils.getSdCardPath();
            File tempFile = new File(fileDir);
            if (!tempFile.exists()) {
                // Creates the storage directory if needed so the camera can write the output file
                // into it.
                tempFile.mkdirs();
            }
        }

        // An empty fileDir means storage was not available; the user gets a toast and no camera is
        // started.
        if (TextUtils.isEmpty(fileDir)) {
            Toast.makeText(getActivity(), "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
        } else {
            cameraFileName = SdCardUtils.generateFileName();
            File cameraFile = new File(fileDir, cameraFileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri imageUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 7.0及以上通过FileProvider共享文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(getActivity(), "com.renvifen.hgc.provider", cameraFile);
            } else {
                imageUri = Uri.fromFile(cameraFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//指定图片输出地址
            // Request code 2 routes the result to the camera branch of onActivityResult.
            startActivityForResult(intent, 2);
        }

    }

    /**
     * Answers any pending chooser callback with null and clears it; used when permissions are
     * cancelled and for request code 17.
     */
    private void resetFileCallbacks() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    @Override
    public void showIdle() {
        showRequestError();
    }

    @Override
    public void showRefresh() {
        MapActivity.start(getActivity(), "");
    }

    @Override
    public void showCloseButton() {
        VIPCenterActivity.start(getActivity());
    }

    /**
     * The setErrorUI codes used in this class (7, 2, 3, 4, 6 and 5) are interpreted by
     * LayoutLoadWeb.
     */
    @Override
    public void showChecking() {
        mLayoutError.setErrorUI(7);
    }

    @Override
    public void showNotLogin() {
        mLayoutError.setErrorUI(2);
    }

    @Override
    public void showLoginError() {
        showMessage(getActivity(), "请求车辆监控数据异常");
    }

    @Override
    public void showLoadFailed() {
        mLayoutError.setErrorUI(3);
    }

    @Override
    public void showRelogin() {
        mLayoutError.setErrorUI(4);
    }

    @Override
    public void showTokenExpired() {
        // Reloads the current page instead of switching the error layout; does nothing once the
        // WebView has been released.
        if(null != wvContent) {
            wvContent.reload();
        }
    }

    @Override
    public void showErrorPage() {
        mLayoutError.setErrorUI(6);
    }

    @Override
    public void showNoNetwork() {
        ToastUtils.showNetworkDisconnectedToast(getActivity());
    }

    @Override
    public void showTimeout() {
    showMessage(getActivity(),getString(R.string.constant_tip_request_exception));
    }

    /**
     * The WebView parameter shadows the field and is not used; the layout is switched to state 5
     * only when it is not currently reloadable.
     */
    @Override
    public void showWebPage(WebView wvContent) {
        if (!mLayoutError.isReloadable()) {
            mLayoutError.setErrorUI(5);
        }

    }

    /**
     * Bound by the generated ViewBinder to btn_back through a debounced listener; the presenter
     * decides what happens on back.
     */
    @OnClick(R.id.btn_back)
    public void onClick() {
        presenter.onStop();
    }

    @Override
    public void showTitle(String url) {
        if(null != wvContent) {
            wvContent.loadUrl(url);
        }

    }

    @Override
    public void showWebTitle(String title) {
        ChoiceLocActivity.start(getActivity(),title);
    }

    @Override
    public void setTitleText(String text) {
        showMessage(getActivity(),text);
    }

    @Override
    public void loadUrl(String url) {
        if (null != wvContent) {
            wvContent.loadUrl(url);
        }
    }

    @Override
    public void reloadPage() {

        showMessage(getActivity(),getString(R.string.activity_map_location_failed));

    }

    /**
     * One dialog instance is created on first use and shown again on later calls; hideLoading
     * dismisses it only while it is showing.
     */
    @Override
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideDialog() {
        showMessage(getActivity(), "正在定位中...");
    }

    @Override
    public void hideLoading() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showShareUrl(String url) {
        // Both launchers pass the URL under the html5_url extra; showShareUrl opens
        // H5GasDetailActivity and loadLoginUrl opens H5ZXGODetailActivity.
        Intent start = new Intent(getActivity(), H5GasDetailActivity.class);
        start.putExtra("html5_url", url);
        startActivity(start);

    }

    @Override
    public void loadLoginUrl(String url) {
        Intent start = new Intent(getActivity(), H5ZXGODetailActivity.class);
        start.putExtra("html5_url", url);
        startActivity(start);
    }

    @Override
    public void showToast(String tip, String corporationCode) {
        PersonalIndentAuthActivity.start(getActivity(),tip,corporationCode);
    }

    /**
     * Posted to the WebView so loadUrl runs on its UI thread even when the presenter calls from
     * elsewhere; each argument is quoted by toJsString before it is spliced into the loctionLog
     * call.
     */
    @Override
    public void showClientInfo(final String apiToken, final String contextData, final String finger, final String bPlatform, final String deepBlackBox) {
        if (null != wvContent) {
            wvContent.post(new Runnable() {
                @Override
                public void run() {
                    wvContent.loadUrl("javascript:loctionLog(" + toJsString(apiToken) + "," + toJsString(contextData) + "," + toJsString(finger) + "," + toJsString(bPlatform) + "," + toJsString(deepBlackBox) + ")");
                }
            });
        }
    }

    // 转义为安全的JS字符串字面量
    private static String toJsString(String value) {
        // JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes and
        // control characters, so x becomes "x" and an inner double quote gets a backslash before
        // it. String.valueOf turns null into the text null, so a null argument reaches the page as
        // the string "null", not as a JS null.
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Posts a call to the page's own isInbounds function so it runs on the UI thread.
     */
    @Override
    public void clearCache() {
        if (null != wvContent) {
            wvContent.post(new Runnable() {
                @Override
                public void run() {
                    wvContent.loadUrl("javascript:isInbounds()");
                }
            });
        }
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        PersonalBankAuthActivity.start(getActivity(),headers);

    }

    @Override
    public void showLocationSettingsDialog(String message) {
        // The dialog's positive button opens the system location settings through
        // openLocationSettings.
        DialogUtils.createDialog(getActivity(), "", message, "设置", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openLocationSettings();
            }
        }).show();
    }

    @Override
    public void openImproveWebView(String url) {
        // Started with request code 35; onActivityResult reloads the page when it returns
        // RESULT_OK, the network is up and the error layout is hidden.
        Intent intent = new Intent(getActivity(), ImproveWebViewActivity.class);
        intent.putExtra("mOriginalUrl", url);
        startActivityForResult(intent, 35);
    }

    @Override
    public void showPointError() {
        showMessage(getActivity(), getString(R.string.car_load_start_or_current_point_error));
    }

    @Override
    public void showNotInBound() {
        showMessage(getActivity(), getString(R.string.car_load_not_in_bound));
    }

    /**
     * Otto handler: any ActiveAtomSucceedEvent posted on the bus finishes the host activity.
     */
    @Subscribe
    public void OnActiveAtomSucceedOtto(ActiveAtomSucceedEvent marker) {
        getActivity().finish();
    }

    /**
     * Otto handler forwarding ViewState events to the presenter; the presenter is still set while
     * this runs because onDestroy unregisters from the bus before clearing it.
     */
    @Subscribe
    public void activityFinishOrUpdateOtto(ViewState viewState) {
        presenter.onMessageEvent(viewState);
    }

    @Override
    public void setPresenter(H5DetailContract.H5DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        getActivity().finish();
    }

    @Override
    public void hideProgress() {
        // CLEAR_TOP finishes the activities above an existing MainActivity in the back stack and
        // brings that instance forward.
        startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

    }

    @Override
    public void showEmptyView() {
        Intent intent = new Intent();
        // NEW_TASK together with CLEAR_TASK discards the whole current task, so MainActivity
        // becomes its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(getActivity(), MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void hideEmptyView() {
        // Both this and showRetry tolerate a missing presenter and pass the host activity to it.
        if (presenter != null) {
            presenter.onAttach(getActivity());
        }
    }

    @Override
    public void showRetry() {
        if (presenter != null) {
            presenter.onDetach(getActivity());
        }
    }


    @Override
    public void hideContent() {
        getActivity().finish();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Starts the presenter only after onCreateView has bound the views and configured the
        // WebView; if setPresenter has not been called yet, nothing starts.
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code: 34 is the content picker, 2 the camera, 17 only cancels
        // the pending callbacks, and 35 is the return from ImproveWebViewActivity.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log(TAG6, "requestCode " + requestCode + " resultCode " + resultCode);

        if (requestCode == 34) {//选择文件

            // A cancelled pick or a missing Intent yields null, which is answered below as a
            // cancellation.
            Uri uri = (data != null && resultCode == Activity.RESULT_OK) ? data.getData() : null;
            if (uri != null) {
                // Resolves the content Uri to a file path for Luban; when no path can be resolved,
                // the callbacks are answered with null.
                String realPath = FilePathUtils.getPathFromUri(getActivity().getApplicationContext(), uri);
                if (!TextUtils.isEmpty(realPath)) {
                    compressAndUploadPath(realPath);
                } else {
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }

            } else {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        }

        if (requestCode == 2) {//加载相机
            // cameraFileName is null when launchCamera could not reach storage; any exception
            // while building the Uri also answers the callbacks with null.
            if (resultCode == Activity.RESULT_OK && cameraFileName != null && !TextUtils.isEmpty(cameraFileName)) {

                try {
                    Uri uri = Uri.fromFile(new File(SdCardUtils.getSdCardPath() + cameraFileName));

                    if (uri != null) {
                        compressAndUpload(uri);
                    } else {
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }
                    }
                } catch (Exception e) {
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }
            } else {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }

        }

        if (requestCode == 17) {
            resetFileCallbacks();
        }

        try {
            //从完善资料页面返回后，网络可用且错误页已隐藏时重新加载webView
            if (requestCode == 35
                    && resultCode == Activity.RESULT_OK) {
                if (wvContent != null && checkNetwork(getActivity()) && mLayoutError.isHidden()) {
                    wvContent.reload();
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Compresses the picked file and answers whichever callback is pending with the result, then
     * clears both; if neither callback is pending, the result is not delivered anywhere.
     */
    public void compressAndUploadPath(String path) {
        // ignoreBy(300) leaves files of 300 KB or less uncompressed, and the filter skips empty
        // paths and GIFs; the check is case-insensitive, so photo.GIF is passed through unchanged.
        top.zibin.luban.Luban.with(getActivity()).load(path)
                .ignoreBy(300)
                .filter(new top.zibin.luban.CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        if (filePathCallback != null) {
                            if (file != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.renvifen.hgc.provider", file);
                                    filePathCallback.onReceiveValue(new Uri[]{imageUri});
                                } else {
                                    Uri imageUri = Uri.fromFile(file);
                                    filePathCallback.onReceiveValue(new Uri[]{imageUri});
                                }
                            } else {
                                filePathCallback.onReceiveValue(null);

                            }
                        }

                        if (uploadMessage != null) {
                            if (file != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.renvifen.hgc.provider", file);
                                    uploadMessage.onReceiveValue(imageUri);
                                } else {
                                    Uri imageUri = Uri.fromFile(file);
                                    uploadMessage.onReceiveValue(imageUri);
                                }

                            } else {
                                uploadMessage.onReceiveValue(null);
                            }

                        }
                        // Both are cleared even when one was already null, so the next chooser
                        // starts from an empty state.
                        uploadMessage = null;
                        filePathCallback = null;

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log(TAG6, "onError");
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                        }

                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                        }
                        uploadMessage = null;
                        filePathCallback = null;
                    }
                }).launch();
    }

    /**
     * Same flow as compressAndUploadPath, but Luban loads the camera photo from a Uri.
     */
    public void compressAndUpload(Uri uri) {
        top.zibin.luban.Luban.with(getActivity()).load(uri)
                .ignoreBy(300)
                .filter(new top.zibin.luban.CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        if (filePathCallback != null) {
                            if (file != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.renvifen.hgc.provider", file);
                                    filePathCallback.onReceiveValue(new Uri[]{imageUri});
                                } else {
                                    Uri imageUri = Uri.fromFile(file);
                                    filePathCallback.onReceiveValue(new Uri[]{imageUri});
                                }
                            } else {
                                filePathCallback.onReceiveValue(null);

                            }
                        }

                        if (uploadMessage != null) {
                            if (file != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Uri imageUri = FileProvider.getUriForFile(getActivity(), "com.renvifen.hgc.provider", file);
                                    uploadMessage.onReceiveValue(imageUri);
                                } else {
                                    Uri imageUri = Uri.fromFile(file);
                                    uploadMessage.onReceiveValue(imageUri);
                                }

                            } else {
                                uploadMessage.onReceiveValue(null);
                            }

                        }
                        uploadMessage = null;
                        filePathCallback = null;

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.log(TAG6, "onError");
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                        }

                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                        }
                        uploadMessage = null;
                        filePathCallback = null;
                    }
                }).launch();
    }


    @Override
    protected String[] getRequiredPermissions() {
        // Each caller sets uploadMode right before requestMissingPermissions, so this list matches
        // the requested action: mode 2 needs storage, mode 3 only CAMERA, while mode 1 and any
        // other value need location, phone state and storage.
        String[] permissionsType = new String[0];
        if (uploadMode == 2) {
            permissionsType = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        } else if (uploadMode == 1) {
            permissionsType = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        } else if (uploadMode == 3) {
            permissionsType = new String[]{
                    Manifest.permission.CAMERA,
            };
        } else {
            permissionsType = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }
        return permissionsType;
    }

    @Override
    protected void onPermissionsReady() {
        //打开文件选择
        if (uploadMode == 2) {
            // Mode 2 opens a chooser for any MIME type, limited to items that can be opened as
            // streams, and uses request code 34.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 34);

        } else if (uploadMode == 1) {
            // Mode 1 hands the argument stored by getMyActionLoad to the presenter.
            presenter.onUrlChanged(pendingActionUrl);
        } else if (uploadMode == 3) {
            // 唤起相机
            launchCamera();
        }
    }

    @Override
    protected void onPermissionsCancelled() {
        // Treats a refused permission as a cancelled pick so any waiting page callback is
        // released.
        super.onPermissionsCancelled();
        resetFileCallbacks();
    }

    public void openLocationSettings() {
        Intent intentOpenLoc = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // resolveActivity avoids an ActivityNotFoundException on devices without a location
        // settings screen; in that case nothing happens.
        if (intentOpenLoc.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intentOpenLoc);
        }
    }

    @Override
    public boolean isActive() {
        // Reports attachment through isAdded, for example false after the fragment has been
        // removed.
        return isAdded();
    }

    @Override
    public void showShare() {
        // 个人实名认证页面
        PersonalAuthActivity.start(getActivity());
    }

    @Override
    public void goBack() {
        // Steps back in WebView history when possible; otherwise finishes the host activity, and
        // does nothing when already detached.
        if (wvContent != null && wvContent.canGoBack()) {
            wvContent.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void closeView() {
        showMessage(getActivity(),getString(R.string.car_load_param_error));
    }

    @Override
    public void onDestroy() {
        // The bus is unregistered before the presenter is destroyed and nulled, so no event
        // reaches a null presenter; the WebView is released before the token check and the unbind.
        super.onDestroy();
        hideLoading();

        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        releaseWebView();

        // A token-invalid state left in the error layout is turned into a ReloginEvent as the
        // screen goes away.
        if(null!=mLayoutError&&mLayoutError.isTokenInvalid()) {
            try {
                EventBus.getDefault().post(new ReloginEvent());
            } catch (Exception e) {
            }
        }
        // 解绑会清空视图字段，需在使用它们之后进行
        ButterKnife.unbind(this);
    }

    /**
     * 释放WebView
     */
    public void releaseWebView() {
        // Clears, frees and destroys the WebView, then nulls the field so later calls guarded by
        // null checks do nothing.
        if (wvContent != null) {
            wvContent.clearView();
            wvContent.freeMemory();
            wvContent.destroy();
            wvContent = null;
        }
    }
}
