/*
 * Declares the contract between the login screen and its presenter. The presenter takes
 * credentials or a user id and can be disposed. The view shows messages, empty-field hints and
 * progress, and navigates on. The view receives its presenter through ValueCallback2.
 */
package com.renvifen.hgc.module.login;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;

public class LoginContract {
    interface LoginPresenter extends Action {
        void setUserId(String userId);

        void login(String account, String password);

        void dispose();

        void fillAndLogin(String userId, String password);
    }

    public interface LoginView extends ValueCallback2<LoginPresenter> {
        void showToast(String msg);

        void fillAccount(String account, String password);

        void navigateToMain(boolean isNeedShowGuideAudit);

        boolean isActive();

        void showAccountEmpty();

        void showPasswordEmpty();

        void showNetworkError();

        void showProgress();

        void hideProgress();
    }
}
