package com.renvifen.hgc.module.tabhome;

import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

/**
 * Contract for the home container: showResult shows or hides the affiliated-message banner with its
 * text; showDefaultHead and showHYHead choose the head for the user's platform carrier.
 */
public class TabHomeExtraContract {
    interface View2 extends MvpView<Presenter> {
        void showDefaultHead();

        void showResult(boolean empty, String errorMsg);

        void showHYHead();
    }

    interface Presenter extends MvpPresenter {
        void loadData();
        void refresh();
    }
}
