/*
 * Defines how the home body presenter drives its view: the view shows the header name, the tile
 * grid and the auth state, and opens web, detail or scanner screens; the presenter loads auth info
 * and handles tile clicks with a caller-supplied Context.
 */
package com.renvifen.hgc.module.tabhome;

import android.content.Context;

import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.model.TabFindModel;
import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

import java.util.List;

public class TabHomeBodyContract {
    interface View2 extends MvpView<Presenter> {
        void showUnAuthTip();

        void showPersonalAuth(String name, String idNum);

        void showCompanyAuth(CompanyAuthInfoModel model);

        void showWebPage(String url);

        void showGasDetail(String url);

        void showScanner();

        void showTabItems(List<TabFindModel> list);

        void showAuthName(String authName);
    }

    interface Presenter extends MvpPresenter {
        void loadAuthInfo();

        void onItemClick(Context context, TabFindModel tabFindModel);
    }
}
