/*
 * Shows a single page in a WebView. `start` passes the address as "extra". `onCreate` binds the
 * views, configures the WebView, reads the address and loads it, then hooks up the error layout's
 * reload callbacks. `loadPage` chooses between an empty-address error, a no-network error, the
 * first `loadUrl` and later reloads. The WebViewClient switches the error layout's state on page
 * start and finish. `onDestroy` destroys the WebView before unbinding.
 */
package com.renvifen.hgc.module.h5detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.views.emptylayout.EmptyLayout;
import com.renvifen.hgc.views.emptylayout.OnReloadListener;

public class H5ProtocolDetailActivity extends BaseActivity {

    private static final String TAG = H5ProtocolDetailActivity.class.getSimpleName();
    @Bind(R.id.wv_content)
    WebView wvContent;
    @Bind(R.id.layout_error)
    EmptyLayout mLayoutError;

    /**
     * `getStringExtra` gives null when the extra is missing, and `TextUtils.isEmpty` treats null
     * the same as "", so both cases show error state 4.
     */
    private String url = "";

    /**
     * Turns true to false only on a real load; until then every retry uses `loadUrl`, and
     * afterwards `reload` refetches whatever page the WebView currently shows.
     */
    private boolean firstLoad = true;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, H5ProtocolDetailActivity.class);
        intent.putExtra("extra", url);
        context.startActivity(intent);
    }

    private void readIntent() {
        url = getIntent().getStringExtra("extra");
        loadPage();
    }

    private void loadPage() {
        // Checks run in order: empty address gives state 4, then offline gives state 3. Neither
        // branch clears `firstLoad`, so a retry after the network returns still does the initial
        // `loadUrl`.
        if (TextUtils.isEmpty(url)) {
            mLayoutError.setErrorUI(4);
        } else if (!AppUtils.isNetworkAvailable(this)) {
            mLayoutError.setErrorUI(3);
        } else if (firstLoad) {
            firstLoad = false;
            wvContent.loadUrl(url);
        } else {
            wvContent.reload();
        }
    }

    private void initReloadListener() {
        mLayoutError.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onNetworkErrorReload() {
                // `unbind` in `onDestroy` sets `wvContent` to null, so a reload tap arriving after
                // that does nothing.
                if (null != wvContent) {
                    loadPage();
                }
            }

            @Override
            public void onSysBusyReload() {
            }

            @Override
            public void onLoadFailedReload() {
                if (null != wvContent) {
                    loadPage();
                }
            }
        });
    }

    private void initWebView() {
        configureWebView();
    }

    private void configureWebView() {
        WebSettings webSettings = wvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 设置默认文字编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        // 页面适应屏幕宽度
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images stay blocked until the page finishes loading.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Returning true consumes every long press, which keeps the WebView's own long-press
        // handling, such as text selection, from starting.
        wvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        //设置WebViewClient
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.log(TAG, "onPageFinished");
                view.getSettings().setBlockNetworkImage(false);
                // `mLayoutError` is null after unbind. A finished page sets state 5, while a
                // started page sets state 2 below.
                if (null != mLayoutError) {
                    mLayoutError.setErrorUI(5);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.log(TAG, "onPageStarted");
                if (null != mLayoutError) {
                    mLayoutError.setErrorUI(2);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load of any page whose certificate fails checking, which
                // leaves that page unshown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so the WebView follows links itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //设置WebChrome    在不需要监听WebView变化的情况下可以注释
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });
    }

    /**
     * Must run while `wvContent` is still bound; after `destroy()` the WebView cannot be used
     * again.
     */
    public void releaseWebView() {
        if (wvContent != null) {
            wvContent.clearView();
            wvContent.freeMemory();
            wvContent.destroy();
        }
    }

    @OnClick(R.id.btn_back)
    public void onCLick() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol_web);
        onInit();
        // Binding has to come before `initWebView` and `readIntent`, because both dereference
        // `wvContent` and `mLayoutError`.
        ButterKnife.bind(this);
        initWebView();
        readIntent();
        // The listener is attached after the first load attempt, so only later reload taps use it.
        initReloadListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs before unbind because unbind nulls `wvContent`, which would make `releaseWebView`
        // skip the WebView.
        releaseWebView();
        ButterKnife.unbind(this);
    }
}
