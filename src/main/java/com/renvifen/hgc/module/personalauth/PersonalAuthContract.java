/*
 * Declares the view and presenter interfaces for a personal-authentication screen. The presenter
 * receives user actions: scanning an ID card, handling the camera result, checking and requesting
 * a verification code, and submitting the form. The view receives display calls for progress,
 * recognised fields, empty-input and network failures, and the final result.
 */
package com.renvifen.hgc.module.personalauth;

import android.content.Intent;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;

public class PersonalAuthContract {

    /**
     * Unlike IndentAuthContract, this view also exposes setGetCodeEnabled and the recognised fields.
     */
    interface PersonalAuthView extends ValueCallback2<PersonalAuthPresenter> {
        boolean isViewAttached();

        void showIdImage(String path);

        void setGetCodeEnabled(boolean enabled);

        void showRecognizeFailed();

        void showRecognizedIdNumber(String idNumber);

        void showLoading();

        void showRecognizedName(String name);

        void showGetCodeText(String text);

        void showToast(String message);

        void hideLoading();

        void showMobile(String mobile);

        void openCamera();

        void showNoNetwork();

        void showRecognizeException();

        void showNameEmpty();

        void showNumberEmpty();

        void showProgress();

        void hideProgress();

        void refreshGetCodeButton();

        void showRequestFailed();

        void showAuthSucceed();

        void showUploadFailed();
    }

    interface PersonalAuthPresenter extends Action {
        /**
         * The raw Intent from the camera activity is handed over unparsed, so extracting the
         * captured result happens in the presenter.
         */
        void handleCameraResult(Intent data);

        /**
         * Each form-driven method takes the current field values as plain strings rather than
         * reading widgets.
         */
        void checkGetCodeEnabled(String name, String idNumber, String mobile);

        void submitAuth(String name, String idNumber, String verificationCode, String mobile);

        void release();

        void requestVerifyCode(String name, String idNumber, String mobile);

        void scanIdCard();
    }
}
