/*
 * Hosts an H5 page in a WebView and serves as the view side of a presenter contract. The page
 * calls the app through the JsBridge object exposed as "android". The presenter interprets each
 * JSON call and calls back into the view methods here, and replies go to the page as JSON through
 * appCallWeb. Native screens such as the camera, gallery, scanner, address picker and child web
 * pages are started for a request code, and onActivityResult turns their results into image
 * uploads or page callbacks. Actions that need permissions first store a code in pendingAction,
 * which both getRequiredPermissions and onPermissionsReady branch on, and whether layoutError is
 * hidden decides how back, refresh and resume behave.
 */
package com.renvifen.hgc.module.webview;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.activitys.ScanerActivity;
import com.renvifen.hgc.callback.OnReloadListener;
import com.renvifen.hgc.event.AtomActivatedEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.event.WebCloseEvent;
import com.renvifen.hgc.fragments.SelectImgDialogFragment;
import com.renvifen.hgc.model.AW_WaybillAddressInfoModel;
import com.renvifen.hgc.model.JSParamsModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.WA_EventCodeModel;
import com.renvifen.hgc.module.alirecharge.AliRechargeActivity;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.module.companyauth.CompanyInfoAuthActivity;
import com.renvifen.hgc.module.companyauth.OpenBankInfoActivity;
import com.renvifen.hgc.module.companyauth.RemitAuthActivity;
import com.renvifen.hgc.module.createatom.CreateAtomSucceedActivity2;
import com.renvifen.hgc.module.createatom.CreateFleetAtomActivity;
import com.renvifen.hgc.module.personalauth.PersonalBankAuthActivity;
import com.renvifen.hgc.module.personalauth.PersonalIndentAuthActivity;
import com.renvifen.hgc.module.tabatom.AtomDetailActivity;
import com.renvifen.hgc.module.waybill.WayBillActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.SdCardUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.views.Dialogs.CustomConfirmDialog;
import com.renvifen.hgc.views.Dialogs.UploadProgressDialog;
import com.renvifen.hgc.views.emptylayout.LayoutLoadWeb;
import com.renvifen.hgc.zhihumatisse.MimeType;
import com.renvifen.hgc.zhihumatisse.Matisse;
import com.renvifen.hgc.zhihumatisse.engine.impl.GlideImageEngine;
import com.renvifen.hgc.zhihumatisse.listener.OnCheckedListener;
import com.renvifen.hgc.zhihumatisse.listener.OnSelectedListener;
import com.renvifen.hgc.zhihumatisse.internal.utils.PathUtils;
import com.renvifen.hgc.zhihumatisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Created through newInstance. When the activity implements ImproveWebViewCallback, onCreate hands
 * this instance to it.
 */
public class ImproveWebviewFragment extends BaseMvpFragment<WebViewContract.Presenter> implements WebViewContract.WebViewView {

    public static final String TAG = ImproveWebviewFragment.class.getSimpleName();
    @Bind(R.id.wv_content)
    WebView wvContent;
    @Bind(R.id.layout_load_web)
    LayoutLoadWeb layoutError;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    //是否是首页的标记
    private boolean isHome = false;
    //首次需要加载的Url
    private String originalUrl = "";
    /**
     * Set in onCreate only when the activity implements ImproveWebViewCallback; otherwise it stays
     * null.
     */
    private ImproveWebViewCallback host;
    //权限通过后需要执行的动作
    private int pendingAction = -1;
    //打开相册最多可选中的数量
    private int maxSelectable = 0;
    /**
     * Created on the first showUploadDialog and reused after that; the update and dismiss methods
     * skip it while it is null or not showing.
     */
    private UploadProgressDialog uploadDialog;


    /**
     * Each choice only records the action and asks for permissions; the camera or gallery opens
     * later in onPermissionsReady. Dismiss and cancel leave pendingAction as it was.
     */
    private void showImageSourceDialog() {
        final SelectImgDialogFragment imgDialogFragment = SelectImgDialogFragment.newInstance();
        imgDialogFragment.show(getChildFragmentManager(), SelectImgDialogFragment.class.getSimpleName());
        imgDialogFragment.setListener(new SelectImgDialogFragment.OptionListener() {
            @Override
            public void onDismissed() {

            }

            @Override
            public void onCameraClicked(View view) {
                //打开系统相机
                pendingAction = 17;
                requestMissingPermissions();
            }

            @Override
            public void onPhotoClicked(View view) {
                //打开相册,上传多张图片
                pendingAction = 18;
                requestMissingPermissions();
            }

            @Override
            public void onCancelClicked(View view) {

            }

        });
    }

