/*
 * Paged list screen with a swipe-refresh layout around a RecyclerView and a quick adapter.
 * onCreateView inflates a fixed layout, binds the views and runs initView. initView creates the
 * subclass adapter, sets up the header, load-more footer and empty view, and registers this
 * fragment for refresh, load-more and item clicks. Pull-down and the empty view's reload actions
 * call onRefresh, and the footer calls onLoadMoreRequested; both go to the presenter. The
 * presenter answers through showData, appendData, showNoMoreData, stopRefresh and showErrorState.
 */
package com.renvifen.hgc.module.base;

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
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.renvifen.hgc.views.CustomLoadMoreView;
import com.renvifen.hgc.views.emptylayout.EmptyLayout;
import com.renvifen.hgc.views.emptylayout.OnReloadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的分页Fragment
 */
public abstract class BaseRecyclerFragment<Presenter extends ModulePresenter, Model>
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, PagedListView<Presenter, Model> {

    public static final String TAG = BaseRecyclerFragment.class.getSimpleName();

    @Bind(R.id.rv_base_list)
    RecyclerView rvBaseList;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    protected BaseQuickAdapter<Model, BaseViewHolder> adapter;
    protected CustomLoadMoreView loadMoreView;
    protected EmptyLayout emptyLayout;
    /**
     * Must be set through setPresenter before any refresh or load-more, since onRefresh and
     * onLoadMoreRequested call it without a null check.
     */
    protected Presenter presenter;

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 设置请求成功的数据
     */
    @Override
    public void showData(List<Model> data) {
        // Replaces the whole list, as for a first page or a refresh.
        adapter.setNewData(data);
    }

    /**
     * 创建列表的Adapter
     */
    protected abstract BaseQuickAdapter<Model, BaseViewHolder> createAdapter();

    /**
     * Item点击事件的数据处理
     */
    protected abstract void onModelClick(Model model, int position);

    /**
     * 初始化分页视图
     */
    protected void initLoadMore() {
        loadMoreView = new CustomLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        // Load-more is switched off at this point; the footer view stays installed for later
        // paging.
        adapter.setEnableLoadMore(false);
    }

    /**
     * 阻止列表的子视图获取焦点
     */
    protected void blockDescendantFocus(){
        if(rvBaseList != null){
            // The list itself can still take focus, but none of its row views can.
            rvBaseList.setDescendantFocusability(RecyclerView.FOCUS_BLOCK_DESCENDANTS);
        }
    }

    /**
     * 设置List的颜色
     */
    protected void setListBackground(int color){
        if(rvBaseList != null){
            rvBaseList.setBackgroundColor(color);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_base_recycler, null);

        // Binding must come before initView, which dereferences both bound views.
        ButterKnife.bind(this, rootView);
        initView();
        onViewReady();
        return rootView;
    }

    /**
     * Fragment视图初始化
     */
    protected void onViewReady(){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * RecyclerView初始化
     */
    protected void initView() {
        // The adapter has to exist before initHeader, initLoadMore and initList run, because all
        // of them use it.
        adapter = createAdapter();
        layoutManager = new LinearLayoutManager(getActivity());

        rvBaseList.setLayoutManager(layoutManager);
        rvBaseList.setAdapter(adapter);

        initHeader();
        initLoadMore();
        initList();
        // Lets a header and the empty view show at the same time.
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(this, rvBaseList);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 初始化列表视图为空的UI及其动作
     */
    protected void initList() {
        emptyLayout = new EmptyLayout(getActivity(), null);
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
        // The adapter shows this view when it has no items; all three reload actions run
        // onRefresh.
        adapter.setEmptyView(emptyLayout);
    }

    /**
     * 初始化EmptyView的高度
     */
    protected void initEmptyLayoutWithHeight(){
        emptyLayout = new EmptyLayout(getActivity(), null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixes the empty view at 250 dp converted to pixels, while its width still matches the
        // parent. Calling this after initList replaces the empty view that initList set.
        params.height = (int) AppUtils.dpToPx(getResources(),250);
        emptyLayout.setLayoutParams(params);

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

    /***
     * 初始化头部信息
     */
    protected void initHeader() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Reads from the fragment's own adapter field. A null item means there is no model at that
        // position, and the click is ignored.
        Model data = this.adapter.getItem(i);
        if(data != null){
            onModelClick(data, i);
        }
    }

    /**
     * 重新加载数据
     */
    @Override
    public void onRefresh() {
        // Without network, only the refresh spinner is stopped; with network, the empty view is
        // set to state 2. In both cases presenter.refresh still runs.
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
    public void onLoadMoreRequested() {
        presenter.loadMore();
    }

    @Override
    public void showErrorState(int errorType) {
        if(errorType == 1){
            // The toast appears only when rows are already shown. For example, with 5 rows there
            // is a toast, while with 0 rows only the empty view changes.
            if(adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()){
                ToastUtils.showNetworkDisconnectedToast(getActivity());
            }
            emptyLayout.setErrorUI(3);
            adapter.loadMoreFail();
        }else if(errorType == 7){

            // Type 7 clears the list with a new empty list and shows that state; the footer is not
            // marked failed.
            adapter.setNewData(new ArrayList<Model>());
            emptyLayout.setErrorUI(errorType);
        }else {
            // Any other type goes straight to the empty view, and the footer is marked failed.
            emptyLayout.setErrorUI(errorType);
            adapter.loadMoreFail();
        }
    }

    /**
     * 显示分段的数据
     */
    @Override
    public void appendData(List<Model> data){
        adapter.addData(data);
        // Readies the footer so the next page can be requested.
        adapter.loadMoreComplete();
    }

    /**
     * 显示数据已经加载完毕
     */
    @Override
    public void showNoMoreData(){
        emptyLayout.setErrorUI(1);
        // The footer shows its end state and stops asking for pages; the empty view gets state 1.
        adapter.loadMoreEnd();
    }

    /**
     * 停止下拉刷新
     */
    @Override
    public void stopRefresh(){
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 显示列表为空的内容
     */
    protected void showEmptyTip(String tipInfo) {
        // Empty tips are ignored, and so is the call when there is no empty view yet.
        if (!TextUtils.isEmpty(tipInfo) && emptyLayout != null) {
            emptyLayout.setEmptyDataTip(tipInfo);
        }
    }
}
