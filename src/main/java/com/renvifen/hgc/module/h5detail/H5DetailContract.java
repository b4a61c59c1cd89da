/*
 * Groups the two interfaces of a view–presenter pair for a web detail screen. The view exposes
 * display states, page loading and dialogs, while the presenter receives the web view's lifecycle
 * and page callbacks. The view gets its presenter through ValueCallback2; BaseH5DetailPresenter
 * calls view.accept(this) in its constructor.
 */
package com.renvifen.hgc.module.h5detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;
import com.renvifen.hgc.holders.ViewState;

import java.util.Map;

public class H5DetailContract {
    public static abstract interface H5DetailView extends ValueCallback2<H5DetailPresenter> {
        void showLoginError();

        /**
         * The presenter checks this before most view calls, so results that arrive after the
         * screen is gone change nothing.
         */
        boolean isActive();

        void showRelogin();

        void showClientInfo(String token, String passport, String userType, String sysId, String menuId);

        void showShareUrl(String url);

        void hideContent();

        void setHeaders(Map<String, String> headers);

        void clearCache();

        void reloadPage();

        void showWebTitle(String title);

        void showCloseButton();

        void goBack();

        void showIdle();

        void showNotLogin();

        void showErrorPage();

        void closeView();

        void showShare();

        void showLoading();

        void hideLoading();

        void showProgress();

        void showToast(String message, String duration);


        void showLoadFailed();

        void hideProgress();

        /**
         * 显示空状态
         */
        void showEmptyView();

        /**
         * 隐藏空状态
         */
        void hideEmptyView();

        void openImproveWebView(String url);

        void showRetry();

        void showTokenExpired();

        void hideDialog();

        /**
         * Receives the page URL, which BaseH5DetailPresenter passes only on the first successful
         * check.
         */
        void loadUrl(String url);

        /**
         * Receives the url from a mobile login response whose status is "1000" and whose url is
         * non-empty.
         */
        void loadLoginUrl(String url);

        void showChecking();

        void setTitleText(String title);

        void showNoNetwork();

        void showTimeout();

        void showRefresh();

        void showLocationSettingsDialog(String message);

        void showPointError();

        void showNotInBound();

        void showTitle(String status);

        void showWebPage(WebView webView);
    }

    public static abstract interface H5DetailPresenter extends Action {
        void onAttach(Context context);

        void onReceivedTitle(WebView view, String title);//提供网页title二次校验

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onMessageEvent(ViewState viewState);

        void onJsCall(String result);

        void onDestroy();

        void onDetach(Context context);

        /**
         * Takes page text; in the base presenter, text that parses as the error model makes the
         * view show a failed load.
         */
        void checkErrorPage(String resultJson);

        /**
         * The base presenter returns true for non-http URLs and login redirects, and uses its
         * subclass's shouldLoadUrl for other http(s) URLs.
         */
        boolean shouldOverrideUrl(WebView view, String url);

        void onStop();

        void onPageFinished(WebView view, String url);

        void onStart();

        void onUrlChanged(String url);
    }
}
