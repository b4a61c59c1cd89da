/*
 * Abstract fragment that shows a paged list in a two-column grid inside a swipe-refresh layout,
 * with a tip header and a load-more footer. Subclasses supply the adapter and the item click
 * handling. A presenter given through setPresenter does the loading and reports back through
 * showData, appendData, showErrorState and stopRefresh. onCreateView fixes the setup order: bind
 * the views, build the list with its header and footer, then run the onViewInit hook.
 */
package com.renvifen.hgc.module.tabhome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.renvifen.hgc.views.SearchAtomFootView;

import java.util.List;

/**
 * Presenter is the module presenter that refresh and load-more go through, and Model is the item
 * type the adapter holds.
 */
public abstract class BaseAtomFastSearchFragment<Presenter extends ModulePresenter, Model>
        extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener,
        PagedListView<Presenter, Model> {

    public static final String TAG = BaseAtomFastSearchFragment.class.getSimpleName();
    @Bind(R.id.rv_base_list)
    RecyclerView rvBaseList;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Built by createAdapter inside initList, so it is null until onCreateView has run.
     */
    protected BaseQuickAdapter<Model, BaseViewHolder> adapter;
    /**
     * onRefresh and the footer's load-more listener call this without a null check, so it must be
     * set before the user can refresh or scroll to the footer.
     */
    protected Presenter mPresenter;
    private SearchAtomFootView loadMoreView;
    private TextView tvHeadTip;
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // A position without an item yields null and the click is ignored, so onResultClicked
        // never receives null.
        Model result = adapter.getItem(position);
        if (result != null) {
            onResultClicked(result, position);
        }
    }

    /**
     * The header is inflated without a parent and its TextView is kept so showData can toggle it.
     * initList calls this after createAdapter, so the adapter already exists here.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_atom_fast_search_head_tip, null);
        tvHeadTip = (TextView) headerView.findViewById(R.id.tv_head_tip);
        if (adapter != null) {
            adapter.addHeaderView(headerView);
        }
    }

    /**
     * The footer view is always created, but it is added and given a listener only when an adapter
     * exists. Load-more runs only while the network is available; after the presenter is asked for
     * the next page, the footer is set to state 3.
     */
    private void initFooterView() {
        loadMoreView = new SearchAtomFootView(getActivity(), null);
        if (adapter != null) {
            adapter.addFooterView(loadMoreView);
            loadMoreView.setOnLoadMoreListener(new SearchAtomFootView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (AppUtils.isNetworkAvailable((Context) getActivity())) {
                        mPresenter.loadMore();
                        loadMoreView.setState(3);
                    }
                }
            });
        }
    }

    /**
     * Without a network the spinner is hidden at once. The presenter's refresh is requested in
     * either case.
     */
    @Override
    public void onRefresh() {
        if (!AppUtils.isNetworkAvailable((Context) getActivity())) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
        mPresenter.refresh();
    }

    protected void setListBackgroundColor(int color) {
        if (rvBaseList != null) {
            rvBaseList.setBackgroundColor(color);
        }
    }

    protected void onViewInit() {
    }

    /**
     * The order matters: the adapter must exist before it is attached to the list. onListSetup
     * runs once the adapter is attached and before the header and footer are added.
     * setHeaderAndEmpty(true) keeps the tip header visible while the empty view is shown.
     * rvBaseList and refreshLayout must already be bound.
     */
    protected void initList() {
       adapter = createAdapter();
        rvBaseList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvBaseList.setAdapter(adapter);
        onListSetup();
        adapter.setHeaderAndEmpty(true);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        initHeaderView();
        initFooterView();
    }

    protected void onListSetup() {
    }

    @Override
    public void setPresenter(Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Receives the non-null item and its adapter position from onItemClick.
     */
    protected abstract void onResultClicked(Model company, int position);

    @Override
    public void showData(List<Model> list) {
        adapter.setNewData(list);
        // The header tip is shown only when the new data holds at least one item. An empty list
        // hides it; for example, zero results gives GONE.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            tvHeadTip.setVisibility(View.VISIBLE);
        } else {
            tvHeadTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorState(int type) {
        // For type 1, a network toast appears only when items are already on screen, so an empty
        // list shows nothing here. Any other type marks the adapter's load-more as failed.
        if (type == 1) {
            if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
                ToastUtils.showNetworkDisconnectedToast(getActivity());
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void appendData(List<Model> data) {
        adapter.addData(data);
        // Ends the adapter's loading state so the next page can be requested.
        adapter.loadMoreComplete();
    }

    protected void setFootViewState(boolean hasNextPage) {
        if (loadMoreView != null) {
            // true gives footer state 1 and false gives state 2. Before initFooterView has run
            // this does nothing.
            if (hasNextPage) {
                loadMoreView.setState(1);
            } else {
                loadMoreView.setState(2);
            }
        }
    }

    @Override
    public void showNoMoreData() {
        //do nothing
    }

    @Override
    public void stopRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    protected abstract BaseQuickAdapter<Model, BaseViewHolder> createAdapter();

    /**
     * The layout is inflated without a parent. Binding must come before initList, which uses the
     * bound views, and onViewInit runs last so subclasses see a fully built list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_atom_fast_search, null);
        ButterKnife.bind(this, view);
        initList();
        onViewInit();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding after destruction sets the bound view fields to null, which the null checks in
        // onRefresh, stopRefresh and setListBackgroundColor rely on.
        ButterKnife.unbind(this);
    }
}
