package com.renvifen.hgc.module.personalauth;

import android.content.Intent;

import com.renvifen.hgc.bases.ValueCallback2;

import java.util.Map;

/**
 * ID-card step of the personal auth flow: the view shows the card photo and the expected name and
 * number, the presenter recognises the photo, checks it against them and uploads it.
 */
public class IdCardContract {

    interface IndentAuthView extends ValueCallback2<IndentAuthPresenter> {
        boolean isReady();

        void openCamera();

        void showRecognizeException();

        void showRecognizing();

        void hideRecognizing();

        void showRecognizeError();

        void showIdImage(String path);

        void showIdMismatch();

        void showNameEmpty();

        void showIdNumberEmpty();

        void showNoImage();

        void showNoNetwork();

        void showLoading();

        void hideLoading();

        void showUploadFailed();

        void showUploadError();

        void showMessage(String message);

        void navigateToBankAuth(Map<String, String> result);
    }

    interface IndentAuthPresenter {
        void start();

        void scanIdCard();

        void handleIntent(Intent data);

        void submitIdCard(String name, String idNumber);

        void detach();
    }
}
