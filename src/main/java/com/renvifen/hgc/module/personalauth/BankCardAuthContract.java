/*
 * Declares the contract between an identity-authentication screen and its presenter. View2 takes a
 * Presenter through ValueCallback2 and offers the screen's hooks: filling recognized fields, error
 * and empty-field prompts, the image preview, code-countdown text, loading state and success.
 * Presenter extends BasePresenter with state checks, identity validation, code sending, state
 * restore, submission and release.
 */
package com.renvifen.hgc.module.personalauth;

import com.renvifen.hgc.bases.BasePresenter;
import com.renvifen.hgc.bases.ValueCallback2;

public class BankCardAuthContract {

  interface View2 extends ValueCallback2<Presenter> {

    boolean isReady();

    void setSubmitEnabled(boolean enabled);

    void fillName(String name);

    void fillIdNumber(String number);

    void showNameError();

    void showNoNetwork();

    void showNoNetwork2();

    void showNoImage();

    void showNameEmpty();

    void showIdEmpty();

    void showNetworkError();

    void showRecognizing();

    void showPermissionDenied();

    void showOcrError();

    void showIdImage(String imagePath);

    void showCountdownText(String text);

    void resetCodeButton();

    void showLoading();

    void hideLoading();

    void showAuthSuccess();

    void showCaptureTip();
  }

  interface Presenter extends BasePresenter {

    void checkState();

    void validateIdentity(String name, String identity);

    void sendVerifyCode(String name, String identity);

    void restoreState();

    void submitPersonalAuth(String fileName, String name, String identity);

    void release();
  }
}
