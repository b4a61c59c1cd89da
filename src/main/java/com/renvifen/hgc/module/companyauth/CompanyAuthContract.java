/*
 * Declares the two halves of an authentication screen as nested interfaces: the view passes type,
 * name and code to submitAuth and calls nextStep or initOcr, and the presenter answers through the
 * view's show, hide and set callbacks.
 */
package com.renvifen.hgc.module.companyauth;

import com.renvifen.hgc.bases.BasePresenter;
import com.renvifen.hgc.bases.BaseView;

import java.util.Map;

public class CompanyAuthContract {

    interface AuthPresenter extends BasePresenter {
        void submitAuth(String type, String name, String code);
        void destroy();

        void nextStep();

        void initOcr();
    }

    interface AuthView extends BaseView<AuthPresenter> {

        void showNoNetwork();
        void showImageEmpty();
        void showTypeEmpty();
        void showNameEmpty();
        void showUploading();
        void hideUploading();
        /**
         * The presenter checks this before calling back into the view.
         */
        boolean isViewActive();

        void showOcrFailed();

        void showRecognizing();

        void hideProgress();

        void startRecognizing();

        void showIdCardImage(String filePath);

        void setIdNumber(String idNumber);

        void setName(String name);

        void jumpToSucceed();

        void showAuthInfo(Map<String, String> stringHttpStatusMap);
    }
}
