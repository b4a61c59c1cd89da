package com.renvifen.hgc.module.register.checkverf;

import com.renvifen.hgc.bases.BasePresenter;
import com.renvifen.hgc.bases.ValueCallback2;

import java.util.Map;

/**
 * Contract between the registration code screen and its presenter. The presenter asks isActive
 * before every call on the view.
 */
public class RegistCheckVerfContract {

    interface View2 extends ValueCallback2<RegistCheckVerfContract.Presenter> {
        void showToast(String message);
        void navigateToSetPassword(Map<String, String> params);
        boolean isActive();
        void showLoading();
        void hideLoading();
        void showNetworkError();
        void onRequestFinished();
        void showCodeEmptyError();
        void showCodeError();
    }

    interface Presenter extends BasePresenter {
        void verifyCode(String code);
        void destroy();
    }
}
