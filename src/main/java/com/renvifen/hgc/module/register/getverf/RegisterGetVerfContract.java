/*
 * Declares both sides of the phone-entry step: the view shows progress, errors and navigation and
 * says whether it is still attached, and the presenter validates the number and sends the code
 * request.
 */
package com.renvifen.hgc.module.register.getverf;

import com.renvifen.hgc.bases.BasePresenter;
import com.renvifen.hgc.bases.ValueCallback2;

public class RegisterGetVerfContract {

    /**
     * isActive is what the presenter checks before every callback, so nothing is shown on a
     * detached screen.
     */
    interface View2 extends ValueCallback2<RegisterGetVerfContract.Presenter> {
        void showToast(String string);
        boolean isActive();
        void showProgress();
        void navigateToVerify(String phone);
        void hideProgress();
        void showNetworkError();
        void showPhoneEmpty();
        void onRequestFinished();
    }

    interface Presenter extends BasePresenter {
        void requestVerifyCode(String phone);
        void destroy();
    }


}
