/*
 * Shows a paged list of vehicle rows as quick-search suggestions and forwards a tapped row's
 * vehicle number over the app event bus as a TextHolder. initList builds the presenter, which
 * registers itself on this fragment through setPresenter. onViewCreated then starts the presenter
 * and calls onRefresh for the first load, and onDestroy releases it. The presenter reports each
 * page back through the View2 callbacks.
 */
package com.renvifen.hgc.module.tabhome.provider;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.ProviderAtomFastSearchAdapter;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.TextHolder;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.module.tabhome.BaseAtomFastSearchFragment;
import com.renvifen.hgc.utils.network.AppSchedulers;

import java.util.ArrayList;

public class ProviderAtomFastSearchFragment extends BaseAtomFastSearchFragment<FastSearchContract.Presenter, TabProviderModel.RowsBean>
        implements FastSearchContract.View2 {

    @Override
    protected void onResultClicked(TabProviderModel.RowsBean model, int position) {
        // Posts only when the adapter still holds an item at the tapped position;
        // ProviderListFragment subscribes to TextHolder and puts the number into its search box.
        if (adapter != null && adapter.getItem(position) != null) {
            EventBus.getInstance().post(new TextHolder(model.getVehicleNo()));
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean isEnable) {
        // The presenter calls this after each page, passing false when the page held fewer than
        // ten rows.
        setFootViewState(isEnable);
    }

    @Override
    public boolean isViewAttached() {
        return isAdded();
    }

    @Override
    protected void onViewInit() {
        super.onViewInit();
    }

    @Override
    protected void initList() {
        // The presenter hands itself to this fragment through setPresenter in its constructor, so
        // the created object is not stored here.
        new ProviderAtomFastSearchPresenter(this, getActivity(), AppSchedulers.getInstance());
        super.initList();
        setListBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white_f5f5));
    }

    @Override
    protected BaseQuickAdapter<TabProviderModel.RowsBean, BaseViewHolder> createAdapter() {
        // Rows use the item_atom_fast_search layout and start empty until the first page arrives.
        return new ProviderAtomFastSearchAdapter(R.layout.item_atom_fast_search, new ArrayList<>());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        // release unregisters the presenter from the bus and disposes its pending request; nulling
        // the field stops later lifecycle calls from reaching it.
        if (mPresenter != null) {
            mPresenter.release();
            mPresenter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only when initList gave this fragment a presenter, then calls onRefresh to start
        // the first load.
        if (mPresenter != null) {
            mPresenter.start();
            onRefresh();
        }
    }
}
