/*
 * Defines both sides of the mobile-change screen. The presenter receives the phone number as it is
 * typed, requests a verification code, submits the new number with that code and is detached on
 * destroy. The view reports whether it is active and shows dialogs, messages and the get-code
 * button state.
 */
package com.renvifen.hgc.module.changemobile.authed;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;

public class UnAuthedChangeMobileContract {
    interface Presenter extends Action {
        void requestVerfCode(String phone);
        void submitNewMobile(String phone, String verfCode);
        void onPhoneChanged(String phone);
        void detach();
    }

    interface View2 extends ValueCallback2<Presenter> {
        boolean isActive();
        void showToast(String msg);
        void showProgressDialog();
        void dismissProgressDialog();
        void onGetVerfClicked();
        void navigateToNext();
        void showRequestFailed();
        void showVerfSentMessage();
        void showUpdateSucceeded();
        void setGetVerfEnabled(boolean enable);
        void setGetVerfText(String text);
    }
}
