/*
 * Displays a list of messages through BusinessProgressAdapter and lets the user open them, acting
 * as the AuthView for a presenter injected through setPresenter. Unlike its sibling fragments, it
 * catches row clicks with a listener set on the adapter in afterInitViews, and its onViewCreated
 * calls presenter.start before the first refresh. The presenter fills and redraws rows through
 * showItems and refreshItem and drives the progress dialog. Each RefreshMsgEvent posted while the
 * fragment is registered on the bus asks the presenter to refresh the pending message.
 */
package com.renvifen.hgc.module.msg;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.BusinessProgressAdapter;
import com.renvifen.hgc.holders.RefreshMsgEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.ImproveCustomMsgModel;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class BusinessProgressFragment extends BaseMsgRecyclerFragment<MsgContract.AuthPresenter, ImproveCustomMsgModel.RowsBean> implements MsgContract.AuthView {
    private static final String TAG = BusinessProgressFragment.class.getSimpleName();
    /**
     * Created lazily by showLoading and reused afterwards.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Factory to use instead of the constructor; no arguments are passed.
     */
    public static BusinessProgressFragment newInstance() {

        Bundle bundle = new Bundle();
        BusinessProgressFragment fragment = new BusinessProgressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refreshItem(ImproveCustomMsgModel.RowsBean rowsBean) {
        // Replaces the entry equal to rowsBean with the given object and re-submits the same list
        // so the row redraws; beans not already in the list are ignored.
        if (rowsBean != null && adapter != null) {
            List<ImproveCustomMsgModel.RowsBean> list = adapter.getData();
            if (list.contains(rowsBean)) {
                list.set(list.indexOf(rowsBean), rowsBean);
                adapter.setNewData(list);
            }
        }
    }

    @Override
    protected void onMsgItemClicked(ImproveCustomMsgModel.RowsBean item, int position) {

    }

    @Override
    public void setPresenter(MsgContract.AuthPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openWebPage(String url) {
        ImproveWebViewActivity.start(getActivity(), url);
    }

    @Override
    public void openExternalPage(String url) {
    }

    @Override
    public void showItems(List<ImproveCustomMsgModel.RowsBean> moreBooks) {
        super.appendData(moreBooks);
        // Leaves load-more enabled after each batch, even though initRecycler turned it off; an
        // empty list after appending shows the no-more-data state.
        adapter.setEnableLoadMore(false);
        adapter.setEnableLoadMore(true);
        if (adapter.getData().isEmpty()) {
            showNoMoreData();
        }
    }

    @Override
    public void openAffiliatedPage(String url) {

    }

    @Override
    protected void setupLoadMore() {

    }

    @Override
    protected void setupAdapter() {
        super.setupAdapter();
        configureLayoutManager();
        initRecycler();
        setRecyclerBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white_f5f5));
        setEmptyTip(getString(R.string.error_view_msg_module_empty));
    }

    /**
     * Disables pull-to-refresh and load-more; adapter must already be built, so setupAdapter calls
     * this after the base setup.
     */
    public void initRecycler() {
        setRefreshEnabled(false);
        adapter.setEnableLoadMore(false);
    }

    @Override
    protected BaseQuickAdapter<ImproveCustomMsgModel.RowsBean, BaseViewHolder> createAdapter() {
        return new BusinessProgressAdapter(new ArrayList<ImproveCustomMsgModel.RowsBean>());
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
        showNetworkDisconnected(getActivity());
    }

    @Override
    protected void afterInitViews() {
        super.afterInitViews();
        // Clicks are handled here, not in onMsgItemClicked. The row is read from the fragment's
        // adapter field rather than the listener's parameter, and only rows with a non-empty URL
        // reach the presenter.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImproveCustomMsgModel.RowsBean rowsBean = BusinessProgressFragment.this.adapter.getItem(position);
                String url = rowsBean.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    presenter.onItemClick(getActivity(), rowsBean, position);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any visible dialog, stops bus delivery, then unsubscribes and drops the presenter
        // so later null checks skip it.
        hideLoading();
        ButterKnife.unbind(this);
        EventBus.getInstance().unregister(this);
        if (presenter != null) {
            presenter.unsubscribe();
            presenter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Neither step runs until a presenter has been set; the presenter is started before the
        // first refresh is requested.
        if (presenter != null) {
            presenter.start();
            onRefresh();
        }
    }

    @Subscribe
    public void refreshMsgByIdOtto(RefreshMsgEvent obj) {
        // Ignores null events and events that arrive after the presenter was released.
        if (obj != null && this.presenter != null) {
            this.presenter.refreshPendingMsg();
        }
    }
}
