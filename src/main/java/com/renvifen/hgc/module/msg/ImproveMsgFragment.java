/*
 * Shows a paged list of business-progress messages and hands their loading and tap handling to an
 * AuthPresenter. The presenter delivers pages through showItems and showNoMoreData, and the
 * fragment renders them with a BusinessProgressAdapter. Taps on rows that carry a URL go to
 * presenter.onItemClick. The fragment registers with the EventBus for its whole lifetime, so a
 * RefreshMsgEvent makes the presenter mark its pending message read, and the updated row comes
 * back through refreshItem. The presenter must be set through setPresenter before onViewCreated,
 * or no first load runs; onDestroy clears its subscriptions and drops it.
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
import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.adapters.BusinessProgressAdapter;
import com.renvifen.hgc.holders.RefreshMsgEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.ImproveCustomMsgModel;
import com.renvifen.hgc.module.msg.MsgContract.AuthPresenter;
import com.renvifen.hgc.module.msg.MsgContract.AuthView;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务进度 消息
 */
public class ImproveMsgFragment extends BaseMsgRecyclerFragment<AuthPresenter,ImproveCustomMsgModel.RowsBean> implements AuthView {

    private static final String TAG = ImproveMsgFragment.class.getSimpleName();

    private CustomProgressDialog progressDialog;

    public static ImproveMsgFragment newInstance() {
        Bundle args = new Bundle();
        ImproveMsgFragment fragment = new ImproveMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void refreshItem(ImproveCustomMsgModel.RowsBean item) {
        // The row is found by RowsBean equality, so refreshItem does nothing when the returned
        // object matches no row. setNewData then re-renders the same list with the replaced
        // element.
        if (item!=null && adapter!=null){
            List<ImproveCustomMsgModel.RowsBean> data=adapter.getData();
            if (data.contains(item)){
                int pos= data.indexOf(item);
                data.set(pos,item);
                adapter.setNewData(data);
            }
        }
    }

    @Override
    public void setPresenter(AuthPresenter presenter) {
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
    public void showItems(List<ImproveCustomMsgModel.RowsBean> items) {
        super.showData(items);
        // Load-more is switched off and back on after each page. When the page is short, the
        // presenter then calls showNoMoreData, which turns it off again.
        adapter.setEnableLoadMore(false);
        adapter.setEnableLoadMore(true);
        // This checks the adapter's whole list, not just this page, so the empty layout appears
        // only when no rows are shown at all.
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
        // The dialog is created lazily on first use and reused by every later showLoading call.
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
        // super runs first so the adapter exists. showNoMoreData then keeps load-more off until
        // the first page arrives through showItems.
        super.afterInitViews();
        initListeners();
        showNoMoreData();
        setRecyclerBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white_f5f5));
        setEmptyTip(getString(R.string.error_view_msg_module_empty));
    }


    protected void initData() {
        //do nothing
    }

    @Override
    public void showNoMoreData() {
        stopRefresh();
        adapter.setEnableLoadMore(false);
    }

    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This reads from the fragment's own adapter field, not the callback parameter
                // that shadows it. Rows with an empty URL are ignored, and the presenter checks
                // the URL again.
                ImproveCustomMsgModel.RowsBean item =ImproveMsgFragment.this.adapter.getItem(position);
                if (!TextUtils.isEmpty(item.getUrl())){
                    presenter.onItemClick(getActivity(),item,position);
                }
            }
        });
    }

    @Override
    protected void onMsgItemClicked(ImproveCustomMsgModel.RowsBean item, int pos) {
    }

    @Override
    protected BaseQuickAdapter<ImproveCustomMsgModel.RowsBean, BaseViewHolder>createAdapter() {
        return new BusinessProgressAdapter(new ArrayList<ImproveCustomMsgModel.RowsBean>());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is paired with unregistering in onDestroy, so events reach the fragment
        // only while it exists.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the presenter is dropped, so a request still in flight
        // cannot leave it showing.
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
        // 初始化presenter
        if (presenter != null) {
            // The first load runs only if the presenter was set before the view was created.
            // onRefresh leads to a page-1 request.
            presenter.start();
            onRefresh();
        }
    }



    @Subscribe
    public void refreshMsgByIdOtto(RefreshMsgEvent event) {
        // The event's contents are not read. Any non-null event triggers marking the pending
        // message read.
        if (event != null) {
            if (presenter != null) {
                presenter.refreshPendingMsg();
            }
        }
    }
}
