/*
 * Pairs the plate-number vehicle search view, which adds an added-check to the paged list view,
 * with a presenter that adds plate search and disposal.
 */
package com.renvifen.hgc.module.createatom;

import com.renvifen.hgc.model.AtomVehicleModel;
import com.renvifen.hgc.module.base.ModulePresenter;
import com.renvifen.hgc.module.base.PagedListView;

public class SearchVehicleContract {
    interface View2 extends PagedListView<Presenter, AtomVehicleModel.Rows> {
        boolean isViewAdded();
    }

    interface Presenter extends ModulePresenter {
        void onSearchPlate(String plate);

        void dispose();
    }
}
