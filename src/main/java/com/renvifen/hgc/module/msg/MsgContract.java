package com.renvifen.hgc.module.msg;

import android.content.Context;

import com.renvifen.hgc.model.ImproveCustomMsgModel;
import com.renvifen.hgc.module.base.ModulePresenter;
import com.renvifen.hgc.module.base.PagedListView;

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
}
