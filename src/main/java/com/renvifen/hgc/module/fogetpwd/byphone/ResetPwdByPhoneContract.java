/*
 * Pairs the presenter and view interfaces for resetting a password by phone. It mirrors the email
 * contract but offers only an empty-input error, with no format error.
 */
package com.renvifen.hgc.module.fogetpwd.byphone;

import com.renvifen.hgc.bases.BasePresenter;
import com.renvifen.hgc.bases.ValueCallback2;

public class ResetPwdByPhoneContract {
    interface Presenter extends BasePresenter {
        void resetPassword(String account);

        void destroy();
    }

    interface View2 extends ValueCallback2<Presenter> {
        void showLoading();

        void showToast(String result);

        boolean isActive();

        void showVerifyPage(String phone);

        void hideLoading();

        void showNetworkError();

        void showEmptyError();
    }
}
