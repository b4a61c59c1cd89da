/*
 * Declares the vehicle manager presenter and view pair. The presenter handles header taps, the
 * login check before an item opens, type changes and release. View2 is a paged list of
 * AtomListBean items, plus navigation, progress and message methods.
 */
package com.renvifen.hgc.module.vehiclemanager;

import android.content.Context;

import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.StepSelectVehicleModel;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.module.base.ModulePresenter;
import com.renvifen.hgc.module.base.PagedListView;

public class VehicleManagerContract {
    interface Presenter extends ModulePresenter{
        void onInfoClicked(Context context);
        void onOpenAtomClicked();
        void onMonitorClicked(Context context);

        /**
         * Called from item clicks only after the item's status is non-empty and not "0".
         */
        void checkLoginAndOpenAtom(Context context, TabProviderModel.RowsBean.AtomListBean atom);

        /**
         * The fragment passes an atom id from an AtomChangedEvent here.
         */
        void onTypeChanged(int position);

        void release();
    }

    interface View2 extends PagedListView<Presenter, TabProviderModel.RowsBean.AtomListBean>{
        boolean isAttached();

        void startLogin();

        void setVehicleNum(String num);
        void showRequestFailed();
        void updateItem(TabProviderModel.RowsBean.AtomListBean atomListBean);

        void openH5Detail(String h5Url);
        void openWebUrl(String url);
        void openWebUrlAlt(String url);

        void showMonitorError();

        void openAtomDetail(AtomListModel.RowsBean atomListModel, int position);
        void openCreateFleet(StepSelectFleetInfoModel stepSelectFleetInfoModel, StepSelectVehicleModel stepSelectVehicleModel);
        void showProgress();
        void hideProgress();
        void showDuplicateToast();
        void showToast(String msg);
    }
}
