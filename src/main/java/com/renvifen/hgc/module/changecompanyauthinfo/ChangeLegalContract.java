/*
 * Defines the interfaces that connect a presenter and its view for the legal-person step of
 * changing company authentication. The view receives its presenter through accept, user input
 * flows into submitLegalInfo, and the presenter answers through the view's show and dismiss
 * callbacks, guarded by isViewActive.
 */
package com.renvifen.hgc.module.changecompanyauthinfo;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;
import com.renvifen.hgc.model.CompanyAuthInfoModel;

public class ChangeLegalContract {
    interface ChangeLegalContractPresenter extends Action {

        void submitLegalInfo(String legalPersonName, String legalPersonCardNumber, String legalPersonCode);

        void release();

        void onTakePhotoClick();

        /**
         * In the document's presenter this starts business-license recognition on the temporary
         * camera image, and it does nothing once release has run.
         */
        void prepareCameraStorage();
    }

    interface ChangeLegalContractView extends ValueCallback2<ChangeLegalContractPresenter> {

        void showAuthSucceed(CompanyAuthInfoModel authInfo);

        void showLicenseImage(String licenseImgUrl);

        void showAuthInfo(String licenseImgUrl, String legalPersonCardNumber, String legalPersonCode);

        void setIndentNum(String idNumber);

        void showProgressDialog();

        void dismissProgressDialog();

        void openIdCardCamera();

        void showPermissionRationale();

        void showInitAutoRecException();

        void showLegalPersonEmpty();

        void showLegalPersonIdEmpty();

        boolean isViewActive();

        void showLoadingDialog();

        void showAutoRecFailed();
        void dismissLoadingDialog();

        void showAuthTypeEmpty();
    }
}
