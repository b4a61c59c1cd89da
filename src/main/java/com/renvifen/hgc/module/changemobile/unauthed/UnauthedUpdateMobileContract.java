/*
 * Pairs the View2 and Presenter interfaces for the update-mobile screen. View2 receives its
 * presenter through ValueCallback2, and Presenter extends the bases Action. Both are
 * package-private, so only classes in this package can implement them.
 */
package com.renvifen.hgc.module.changemobile.unauthed;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;

public class UnauthedUpdateMobileContract {
    interface View2 extends ValueCallback2<Presenter> {
        void setVerfButtonText(String text);

        void setVerfButtonEnabled(boolean enabled);

        boolean isViewActive();

        void showError(String message);

        void hideLoadingView();

        void showVerfSent();

        void showUpdateSuccess();

        void showProgress();

        void dismissProgress();

        void setIndentNumHint(String hintId);

        void onPhoneNumberChanged();

        void showNoNetwork();
    }

    interface Presenter extends Action {


        void submitUpdate(String carNum, String phone, String verfCode);

        void requestVerfCode(String phone);

        /**
         * Called by the fragment after every field edit, with the trimmed phone text.
         */
        void checkPhone(String phone);
    }
}
