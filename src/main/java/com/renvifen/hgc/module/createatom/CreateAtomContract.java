/*
 * Declares the two interfaces of the create-atom screen's view–presenter pairing, nested in one
 * holder class. CreateAtomView holds the display callbacks (progress, empty state, error, atom
 * list, clearing) plus handlers for a chosen vehicle row, user and fleet, and a validity check.
 * CreateAtomPresenter is typed to CreateAtomView through MvpView. It holds loading-dialog control,
 * vehicle query and submit calls, user selection, atom-list setting, and the load-state callbacks
 * that report empty, loaded or failed data.
 */
package com.renvifen.hgc.module.createatom;

import com.renvifen.hgc.model.AtomVehicleModel;
import com.renvifen.hgc.model.BaseAtomModel;
import com.renvifen.hgc.model.CreateAtomModel;
import com.renvifen.hgc.model.SearchUserInfoModel;
import com.renvifen.hgc.model.StepSelectAtomUserModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

import java.util.List;

public class CreateAtomContract {

    /**
     * Package-private, so only code in this package can implement or reference it.
     */
    interface CreateAtomView extends MvpPresenter{

        void showProgress();
        void hideProgress();
        void showEmptyView();
        void hideEmptyView();
        void showError();
        /**
         * Receives the atom models to render together with the step model they belong to.
         */
        void showAtomList(List<BaseAtomModel> atomModels,StepSelectAtomUserModel stepSelectAtomUserModel);
        void onVehicleRowSelected(AtomVehicleModel.Rows rows);
        void clearData();

        void onUserInfoSelected(SearchUserInfoModel.RowsBean bodyUserInfoModel);
        void onFleetSelected(StepSelectFleetInfoModel stepSelectFleetInfoModel);
        /**
         * Returns whether the current form input may proceed.
         */
        boolean checkValid();
    }

    /**
     * Parameterised with CreateAtomView, which ties this side of the contract to that callback
     * set.
     */
    interface CreateAtomPresenter extends MvpView<CreateAtomView>{

        void hideLoadingDialog();
        void showLoadingDialog();

        void setAtomList(List<CreateAtomModel> createModels);
        void queryVehicle(String carrierId, String vehicleId);
        void addAtom(CreateAtomModel atomModel);


        void selectUser(StepSelectAtomUserModel stepSelectAtomUserModel,int fleetCompanyId);
        void submitVehicle(String carrierId,String lastestVehicleId);
        /**
         * Takes a remark and carrier id, plus a flag that says whether the default UI is in use.
         */
        void submitVehicleSelf(String remark,String carrierId,boolean isDefaultUI);
        void showAtomResults(List<CreateAtomModel> createAtomModel);

        /**
         * isEmpty is a query; onDataEmpty, onDataLoaded and onLoadFailed report the outcome of a
         * load.
         */
        boolean isEmpty();
        void onDataEmpty();
        void onDataLoaded();

        void onLoadFailed();
    }
}
