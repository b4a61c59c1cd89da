/*
 * Declares the view and presenter roles of the password-change screen, which call each other: the
 * view forwards user input, and the presenter reports progress, errors and the result back.
 */
package com.renvifen.hgc.module.vipcenter.updatepwd;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;

public class UpdatePwdContract {

    interface UpdatePwdPresenter extends Action {
        void updatePassword(String oldPwd,String updatePwd);

        void dispose();
    }

    interface UpdatePwdView extends ValueCallback2<UpdatePwdPresenter> {

        void showToast(String message);

        /**
         * The presenter checks this before touching the view after asynchronous work.
         */
        boolean isActive();

        void showProgress();

        void showError(String message);

        void hideProgress();

        void showNetworkError();

        void showSuccess();

        void onRequestFinished();
    }
}
