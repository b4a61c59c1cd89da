/*
 * Shows the address search screen and forwards user input to its presenter. Typing triggers tip
 * searches, an empty input switches back to the history list, and tapping a tip, a history row or
 * the current-location entry lets the presenter resolve a point. The presenter answers through
 * showCache, showTips, showEmptyError and returnSearchPoint, and returnSearchPoint ends the host
 * activity with the point as its result. The presenter arrives through setPresenter and is dropped
 * in onDestroy after detachView.
 */
package com.renvifen.hgc.module.waybill;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.LocationSearchCacheAdapter;
import com.renvifen.hgc.adapters.LocationSearchTipAdapter;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.model.WaybillSearchPointInfo;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.views.emptylayout.EmptyLayout;
import com.renvifen.hgc.views.emptylayout.OnReloadListener;
import com.selverio.db.MapSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单地址搜索页面
 */
public class MapSearchFragment extends BaseFragment implements MapSearchContract.SearchView{

    @Bind(R.id.et_address)
    EditText mEtPoint;
    @Bind(R.id.rv_tip)
    RecyclerView mTipRecycleView;
    @Bind(R.id.img_clear)
    ImageView mImgClear;
    @Bind(R.id.rv_cache)
    RecyclerView mCacheRcycleView;
    @Bind(R.id.layout_cache)
    RelativeLayout mLayoutCache;

    /**
     * Empty view that the tip adapter shows when it has no rows; its reload callbacks repeat the
     * current search.
     */
    protected EmptyLayout emptyLayout;

    private MapSearchContract.SearchPresenter presenter;

    private String hint;

    private LocationSearchTipAdapter tipAdapter;

    private LocationSearchCacheAdapter cacheAdapter;

