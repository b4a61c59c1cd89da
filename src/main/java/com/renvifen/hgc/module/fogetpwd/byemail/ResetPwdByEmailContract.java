/*
 * Pairs the presenter and view interfaces for resetting a password by email. The view forwards the
 * typed address to resetPassword, and the presenter answers through the loading, error, toast and
 * verify-page callbacks.
 */
package com.renvifen.hgc.module.fogetpwd.byemail;

import com.renvifen.hgc.bases.BasePresenter;
import com.renvifen.hgc.bases.ValueCallback2;

public class ResetPwdByEmailContract {
    interface Presenter extends BasePresenter {
        void resetPassword(String account);

        void destroy();
    }

    interface View2 extends ValueCallback2<Presenter> {
        void showLoading();

        void showToast(String result);

        boolean isActive();

        void showVerifyPage(String email);

        void hideLoading();

        void showNetworkError();

        void showEmptyError();

        void showFormatError();
    }
}
