/*
 * Declares the presenter and view interfaces for the atom tab, built on MvpPresenter and MvpView.
 * The card fragment overrides showAtomCard and calls selectTab, removeAtomAt and onAtomSelected on
 * its presenter. The other members cover atom actions, paging, refresh state and page content such
 * as fleet info, titles and trucker lists.
 */
package com.renvifen.hgc.module.tabatom;

import android.content.Context;

import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.TabAtomChildModel;
import com.renvifen.hgc.model.TruckerAtomModel;
import com.renvifen.hgc.module.base.MvpPresenter;
import com.renvifen.hgc.module.base.MvpView;

import java.util.List;

/**
 * TabAtomContract由MVP模式中的P、V接口组成
 */
public class TabAtomContract {
    interface AtomPresenter extends MvpPresenter {
        /**
         * AtomCardFragment calls this with its atomId when its arguments carry no card.
         */
        void selectTab(int atomId);

        void setTabChecked(int pos, boolean checked);

        void onAtomDetailClick(Context context, AtomListModel.RowsBean atomModel);

        void onAtomActivateClick(Context context, AtomListModel.RowsBean atomModel);

        void onChildAtomClick(Context context, TabAtomChildModel model, AtomListModel.RowsBean atomModel);

        void onAtomRemoveClick(Context context, AtomListModel.RowsBean atomModel);

        void onAtomEditClick(Context context, AtomListModel.RowsBean atomModel);

        void onAtomClick(Context context, AtomListModel.RowsBean atomModel);

        /**
         * AtomCardFragment's showAtomCard calls this each time a non-null card is shown.
         */
        void onAtomSelected(AtomListModel.RowsBean atomCardModel);

        void refreshAtoms();

        /**
         * AtomCardFragment calls this after drawing a card from its arguments, on pull-to-refresh,
         * and with the event's id on AtomChangedEvent.
         */
        void removeAtomAt(int atomId);

        void onRefresh();

        void loadFirstPage();

        void loadMore();

        void releaseResources();
    }

    interface AtomView extends MvpView<AtomPresenter> {
        void showSkeleton();

        void showMessage2(String message);

        void showErrorTip(String message);

        void showWarning(String message);

        void showEmptyView();

        void openAtomPage(int atomId);

        void showTruckerAtoms(List<TruckerAtomModel> truckers,
                              boolean isIdAtom,
                              boolean isMainAtom,
                              AtomListModel.RowsBean atomModel);

        void showAtomList(List<AtomListModel.RowsBean> atoms);

        void showAtomListPage(List<AtomListModel.RowsBean> atoms, int pageNumber);

        /**
         * AtomCardFragment's version ignores null; otherwise it replaces its one-item list with
         * this card.
         */
        void showAtomCard(AtomListModel.RowsBean atomCardModel);

        void showTitle(String title);

        void setTabCount(int count);

        void showAction(String atomNo);

        void showFleetInfo(StepSelectFleetInfoModel info);

        void showContentLoading();

        void hideLoading();

        /**
         * Pairs with setLoadMoreEnabled and hideRefresh for the list's refresh and paging state.
         */
        void setRefreshing(boolean refreshing);

        void showEmpty();

        void setLoadMoreEnabled(boolean enabled);

        void showContent();

        void hideSkeleton();

        void hideRefresh();

        void showRetry();

        void hideRetry();

        void showSubtitle(String subtitle);
    }
}
