/*
 * Declares the presenter and view interfaces of a model-view-presenter pair. The presenter takes
 * an ID-card front image path, ID fields, company details and a certification request. The view
 * shows loading, errors and tips, lists provinces, cities, banks and branches, and can move on to
 * payment with a string map.
 */
package com.renvifen.hgc.module.companyauth;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;
import com.renvifen.hgc.model.BankBranchListModel;
import com.renvifen.hgc.model.BankListModel;
import com.renvifen.hgc.model.CityListModel;
import com.renvifen.hgc.model.ProvinceListModel;

import java.util.List;
import java.util.Map;

/**
 * 法人信息认证模块
 */

public class BankInfoContract {


    interface Presenter extends Action {
        void onFrontImage(String picPath);

        void onIdCardInfo(String name, String idNum);

        /**
         * 完善企业信息
         */
        void onCompanyInfo(String companyCode,String companyName, String legalName,String legalIdNo);

        /**
         * 企业信息认证
         */
        void onCompanyAuthInfo(String imgUrl, String code, String name, String idUrl, String channel);

        void onClear();

        void onErrorMessage(String msg);

    }

    /**
     * Generic over Presenter through ValueCallback2, so each view type names the presenter it
     * pairs with.
     */
    interface View2 extends ValueCallback2<Presenter> {

        boolean isActive();

        void showLoading();

        void hideLoading();

        void showDataError();

        void showEmptyProvinces();

        void showNoNetwork();

        void showEmptyCities();

        void showTip(String msg);

        void showError(String msg);

        void showNetworkError();

        void goToPay(Map<String,String> dataMap);

        void showProvinces(List<ProvinceListModel.Provinces> provinces);


        void showCities(List<CityListModel.Citys> citys);

        void showBanks(List<BankListModel.BankName> banks);

        void showBranches(List<BankBranchListModel.Branches> branches);
    }


}