    /**
     * Stores the input hint in the arguments so it survives the fragment being recreated; onCreate
     * reads it back with "" as the default.
     */
    public static MapSearchFragment newInstance(String hint){
        Bundle args = new Bundle();
        args.putString("hint",hint);
        MapSearchFragment fragment = new MapSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hint = getArguments().getString("hint","");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_way_bill_search,null);
        ButterKnife.bind(this,view);
        // Order matters here. setupViews builds both adapters and the empty layout, and
        // bindAdapterListeners then sets click listeners on those adapters, so swapping the two
        // calls would hit null adapters. presenter.execute runs inside setupViews only if a
        // presenter is already set.
        applyHint();
        setupViews();
        bindAdapterListeners();
        return view;
    }

    private void applyHint(){
        setHintText(TextUtils.isEmpty(hint)?"":hint);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Detaching and then nulling the presenter makes the null-checked paths, setupViews and
        // the empty view reloads, skip later calls.
        if(presenter!=null){
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 显示清空历史记录dialog
     */
    private void showClearHistoryDialog(){
        DialogUtils.createDialog(getActivity(), "", "清空历史记录?", "立即清空", "取消", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button's listener is given here, and it asks the presenter to
                // clear the history.
                presenter.clearHistory();
            }
        }).show();
    }

    private void bindAdapterListeners(){
        tipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tips pass the Tip object itself, while history rows pass only a position, which
                // refers to the list last given to showCache.
                presenter.onTipClick(tipAdapter.getItem(position));
            }
        });

        cacheAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                presenter.onCacheItemClick(position);
            }
        });
    }

    private void setupViews(){
        setupTipList();
        setupCacheList();
        if(presenter!=null){
            presenter.execute();
        }
    }

    private void setupTipList(){
        tipAdapter = new LocationSearchTipAdapter(R.layout.item_waybill_search_tip,new ArrayList<Tip>());
        mTipRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTipRecycleView.setAdapter(tipAdapter);
        initEmptyLayout();
    }

    private void setupCacheList(){
        // The footer holds the clear-history link. Being a footer, it stays at the end of the list
        // after each setNewData.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.item_map_cache_foot,null);
        ((TextView)footer.findViewById(R.id.tv_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearHistoryDialog();
            }
        });
        cacheAdapter = new LocationSearchCacheAdapter(R.layout.item_waybill_search_cache,new ArrayList<MapSearch>());
        mCacheRcycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        cacheAdapter.addFooterView(footer);
        mCacheRcycleView.setAdapter(cacheAdapter);
    }

    /**
     * 监听输入框
     * @param sequence
     */
    @OnTextChanged(R.id.et_address)
    void onTextChanged(CharSequence sequence){
        // Example: typing "  road " gives "road", which shows the clear icon and is passed to
        // onSearchTextChanged. Input of only spaces trims to "", hides the icon and is followed by
        // onEmptyTextCleared, so the presenter gets both calls in that order.
        boolean isTextEmpty = TextUtils.isEmpty(mEtPoint.getText().toString().trim());
        mImgClear.setVisibility(isTextEmpty?View.GONE:View.VISIBLE);
        presenter.onSearchTextChanged(mEtPoint.getText().toString().trim());
        if(isTextEmpty){
            presenter.onEmptyTextCleared();
        }
    }

    @OnClick({R.id.img_back,R.id.img_clear,R.id.tv_my_point})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_clear:
                // Clearing the text fires onTextChanged through the watcher, and that is how the
                // presenter learns the input was emptied.
                mEtPoint.setText("");
                break;
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.tv_my_point:
                presenter.onMyPointClick();
                break;
        }

    }

    @Override
    public boolean isViewAdded() {
        return isAdded();
    }

    @Override
    public void showLoading() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showCache(List<MapSearch> data) {
        // History and tips share the screen. The tip list is hidden here, and the cache block
        // becomes INVISIBLE rather than GONE when empty, so it keeps its space.
        mTipRecycleView.setVisibility(View.GONE);
        cacheAdapter.setNewData(data);
        if(cacheAdapter.getData().isEmpty()){
            mLayoutCache.setVisibility(View.INVISIBLE);
        }else{
            mLayoutCache.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTips(List<Tip> tips) {
        mLayoutCache.setVisibility(View.GONE);
        mTipRecycleView.setVisibility(View.VISIBLE);
        tipAdapter.setNewData(tips);
    }

    @Override
    public void showEmptyError() {
        // An empty tip list makes the adapter show emptyLayout, so setting its error state first
        // decides what the user sees.
        emptyLayout.setErrorUI(3);
        showTips(new ArrayList<Tip>());
    }

    @Override
    public void setPresenter(MapSearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void returnSearchPoint(WaybillSearchPointInfo pointInfo) {
        // The point goes back under the key "waybillSearchPointInfo", which WayBillActivity reads
        // in onActivityResult; finishing the activity ends the whole search screen.
        Intent intent = new Intent();
        intent.putExtra("waybillSearchPointInfo",pointInfo);
        getActivity().setResult(Activity.RESULT_OK,intent);
        getActivity().finish();
    }

    public void setHintText(String hintText) {
        // Needs onCreateView to have bound mEtPoint; before that the field is null.
        mEtPoint.setHint(hintText);
    }

    /**
     * 初始化空view(代替recycleview显示搜索结果无结果时使用)
     */
    protected void initEmptyLayout(){
        // Called from setupTipList after tipAdapter exists, since the last step attaches this view
        // to it.
        emptyLayout = new EmptyLayout(getActivity(),null);
        emptyLayout.setErrorUI(5);
        // Each reload path repeats searchAddress with the current trimmed input and does nothing
        // once the presenter is gone.
        emptyLayout.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onNetworkErrorReload() {
                if(presenter!=null){
                    presenter.searchAddress(mEtPoint.getText().toString().trim());
                }
            }

            @Override
            public void onLoadFailedReload() {
                if(presenter!=null){
                    presenter.searchAddress(mEtPoint.getText().toString().trim());
                }
            }

            @Override
            public void onSysBusyReload() {
                if(presenter!=null){
                    presenter.searchAddress(mEtPoint.getText().toString().trim());
                }
            }
        });
        tipAdapter.setEmptyView(emptyLayout);
    }

}
