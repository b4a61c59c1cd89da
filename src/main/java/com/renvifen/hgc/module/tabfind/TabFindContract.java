/*
 * Pairs the find-tab presenter with its view. The presenter opens grid items and URLs, and
 * detachView releases its pending work. The view offers one show method per destination page, plus
 * methods for the item list and the banners, and reports isAttached so the presenter can skip view
 * calls once it is gone.
 */
package com.renvifen.hgc.module.tabfind;

import android.content.Context;

import com.renvifen.hgc.model.BannerModel;
import com.renvifen.hgc.model.TabFindModel;
import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

import java.util.List;

public class TabFindContract {

    interface Presenter extends MvpPresenter {


        void openFindItem(Context activity, TabFindModel tabFindModel);

        void openUrl(Context activity, String linkUrl);

        @Override
        void detachView();
    }

    interface View2 extends MvpView<Presenter> {

        void showMapPage();

        void showGasDetail(String url);

        void showFindItems(List<TabFindModel> findList);

        void showGasDetailPage(String url);

        void showBanners(List<BannerModel.RowsBean> datas);

        void showH5Page(String url);

        void showMessage3(String url);

        void showWebPage(String url);

        @Override
        void showNetworkError();

        @Override
        boolean isAttached();
    }
}
