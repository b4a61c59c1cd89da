/*
 * Search screen with a text box above a paged list. initView sets the hint and keeps
 * pull-to-refresh off. It then builds the subclass adapter, load-more footer and empty view, shows
 * the keyboard after a short delay, and listens for the keyboard search action. Every edit to the
 * box shows or hides the close icon, turns refresh on only for non-blank text, and passes the
 * trimmed text to onSearch. The search key goes to onSearchSubmit. Refresh and load-more requests
 * go to the presenter, which answers through showData, appendData, showNoMoreData, stopRefresh and
 * showErrorState.
 */
package com.renvifen.hgc.module.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.KeyboardUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.renvifen.hgc.views.CustomLoadMoreView;
import com.renvifen.hgc.views.emptylayout.EmptyLayout;
import com.renvifen.hgc.views.emptylayout.OnReloadListener;

import java.util.List;

/**
 * 包含搜索条的带有分页Fragment
 */
public abstract class BaseSearchRecyclerFragment<Presenter extends ModulePresenter, Model>
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, PagedListView<Presenter, Model> {

    public static final String TAG = BaseSearchRecyclerFragment.class.getSimpleName();

    @Bind(R.id.rv_base_list)
    RecyclerView rvBaseList;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.iv_search_icon)
    ImageView ivSearchIcon;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_search_close)
    ImageView ivSearchClose;
    @Bind(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @Bind(R.id.ll_search_result)
    LinearLayout llSearchResult;

    protected BaseQuickAdapter<Model, BaseViewHolder> adapter;
    protected CustomLoadMoreView loadMoreView;
    protected EmptyLayout emptyLayout;
    /**
     * Must be set through setPresenter before the first refresh or load-more, since neither call
     * checks it.
     */
    protected Presenter presenter;

    @Override
    public void setPresenter(Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 设置Fragment关联的Adapter
     */
    protected abstract BaseQuickAdapter<Model, BaseViewHolder> createAdapter();

    /**
     * 对Item点击事件进行处理
     */
    protected abstract void onModelClick(Model model, int position);

    /**
     * 根据关键字进行搜索
     */
    protected abstract void onSearch(String keyWords);

    /**
     * 取消搜索操作
     */
    protected abstract void onCancelSearch();

    /**
     * 获取搜索的默认文本内容
     */
    protected abstract String getSearchHint();


    /**
     * 设置搜索框内的文本内容
     */
    protected void setSearchText(String text){
        // Empty text is ignored, so this cannot clear the box. Setting text fires the text
        // handlers, so onSearch runs with that text. The cursor moves to the end, for example to
        // index 3 for "abc".
        if(!TextUtils.isEmpty(text) && etSearch != null){
            etSearch.setText(text);
            etSearch.setSelection(text.length());
        }
    }

    /**
     * 切换布局显示
     */
    protected void setResultVisible(boolean isShow){
        if(llSearchResult != null){
            llSearchResult.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置List的颜色
     */
    protected void setListBackground(int resId){
        if(rvBaseList != null){
            // The value is applied as a color int, whatever the parameter name says.
            rvBaseList.setBackgroundColor(resId);
        }
    }

    /**
     * 设置为输入类型为数字
     */
    protected void setNumericInput(){
        // Uses etSearch without a null check, so call this only after the views are bound, for
        // example from onViewReady.
        etSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * 设置输入法的动作键为搜索
     */
    protected void setImeSearchAction(){
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * 搜索键提交后的回调
     */
    protected void onSearchSubmit(String keyWords){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_search, null);

        ButterKnife.bind(this, rootView);
        initView();
        onViewReady();
        return rootView;
    }

    /**
     * 视图创建完毕
     */
    protected void onViewReady() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the delayed keyboard task finds etSearch null and does nothing.
        ButterKnife.unbind(this);
    }

    /**
     * RecyclerView初始化
     */
    protected void initView() {
        etSearch.setHint(getSearchHint());
        // Refresh stays off until the box holds non-blank text.
        refreshLayout.setEnabled(false);

        adapter = createAdapter();
        rvBaseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBaseList.setAdapter(adapter);

        // Called once the adapter is on the list, but before the footer, empty view and listeners
        // are added.
        onAdapterReady();
        initLoadMore();
        initEmptyLayout();
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(this, rvBaseList);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Waits 200 ms before showing the keyboard. The check skips it if the fragment has been
        // detached or unbound in the meantime.
        etSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isDetached() && etSearch != null){
                    KeyboardUtils.showKeyboard(etSearch);
                }
            }
        }, 200);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled. The submitted text is trimmed, so "  abc "
                // becomes "abc".
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(etSearch != null){
                        String content = etSearch.getText().toString().trim();
                        onSearchSubmit(content);
                    }
                }

                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    protected void onAdapterReady(){

    }

    /**
     * 初始化分页视图
     */
    private void initLoadMore() {
        loadMoreView = new CustomLoadMoreView();
        adapter.setLoadMoreView(loadMoreView);
        // Load-more is switched off at this point; the footer view stays installed.
        adapter.setEnableLoadMore(false);
    }

    /**
     * 初始化EmptyView
     */
    protected void initEmptyLayout() {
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item means there is no model at that position, and the click is ignored.
        Model data = this.adapter.getItem(position);
        if(data != null){
            onModelClick(data, position);
        }
    }

    @Override
    public void onRefresh() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
        // Without network the spinner stops at once, yet the presenter is still asked to refresh.
        // The empty view is not changed here.
        presenter.refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMore();
    }

    /**
     * 设置请求成功的数据
     */
    @Override
    public void showData(List<Model> data) {
        adapter.setNewData(data);
    }

    @Override
    public void showErrorState(int errorType) {
        // Every type marks the footer failed, and type 1 also shows a network-disconnected toast.
        // The empty view is left as it is.
        if(errorType == 1){
            ToastUtils.showNetworkDisconnectedToast(getActivity());
            adapter.loadMoreFail();
        }else {
            adapter.loadMoreFail();
        }
    }

    /**
     * 显示分段的数据
     */
    @Override
    public void appendData(List<Model> data){
        adapter.addData(data);
        // addData appends the page, then loadMoreComplete readies the footer for the next one.
        adapter.loadMoreComplete();
    }


    @OnTextChanged(R.id.et_search)
    public void onSearchContentChanged(CharSequence sb) {
        String keyWords = etSearch.getText().toString().trim();
        // Because of trimming, a box holding only spaces counts as empty: the close icon hides and
        // refresh turns off.
        ivSearchClose.setVisibility(TextUtils.isEmpty(keyWords) ? View.GONE : View.VISIBLE);
        refreshLayout.setEnabled(!TextUtils.isEmpty(keyWords));
    }


    @OnClick({R.id.iv_search_close, R.id.tv_search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                onCancelSearch();
                break;
            case R.id.iv_search_close:
                // Clearing the box fires the text handlers, so onSearch receives an empty string.
                etSearch.setText("");
                break;
        }
    }

    /**
     * 搜索框内容改变之后的操作
     */
    @OnTextChanged(R.id.et_search)
    public void onSearchTextChanged(CharSequence charSequence) {
        if (etSearch != null) {
            String content = etSearch.getText().toString().trim();
            // Runs on every keystroke, not only on submit, so onSearch sees each value in between.
            onSearch(content);
        }
    }

    @Override
    public void showNoMoreData(){
        // The empty view gets state 1, and the footer stops asking for pages.
        emptyLayout.setErrorUI(1);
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
}
