/*
 * Shows a paged list of system notices and takes its pages from an AuthPresenter through showItems
 * and showNoMoreData. Rows are rendered by SystemMsgAdapter with the item_system_msg layout. No
 * click listener or event-bus registration is set up here, and the navigation callbacks have empty
 * bodies. The first load starts in onViewCreated without calling presenter.start. onDestroy hides
 * the loading dialog, clears the presenter's subscriptions and drops it.
 */
package com.renvifen.hgc.module.msg;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.adapters.SystemMsgAdapter;
import com.renvifen.hgc.model.ImproveCustomMsgModel;
import com.renvifen.hgc.module.msg.MsgContract.AuthPresenter;
import com.renvifen.hgc.module.msg.MsgContract.AuthView;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *系统公告消息
 */
public class SystemMsgFragment extends BaseMsgRecyclerFragment<AuthPresenter,ImproveCustomMsgModel.RowsBean> implements AuthView {
    private static final String TAG = SystemMsgFragment.class.getSimpleName();

    private CustomProgressDialog progressDialog;

    public static SystemMsgFragment newInstance() {
        Bundle args = new Bundle();
        SystemMsgFragment fragment = new SystemMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void refreshItem(ImproveCustomMsgModel.RowsBean item) {
    }

    @Override
    public void setPresenter(AuthPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void openWebPage(String url) {
    }

    @Override
    public void openExternalPage(String url) {

    }

    @Override
    public void showItems(List<ImproveCustomMsgModel.RowsBean> items) {
        super.showData(items);
        // Load-more is re-armed after each page. A short page is followed by showNoMoreData from
        // the presenter, which turns it off again.
        adapter.setEnableLoadMore(false);
        adapter.setEnableLoadMore(true);
        // The empty layout appears only when the adapter holds no rows at all, not when just this
        // page is empty.
        if (adapter.getData().isEmpty()) {
            emptyLayout.setErrorUI(1);
        }
    }

    @Override
    public void openAffiliatedPage(String url) {

    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onUrlEmpty() {
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void requestLogin() {
        LoginActivity.start(getActivity());
    }

    @Override
    protected void afterInitViews() {
        super.afterInitViews();
        // Unlike the business-progress list, no initListeners call is made, so no item click
        // listener is set here. Load-more stays off until a page arrives.
        showNoMoreData();
        setRecyclerBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white_f5f5));
        setEmptyTip(getString(R.string.error_view_msg_module_empty));
    }


    protected void initData() {

    }

    @Override
    public void showNoMoreData() {
        stopRefresh();
        adapter.setEnableLoadMore(false);
    }

    @Override
    protected void onMsgItemClicked(ImproveCustomMsgModel.RowsBean item, int pos) {

    }

    @Override
    protected BaseQuickAdapter<ImproveCustomMsgModel.RowsBean, BaseViewHolder>createAdapter() {
        return new SystemMsgAdapter(R.layout.item_system_msg, new ArrayList<ImproveCustomMsgModel.RowsBean>());
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is hidden before the presenter's requests are cleared, so none can leave it
        // open.
        hideLoading();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.unsubscribe();
            presenter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onRefresh runs only when setPresenter was called before the view was created.
        // presenter.start is not called here.
        if (presenter != null) {
            onRefresh();
        }
    }


}
