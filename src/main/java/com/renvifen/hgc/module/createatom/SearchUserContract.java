/*
 * Pairs the phone-number user search view, which adds an added-check and a has-data toggle to the
 * paged list view, with a presenter that adds phone search and disposal.
 */
package com.renvifen.hgc.module.createatom;

import com.renvifen.hgc.model.SearchUserInfoModel;
import com.renvifen.hgc.module.base.ModulePresenter;
import com.renvifen.hgc.module.base.PagedListView;

public class SearchUserContract {
    interface View2 extends PagedListView<Presenter, SearchUserInfoModel.RowsBean> {
        boolean isViewAdded();

        void setHasData(boolean hasData);
    }

    interface Presenter extends ModulePresenter {
        void onSearchPhone(String phone);

        void dispose();
    }
}
