package com.renvifen.hgc.module.webview;

import com.renvifen.hgc.model.JSParamsModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.WA_EventCodeModel;
import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

import java.util.List;
import java.util.Map;

/**
 * This groups the two sides of the web view MVP pair.
 */
public class WebViewContract {
    /**
     * The presenter side. Its methods are the display calls the view makes.
     */
    public interface Presenter extends MvpPresenter {
        void showUrl(String url);

        void showImages(List<String> imageUrls);

        void showLoading();

        void showError();

        void hideError();

        void showEmpty();

        void hideEmpty();

    }

    /**
     * The view side, implemented by the web view fragment. These are the calls it receives.
     */
    public interface WebViewView extends MvpView<Presenter> {
        void setProgress(int newProgress);

        void handleEventCode(JSParamsModel<WA_EventCodeModel> eventCodeInfo);

        void handleFleetInfo(StepSelectFleetInfoModel fleetInfo);

        void loadUrl(String url);

        void callJsFunction(String functionName, String params);

        void callJsFunctionWithFlag(String url, String functionName, boolean writeFunLog);

        void handleHeaders(Map<String, String> headersExtra);

        void setCanGoBack(boolean canGoBack);

        void loadWithHeaders(boolean useCache, Map<String, String> headers);

        void onPageStarted2();

        void onPageFinished2();

        void reload();

        void postWithParams(Map<String, String> params);

        void showFleetDialog(StepSelectFleetInfoModel fleetInfo);

        void setTitle(String title);

        void setShowProgress(boolean needProgress);

        void setTitleColor(int color);

        void handleBack();

        void openShareUrl(String url);

        void setRefreshEnabled(boolean enable);

        void handleScheme(String scheme);

        void handleRedirect(String url);

        void handleDownload(String url);

        void showSettingsDialog(String message);

        void handlePay(String url);

        void handleLogin(String url);

        void handleClose(String startUrl);

        void clearCache();

        /**
         * The host can check this before deciding whether back navigates the page or leaves the
         * screen.
         */
        boolean canGoBack();

        void goBack();

        void stopLoading();

        void refresh();

        void showShareMenu();

        void hideShareMenu();

        void openScanPage();

        void openAliRecharge();

        /**
         * Called from the view's teardown so the implementation can release web view resources.
         */
        void onDestroyView();
    }
}
