/*
 * Declares the view and presenter pair for the searchable vehicle list. Beyond paging, the view
 * can show a loading dialog, open vehicle-manager, atom-detail, add-atom and web screens, and
 * replace a single row. The presenter adds search by vehicle number, single-vehicle requery, click
 * handling for vehicles and atoms, and release.
 */
package com.renvifen.hgc.module.tabhome.provider;

import android.content.Context;

import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.module.base.ModulePresenter;
import com.renvifen.hgc.module.base.PagedListView;

public class ProviderContract {
    interface View2 extends PagedListView<Presenter, TabProviderModel.RowsBean> {
        boolean isViewAttached();

        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 隐藏加载中
         */
        void hideLoading();

        void openVehicleManager(String vehicleNo, String vehicleId, String vehicleNumberColor, String vehicleOwnType);

        void openAddAtom();

        void openAtomDetail(int atomId, AtomListModel.RowsBean atomDetail);

        /**
         * 更新列表状态
         */
        void updateVehicleItem(TabProviderModel.RowsBean vehicleItem);

        void openWebPage(String url);
    }

    interface Presenter extends ModulePresenter {

        /**
         * Fetches one vehicle by number so that the view can replace its row in place.
         */
        void queryVehicle(String vehicleNo);

        /**
         * 搜索车牌
         */
        void search(String vehicleNo);

        void onAtomClick(Context baseContext, TabProviderModel.RowsBean.AtomListBean atom);

        void onVehicleClick(Context baseContext, String vehicleNo, String vehicleId, String vehicleNumberColor, String vehicleOwnType);

        void release();
    }
}
