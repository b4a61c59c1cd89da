package com.renvifen.hgc.module.tabhome;

import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

/**
 * Contract for a refreshable list; showResult reports whether the result was empty and gives any
 * error message.
 */
public class TabHomeExtraContract {
    interface View2 extends MvpView<Presenter> {
        void showEmpty();

        void showResult(boolean empty, String errorMsg);

        void showProgress2();
    }

    interface Presenter extends MvpPresenter {
        void loadData();
        void refresh();
    }
}
