package com.renvifen.hgc.module.msg;

import android.content.Context;

import com.renvifen.hgc.model.ImproveCustomMsgModel;
import com.renvifen.hgc.module.base.ModulePresenter;
import com.renvifen.hgc.module.base.PagedListView;

import java.util.List;

/**
 * Groups two presenter/view contracts for message lists: Presenter with MsgView, and AuthPresenter
 * with AuthView, each view extending PagedListView typed on its presenter and the message row
 * bean. The fragments in this package implement AuthView, call onItemClick only for rows with a
 * URL, and call unsubscribe from onDestroy before dropping the presenter.
 */
public class MsgContract {

    interface Presenter extends ModulePresenter {

        void openDetail(Context appActivity, ImproveCustomMsgModel.RowsBean rowsBean, int position);

        void release();

        void refreshMsg();

    }

    interface MsgView extends PagedListView<MsgContract.Presenter, ImproveCustomMsgModel.RowsBean> {
        void updateItem(ImproveCustomMsgModel.RowsBean rowsBean);

        void openWebView(String url);

        void openGasDetail(String url);

        void openWebViewForResult(String url);

        void initRecycler();

        boolean isAttached();

        void showError();

        /**
         * show waiting
         */
        void showProgress();

        /**
         * hide waiting
         */
        void hideProgress();

        void goBack();
    }

    /**
     * Presenter of one message type's list whose items are opened after the real-name check.
     */
    interface AuthPresenter extends ModulePresenter {

        /**
         * Of the fragments here, only BusinessProgressFragment calls this, from onViewCreated
         * before its first refresh.
         */
        void start();

        void onItemClick(Context context, ImproveCustomMsgModel.RowsBean msgModel, int pos);

        void unsubscribe();

        /**
         * Marks the message opened last as read.
         */
        void refreshPendingMsg();
    }

    interface AuthView extends PagedListView<AuthPresenter, ImproveCustomMsgModel.RowsBean> {

        /**
         * Implementations return whether the fragment is currently added to an activity.
         */
        boolean isActive();

        void requestLogin();

        void showLoading();

        void hideLoading();

        void showItems(List<ImproveCustomMsgModel.RowsBean> items);

        /**
         * Implementations replace the equal row in place and leave items that are not listed out.
         */
        void refreshItem(ImproveCustomMsgModel.RowsBean item);

        void openWebPage(String url);

        void openExternalPage(String url);

        void openAffiliatedPage(String url);

        void onUrlEmpty();
    }
}
