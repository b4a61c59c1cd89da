/*
 * Screen that searches vehicles by plate number and returns the chosen one. Non-empty keys go to
 * the presenter's onSearchPlate; an empty key just clears the list. Selection works through a
 * child click on a row's rl_un_open_root view rather than a plain row click. That click posts a
 * VehicleRowsHolder on the app EventBus, marks the vehicle selected, sets RESULT_OK on the
 * activity and finishes it. The vehicle id given to newInstance marks the preselected row.
 */
package com.renvifen.hgc.module.createatom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.AtomVehicleAdapter;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.VehicleRowsHolder;
import com.renvifen.hgc.model.AtomVehicleModel;
import com.renvifen.hgc.module.base.BaseSearchRecyclerFragment;

import java.util.ArrayList;

/**
 * 按车牌号搜索车辆
 */
public class SearchVehicleFragment
        extends BaseSearchRecyclerFragment<SearchVehicleContract.Presenter,
        AtomVehicleModel.Rows>
        implements SearchVehicleContract.View2 {

    public static SearchVehicleFragment newInstance(String vehicleId) {
        Bundle args = new Bundle();
        args.putString("vehicleId", vehicleId);
        SearchVehicleFragment fragment = new SearchVehicleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Plain row clicks do nothing; selection is handled by the child-click listener set in
     * onViewReady.
     */
    @Override
    protected void onModelClick(AtomVehicleModel.Rows model, int position) {
    }

    @Override
    public boolean isViewAdded() {
        return this.isAdded();
    }

    @Override
    protected void onSearch(String key) {
        // An empty key empties the list and shows empty-layout state 5 without calling the
        // presenter. Unlike the user search, a non-empty key keeps the old rows until the response
        // replaces them.
        if (TextUtils.isEmpty(key)) {
            if (adapter != null) {
                adapter.setNewData(new ArrayList<AtomVehicleModel.Rows>());
                emptyLayout.setErrorUI(5);
            }
            return;
        }

        // The presenter is null after onDestroy, so later searches do nothing.
        if (presenter != null) {
            presenter.onSearchPlate(key);
        }

    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Dereferences adapter directly, so it relies on super.onViewReady having left an adapter
        // in place.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_un_open_root:
                        if (SearchVehicleFragment.this.adapter != null) {
                            // The listener's own adapter parameter shadows the field, so the
                            // fragment's adapter is reached through SearchVehicleFragment.this.
                            AtomVehicleModel.Rows model = (AtomVehicleModel.Rows) SearchVehicleFragment.this.adapter.getItem(position);
                            // The holder is posted even when getItem returns null for the
                            // position.
                            EventBus.getInstance().post(new VehicleRowsHolder(model));

                            if (model != null && SearchVehicleFragment.this.adapter instanceof AtomVehicleAdapter) {
                                ((AtomVehicleAdapter) SearchVehicleFragment.this.adapter).setSelectedVehicleId(String.valueOf(model.getVehicle_id()));
                                SearchVehicleFragment.this.adapter.notifyDataSetChanged();

                            }
                        }

                        Intent intent = new Intent();
                        // An activity that started this one for a result receives RESULT_OK with
                        // an empty intent; the chosen vehicle itself travels only by the EventBus
                        // post.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Gives the list a white background from the white_ffff color resource.
        setListBackground(ContextCompat.getColor(getActivity(), R.color.white_ffff));
    }

    @Override
    protected String getSearchHint() {
        return "请输入要查找的车牌号";
    }

    @Override
    protected void onCancelSearch() {
        getActivity().finish();
    }

    @Override
    protected BaseQuickAdapter<AtomVehicleModel.Rows, BaseViewHolder> createAdapter() {
        Bundle args = getArguments();
        // Falls back to an empty string when no vehicle id was passed.
        String vehicleId = args.getString("vehicleId","");
        AtomVehicleAdapter atomVehicleAdapter = new AtomVehicleAdapter(new ArrayList<AtomVehicleModel.Rows>(), vehicleId);
        return atomVehicleAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running search and drops the presenter, so onSearch no longer reaches it.
        if (presenter != null) {
            presenter.dispose();
            presenter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