    //打开二维码扫描页面
    private void openScanner() {
        // Called only from onPermissionsReady when pendingAction is 20, so the camera permission
        // has been requested first.
        Intent intent = new Intent(getActivity(), ScanerActivity.class);
        intent.putExtra("extra_form", 1);
        startActivity(intent);
    }

    /**
     * Starts the media picker with request code 16, which is the code onActivityResult uses to
     * read the chosen paths. The picker's own capture uses the same FileProvider authority as
     * openCamera, maxSelectable comes from the last pickImages call, and both listeners only log.
     */
    private void openGallery() {
        Matisse.from(this)
                .choose(MimeType.ofAll(), true)
                .countable(true)
                .showSingleMediaType(false)
                .captureStrategy(
                        new CaptureStrategy(true, "com.renvifen.hgc.provider"))//第二个参数为FileProvider的authority
                .maxSelectable(maxSelectable)//最多选中的图片的数量
                .originalEnable(true)//原图开关
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//期望图片的尺寸,不要大于屏幕分辨率
                .spanCount(1)//单列
                .thumbnailScale(0.85f)//缩略图的比例
                .imageEngine(new GlideImageEngine())//图片加载引擎
                .setOnSelectedListener(new OnSelectedListener() {//添加监听器，如果设置了该监听器，该监听被回调。
                    @Override
                    public void onSelected(List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .showPreview(false)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//竖屏锁定
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(16);
    }

    /**
     * Name of the file the camera app writes into; null while no capture is pending or when the
     * card check failed.
     */
    private String photoFileName;

    private void openCamera() {
        // Cleared first so that a run stopped by the SD card check leaves no stale name for the
        // request-2 result to use.
        photoFileName = null;
        String cameraPath = "";//sd卡路径
        // Without a mounted card, cameraPath stays empty and the toast below ends the call.
        if (SdCardUtils.isSdCardMounted()) {
            cameraPath = SdCardUtils.getSdCardPath();
            File f = new File(cameraPath);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        if (TextUtils.isEmpty(cameraPath)) {
            Toast.makeText(getActivity(), "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
            return;
        }
        // The generated name is kept in a field, and in saved state, because the camera result in
        // onActivityResult carries no path of its own.
        photoFileName = SdCardUtils.createPhotoFileName();
        File outPutFile = new File(cameraPath, photoFileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //兼容android版本7.0以上的appFileProvider的适配
        Uri outPut;
        // From API 24 a file URI may not be shared with another app, so a FileProvider content URI
        // is passed with a read grant. The authority must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            outPut = FileProvider.getUriForFile(getActivity(), "com.renvifen.hgc.provider", outPutFile);
        } else {
            outPut = Uri.fromFile(outPutFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPut);
        // Request code 2 is the camera branch in onActivityResult.
        startActivityForResult(intent, 2);
    }


    /**
     * These argument keys must match the ones onReadArguments reads back.
     */
    public static ImproveWebviewFragment newInstance(String originalUrl, boolean isHome) {
        Bundle args = new Bundle();
        args.putString("mOriginalUrl", originalUrl);
        args.putBoolean("isHome", isHome);
        ImproveWebviewFragment fragment = new ImproveWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onReadArguments(Bundle args) {
        super.onReadArguments(args);
        // A missing URL falls back to an empty string, and a missing isHome falls back to false.
        originalUrl = args.getString("mOriginalUrl", "");
        isHome = args.getBoolean("isHome");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_improve_web;
    }

    @Override
    protected void onViewBound(View view) {
        // The new presenter is not kept here. Later code reaches a presenter only through the
        // inherited presenter field, always behind hasPresenter() or a null check.
        new WebViewPresenter(getActivity(), AppSchedulers.getInstance(), this, originalUrl);
        super.onViewBound(view);
        // Only a non-home page shows a back icon in the state layout, and only the home page can
        // be pulled to refresh.
        layoutError.setIsShowBackIv(!isHome);
        refreshLayout.setEnabled(isHome);
        initWebView();

    }

    /**
     * Releases the WebView's content and native resources; does nothing when the view field is
     * null.
     */
    private void destroyWebView() {
        if (wvContent != null) {
            wvContent.clearView();
            wvContent.freeMemory();
            wvContent.destroy();
        }
    }

    /**
     * Must run after the views are bound, because it configures wvContent directly.
     */
    private void initWebView() {
        WebSettings ws = wvContent.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);//设置本地存储
        ws.setDefaultTextEncodingName("utf-8");//默认的文本编码方式
        ws.setAllowFileAccess(true);//设置可以访问文件
        ws.setUseWideViewPort(true);//支持viewport宽度
        ws.setLoadWithOverviewMode(true);//页面缩放至适应屏幕宽度
        ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);//设置默认的缩放密度
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置渲染优先级
        ws.setBlockNetworkImage(false);//允许加载网络图片
        ws.setAppCacheEnabled(true);//开启H5应用缓存
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
        // The page sees the bridge as window.android and calls android.webCallApp(json).
        wvContent.addJavascriptInterface(new JsBridge(), "android");
        wvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Finish handling below runs only once progress reports 100; earlier calls only
                // log.
                LogUtils.log(TAG, "onPageFinished " + view.getProgress());
                //进度值达到100表示页面加载完成
                if (view != null && view.getProgress() >= 100) {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (wvContent != null && isAttached() && hasPresenter()) {
                        try {
                            // When the state layout is not reloadable, it is switched to state 5
                            // before the presenter is told. Exceptions from either step are logged
                            // and dropped.
                            if (!layoutError.isReloadable()) {
                                layoutError.setErrorUI(5);
                            }
                            presenter.onPageLoadFinished();
                        } catch (Exception ex) {
                            LogUtils.log(TAG, "onPageFinished Exception " + ex.toString());
                        }
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.log(TAG, "onPageStarted");
                // The start notice goes to the presenter only while the view is bound and the
                // fragment is attached.
                if (wvContent != null && isAttached()) {
                    if (hasPresenter()) {
                        try {
                            presenter.onPageLoadStarted();
                        } catch (Exception ex) {
                            LogUtils.log(TAG, "onPageStarted Exception " + ex.toString());
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.log(TAG, " url " + (!TextUtils.isEmpty(url) ? url : ""));
                return true;
            }
        });
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.log(TAG, "newProgress " + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.log(TAG, "title " + title);
                try {
                    // Known failure words in the title switch the layout to state 4. Only the 错误
                    // check ignores case; "Error" must match case, and "failure" must be the whole
                    // title. For example, "404 Not Found" and "about:blank" both match, while
                    // "error" alone does not.
                    if (!TextUtils.isEmpty(title) && (title.toLowerCase().contains("错误")
                            || title.contains("500") || title.equals("failure") || title.contains("Error")
                            || title.contains("404") || title.contains("找不到网页") || title.contains("网页无法打开")
                            || title.contains("blank"))) {
                        layoutError.setErrorUI(4);
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }

    @Override
    public void showUploadDialog(final int total) {
        if (uploadDialog == null) {
            uploadDialog = new UploadProgressDialog(getActivity(), "正在上传");
        }
        String string = getString(R.string.upload_img_count, "0/" + total);
        uploadDialog.show();
        uploadDialog.setMessage(string);
    }

    /**
     * Otto subscriber, live from the register in onCreate to the unregister in onDestroy; an
     * activated-atom event closes the host activity.
     */
    @Subscribe
    public void OnActiveAtomSucceedOtto(AtomActivatedEvent event) {
        getActivity().finish();
    }

    /**
     * Methods marked with JavascriptInterface run on a WebView background thread, not the UI
     * thread, so presenter work started here is off the UI thread. showConfirmDialog,
     * updateUploadDialog, dismissUploadDialog and appCallWeb move their work back onto it.
     */
    public class JsBridge {
        //供H5调用的接口
        @JavascriptInterface
        public void webCallApp(String json) {
            LogUtils.log(TAG, "新版WebCallApp的参数 " + json);
            // Calls that arrive while no presenter is set are dropped.
            if (presenter != null) {
                presenter.handleWebCall(json);
            }
        }
    }

    @Override
    public void showTip(String str) {
        showMessage(getActivity(), str);
    }

    @Override
    public void loadUrl(String url) {
        if (wvContent != null) {
            wvContent.loadUrl(url);
        }
    }

    @Override
    public void openPersonalIdentAuth(String name, String idNo) {
        PersonalIndentAuthActivity.start(getActivity(), name, idNo);
    }

    @Override
    public void closePage(boolean needRefresh) {
        if (needRefresh) {
            Intent intent = new Intent();
            intent.putExtra("needRefresh", needRefresh);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void openCreateAtomSucceed(String cardNo, String atomId, boolean activated) {
        CreateAtomSucceedActivity2.start(getActivity(), cardNo, atomId, activated);
    }

    @Override
    public void openRemitAuth(boolean showBack, Map<String, String> params) {
        RemitAuthActivity.start(getActivity(), showBack, params);
    }

    @Override
    public void finishWithEventCode(JSParamsModel<WA_EventCodeModel> jsParamsModel) {
        Intent intent = new Intent();
        if (jsParamsModel != null) {
            intent.putExtra("wa_eventCodeModel", jsParamsModel);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void openWebPage(String url) {
        Intent intent = new Intent(getActivity(), ImproveWebViewActivity.class);
        intent.putExtra("mOriginalUrl", url);
        startActivityForResult(intent, 35);
    }

    @Override
    public void backToMainAndOpenWebPage(String url) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(getActivity(), MainActivity.class);
        startActivity(intent);
        openWebPage(url);
    }

    @Override
    public void dialPhone(String mobile) {
        dialNumber(mobile);
    }

    @Override
    public void openCreateFleetAtomAndFinish(StepSelectFleetInfoModel stepSelectFleetInfoModel) {
        CreateFleetAtomActivity.start(getActivity(), stepSelectFleetInfoModel);
        getActivity().finish();
    }

    @Override
    public void openOpenBankInfo(Map<String, String> params) {
        OpenBankInfoActivity.start(getActivity(), params);
    }

    @Override
    public void openPersonalBankAuth(Map<String, String> authParams) {
        PersonalBankAuthActivity.start(getActivity(), authParams);
    }

    @Override
    public void openCreateFleetAtom(StepSelectFleetInfoModel stepSelectFleetInfoModel) {
        CreateFleetAtomActivity.start(getActivity(), stepSelectFleetInfoModel);
    }


    @Override
    public void pickWaybillAddress(boolean isStartPoint) {
        Intent intent = new Intent(getActivity(), WayBillActivity.class);
        intent.putExtra("extra", isStartPoint);
        startActivityForResult(intent, 36);
    }

    @Override
    public void openCompanyInfoAuth(boolean isXHQAuth) {
        CompanyInfoAuthActivity.start(getActivity(), isXHQAuth);
    }

    @Override
    public void openAliRecharge() {
        AliRechargeActivity.start(getActivity());
    }

    @Override
    public void showLocationSettingsDialog(String str) {
        // Only the confirm button, labeled 设置, does anything: it opens the system location
        // settings.
        DialogUtils.showConfirm(getActivity(), "", str, "设置", "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        openLocationSettings();
                    }
                }).showDialog();
    }

    @Override
    public void showConfirmDialog(final String content) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is created on every call.
                new CustomConfirmDialog(getActivity(), content).show();
            }
        });
    }

    @Override
    public void updateUploadDialog(final String message) {
        // Ignored unless the dialog exists and is showing, so a message that arrives after
        // dismissal is dropped.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.setMessage(message);
                }
            }
        });
    }

    @Override
    public void openAtomDetail(String atomId) {
        // atomId must be decimal integer text; otherwise Integer.valueOf throws
        // NumberFormatException.
        AtomDetailActivity.start(getActivity(), Integer.valueOf(atomId), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片逻辑
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            //回调的图片结果集
            if (data != null) {
                List<String> pathList = Matisse.obtainPathResult(data);
                // A missing presenter also ends in the failure toast, even when images were
                // picked.
                if (pathList != null && !pathList.isEmpty() && hasPresenter()) {
                    presenter.uploadImages(pathList);
                } else {
                    showToast("图片选择失败,请重新选择");
                }
            } else {
                showToast("图片选择失败,请重新选择");
            }
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // A null or empty name means the capture never started or its state was lost, so
            // nothing is uploaded.
            if (photoFileName == null || TextUtils.isEmpty(photoFileName)) {
                showMessage(getActivity(), "图片选择失败,请重新选择");
                return;
            }
            try {
                // Rebuilds the camera file from the saved name. The single path is sent as a
                // one-item list so that both image sources share uploadImages.
                File outPutFile = new File(SdCardUtils.getSdCardPath() + photoFileName);
                Uri uri = Uri.fromFile(outPutFile);
                String photoPath = PathUtils.getPath(getActivity().getApplicationContext(), uri);
                if (!TextUtils.isEmpty(photoPath) && hasPresenter()) {
                    List<String> pathList = new ArrayList<>();
                    pathList.clear();
                    pathList.add(photoPath);
                    presenter.uploadImages(pathList);
                } else {
                    showMessage(getActivity(), "图片选择失败,请重新选择");
                }
            } catch (Exception e) {
                showMessage(getActivity(), "图片选择失败,请重新选择");
            }
        }
        if (requestCode == 35 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A child's refresh request is honored only on a non-home page, with network
                // available and the state layout hidden.
                if (!isHome) {
                    boolean needRefresh = data.getBooleanExtra("needRefresh", false);
                    LogUtils.log(TAG, "返回到这个页面刷新needRefresh " + needRefresh);
                    if (needRefresh) {
                        try {
                            if (wvContent != null && AppUtils.isNetworkAvailable(getActivity())) {
                                if (layoutError.isHidden()) {
                                    if (hasPresenter()) {
                                        LogUtils.log(TAG, "刷新H5页面");
                                        presenter.refreshPage();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                // The event-code model is forwarded to the page whatever isHome is.
                JSParamsModel jsParamsModel = (JSParamsModel) data
                        .getSerializableExtra("wa_eventCodeModel");
                if (jsParamsModel != null) {
                    String json = GsonUtils.toJson(jsParamsModel);
                    LogUtils.log(TAG, "wa_eventCodeModel " + jsParamsModel);
                    appCallWeb(json);
                }
            }
        }
        if (requestCode == 36 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                AW_WaybillAddressInfoModel addressInfo = (AW_WaybillAddressInfoModel) data
                        .getSerializableExtra("aw_selectAddressSignModel");
                if (addressInfo != null) {
                    // The address is wrapped with code 8008 before it is serialized and handed to
                    // the page.
                    JSParamsModel<Object> model = new JSParamsModel<>();
                    model.setCode(8008);
                    model.setDatas(addressInfo);
                    String json = GsonUtils.toJson(model);
                    LogUtils.log(TAG, "json " + json);
                    appCallWeb(json);
                }
            }
        }
    }

    @Override
    public void appCallWeb(final String json) {
        if (wvContent != null) {
            wvContent.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log(TAG, "appCallWeb参数 " + json);
                    wvContent.loadUrl("javascript:appCallWeb('" + escapeJsString(json) + "')");
                }
            });
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        // Sixteen extra characters of room for escapes; the builder grows past that when needed.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c < 0x20 || c == '\'' || c == '"' || c == '<' || c == '>' || c == '%'
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }



    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    if (hasPresenter()) {
                        // With network available, the spinner is stopped after 300 ms whether or
                        // not the page has finished; onPageFinished also stops it at progress 100.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                                    refreshLayout.setRefreshing(false);//关闭下拉刷新转圈的控件
                                }
                            }
                        }, 300L);
                        presenter.refreshPage();
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);//关闭下拉刷新控件
                    }
                    // Without network, the spinner stops at once and the network error shows
                    // instead of a reload.
                    showNetworkError();
                }
            }
        });
        layoutError.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onNetworkReload() {
                if (AppUtils.isNetworkAvailable(getActivity()) && hasPresenter()) {
                    presenter.refreshPage();
                }
            }

            @Override
            public void onErrorReload() {
                if (hasPresenter()) {
                    presenter.refreshPage();
                }
            }

            @Override
            public void onEmptyReload() {
                if (hasPresenter()) {
                    presenter.refreshPage();
                }
            }

            @Override
            public void onBackClick() {
                // Back from the state layout always closes the activity, unlike handleBack.
                getActivity().finish();
            }

            @Override
            public void onCloseClick() {
                try {
                    // Closing posts WebCloseEvent on the bus and leaves the handling to its
                    // subscribers.
                    EventBus.getDefault().post(new WebCloseEvent());
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        if (hasPresenter()) {
            presenter.start();
        }
    }

    @Override
    protected String[] getRequiredPermissions() {
        if (pendingAction == 17 || pendingAction == 20) {
            return new String[]{android.Manifest.permission.CAMERA};
        } else if (pendingAction == 18) {
            return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if (pendingAction == 19) {
            //请求地理位置权限
            return new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
        }
        return new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
    }

    @Override
    protected void onPermissionsReady() {
        super.onPermissionsReady();
        if (pendingAction == 17) {
            //打开相机
            openCamera();
        } else if (pendingAction == 18) {
            openGallery();
        } else if (pendingAction == 19) {
            //已获得地理位置权限
            if (hasPresenter()) {
                // The location permission leads on to the presenter's inbounds check.
                presenter.startInboundsCheck();
            }
        } else if (pendingAction == 20) {
            //打开二维码扫描页面
            openScanner();
        }
    }

    @Override
    public void requestLocationPermission() {
        // pendingAction is set before the request because both permission callbacks read it.
        pendingAction = 19;
        requestMissingPermissions();
    }

    @Override
    public void openAuthGuide() {
        GuideAuthActivity.start(getActivity());
    }

    @Override
    public void openScanPage() {
        pendingAction = 20;
        requestMissingPermissions();
    }

    /**
     * Does nothing on the home page. On other pages, an invalid token posts WebCloseEvent, a
     * visible page (state layout hidden) has the back passed to the presenter, and otherwise the
     * activity finishes.
     */
    public void handleBack() {
        if (!isHome) {
            if (layoutError != null && layoutError.isTokenInvalid()) {
                try {
                    EventBus.getDefault().post(new WebCloseEvent());
                } catch (Exception ignored) {

                }
            } else {
                if (wvContent != null) {
                    LogUtils.log(TAG, "original url " + wvContent.getOriginalUrl());
                    if (layoutError.isHidden()) {
                        if (hasPresenter()) {
                            presenter.notifyPageOfBack();
                        }
                    } else {
                        getActivity().finish();
                    }
                }
            }
        }
    }

    @Override
    public void showLoadingLayout() {
        // These numbered states are set on LayoutLoadWeb: 2, 7 and 3 here, plus 4 and 5 from the
        // WebView callbacks.
        layoutError.setErrorUI(2);
    }

    @Override
    public void showTokenInvalidLayout() {
        layoutError.setErrorUI(7);
    }

    @Override
    public void showNetworkInvalidLayout() {
        layoutError.setErrorUI(3);
    }

    @Override
    public void pickImages(int maxSelectable) {
        // The limit is stored for openGallery; the camera path always yields one image.
        this.maxSelectable = maxSelectable;
        showImageSourceDialog();
    }

    @Override
    public void showLocationFailed() {
        showMessage(getActivity(), getString(R.string.activity_map_location_failed));
    }

    @Override
    public void showPointError() {
        showMessage(getActivity(), getString(R.string.car_load_start_or_current_point_error));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the pending camera file name, registers for bus events and hands this fragment
        // to the host when the activity implements ImproveWebViewCallback.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoFileName = savedInstanceState.getString("photoFileName");
        }
        EventBus.getDefault().register(this);
        if (getActivity() instanceof ImproveWebViewCallback) {
            host = (ImproveWebViewCallback) getActivity();
            host.setWebviewFragment(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the name lets the camera result still find its file if the fragment is recreated
        // while the camera app is open.
        outState.putString("photoFileName", photoFileName);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, matching the register in onCreate, and destroys
        // the WebView last.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        destroyWebView();
    }

    @Override
    public void onResume() {
        // The home page reloads on every resume while the state layout is GONE and the network is
        // up; other pages never reload here.
        super.onResume();
        if (layoutError != null) {
            if (layoutError.getVisibility() == View.GONE) {
                if (hasPresenter()) {
                    if (isHome && AppUtils.isNetworkAvailable(getActivity())) {
                        presenter.refreshPage();
                    }
                }
            }
        }
    }

    @Override
    public void backToMain() {
        navigateToMain();
    }

    @Override
    public boolean isErrorLayoutHidden() {
        // Reports false when the layout is not bound, as if an error were showing.
        if (layoutError != null) {
            return layoutError.isHidden();
        } else {
            return false;
        }
    }

    @Override
    public void dismissUploadDialog() {
        // Posted to the UI thread like updateUploadDialog; does nothing unless the dialog is
        // showing.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    uploadDialog.dismissIfShowing();
                }
            }
        });
    }

    public void openLocationSettings() {
        Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // resolveActivity guards against devices with no location settings screen, where
        // startActivity would throw ActivityNotFoundException.
        if (i.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(i);
        }
    }


}
