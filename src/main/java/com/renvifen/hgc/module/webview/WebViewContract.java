/*
 * Groups the web view screen's MVP pair. WebViewView forwards raw page calls, picked images and
 * page-load events to Presenter. Presenter drives the view back: it opens native screens, shows
 * dialogs, error and loading layouts, and can reload or message the page.
 */
package com.renvifen.hgc.module.webview;

import com.renvifen.hgc.model.JSParamsModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.WA_EventCodeModel;
import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

import java.util.List;
import java.util.Map;

public class WebViewContract {
    /**
     * The presenter side. Its methods are the calls the view makes.
     */
    public interface Presenter extends MvpPresenter {
        /**
         * Receives the page's call as one unparsed string. Any parsing or dispatch is left to the
         * implementation.
         */
        void handleWebCall(String jsCall);

        void uploadImages(List<String> paths);

        void onPageLoadStarted();

        void onPageLoadFinished();

        void refreshPage();

        void notifyPageOfBack();

        void startInboundsCheck();

    }

    /**
     * The view side, implemented by the web view fragment. These are the calls it receives.
     */
    public interface WebViewView extends MvpView<Presenter> {
        /**
         * The upload dialog is opened with a total, then changed through updateUploadDialog and
         * closed with dismissUploadDialog, all on the same view.
         */
        void showUploadDialog(int total);

        void finishWithEventCode(JSParamsModel<WA_EventCodeModel> eventCodeInfo);

        void openCreateFleetAtom(StepSelectFleetInfoModel fleetInfo);

        void loadUrl(String url);

        void openPersonalIdentAuth(String name, String idNo);

        void openCreateAtomSucceed(String cardNo, String atomId, boolean activated);

        void openPersonalBankAuth(Map<String, String> authParams);

        void closePage(boolean needRefresh);

        void openRemitAuth(boolean showBack, Map<String, String> params);

        void showLoadingLayout();

        void showTokenInvalidLayout();

        void showNetworkInvalidLayout();

        void openOpenBankInfo(Map<String, String> params);

        void openCreateFleetAtomAndFinish(StepSelectFleetInfoModel fleetInfo);

        void openWebPage(String url);

        void openCompanyInfoAuth(boolean isXHQAuth);

        void pickImages(int maxSelectable);

        void handleBack();

        /**
         * Carries a JSON string from the app to the page, the opposite direction to
         * Presenter.handleWebCall.
         */
        void appCallWeb(String json);

        void pickWaybillAddress(boolean isStartPoint);

        void updateUploadDialog(String message);

        void showConfirmDialog(String content);

        void showLocationSettingsDialog(String message);

        void openAtomDetail(String atomId);

        void dialPhone(String mobile);

        void showTip(String message);

        void backToMainAndOpenWebPage(String startUrl);

        void backToMain();

        /**
         * The presenter checks this before deciding whether to ask the shown page to refresh itself
         * or to load the page anew.
         */
        boolean isErrorLayoutHidden();

        void dismissUploadDialog();

        void showLocationFailed();

        void showPointError();

        void requestLocationPermission();

        void openAuthGuide();

        void openScanPage();

        void openAliRecharge();

        void onDestroyView();
    }
}
