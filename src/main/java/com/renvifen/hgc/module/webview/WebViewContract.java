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
     * Despite its name, this extends MvpPresenter, so its implementers take the presenter role.
     * Its methods are the display calls the other side makes.
     */
    public interface WebViewView extends MvpPresenter {
        void showUrl(String url);

        void showImages(List<String> imageUrls);

        void showLoading();

        void showError();

        void hideError();

        void showEmpty();

        void hideEmpty();

    }

    /**
     * Despite its name, this extends MvpView parameterised with WebViewView, so the view side
     * implements it. These are the calls it receives.
     */
    public interface WebViewPresenter extends MvpView<WebViewView> {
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

        void onBackPressed();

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

        /**
         * Called from the view's teardown so the implementation can release web view resources.
         */
        void onDestroyView();
    }
}
