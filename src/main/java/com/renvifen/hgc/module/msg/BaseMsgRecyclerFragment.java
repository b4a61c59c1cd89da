/*
 * Provides a paged, pull-to-refresh message list whose subclasses supply the row adapter and the
 * item-click handling. onCreateView binds the views, then setupAdapter wires the layout manager,
 * adapter, load-more view, empty layout and listeners, and afterInitViews runs last as a hook. A
 * presenter set through setPresenter feeds the list through showData, appendData, stopRefresh,
 * showNoMoreData and showErrorState. The fragment calls presenter.refresh on pull-to-refresh or on
 * an empty-view retry, and presenter.loadMore when the adapter asks for the next page.
 */
package com.renvifen.hgc.module.msg;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.module.base.ModulePresenter;
import com.renvifen.hgc.module.base.PagedListView;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.renvifen.hgc.views.CustomLoadMoreView;
import com.renvifen.hgc.views.emptylayout.EmptyLayout;
import com.renvifen.hgc.views.emptylayout.OnReloadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public abstract class BaseMsgRecyclerFragment<Presenter extends ModulePresenter, Model>
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, PagedListView<Presenter, Model>{

    public static final String TAG = BaseMsgRecyclerFragment.class.getSimpleName();

    @Bind(R.id.rv_base_list)
    RecyclerView rvBaseList;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created in setupAdapter during onCreateView. showData, appendData and showNoMoreData use it
     * without a null check, so they must not be called before the view exists.
     */
    protected BaseQuickAdapter<Model, BaseViewHolder> adapter;
    protected CustomLoadMoreView loadMoreView;
    protected EmptyLayout emptyLayout;

    /**
     * Set only through setPresenter. onRefresh and onLoadMoreRequested dereference it directly, so
     * it must be set before the user can refresh or scroll.
     */
    protected Presenter presenter;
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_msg_recycler, null);
        ButterKnife.bind(this, view);

        setupAdapter();

        afterInitViews();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data. A null item is skipped, so subclasses never
        // receive a null message.
        final Model msg = this.adapter.getItem(position);
        if (msg != null) {
            onMsgItemClicked(msg, position);
        }
    }

    protected abstract void onMsgItemClicked(Model msg, int position);

    @Override
    public void showData(List<Model> list) {
        // Replaces the whole list, which is used for the first page or a refresh.
        adapter.setNewData(list);
    }

    @Override
    public void appendData(List<Model> list) {
        // Adds the page at the end of the list. It then marks the load-more request complete so
        // that the adapter can ask for the next page.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void stopRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMore();
    }

    @Override
    public void showNoMoreData() {
        // Puts the empty layout in state 1. loadMoreEnd stops further load-more requests until new
        // data resets the adapter.
        emptyLayout.setErrorUI(1);
        adapter.loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        // With no network the spinner is stopped at once; otherwise the empty layout is set to
        // state 2. In both cases presenter.refresh still runs, so the presenter decides how an
        // offline refresh is reported.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            emptyLayout.setErrorUI(2);
        }
        presenter.refresh();
    }

    @Override
    public void showErrorState(int errorType) {
        // For type 1, a toast is shown only when rows are already listed; an empty list already
        // shows the empty layout. Type 7 first swaps in an empty list so the empty view becomes
        // visible, and skips loadMoreFail. Any other type is passed straight to the empty layout.
        if (errorType == 1) {
            if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) { //有数据
                ToastUtils.showNetworkDisconnectedToast(getActivity());
            }
            emptyLayout.setErrorUI(3);
            adapter.loadMoreFail();
        } else if (errorType == 7) {
            adapter.setNewData(new ArrayList<Model>());
            emptyLayout.setErrorUI(errorType);
        } else {
            emptyLayout.setErrorUI(errorType);
            adapter.loadMoreFail();
        }
    }

    protected void afterInitViews() {
        // nop
    }

    protected void setEmptyTip(String emptyTip) {
        // Null or empty text is ignored, as is a call made before initEmptyLayout has created the
        // layout.
        if (!TextUtils.isEmpty(emptyTip) && emptyLayout != null) {
            emptyLayout.setEmptyDataTip(emptyTip);
        }
    }

    protected void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * createAdapter must come first, because every later step uses adapter. onAdapterReady runs
     * after the adapter is attached and before load-more and the empty view are set up.
     */
    protected void setupAdapter() {
        adapter = createAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        rvBaseList.setLayoutManager(layoutManager);
        rvBaseList.setAdapter(adapter);
        onAdapterReady();
        setupLoadMore();
        initEmptyLayout();

        // Keeps header views visible together with the empty view instead of hiding them while the
        // list is empty.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(this, rvBaseList);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    protected void configureLayoutManager() {
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
    }

    protected void onAdapterReady() {
        // nop
    }

    protected void setupLoadMore() {
        loadMoreView = new CustomLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        adapter.setEnableLoadMore(false);
    }


    protected abstract BaseQuickAdapter<Model, BaseViewHolder> createAdapter();

    protected void setRecyclerBackgroundColor(int color) {
        if (rvBaseList != null) {
            rvBaseList.setBackgroundColor(color);
        }
    }

    protected void initEmptyLayout() {
        emptyLayout = new EmptyLayout(getActivity(), null);
        // All three retry callbacks go through onRefresh, so a retry from the empty view takes the
        // same network check as pull-to-refresh.
        emptyLayout.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onNetworkErrorReload() {
                onRefresh();
            }

            @Override
            public void onLoadFailedReload() {
                onRefresh();
            }

            @Override
            public void onSysBusyReload() {
                onRefresh();
            }
        });

        adapter.setEmptyView(emptyLayout);
    }
}
