/*
 * Pairs the presenter and view interfaces for the vehicle-grouped atom list: AtomListPresenter
 * implements Presenter and AtomListFragment implements View2. The view pages TabProviderModel rows
 * through PagedListView, and the presenter handles atom clicks, filters and teardown.
 */
package com.renvifen.hgc.module.tabatom;

import android.content.Context;

import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.module.base.ModulePresenter;
import com.renvifen.hgc.module.base.PagedListView;

/**
 * AtomContract由MVP模式中的P、V接口组成
 */


public class AtomContract {
    interface Presenter extends ModulePresenter {
        void onAtomClicked(Context context, TabProviderModel.RowsBean.AtomListBean atom);

        void openVehicleManager(Context context, String vehicleNo, String vehicleId, String vehicleColor, String ownType);

        /**
         * The values are only stored; they take effect on the next refresh or load-more request.
         */
        void setFilters(String activation, String status, String opentype);

        /**
         * Called from the fragment's onDestroy to drop pending requests.
         */
        void detachView();
    }

    interface View2 extends PagedListView<Presenter, TabProviderModel.RowsBean> {

        void openAtomDetail(int i, AtomListModel.RowsBean rowsBean);

        void openVehicleManager(String vehicleNo, String vehicleId, String vehicleColor, String ownType);

        void showProgress();

        void showNotActivated();

        void hideProgress();

        void updateHeader(boolean isActive);

        /**
         * The presenter checks this so it can skip view calls once the fragment is no longer
         * added.
         */
        boolean isViewAttached();

        void openWebPage(String s);
    }
}
