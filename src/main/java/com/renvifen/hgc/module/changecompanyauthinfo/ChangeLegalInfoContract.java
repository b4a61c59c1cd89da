/*
 * Defines the presenter and view interfaces behind the legal-person screen. The fragment
 * implements the view, forwards the typed name and ID number through submitNameAndIndent, and
 * routes the camera flow from openCamera to handleCameraResult.
 */
package com.renvifen.hgc.module.changecompanyauthinfo;

import android.content.Intent;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;
import com.renvifen.hgc.model.CompanyAuthInfoModel;

public class ChangeLegalInfoContract {
    interface ChangeLegalInfoContractPresenter extends Action {

        void submitNameAndIndent(String name, String indent);

        void release();

        /**
         * The fragment calls this from onPermissionsReady, once its storage and camera permissions
         * are in place.
         */
        void openCamera();

        /**
         * The fragment passes the result intent here only for request code 102 with RESULT_OK, so
         * cancelled captures never arrive.
         */
        void handleCameraResult(Intent data);
    }

    interface ChangeLegalInfoContractView extends ValueCallback2<ChangeLegalInfoContractPresenter> {

        void showAuthSucceed(CompanyAuthInfoModel authInfo);

        void showLicenseImage(String licenseImgUrl);

        void showAuthInfo(String licenseImgUrl, String legalPersonCardNumber, String legalPersonCode);

        void setIndentNum(String idNumber);

        void showProgressDialog();

        void setLegalPersonName(String name);
        void showToast(String text);

        void dismissProgressDialog();

        void openIdCardCamera();

        void showPermissionRationale();

        void showInitAutoRecException();

        void showLegalPersonEmpty();

        void showLegalPersonIdEmpty();

        void showLoadingDialog();

        void dismissLoadingDialog();


        void showRequestFailed();

        boolean isViewActive();

        void showBusinessLicenseIncomplete();

        void showAutoRecFailed();
    }
}
