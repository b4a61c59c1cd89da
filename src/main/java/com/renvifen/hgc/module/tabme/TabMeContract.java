/*
 * Groups the two interfaces that set how the account tab's presenter and view talk: the presenter
 * offers load and open actions, and the view offers the display and navigation callbacks the
 * presenter drives.
 */
package com.renvifen.hgc.module.tabme;

import android.content.Context;

import com.renvifen.hgc.model.TabMeModel;
import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

import java.util.List;

public class TabMeContract {

    interface TabMePresenter extends MvpPresenter {
        void loadUserInfo();
        /**
         * isPullDown is true when the swipe gesture starts the load and false when a resume starts
         * it.
         */
        void loadAccountInfo(boolean isPullDown);
        void loadManagerItems();
        void loadBillInfo();
        void openManagerItem(TabMeModel tabMeModel);
        void refreshAuthStatus();
        void openGuaranteePage(Context context, TabMeModel tabMeModel);
        void openLuckyEloanPage(Context context, TabMeModel tabMeModel);
    }

    interface TabMeView extends MvpView<TabMePresenter> {
        void showBillAmount(String billAmount);
        void showAccountInfo(String accountMoney, String availableMoney, String waiteAmount);
        void showCompanyName(String companyName, boolean isAuthed);
        void showManagerItems(List<TabMeModel> data);
        void showAuthStatus(boolean isAuthed);
        void openGasDetail(String agentGuid);
        void setRefreshing(boolean isRefreshing);
        void openWebPage(String url);
    }

}
