/*
 * Groups the view and presenter interfaces of the new-password screen. The view receives tips,
 * loading state and the reset result, and the presenter checks and submits the two entered
 * passwords.
 */
package com.renvifen.hgc.module.fogetpwd.resetpwd;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;

/**
 * 设置新密码业务
 */
public class ResetPwdContract {

    interface View2 extends ValueCallback2<Presenter> {

        boolean isViewActive();

        void showTip(String num);

        void showLoading();

        void showMessage(String message);

        void hideLoading();

        void showNetworkError();

        void onResetSuccess();

        void onResetFailure();

    }

    interface Presenter extends Action {

        void resetPassword(String firstPwd, String confirmPwd);

        void unsubscribe();
    }
}
