/*
 * Declares the view and presenter pair for the fast-search list: the view adds an attachment check
 * and load-more toggling, and the presenter adds release.
 */
package com.renvifen.hgc.module.tabhome.provider;

import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.module.base.ModulePresenter;
import com.renvifen.hgc.module.base.PagedListView;

public class FastSearchContract {

    interface View2 extends PagedListView<Presenter, TabProviderModel.RowsBean> {
        boolean isViewAttached();

        void setLoadMoreEnabled(boolean isEnable);
    }

    interface Presenter extends ModulePresenter {
        void release();
    }
}
