package com.renvifen.hgc.module.personalauth;

import android.content.Intent;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;

/**
 * Groups the view and presenter interfaces for the personal auth screen.
 */
public class PersonalAuthContract {

    /**
     * Unlike IndentAuthContract, this view also exposes setNextEnabled and field-specific errors.
     */
    interface PersonalAuthView extends ValueCallback2<PersonalAuthPresenter> {
        boolean isViewAttached();

        void showIdImage(String path);

        void setNextEnabled(boolean enabled);

        void showRecognizeFailed();

        void showErrorToast(String message);

        void showLoading();

        void showRecognizedName(String name);

        void showNameError(String error);

        void showNumberError(String error);

        void hideLoading();

        void showSpecificError(String specificError);

        void openCamera();

        void showAlertDialog();

        void showRecognizeException();

        void showNameEmpty();

        void showNumberEmpty();

        void showProgress();

        void hideProgress();

        void showRecognizeHint();

        void navigateBack();

        void showUploadFailed();

        void showIdentityMismatch();
    }

    interface PersonalAuthPresenter extends Action {
        void handleCameraResult(Intent data);

        /**
         * Takes the photo path with the name and number.
         */
        void verifyIdCard(String name, String idNumber, String idPhotoPath);

        void submitAuth(String idPhotoPath, String selfiePhotoPath, String petName, String userId);

        void startCamera();

        void saveAuthInfo(String name, String idNumber, String idPath);

        void loadCachedData();
    }
}
