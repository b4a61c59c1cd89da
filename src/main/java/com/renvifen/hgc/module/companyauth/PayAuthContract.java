/*
 * Pairs the payment presenter, which takes a cash value and can be torn down, with the view
 * callbacks it drives for loading, success and errors.
 */
package com.renvifen.hgc.module.companyauth;

import com.renvifen.hgc.bases.BasePresenter;
import com.renvifen.hgc.bases.ValueCallback2;

public class PayAuthContract {
    interface Presenter extends BasePresenter {
        void submitPay(String v);
        void onDestroy();
    }

    interface View2 extends ValueCallback2<Presenter> {

        /**
         * Checked before each callback, so late results skip a view that is gone.
         */
        boolean isActive();

        void onPaySuccess();

        void showNetworkError();

        void showDataError();

        void showError(String error);

        void showLoading();

        void hideLoading();
    }
}
