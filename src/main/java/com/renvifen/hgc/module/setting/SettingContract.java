/*
 * Declares the settings screen's two-way contract: the presenter drives View2 through its display
 * callbacks and gives itself to the view through accept, while the view forwards user actions to
 * Presenter.
 */
package com.renvifen.hgc.module.setting;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;
import com.renvifen.hgc.model.UpdateInfo;

public class SettingContract {
    interface View2 extends ValueCallback2<Presenter> {
        /**
         * The presenter checks this before each callback from an async result.
         */
        boolean isActive();

        void showUpdateDialog(UpdateInfo info, boolean isForceUpdate);

        void showProgress();

        void hideProgress();

        void openSettingPage();

        void showUpdateError();

        void showNewestVersionToast();

        void showProtocolEntry();
    }

    interface Presenter extends Action {
        void onDestroy();

        void checkUpdate();

        void clearLocalData();

        void resumePush();
    }
}
