/*
 * Declares an MVP contract: a presenter that takes a user name and mobile and can refresh, and a
 * view that shows plate numbers, card info and tag info and reports whether it is attached.
 */
package com.renvifen.hgc.module.createatom;

import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

import java.util.List;

public class CreateVehicleContract {

    interface Presenter extends MvpPresenter {

        void setUserInfo(String username, String mobile);

        void refresh();
    }

    interface View2 extends MvpView<Presenter> {

        void showVehicleNos(List<String> vehicleNoModels);

        void showCardInfo(String idChip, String fiChip, int activation);

        void showTagInfo(String title, String va, int type);

        @Override
        boolean isAttached();
    }

}
