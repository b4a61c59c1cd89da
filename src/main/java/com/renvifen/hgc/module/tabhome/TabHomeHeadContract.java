package com.renvifen.hgc.module.tabhome;

import android.content.Context;

import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.model.TabFindModel;
import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

import java.util.List;

/**
 * Contract for the home header. openScanner lets the presenter start the scanner through the
 * fragment's camera permission flow. showGuideAuth is used when the loaded auth info shows the
 * user is unverified.
 */
public class TabHomeHeadContract {
    interface View2 extends MvpView<Presenter> {
        void showUnAuthTip();

        void showPersonalAuth(String name, String idNum);

        void showCompanyAuth(CompanyAuthInfoModel model);

        void showTabItems(List<TabFindModel> list);

        void showWebPage(String url);

        void showGasDetail(String url);

        void openScanner();

        void showGuideAuth();

        void showAuthName(String authName);
    }

    interface Presenter extends MvpPresenter {
        void refreshAuthName();

        void loadTabItems();

        void loadAuthInfo();

        void onItemClick(Context context, TabFindModel tabFindModel);

        void checkAuth(Context context);
    }
}
