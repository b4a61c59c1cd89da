/*
 * Declares the view and presenter roles of the set-password step: the view receives its presenter
 * through accept from ValueCallback2, and the presenter drives the view through these display
 * methods.
 */
package com.renvifen.hgc.module.register.createpwd;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;

import java.util.Map;

public class RegisterSetPwdContract {
    interface View2 extends ValueCallback2<Presenter> {
        void showTip(String tip);
        void navigateToSucceed(Map<String, String> params);
        /**
         * The presenter checks this around the network request and its callbacks before touching
         * the view.
         */
        boolean isActive();
        void showLoading();
        void showToast(String message);
        void hideLoading();
        void showNetworkError();
        void showParamError();
        void showErrorFallback();
    }
    interface Presenter extends Action {
        void submitPassword(String password);
        void detach();
    }
}
