/*
 * Base fragment for a paged, pull-to-refresh list. onCreateView inflates and binds the views, then
 * builds the adapter through the subclass's createAdapter and wires the load-more footer, empty
 * layout and listeners. Refresh and load-more gestures go to the presenter, which answers through
 * the PagedListView callbacks that fill the adapter and switch the empty layout's state.
 * setPresenter must have run before the first gesture, because onRefresh and onLoadMoreRequested
 * dereference the presenter. Item clicks are resolved to their models and passed to the subclass.
 */
package com.renvifen.hgc.module.createatom;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public abstract class BaseCreateAtomRecyclerFragment<Presenter extends ModulePresenter, Model> extends BaseFragment
        implements PagedListView<Presenter, Model>,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener{
    public static final String TAG = BaseCreateAtomRecyclerFragment.class.getSimpleName();
    protected Presenter presenter;
    private LinearLayoutManager layoutManager;
    protected BaseQuickAdapter<Model, BaseViewHolder> adapter;
    protected CustomLoadMoreView loadMoreView;
    protected EmptyLayout emptyLayout;

    @Bind(R.id.rv_base_list)
    RecyclerView rvBaseList;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_title_create)
    protected ImageView ivTitleCreate;
    @Bind(R.id.iv_title_search)
    protected ImageView ivTitleSearche;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_create_vehicle_recycler, null);

        // Binding must come before setupRecyclerView and setupBackButton, because both dereference
        // the bound views.
        ButterKnife.bind(this, view); // 绑定
        setupRecyclerView();// 开始配置RecyclerView
        setupBackButton();// 初始化回退按钮
        return view;
    }

    protected void setupBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
    /**
     * 配置RecyclerView
     */
    protected void setupRecyclerView() {
        // createAdapter runs before setupExtra, so an override of setupExtra can already use
        // adapter. setupLoadMoreView and setupEmptyLayout then attach to that same instance.
        adapter = createAdapter();// 默认adapter
        layoutManager = new LinearLayoutManager(getActivity());
        rvBaseList.setLayoutManager(layoutManager);
        rvBaseList.setAdapter(adapter);
        setupExtra();// 给子类一些定制空间，实现个性化需求
        setupLoadMoreView();// 配置Loading
        setupEmptyLayout();// 配置空界面
        /**
         * 为RecyclerView添加Header、Empty
         */
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(this, rvBaseList);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * 配置加载更多布局
     */
   protected void setupLoadMoreView() {
        loadMoreView = new CustomLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        // Load-more starts disabled, and no method in this class enables it again.
        adapter.setEnableLoadMore(false);
    }
    /**
     * 安装空布局
     */
    protected void setupEmptyLayout() {
        // Each of the three reload paths restarts from the first page through onRefresh, so a
        // retry from the empty view behaves like a pull-to-refresh.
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
        adapter.setEmptyView(emptyLayout);
    }
    /**
     * 定制开放接口
     */
    protected void setupExtra() {
    }

    protected abstract BaseQuickAdapter<Model, BaseViewHolder> createAdapter();

    /**
     * The null check covers calls made before onCreateView binds the list or after unbind clears
     * it.
     */
    protected void setListBackgroundColor(int color){
        if (rvBaseList != null) {
            rvBaseList.setBackgroundColor(color);
        }
    }
    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The model is looked up through the typed field rather than the raw adapter parameter. A
        // null item is skipped, so onItemClicked never receives null.
        Model model = this.adapter.getItem(position);
        if (model != null) {
            onItemClicked(model, position);
        }
    }

    protected abstract void onItemClicked(Model model, int position);

    @Override
    public void showData(List<Model> data) {
        adapter.setNewData(data);
    }

    @Override
    public void showErrorState(int errorState) {
        // For code 1, a toast appears only when rows are already shown; with an empty list the
        // empty view itself carries the error. The empty layout gets state 3 and the pending
        // load-more is marked failed. Code 7 swaps in an empty list so the empty view appears with
        // state 7. Any other code is passed to the empty layout unchanged and also fails the
        // load-more.
        if (errorState == 1) {
            // 网络异常
            if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
                ToastUtils.showNetworkDisconnectedToast(getActivity());
            }
            emptyLayout.setErrorUI(3);
            adapter.loadMoreFail();
        } else if (errorState == 7) {
            // 无数据
            adapter.setNewData(new ArrayList<Model>());
            emptyLayout.setErrorUI(errorState);
        } else {
            emptyLayout.setErrorUI(errorState);
            adapter.loadMoreFail();
        }
    }
    @Override
    public void onRefresh() {
        // Without network the spinner stops at once; otherwise the empty layout is switched to
        // state 2. In both cases presenter.refresh() is still called, so the presenter decides how
        // to report a failure.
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
    public void appendData(List<Model> data) {
        // Rows are added before loadMoreComplete resets the footer, which lets the next load-more
        // request fire.
        adapter.addData(data);
        adapter.loadMoreComplete();
    }

    @Override
    public void stopRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showNoMoreData() {
        // The empty layout gets state 1 and loadMoreEnd puts the footer into its end state,
        // marking that no further page exists.
        emptyLayout.setErrorUI(1);
        adapter.loadMoreEnd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy nulls the bound view fields, which is why the methods
        // that may run later check them first.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMore();
    }
}
