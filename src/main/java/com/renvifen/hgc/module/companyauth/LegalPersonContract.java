package com.renvifen.hgc.module.companyauth;

import android.content.Intent;

import com.renvifen.hgc.bases.ValueCallback2;

/**
 * Legal-person step of the company auth flow: the view shows the legal person's ID card photo,
 * name and ID number; the presenter recognises the card and submits them with the company data.
 */
public class LegalPersonContract {

    interface Presenter {
        void onStart();

        void onTakePhoto();

        void handleIntent(Intent intent);

        void onSubmit(String legalName, String legalIdNo);

        void onDestroy();
    }

    interface View2 extends ValueCallback2<Presenter> {
        boolean isViewActive();

        void openCamera();

        void showRecognizeBusy();

        void showRecognizing();

        void hideRecognizing();

        void showRecognizeError();

        void fillName(String name);

        void fillIdNumber(String idNumber);

        void showFrontImage(String path);

        void showInfoEmpty();

        void showLegalNameEmpty();

        void showLegalIdEmpty();

        void showNoNetwork();

        void showLoading();

        void hideLoading();

        void showMessage(String message);

        void onRequestError();

        void onSubmitSuccess();
    }
}
